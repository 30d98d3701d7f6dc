/*
 * Treats the connection as available only when Wi-Fi and network are both up.
 */
package com.vallevel.live.model

data class ConnectivityState(
    val wifiConnected: Boolean,
    val networkConnected: Boolean
) {
    val isAvailable: Boolean
        get() = wifiConnected && networkConnected
}
