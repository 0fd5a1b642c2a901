/*
 * Supplies the standard RxJava and RxAndroid schedulers, and a Completable transformer that pairs
 * io and main-thread scheduling.
 */
package unnamed

import io.reactivex.CompletableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AndroidSchedulerProvider : SchedulerProvider {

    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()

    override fun computation(): Scheduler = Schedulers.computation()

    override fun newThread(): Scheduler = Schedulers.newThread()

    /**
     * Use with compose: the upstream subscribes on the io pool and its completion or error is
     * delivered on the Android main thread.
     */
    override fun schedulersTransformer(): CompletableTransformer {

        return CompletableTransformer { stream ->
            stream.subscribeOn(io())
                    .observeOn(mainThread())
        }
    }
}
