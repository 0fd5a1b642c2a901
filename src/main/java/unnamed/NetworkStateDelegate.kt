/*
 * Draws one status row that shows loading progress or a load error, and makes a tap on that row
 * call retry. The network state and the show/hide flag are read through functions at bind time, so
 * each rebind reflects their current values. Because isForViewType accepts every position, the
 * rows this delegate serves depend on how it is registered beside other delegates. At position 0
 * the row fills the RecyclerView's height; at other positions it wraps its content.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.dorvalin.freshcaller.network.NetworkManager
import kotlinx.android.synthetic.main.network_state_item.*

internal class NetworkStateDelegate<T>(private val networkState: () -> Resource<NetworkStatus>?,
                                       private val retry: () -> Unit,
                                       private val canShowNetworkState: () -> Boolean,
                                       private val errorMessageRes: Int = R.string.no_internet_connection_error) : AdapterDelegate<List<T>>() {
    override fun isForViewType(items: List<T>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup) = NetworkStateViewHolder.create(parent, retry, networkState, errorMessageRes, canShowNetworkState)


    override fun onBindViewHolder(items: List<T>, i: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as NetworkStateViewHolder).run {
            val networkState = networkState.invoke()
            val firstItem = i == 0
            // Shown only when the state equals NetworkStatus.loading() and the row is not at
            // position 0, so a loading row at position 0 shows no spinner.
            progressBar.visibility = if (networkState == NetworkStatus.loading() && !firstItem) View.VISIBLE else View.GONE
            // True for every state except Failure, including null. In that case all three
            // error views are hidden.
            val notLoading = networkState !is Resource.Failure
            networkErrorImage.visibility = if (notLoading) View.GONE else View.VISIBLE
            networkErrorText1.visibility = if (notLoading) View.GONE else View.VISIBLE
            networkErrorText2.visibility = if (notLoading) View.GONE else View.VISIBLE
            // For example, a NoNetworkException at position 0 keeps the image and both texts from
            // the layout, while at position 4 only text1 shows the no-internet string. Any other
            // throwable is logged and shows only the feeds error text at every position.
            if (networkState is Resource.Failure) {
                if (networkState.throwable is NetworkManager.NoNetworkException) {
                    if (!firstItem) {
                        networkErrorText1.setText(R.string.no_internet_connection_error)
                        networkErrorImage.visibility = View.GONE
                        networkErrorText2.visibility = View.GONE
                    }
                } else {
                    Logger.e(networkState.throwable, "feeds load failed")
                    networkErrorText1.setText(R.string.feeds_error_message)
                    networkErrorImage.visibility = View.GONE
                    networkErrorText2.visibility = View.GONE
                }

            }

            // The cast to RecyclerView.LayoutParams holds because the view is inflated against the
            // RecyclerView parent.
            networkStateRootView.updateLayoutParams<RecyclerView.LayoutParams> {
                height = if (firstItem) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            // Runs last: when the flag is false, the whole row is hidden whatever its children's
            // visibility.
            networkStateRootView.visibility = if (!canShowNetworkState.invoke()) View.GONE else View.VISIBLE
        }
    }


}
