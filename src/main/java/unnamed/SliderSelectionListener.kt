package unnamed

import android.view.View
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity

/**
 * A tap on a slide shows or hides the screen's bottom bar, leaving the picture alone on screen.
 */
class SliderSelectionListener(val activity: AutoDownloadActivity) : ImageGridAdapter.OnItemClickListener {
    override fun onClick() {
        val bar = activity.bottomBar ?: return
        bar.visibility = if (bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
