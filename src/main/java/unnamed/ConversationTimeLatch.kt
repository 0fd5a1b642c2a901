package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Shows the refresh spinner only when loading lasts at least delayMs; when loading stops it is
 * hidden at once and a pending show is cancelled.
 */
class ConversationTimeLatch(private val delayMs: Long, private val isRefreshing: (Boolean) -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val show = Runnable { isRefreshing(true) }

    var isLoading = false
        set(value) {
            field = value
            handler.removeCallbacks(show)
            if (value) handler.postDelayed(show, delayMs) else isRefreshing(false)
        }

    fun update(loading: Boolean) {
        isLoading = loading
    }
}
