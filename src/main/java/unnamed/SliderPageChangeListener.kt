package unnamed

import androidx.viewpager.widget.ViewPager
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity

/**
 * Keeps the AutoDownload screen's current item and its dots in step with the slider.
 */
class SliderPageChangeListener(val activity: AutoDownloadActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.currentPosition = position
        activity.updateDots(activity.pageCount, position)
    }
}
