package unnamed

import io.reactivex.Completable

/**
 * Registers this device for push on the request service, on the io scheduler.
 */
class PushTokenRegistrar(
    val pushNotificationRepository: RequestService,
    val schedulerProvider: SchedulerProvider
) {

    fun register(): Completable {
        return pushNotificationRepository.fetchById("android")
            .subscribeOn(schedulerProvider.io())
    }

    companion object

}
