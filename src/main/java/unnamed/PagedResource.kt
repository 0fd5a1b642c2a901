package unnamed

import androidx.lifecycle.LiveData

data class PagedResource<T>(val pagedList: LiveData<lm<T>>,
                            val networkState: LiveData<Resource<NetworkStatus>>,
                            val refreshState: LiveData<Resource<NetworkStatus>>,
                            private val refresh: () -> Unit,
                            val retry: () -> Unit)
