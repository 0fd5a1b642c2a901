/*
 * Turns off the swipe-to-refresh spinner right away on each pull, so the gesture starts no reload
 * here.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshStopListener(
  private val refreshLayout: SwipeRefreshLayout
) : SwipeRefreshLayout.OnRefreshListener {
  override fun onRefresh() {
    refreshLayout.isRefreshing = false
  }
}
