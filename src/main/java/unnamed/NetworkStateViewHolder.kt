/*
 * Holds the inflated status-row view and the callbacks that NetworkStateDelegate hands over. As a
 * LayoutContainer, it lets the synthetic view accessors used in the delegate look up views inside
 * containerView. A tap anywhere on the row calls retry.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

internal class NetworkStateViewHolder(override val containerView: View,
                                      private val retry: () -> Unit,
                                      val networkState: () -> Resource<NetworkStatus>?,
                                      private val errorMessageRes : Int,
                                      val canShowNetworkState: () -> Boolean) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    init {
        // The click listener is set once, when the holder is created, and calls retry whatever
        // state the row currently shows.
        containerView.setOnClickListener { retry() }
    }

    companion object {
        fun create(parent: ViewGroup, retry: () -> Unit, networkState: () -> Resource<NetworkStatus>?, errorMessageRes: Int = R.string.no_internet_connection_error, canShowNetworkState: () -> Boolean): NetworkStateViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself; the parent is
            // still passed so the layout params are built for it.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.network_state_item, parent, false)
            return NetworkStateViewHolder(view, retry, networkState, errorMessageRes, canShowNetworkState)
        }
    }
}
