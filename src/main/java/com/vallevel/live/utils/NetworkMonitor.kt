/*
 * Reports Wi-Fi and cellular connectivity changes to a caller's callback until the given lifecycle
 * owner is destroyed. Below API 23 a broadcast receiver classifies each connectivity broadcast's
 * NetworkInfo as Wi-Fi or otherwise cellular. From API 23 on, the current default network is
 * reported once, and then a NetworkCallback reports each matching network as it appears or is
 * lost. Both paths add a lifecycle observer that, on ON_DESTROY of that owner, unregisters the
 * receiver or callback and then removes itself.
 */
package com.vallevel.live.utils

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build

import androidx.core.net.ConnectivityManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class NetworkMonitor {

    /**
     * Receives connectivity results, where true means connected or available. On both paths any
     * network not identified as Wi-Fi goes to onCellularStateChanged.
     */
    interface OnWifiConnectivityStateChanged {

        fun onWifiStateChanged(isConnected: Boolean)

        fun onCellularStateChanged(isConnected: Boolean)

    }

    /**
     * Used only on the pre-API-23 path; it forwards every connectivity broadcast to the held
     * callback.
     */
    private class NetworkStateReceiver(private val callback: OnWifiConnectivityStateChanged):
        BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent gives a null action, which fails this comparison, so null intents also
            // return early.
            val isConnectivityChange = intent?.action == ConnectivityManager.CONNECTIVITY_ACTION
            if (!isConnectivityChange) return // ignore non-connectivity events

            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The non-null assertion cannot fail here, because a null intent has already returned
            // above.
            val networkInfo: NetworkInfo? = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(manager, intent!!)

            // When networkInfo is null, both isWifi and connected are false, so the broadcast is
            // reported as onCellularStateChanged(false).
            val isWifi = networkInfo?.type == ConnectivityManager.TYPE_WIFI
            val connected = networkInfo?.isConnected == true
            if (isWifi) {
                callback.onWifiStateChanged(connected)
            } else {
                callback.onCellularStateChanged(connected)
            }

        }

    }

    companion object {
        /**
         * The API 23 calls sit only in the else branch, which the SDK check keeps off older
         * devices.
         */
        @TargetApi(23)
        fun registerWifiStateChangeCallback(
            lifecycleOwner: LifecycleOwner,
            context: Context, callback: OnWifiConnectivityStateChanged
        ) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt < Build.VERSION_CODES.M) {
                val receiver = NetworkStateReceiver(callback)
                val filter = IntentFilter()
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                // The receiver is registered on the passed context, and the observer below
                // unregisters it from that same captured context.
                context.registerReceiver(receiver, filter)
                lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        // The source check ignores events from any other lifecycle this observer
                        // might see. Removing itself drops the observer's references to the
                        // receiver and context.
                        if (source == lifecycleOwner && event == Lifecycle.Event.ON_DESTROY) {
                            context.unregisterReceiver(receiver)
                            source.lifecycle.removeObserver(this)
                        }
                    }
                })
            } else {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // to detect when a specific network like WiFi or cellular is available we should use manager.getNetworkCapabilities
                val defaultNetwork = manager.activeNetwork
                val defaultNetworkAvailable = isNetworkAvailable(manager, defaultNetwork)
                val defaultNetworkIsWifi = isWifiNetwork(manager, defaultNetwork)
                // A non-Wi-Fi default counts as cellular only if it has internet and a cellular
                // transport. For example, a default Ethernet network with internet reports
                // onCellularStateChanged(false).
                if (defaultNetworkIsWifi) {
                    // A Wi-Fi default reports true only when its capabilities include internet.
                    callback.onWifiStateChanged(defaultNetworkAvailable)
                } else {
                    callback.onCellularStateChanged(
                        defaultNetworkAvailable && isCellularNetwork(manager, defaultNetwork)
                    )
                }

                // A request with several transport types matches a network having any one of them,
                // so it covers Wi-Fi or cellular networks that have internet capability.
                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()

                val networkCallback = object: ConnectivityManager.NetworkCallback() {
                    // Holds networks reported as Wi-Fi in onAvailable, and each is removed when it
                    // is lost.
                    private val wifiNetworks = mutableSetOf<Network>()

                    // Capabilities of a lost network may no longer be readable, so Wi-Fi networks
                    // seen in onAvailable are remembered to report their loss as Wi-Fi.
                    override fun onLost(network: Network) {
                        super.onLost(network)
                        // remove returns true for a remembered network, which skips the capability
                        // lookup. Otherwise the current capabilities decide the result.
                        if (wifiNetworks.remove(network) || isWifiNetwork(manager, network)) {
                            callback.onWifiStateChanged(false)
                        } else {
                            callback.onCellularStateChanged(false)
                        }
                    }

                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)
                        if (isWifiNetwork(manager, network)) {
                            wifiNetworks.add(network)
                            callback.onWifiStateChanged(true)
                        } else {
                            // A network whose capabilities cannot be read, or that lacks a
                            // cellular transport, is reported as cellular false.
                            callback.onCellularStateChanged(isCellularNetwork(manager, network))
                        }
                    }
                }

                manager.registerNetworkCallback(request, networkCallback) // register and wait for network callback events

                lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (source == lifecycleOwner && event == Lifecycle.Event.ON_DESTROY) {
                            // This releases the registration made above, so after ON_DESTROY no
                            // more events reach the callback.
                            manager.unregisterNetworkCallback(networkCallback)
                            source.lifecycle.removeObserver(this)
                        }
                    }
                })

            }
        }

        /**
         * Returns false both when capabilities are unavailable and when they lack internet
         * capability.
         */
        private fun isNetworkAvailable(cm: ConnectivityManager, network: Network?): Boolean {
            val networkCapabilities = cm.getNetworkCapabilities(network)
            return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        @TargetApi(23)
        private fun isCellularNetwork(cm: ConnectivityManager, network: Network?): Boolean {
            val networkCapabilities = cm.getNetworkCapabilities(network)
            // Returns false when capabilities are null, so an unknown network is never counted as
            // cellular.
            return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }

        @TargetApi(23)
        private fun isWifiNetwork(cm: ConnectivityManager, network: Network?): Boolean {
            val networkCapabilities = cm.getNetworkCapabilities(network)
            // Returns false when capabilities are null, so an unknown network is never counted as
            // Wi-Fi.
            return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }

}
