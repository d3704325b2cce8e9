package unnamed

import android.content.Context
import android.net.ConnectivityManager

/**
 * The check needs context set first. On any exception, including a null context, the last result
 * is returned, and that result starts as false.
 */
object NetworkStatus {
    var connectivityManager: ConnectivityManager? = null
    var lastResult = false
    var context: Context? = null

    val isOnline: Boolean
        get() {
            try {
                connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager?.activeNetworkInfo
                // The device counts as online only when an active network exists that is available
                // and connected.
                val isConnected =
                    networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
                lastResult = isConnected
                return isConnected
            } catch (e: Exception) {
                println("CheckConnectivity Exception: " + e.message)
                e.toString()
            }
            return lastResult
        }
}
