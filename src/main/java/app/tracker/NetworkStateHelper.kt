/*
 * Builds a NetworkState snapshot from ConnectivityManager. Connected and not-roaming come from the
 * active NetworkInfo, validated comes from the active network's capabilities, and metered comes
 * directly from the manager.
 */
package app.tracker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.compat.network.ActiveNetworkCompat
import app.compat.network.NetworkCapabilitiesCompat
import app.constraints.NetworkState
import app.work.Logger

object NetworkStateHelper {
    internal val tag = Logger.tagWithPrefix("NetworkStateTracker")

    fun getNetworkState(connectivityManager: ConnectivityManager): NetworkState {
        val info = connectivityManager.getActiveNetworkInfo()
        val connected = info != null && info.isConnected()
        var validated = false
        // A SecurityException while reading capabilities is logged and leaves validated false, and
        // the other fields are still returned.
        try {
            val network = ActiveNetworkCompat.getActiveNetworkCompat(connectivityManager)
            val capabilities = NetworkCapabilitiesCompat.getNetworkCapabilitiesCompat(
                connectivityManager, network
            )
            validated = capabilities != null && NetworkCapabilitiesCompat.hasCapabilityCompat(
                capabilities, NetworkCapabilities.NET_CAPABILITY_VALIDATED
            )
        } catch (securityException: SecurityException) {
            Logger.getLogger().error(tag, "Unable to validate active network", securityException)
        }
        // With no active network info, both connected and not-roaming are false.
        return NetworkState(
            connected,
            validated,
            connectivityManager.isActiveNetworkMetered(),
            info != null && !info.isRoaming()
        )
    }
}
