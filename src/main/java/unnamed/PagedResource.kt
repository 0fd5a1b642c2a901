/*
 * Bundles a paged list's LiveData with its network and refresh state and the retry callback, for a
 * consumer to observe.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

data class PagedResource<T>(val pagedList: LiveData<PagedList<T>>,
                            val networkState: LiveData<Resource<NetworkStatus>>,
                            val refreshState: LiveData<Resource<NetworkStatus>>,
                            private val refresh: () -> Unit,
                            val retry: () -> Unit)
