package unnamed

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Slider page animation: the pages beside the current one shrink to 85% and fade to half.
 */
class ZoomOutPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        val scale = 1f - 0.15f * offset
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - 0.5f * offset
    }
}
