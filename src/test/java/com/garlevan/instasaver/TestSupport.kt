package com.garlevan.instasaver

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/**
 * What the tests do in the host's place: start Firebase's provider as Android does before the
 * app's code, switch the network on and off, and read the app's styled toasts.
 */
object TestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    fun setOnline(online: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(
            if (online) ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED
            ) else null
        )
    }

    /** The text of the last toast shown, which the app draws in its own view. */
    fun latestToastText(): String? {
        val view = ShadowToast.getLatestToast()?.view as? ViewGroup ?: return null
        return (view.getChildAt(0) as TextView).text.toString()
    }
}
