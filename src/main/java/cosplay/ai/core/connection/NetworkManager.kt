/*
 * Checks connectivity on demand for whatever context it is given and keeps no state.
 */
package cosplay.ai.core.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The app-wide network helper handed to the use cases and view models that check results online.
 */
class NetworkManager {

    /** Whether the active network reaches the internet. */
    fun isNetworkAvailable(context: Context): Boolean {
        // A missing connectivity service counts as offline instead of throwing.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // No active network, or one without known capabilities, gives false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
