package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Hands each connectivity change to its listener while registered. The system sends the current
 * state as soon as a receiver registers for it.
 */
class ConnectivityReceiver(private val listener: ConnectivityListener) : BroadcastReceiver() {
    private var context: Context? = null

    fun register(context: Context) {
        this.context = context
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Unregisters, unless it is no longer registered. */
    fun release() {
        try {
            context?.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        context = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        listener.onReceive(context, intent)
    }
}

/**
 * Told of each connectivity change.
 */
interface ConnectivityListener {
    fun onReceive(context: Context, intent: Intent)
}
