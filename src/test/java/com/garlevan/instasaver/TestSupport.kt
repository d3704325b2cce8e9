package com.garlevan.instasaver

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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

    /**
     * Answers the activity's pending permission request as the user would in the host's dialog
     * (granting or refusing all it asked), through the activity's own result dispatch.
     */
    fun answerPermissions(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) { if (granted) 0 else -1 }
        shadowOf(activity).internalCallDispatchActivityResult(
            "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
        )
    }

    /**
     * Plays the device's part for "send to Instagram": from now on the host refuses intents that no
     * installed app takes (ActivityNotFoundException, as on a device); with installed = true a fake
     * com.instagram.android takes shared pictures and videos.
     */
    fun setInstagramInstalled(installed: Boolean) {
        shadowOf(app).checkActivities(true)
        if (!installed) return
        val share = ComponentName("com.instagram.android", "com.instagram.android.ShareActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(share)
        shadowOf(app.packageManager).addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*"); addDataType("video/*")
        })
    }

    /**
     * FileProvider keeps its roots for the whole process, while each test has its own external
     * storage folder: forget them so that shared files resolve under this test's storage.
     */
    fun forgetFileProviderRoots() {
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        (cache.get(null) as HashMap<*, *>).clear()
    }
}
