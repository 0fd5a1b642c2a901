/*
 * Adds nothing to SessionViewModel and uses Any as its action type.
 */
package unnamed

import com.dorvalin.freshcaller.network.NetworkManager

class DefaultViewModel(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager
) : SessionViewModel<Any>(schedulerProvider, networkManager)
