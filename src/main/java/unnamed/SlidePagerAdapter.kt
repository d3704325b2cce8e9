/*
 * Supplies the ViewPager pages for an image gallery: instantiateItem inflates a slide, marks
 * videos with a play button, loads the preview through Glide and records the page in views under
 * its position, and destroyItem undoes both steps. The base class reads items and ivDisplayImage
 * through a cast to ImageGridAdapter, so it works only when that is the concrete subclass.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.garlevan.instagram.downloader.R
import com.wang.avi.AVLoadingIndicatorView

abstract class SlidePagerAdapter constructor(): PagerAdapter() {
  /**
   * Holds the live page views, keyed by their pager position.
   */
  var views = SparseArray<Any>()

  final override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    views.remove(position)
    (container as ViewPager).removeView(`object` as View)
  }

  @SuppressLint("InflateParams")
  final override fun instantiateItem(container: ViewGroup, position: Int): Any {
    // Works only when the concrete adapter is an ImageGridAdapter.
    val adapter = this as ImageGridAdapter
    val item = adapter.items[position]
    val viewPager = container as ViewPager

    val context= viewPager.context

    val view = View.inflate(context, R.layout.slide_items, null)
    val avLoader = view.findViewById<AVLoadingIndicatorView>(R.id.av_loading_view)

    // This field is overwritten for each new page, so afterwards it points at the most recently
    // created page's image.
    adapter.ivDisplayImage = view.findViewById(R.id.iv_display_image)

    val btnPlay = view.findViewById<ImageView>(R.id.iv_btn_play)
    // The play button is only ever made visible here, so for other items its visibility is
    // whatever the layout declares.
    if (item.isVideo) {
      btnPlay.visibility = View.VISIBLE
    }

    val requestManager: RequestManager = Glide.with(container)

    val requestBuilder: RequestBuilder<Drawable> = requestManager.asDrawable().load(item.previewUrl)
    // The listener receives the loader view and the position so it can update the matching page
    // when the load ends.
    requestBuilder.listener(ImageLoadListener(adapter, avLoader, position))
    requestBuilder.into(adapter.ivDisplayImage)

    adapter.ivDisplayImage.setOnClickListener(PageClickListener(adapter, item, context, position))

    viewPager.addView(view)
    views.put(position, view)
    // The returned view is the key object that the pager later passes to destroyItem, which casts
    // it back to View.
    return view
  }
}
