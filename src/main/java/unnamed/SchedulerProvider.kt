/*
 * Abstracts which RxJava schedulers are used and the Completable transformer that applies them.
 */
package unnamed

import io.reactivex.CompletableTransformer
import io.reactivex.Scheduler

interface SchedulerProvider {

    fun mainThread(): Scheduler
    fun io(): Scheduler
    fun computation(): Scheduler
    fun newThread(): Scheduler
    fun schedulersTransformer(): CompletableTransformer

    class Defaults
}
