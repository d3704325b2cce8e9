/*
 * Fills an AutoDownloadActivity from its launch intent's extras and does nothing if there are
 * none. It reads the "urls_list" records, shows them through an ImageGridAdapter on sliderPager,
 * and wires the page-change, selection, download, repost and share listeners. The activity fields
 * are set in order: selectedItems and pendingItems first, then pageCount from the adapter, which
 * the offscreen limit and the dot indicator both read.
 */
package unnamed

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity

class AutoDownloadLoader(val activity: AutoDownloadActivity) : Runnable {
    override fun run() {
        val intent = activity.intent
        val bundle = intent.extras

        if (bundle != null) {
            activity.selectedItems = bundle.getParcelableArrayList<ParcelableRecord>("urls_list")
            val resolutionHashMap = bundle.getSerializable("resolution_map") as HashMap<String, Int>

            activity.pendingItems = activity.selectedItems
            val imageGridAdapter = ImageGridAdapter(activity)
            imageGridAdapter.items = activity.pendingItems

            val viewPager = activity.sliderPager
            viewPager.adapter = imageGridAdapter


            val currentPageTransformer: ViewPager.PageTransformer = ZoomOutPageTransformer()
            viewPager.setPageTransformer(true, currentPageTransformer)

            activity.pageCount = imageGridAdapter.count
            // The offscreen limit equals the page count, so every page stays loaded once it is
            // created.
            viewPager.offscreenPageLimit = activity.pageCount
            viewPager.overScrollMode = View.OVER_SCROLL_NEVER
            val pageListener = SliderPageChangeListener(activity)
            viewPager.addOnPageChangeListener(pageListener)

            // The icon's visibility comes from mediaType as it is before the loop below overwrites
            // it.
            if (activity.mediaType == MediaType.SLIDER) {
                activity.mediaTypeIcon.visibility = View.VISIBLE
            } else {
                activity.mediaTypeIcon.visibility = View.GONE
            }

            activity.updateDots(activity.pageCount, activity.currentPosition)

            // Each pass overwrites mediaType, so only the last pending item counts: for [video,
            // image], the result is IMAGE.
            activity.pendingItems.forEach {
                activity.mediaType = if (it.isVideo) {
                    MediaType.VIDEO
                } else {
                    MediaType.IMAGE
                }
            }


            activity.pastFetchLayout?.setOnClickListener(DownloadClickListener(activity))

            activity.repostButton?.setOnClickListener(RepostClickListener(activity, activity.selectedItems))

            activity.shareButton?.setOnClickListener(ShareClickListener(activity, activity.selectedItems))

            imageGridAdapter.listener = SliderSelectionListener(activity)
        }
    }
}
