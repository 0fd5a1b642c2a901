/*
 * Runs each submitted runnable directly on the io scheduler of AppSetup's provider.
 */
package unnamed

import java.util.concurrent.Executor

class SchedulerExecutor(private val appSetup: AppSetup) : Executor {
    override fun execute(runnable: Runnable) {
        appSetup.schedulerProvider.io().scheduleDirect(runnable)
    }
}
