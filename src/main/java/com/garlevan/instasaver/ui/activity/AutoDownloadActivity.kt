/*
 * Shows the fetched media, asks for storage permission when it is created, and hands a chosen list
 * of ParcelableRecord items to DownloaderService as IGDownloadModel entries before closing.
 * showDownloadMenu picks the route: a list of more than one item opens a popup menu, and a smaller
 * list goes straight to startDownloads. After a storage grant, onRequestPermissionsResult calls
 * showDownloadMenu again with pendingItems on anchorView, so both must be set before the answer
 * comes back. onStart registers a ConnectivityReceiver that drives onReceive, which shows the
 * banner ad while online and hides it otherwise. onDestroy releases the receiver, the ad
 * controller and the banner.
 */
package com.garlevan.instasaver.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.meldatec.fbadhelper.format.FbAdBannerView
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.server.client.model.IGDownloadModel
import com.garlevan.instasaver.service.DownloaderService
import java.util.regex.Pattern
import unnamed.AppActivity
import unnamed.AutoDownloadAdListener
import unnamed.AutoDownloadClickListener
import unnamed.AutoDownloadLoader
import unnamed.ClickDispatcher
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.ImageLoader
import unnamed.InstagramShareTarget
import unnamed.MediaType
import unnamed.NetworkChecker
import unnamed.ParcelableRecord
import unnamed.PermissionEntry
import unnamed.PermissionsManager
import unnamed.ToastHelper
import unnamed.UrlConstants

/**
 * Lets the user choose how to download the fetched media and hands
 * the resulting list over to DownloaderService.
 */
class AutoDownloadActivity : AppActivity(), ConnectivityListener {


    /**
     * Anchor for the popup that onRequestPermissionsResult reopens; while it is null, a grant only
     * shows the toast.
     */
    var anchorView: View? = null
    private var dismissButton: ImageView? = null
    var pastFetchLayout: LinearLayout? = null
    lateinit var sliderPager: ViewPager
    @JvmField var bannerAdView: FbAdBannerView? = null
    @JvmField var currentPosition = 0
    var pageCount = 0
    /**
     * Built up by startDownloads and sent in full as the "media_list" extra; it is not cleared
     * between calls.
     */
    private var mediaList = ArrayList<IGDownloadModel>()
    var mediaType = MediaType.IMAGE
    lateinit var mediaTypeIcon: ImageView
    var shareButton: ImageView? = null
    var repostButton: ImageView? = null
    private lateinit var mDotsLayoutSlider: LinearLayout
    private var connectivityReceiver: ConnectivityReceiver? = null
    private var adController: ImageLoader? = null
    var permissionsManager: PermissionsManager<Any>? = null
    var bottomBar:LinearLayout?=null
    /**
     * The list passed to showDownloadMenu when a storage grant arrives.
     */
    var pendingItems = arrayListOf<ParcelableRecord>()
    var selectedItems = arrayListOf<ParcelableRecord>()

    /**
     * NetworkChecker.context is assigned before isOnline is read. The banner is registered with
     * ClickDispatcher only on the online path, and going offline only hides it.
     */
    override fun onReceive(context: Context, intent: Intent) {
        NetworkChecker.context = applicationContext
        if (NetworkChecker.isOnline) {
            adController?.showBanner(bannerAdView, AutoDownloadAdListener(this))
            ClickDispatcher.register(bannerAdView)
        } else {
            bannerAdView?.visibility = View.GONE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_auto_download)
        // The screen is locked to portrait except on API 26, where the orientation is left
        // unspecified.
        this.requestedOrientation = if (VERSION.SDK_INT == VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        permissionsManager = PermissionsManager.getInstance(this)
        // One entry, for WRITE_EXTERNAL_STORAGE, is requested on every creation; a grant is
        // matched later against PermissionsManager.REQUEST_CODE.
        val permissions = ArrayList<PermissionEntry>()
        permissions.add(
            PermissionEntry(
                "", "", 0,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
        permissionsManager!!.request(permissions)

        dismissButton = this.findViewById(R.id.tv_dismiss_dialog)
        pastFetchLayout = this.findViewById(R.id.ll_past_fetch)
        repostButton = this.findViewById(R.id.iv_re_post)
        shareButton = this.findViewById(R.id.iv_share)



        mDotsLayoutSlider = findViewById(R.id.layout_dots)
        sliderPager = findViewById(R.id.wrap_view_pager)
        mediaTypeIcon = findViewById(R.id.iv_media_type)
        bannerAdView = findViewById(R.id.fb_banner_view)
        bottomBar = findViewById(R.id.relative_bottom_bar)
        // Banner on and interstitial off, with both ad network flags set. The resulting controller
        // is used by onReceive and destroyed in onDestroy.
        val adBuilder = ImageLoader.Builder()
        adBuilder.activity = this
        adBuilder.bannerUnitId = UrlConstants.AD_FACEBOOK_BANNER_UNIT_ID
        adBuilder.interstitialUnitId = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID
        adBuilder.enabled = true
        adBuilder.color = R.color.colorAccent
        adBuilder.interstitial = false
        adBuilder.banner = true
        adBuilder.facebook = true
        adBuilder.admob = true

        adController = adBuilder.init()


        dismissButton?.setOnClickListener(AutoDownloadClickListener(this))
        // onCreate already runs on the UI thread, so runOnUiThread runs AutoDownloadLoader at
        // once, after the dismiss listener is set.
        runOnUiThread(AutoDownloadLoader(this))

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant for PermissionsManager.REQUEST_CODE re-opens the download menu, with
        // pendingItems, on the stored anchor view.
        if (requestCode == PermissionsManager.REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            ToastHelper.info(this, resources.getString(R.string.storage_permission_granted_msg), Toast.LENGTH_LONG).show()
            anchorView?.let { showDownloadMenu(it, pendingItems) }
        } else {
            ToastHelper.info(this, resources.getString(R.string.storage_permission_denied_msg), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Turns each item into an IGDownloadModel in mediaList, sends the list to DownloaderService,
     * then finishes. An exception anywhere skips both the service start and finish, so the screen
     * stays open.
     */
    fun startDownloads(items: ArrayList<ParcelableRecord>) {

        try {
            ToastHelper.info(
                this,
                this.resources.getString(R.string.download_starting_label),
                Toast.LENGTH_LONG
            ).show()
            for (item in items) {

                // A null mediaUrl, or one under 10 characters, ends the loop. Items already added to
                // mediaList are still handed to the service.
                val label = item.mediaUrl ?: break
                if (label.length < 10) {
                    ToastHelper.error(
                        this,
                        resources.getString(R.string.invalid_lik),
                        Toast.LENGTH_SHORT
                    ).show()
                    break
                }

                val r = Pattern.compile("\\?.*$")
                val m = r.matcher(item.mediaUrl!!)
                val result = m.replaceFirst("")
                val extension =
                    result.substring(result.lastIndexOf('.', result.lastIndex) + 1)

                val type = if (item.isVideo) {
                    "video"
                } else {
                    "image"
                }
                // item.mediaId fills both of the first two fields, and the type is "video" whenever
                // item.isVideo is set.
                mediaList.add(
                    IGDownloadModel(
                        item.mediaId,
                        item.mediaId,
                        type,
                        item.mediaUrl!!,
                        extension,
                        item.username, item.isVideo
                    )
                )
            }

            val mediaBundle = Bundle()
            mediaBundle.putParcelableArrayList("media_list", mediaList)


            // The start intent is sent even when DownloaderService is already running: a running
            // service takes the new list in its onStartCommand.
            startService(
                Intent(this, DownloaderService::class.java)
                    .setAction("com.garlevan.instagram.downloader.action.start.download")
                    .putExtras(mediaBundle)
            )


            // The activity closes after the hand-off.
            this.finish()

        } catch (exception: Exception) {
            // The exception is only printed; the user sees no error beyond any toast already
            // shown.
            exception.printStackTrace()
        }
    }

    companion object {

        /**
         * Both the memory cache and the disk cache are skipped, so every call fetches imageLink
         * again.
         */
        fun shareToInstagram(activity: AutoDownloadActivity, imageLink: String) {

            // Loads imageLink into a 250 by 250 InstagramShareTarget.
            Glide.with(activity)
                .asBitmap()
                .load(imageLink)
                .apply(
                    RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                ).into(InstagramShareTarget(activity, 250, 250))
        }

        /**
         * Matched against the clicked item id in showDownloadMenu.
         */
        private const val DEFAULT_ACTION_ID = 0
    }

    /**
     * Draws one dot per page. The dot at position gets colour index 1 of dots_inactive_active, and
     * the others get index 0. For example, length 3 and position 1 gives three dots with the
     * middle one active. position must be below length, or the array access throws. A length of 0
     * or 1 just clears the row.
     */
    fun updateDots(length: Int, position: Int) {

        if (length > 1) {
            val dots = arrayOfNulls<TextView>(length)
            val colorsIntArray = this.resources.getIntArray(R.array.dots_inactive_active)
            mDotsLayoutSlider.removeAllViews()
            for (i in dots.indices) {
                dots[i] = TextView(this)
                dots[i]?.text = Html.fromHtml("&#8226;")
                dots[i]?.textSize = 28f
                dots[i]?.setTextColor(colorsIntArray[0])
                mDotsLayoutSlider.addView(dots[i])
            }
            if (dots.isNotEmpty()) {
                dots[position]?.setTextColor(colorsIntArray[1])
            }
        } else {
            mDotsLayoutSlider.removeAllViews()
        }
    }

    /**
     * Options are added by title alone, so each carries item id 0 and any choice matches
     * DEFAULT_ACTION_ID. Both matched ids start the same download of items.
     */
    fun showDownloadMenu(view: View, items: ArrayList<ParcelableRecord>) {


        if (items.size > 1) {
            val options = this.resources.getStringArray(R.array.download_ask_dialog)
            val menu = PopupMenu(this, view)
            for (option in options!!) {
                menu.menu.add(option)
            }
            menu.show()
            menu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    DEFAULT_ACTION_ID -> {

                        startDownloads(items)
                        true
                    }
                    1 -> {

                        startDownloads(items)
                        true
                    }
                    else -> false
                }
            }
        } else {
            // A single item, or an empty list, skips the menu. An empty list still starts the
            // service with the current mediaList and closes the screen.
            startDownloads(items)
        }

    }


    /**
     * Releases the connectivity receiver, then the ad controller, then the banner.
     */
    override fun onDestroy() {
        super.onDestroy()
        connectivityReceiver?.release()
        adController?.destroy()
        bannerAdView?.destroyAd()

    }

    /**
     * A new ConnectivityReceiver is registered on every start, in place of the previous one, so
     * that connectivity changes reach onReceive.
     */
    override fun onStart() {

        super.onStart()
        connectivityReceiver?.release()
        connectivityReceiver = ConnectivityReceiver(this)
        connectivityReceiver!!.register(this)

    }


}
