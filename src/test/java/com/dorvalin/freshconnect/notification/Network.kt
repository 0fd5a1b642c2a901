package com.dorvalin.freshconnect.notification

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import com.dorvalin.freshconnect.login.app
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import kotlin.concurrent.thread

/**
 * Sets the device's network as the connectivity service reports it (a validated mobile network, or
 * none) and tells the registered network callbacks.
 */
@Suppress("DEPRECATION")
fun online(connected: Boolean) {
    val manager = app().getSystemService(ConnectivityManager::class.java)
    val connectivity = shadowOf(manager)
    val network = ShadowNetwork.newInstance(0)
    val capabilities = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        if (connected) {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    }
    connectivity.setNetworkCapabilities(network, capabilities)
    connectivity.setActiveNetworkInfo(if (connected) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) else null)
    // Android calls them on its connectivity thread, not the main one.
    thread {
        connectivity.networkCallbacks.toList().forEach {
            if (connected) it.onAvailable(network).also { _ -> it.onCapabilitiesChanged(network, capabilities) } else it.onLost(network)
        }
    }.join()
}
