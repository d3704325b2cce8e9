/*
 * Reports whether the device has a connected network, using a context that callers must assign
 * first. Each read of isOnline fetches the ConnectivityManager again and stores the answer in
 * lastResult. If anything throws, such as a null context, it prints the message and returns the
 * previous answer, which starts false.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {
    var connectivityManager: ConnectivityManager? = null
    var lastResult = false
    var context: Context? = null

    val isOnline: Boolean
        get() {
            try {
                connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager?.activeNetworkInfo
                // Online only when an active network exists and is both available and connected.
                val isConnected =
                    networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
                lastResult = isConnected
                return isConnected
            } catch (e: Exception) {
                println("CheckConnectivity Exception: " + e.message)
            }
            return lastResult
        }
}
