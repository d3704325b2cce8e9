package unnamed

import android.Manifest
import android.view.View
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity

/**
 * The download button: opens the download menu for the fetched items once storage may be written,
 * else asks for it (a grant then opens the menu on this view, see onRequestPermissionsResult).
 */
class DownloadClickListener(val activity: AutoDownloadActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickDispatcher(view).dispatch(object : Action() {
            override fun run() {
                activity.anchorView = view
                val permissions = activity.permissionsManager!!
                if (permissions.hasPermissions()) {
                    activity.showDownloadMenu(view, activity.pendingItems)
                } else {
                    permissions.request(arrayListOf(PermissionEntry("", "", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                }
            }
        })
    }
}
