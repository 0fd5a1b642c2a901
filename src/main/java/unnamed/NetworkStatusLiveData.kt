/*
 * Starts at false so observers see offline until the first network value arrives.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

class NetworkStatusLiveData
    : MutableLiveData<Boolean>() {

    init {
        value = false
    }
}
