/*
 * Takes the networkState value from ConversationViewModel: false shows the no-network view, and
 * true sets it to GONE.
 */
package com.dorvalin.freshconnect.conversation

import android.view.View
import kotlinx.android.synthetic.main.activity_conversation.*

class NetworkStateObserver(private val activity: ConversationActivity) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        setNoNetworkViewVisibility(isLoading)
    }

    private fun setNoNetworkViewVisibility(hasNetwork: Boolean) {
        activity.stateNoNetwork.visibility = if (hasNetwork) View.GONE else View.VISIBLE
    }
}
