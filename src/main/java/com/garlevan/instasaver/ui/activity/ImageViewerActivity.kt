/*
 * Shows local image files passed in by the launching intent as a swipeable full-screen gallery,
 * with share, repost, delete and timed slideshow controls. onCreate reads the item list and start
 * index from the extras and binds them to a ViewPager through an inner adapter. The page callbacks
 * keep currentPosition up to date, and that index decides which file each button acts on. Button
 * clicks are wrapped in a ClickAction and handed to ClickDispatcher. The slideshow is a Timer
 * whose task hops to the UI thread to advance pages, while a delete runs in the background,
 * reports the deleted index to the caller and finishes the activity.
 */
package com.garlevan.instasaver.ui.activity

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.meldatec.fbadhelper.format.FbAdBannerView
import com.garlevan.instagram.downloader.R

import java.io.File
import java.util.ArrayList
import java.util.Random
import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

import unnamed.Action
import unnamed.AppActivity
import unnamed.BannerAdListener
import unnamed.ClickDispatcher
import unnamed.ConfirmCallback
import unnamed.ConfirmDialog
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.DeleteConfirmListener
import unnamed.ImageLoader
import unnamed.ImageViewerCloseListener
import unnamed.MediaItem
import unnamed.NetworkChecker
import unnamed.ToastHelper
import unnamed.UrlConstants
import unnamed.ZoomableImageView
import unnamed.applyFontToGroup
import unnamed.deleteMediaFile
import unnamed.makeStatusBarTransparent

/**
 * The activity is its own page-change, click and connectivity listener, so all these callbacks
 * share the fields below.
 */
class ImageViewerActivity : AppActivity(), ViewPager.OnPageChangeListener,
    View.OnClickListener, ConnectivityListener {

    /**
     * Index into mediaItems of the shown page. It is set from the extra, by onPageScrolled and
     * onPageSelected, and by each slideshow step. onClick reads the file at this index, so it must
     * stay within 0..mediaItems.size-1.
     */
    private var currentPosition: Int = 0

    /**
     * Screen width and height in pixels, read once in onCreate. The adapter uses them to size each
     * Glide load.
     */
    private var screenWidth: Int = 0

    private var screenHeight: Int = 0

    /**
     * Snapshot of mediaItems.size taken in onCreate. The slideshow compares currentPosition
     * against it to find the last page.
     */
    private var itemCount: Int = 0

    /**
     * Replaced by the intent's list in onCreate. It stays empty when the activity has no extras,
     * and the adapter then reports no pages.
     */
    private var mediaItems = arrayListOf<MediaItem>()

    /**
     * A cancelled Timer cannot be scheduled again, so each slideshow start creates a new one.
     * onDestroy cancels whichever Timer is current.
     */
    var slideTimer: Timer = Timer()

    /**
     * Assigned only when a slideshow starts. The pause, delete and last-page branches cancel it.
     */
    lateinit var slideTask: TimerTask

    /**
     * Both the first delay and the period of the slideshow, in milliseconds; onCreate sets it to
     * 2000.
     */
    private var slideDelay: Int = 0

    private var random: Random? = null

    private var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Built in onCreate from the ad unit ids. onReceive asks it to show a banner in adBannerView.
     */
    private var bannerAds: ImageLoader? = null

    private var adapter: ImagePagerAdapter? = null

    private lateinit var toolbar: Toolbar

    /**
     * btnSlide and btnPause are toggled so that only one is visible at a time. btnPause being
     * visible means a slideshow is running, and the delete branch tests exactly that.
     */
    lateinit var btnSlide: FrameLayout

    lateinit var btnPause: FrameLayout

    private var viewPager: ViewPager? = null

    private lateinit var rlBottom: RelativeLayout
    private var adBannerView: FbAdBannerView? = null

    private var pageTransformer: ViewPager.PageTransformer = FadePageTransformer()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // disable screen locking
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        makeStatusBarTransparent(this)
        setContentView(R.layout.activity_image_viewer)
        // Screen metrics are read before the adapter is attached, because instantiateItem sizes
        // its loads from them.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        screenWidth = outMetrics.widthPixels
        screenHeight = outMetrics.heightPixels
        random = Random()
        slideDelay = 2000
        toolbar = findViewById(R.id.toolbar)
        btnSlide = findViewById(R.id.btn_slideshow)
        btnPause = findViewById(R.id.btn_pause)
        viewPager = findViewById(R.id.view_pager)
        rlBottom = findViewById(R.id.rlBottom)
        adBannerView = findViewById(R.id.fb_banner_view)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_return_arrow)
            supportActionBar?.title = ""
            applyFontToGroup(this, toolbar, R.font.hacen_tunisia_lt)
            // The toolbar is configured only when setSupportActionBar produced an action bar.
            toolbar.setNavigationOnClickListener(ImageViewerCloseListener(this))
        }
        findViewById<View>(R.id.rlShare).setOnClickListener(this)
        findViewById<View>(R.id.rlDelete).setOnClickListener(this)
        findViewById<View>(R.id.rlRePost).setOnClickListener(this)
        btnSlide.setOnClickListener(this)
        btnPause.setOnClickListener(this)

        viewPager?.addOnPageChangeListener(this)
        val extras = intent.extras
        if (extras != null) {
            // The start page defaults to 0 when the extra is missing.
            currentPosition = extras.getInt("image_index_position", 0)
            // The cast assumes the parcelable list holds MediaItem objects.
            mediaItems = extras.getParcelableArrayList<Parcelable>("image_items") as ArrayList<MediaItem>
            viewPager?.setPageTransformer(true, pageTransformer)
            adapter = ImagePagerAdapter()
            viewPager?.adapter = adapter
            // Selecting the item after the adapter is attached opens the pager on the requested
            // page rather than on page 0.
            viewPager?.currentItem = currentPosition
            itemCount = mediaItems.size
            try {
                var fileName: String = File(mediaItems[currentPosition].url).name
                if (fileName.length > 15) {
                    fileName = fileName.substring(0, 15)
                }
            } catch (e: java.lang.Exception) {
            }
            // When this extra is true, the slideshow starts at once by sending a click on btnSlide
            // through the normal click path.
            val autoPlay: Boolean = extras.getBoolean("image_pre_play_slider", false)
            if (autoPlay) {
                this.onClick(btnSlide)
            }
        }
        // The builder is set for banner use, with interstitials off and the cache, refresh and
        // preload flags on.
        val imageLoaderBuilder = ImageLoader.Builder()
        imageLoaderBuilder.activity = this
        imageLoaderBuilder.bannerUnitId = UrlConstants.AD_FACEBOOK_BANNER_UNIT_ID
        imageLoaderBuilder.interstitialUnitId = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID
        imageLoaderBuilder.isEnabled = true
        imageLoaderBuilder.accentColor = R.color.colorAccent
        imageLoaderBuilder.isInterstitial = false
        imageLoaderBuilder.isCached = true
        imageLoaderBuilder.isRefreshing = true
        imageLoaderBuilder.isPreload = true
        bannerAds = imageLoaderBuilder.build()
    }

    /**
     * Called by the ConnectivityReceiver started in onStart. The banner is loaded and shown only
     * while online and hidden otherwise.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // The checker receives the application context before isOnline is read.
        NetworkChecker.context = applicationContext
        if (NetworkChecker.isOnline) {
            // Visibility is changed only when it differs from the target state, and the banner is
            // requested again on every online notification.
            if (adBannerView!!.visibility == View.GONE) {
                adBannerView?.visibility = View.VISIBLE
            }
            bannerAds?.showBanner(adBannerView, BannerAdListener(this))
            ClickDispatcher.register(adBannerView)
        } else {
            if (adBannerView!!.visibility == View.VISIBLE) {
                adBannerView?.visibility = View.GONE
            }
        }
    }

    /**
     * During a drag, ViewPager reports the page at the left edge as position, so currentPosition
     * can point at the previous page until the scroll settles.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        currentPosition = position
        var fileName = ""
        try {
            fileName = File(mediaItems[currentPosition].url).name
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onPageSelected(position: Int) {
        currentPosition = position
    }

    override fun onPageScrollStateChanged(state: Int) {}


    /**
     * Cancelling the timer here stops any further slideshow ticks from posting page changes after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        connectivityReceiver?.release()
        slideTimer.cancel()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // A new monitor is created on every onStart, in place of the previous one.
        connectivityReceiver?.release()
        // The activity is passed as the listener, so its onReceive handles the receiver's
        // notifications.
        connectivityReceiver = ConnectivityReceiver(this)
        connectivityReceiver?.register(this)
    }

    /**
     * Fades pages by their offset from centre. Position 0 gives alpha 1, ±0.5 gives 0.3 + 0.5 ×
     * 0.7 = 0.65, and ±1 gives 0.3. Pages beyond ±1 are fully transparent.
     */
    private class FadePageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            if (position < -1 || position > 1) {
                view.alpha = 0f
            } else {
                view.alpha = 0.3f + (1 - abs(position)) * (1 - 0.3f)
            }
        }
    }

    /**
     * Carries the clicked view and the file path captured in onClick at click time. run branches
     * on the view id, so one action class serves all five buttons.
     */
    private inner class ClickAction(val view: View, val filePath: String?) : Action() {
        override fun run() {
            when (view.id) {
                R.id.rlShare -> {
                    val activity = this@ImageViewerActivity
                    val title = activity.resources.getString(R.string.share_image_label)
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        val file = File(filePath.toString())
                        val uri = FileProvider.getUriForFile(
                            activity,
                            activity.packageName + ".provider",
                            file
                        )
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        activity.startActivity(Intent.createChooser(intent, title.toString()))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        ToastHelper.makeText(
                            activity,
                            activity.resources.getString(R.string.ig_not_installed_msg),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                R.id.rlDelete -> {
                    // A running slideshow is stopped first, so the pager does not move on while
                    // the confirmation dialog is open.
                    if (btnPause.visibility == View.VISIBLE) {
                        slideTask.cancel()
                        slideTimer.cancel()
                        btnSlide.visibility = View.VISIBLE
                        btnPause.visibility = View.GONE
                    }
                    val activity = this@ImageViewerActivity
                    // Confirming in the dialog runs DeleteTask on the path captured for this
                    // click; cancelling does nothing.
                    val callback = DeleteConfirmCallback()
                    val dialog = ConfirmDialog(activity)
                    dialog.setTitle(activity.resources.getString(R.string.confirm_delete_label))
                    dialog.setMessage(activity.resources.getString(R.string.delete_item_msg))
                    dialog.setPositiveText(activity.resources.getString(R.string.yes_label))
                    dialog.setNegativeText(activity.resources.getString(R.string.no_label))
                    dialog.cancelable = true
                    dialog.setListener(DeleteConfirmListener(callback))
                    dialog.build()
                    dialog.show()
                }
                R.id.rlRePost -> {
                    val activity = this@ImageViewerActivity
                    val path = filePath.toString()
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        // Limiting the intent to one package makes startActivity throw
                        // ActivityNotFoundException when that app is absent, and the catch below
                        // then shows a toast.
                        intent.setPackage("com.instagram.android")
                        val file = File(path)
                        val uri = FileProvider.getUriForFile(
                            activity,
                            activity.packageName + ".provider",
                            file
                        )
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        ToastHelper.makeText(
                            activity,
                            activity.resources.getString(R.string.ig_not_installed_msg),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                R.id.btn_slideshow -> {
                    val animationFadeIn =
                        AnimationUtils.loadAnimation(this@ImageViewerActivity, R.anim.fade_in)
                    viewPager?.startAnimation(animationFadeIn)
                    // A new Timer and task are created on every start, because the previous ones
                    // may already be cancelled.
                    slideTimer = Timer()
                    slideTask = SlideTask()
                    // Fixed-rate scheduling: with slideDelay 2000, the first step comes after 2 s
                    // and later steps follow every 2 s.
                    slideTimer.scheduleAtFixedRate(slideTask, slideDelay.toLong(), slideDelay.toLong())
                    btnSlide.visibility = View.GONE
                    btnPause.visibility = View.VISIBLE
                }
                R.id.btn_pause -> {
                    // Both the task and the timer are cancelled, and the slide and pause buttons
                    // swap back.
                    slideTask.cancel()
                    slideTimer.cancel()
                    btnSlide.visibility = View.VISIBLE
                    btnPause.visibility = View.GONE
                }
            }
        }

        /**
         * run executes on the Timer's own thread, so it only posts SlideRunnable, which touches
         * the views on the UI thread.
         */
        private inner class SlideTask : TimerTask() {
            override fun run() {
                runOnUiThread(SlideRunnable())
            }

            private inner class SlideRunnable : Runnable {
                override fun run() {
                    // With 3 items, steps go 1, then 2; the step after the last page stops the
                    // show, so currentPosition always names a page.
                    if (currentPosition < itemCount - 1) {
                        ++currentPosition
                        viewPager?.setCurrentItem(currentPosition, true)
                    } else { // stop viewpage slide
                        slideTask.cancel()
                        slideTimer.cancel()
                        btnSlide.visibility = View.VISIBLE
                        btnPause.visibility = View.GONE
                    }
                }
            }
        }

        private inner class DeleteConfirmCallback : ConfirmCallback {
            override fun onConfirm() {
                // The delete works on the path captured when the delete button was clicked, not on
                // the page shown when the user confirms.
                DeleteTask(filePath).execute()
            }

            override fun onCancel() {}
        }
    }

    override fun onClick(view: View) {
        // The path is read at currentPosition when the click arrives and is passed with the view
        // into ClickAction.
        val filePath = mediaItems[currentPosition].url
        ClickDispatcher(view).dispatch(ClickAction(view, filePath))
    }

    /**
     * Each page is a new ZoomableImageView created on demand and removed in destroyItem.
     * isViewFromObject can use identity because instantiateItem returns the view itself as the
     * key.
     */
    private inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return mediaItems.size
        }

        override fun instantiateItem(
            view: View,
            position: Int
        ): Any {
            val imageUrl = mediaItems[position].url
            val imageView = ZoomableImageView(this@ImageViewerActivity)
            // CenterCrop is applied before RoundedCorners with radius 50, and the load is sized to
            // the screen minus 100 px in height; for example, a 1080×1920 screen gives 1080×1820.
            val options = RequestOptions()
                .transform(CenterCrop(), RoundedCorners(50))
                .override(screenWidth, screenHeight - 100)
                .fitCenter()
            Glide.with(this@ImageViewerActivity)
                .load(File(imageUrl))
                .apply(options)
                .into(imageView)
            (view as ViewPager).addView(imageView)
            return imageView
        }

        override fun destroyItem(
            view: View,
            position: Int,
            any: Any
        ) {
            (view as ViewPager).removeView(any as ImageView)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Returning null means the pager keeps no adapter state across recreation.
         */
        override fun saveState(): Parcelable? {
            return null
        }
    }

    /**
     * Deletes one file in three steps: onPreExecute shows a blocking progress dialog on the UI
     * thread, doInBackground removes the file off the main thread, and onPostExecute dismisses the
     * dialog and finishes the activity.
     */
    private inner class DeleteTask(private val filePath: String?) :
        AsyncTask<Void?, Void?, Void?>() {
        private var progressDialog: ProgressDialog? = null
        override fun doInBackground(vararg params: Void?): Void? {
            deleteMediaFile(applicationContext, filePath, "image/*", null)
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // Errors while dismissing the dialog are swallowed, so the result is still set and the
            // activity still finishes.
            try {
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        progressDialog?.dismiss()
                    }
                }
            } catch (e: Exception) {
            }
            val intent = Intent()
            // The caller receives the current page index together with a deleted flag and can drop
            // that item from its own list.
            intent.putExtra("index", currentPosition)
            intent.putExtra("is_image_deleted", true)
            setResult(RESULT_OK, intent)
            finish()
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog(this@ImageViewerActivity)
            progressDialog?.setMessage(resources.getString(R.string.deleting_label))
            // The dialog cannot be cancelled, so the user cannot dismiss it before the deletion
            // completes.
            progressDialog?.setCancelable(false)
            progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog?.show()
        }
    }
}
