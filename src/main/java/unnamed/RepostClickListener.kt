/*
 * On a tap, hands an Action to a ClickDispatcher built for the tapped view; the action reads the
 * activity's currentPosition only when it runs and shares that record's previewUrl.
 */
package unnamed

import android.view.View
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity

/**
 * The repost button: sends the current item's picture to Instagram.
 */
class RepostClickListener(val activity: AutoDownloadActivity, val items: ArrayList<ParcelableRecord>) :
    View.OnClickListener {
    override fun onClick(view: View) {
        ClickDispatcher(view).dispatch(object : Action() {
            override fun run() {
                // currentPosition is used as an index into items, so it must lie in range or the
                // lookup throws.
                AutoDownloadActivity.shareToInstagram(activity, items[activity.currentPosition].previewUrl.toString())
            }
        })
    }
}
