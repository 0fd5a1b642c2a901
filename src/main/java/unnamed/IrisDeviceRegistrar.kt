/*
 * Registers and unregisters the device for Iris notifications by chaining Firebase token calls and
 * Fcgoclient calls in RxJava.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

class IrisDeviceRegistrar( private val schedulerProvider: SchedulerProvider) : RequestService {

    /**
     * Gets the Firebase token, then runs setup for deviceType, then registers the token, with both
     * backend calls on the io scheduler. Backend failures are logged and swallowed, so only a
     * token failure fails the result, and the success log fires even if both backend calls failed.
     */
    override fun fetchById(deviceType: String): Completable {
        val registerCompletable = Single.create(IrisSetupSource(deviceType))
                .subscribeOn(schedulerProvider.io())
                .toCompletable()
                .doOnError(ErrorLogFunction)
                .onErrorComplete()

        // This runs when fetchById is called, not when the result is subscribed.
        Logger.i("Refreshing token from Firebase")

        return Single.create<String>(FirebaseTokenSource).flatMapCompletable { token ->
            Logger.i("Firebase token : $token")
            registerCompletable.andThen(
                    Single.create(IrisRegisterSource(token))
                            .subscribeOn(schedulerProvider.io())
                            .toCompletable()
                            .doOnError(RefreshErrorLogFunction)
                            .onErrorComplete()
            )
        }
                .doOnComplete(RegistrationSuccessAction)
    }

    /**
     * Unregisters, then deletes the instance ID. A failed unregister skips the delete, and any
     * error is logged and turned into completion.
     */
    override fun fetchAll(): Completable {
        val unregisterCompletable: Completable = Single.create(IrisUnregisterSource)
                .map(UnregisterLogFunction)
                .toCompletable()

        val completable: Completable = Completable.fromAction(DeleteInstanceIdAction)

        return unregisterCompletable.andThen(completable)
                .doOnError(UnregisterErrorListener)
                .onErrorComplete()
    }

}
