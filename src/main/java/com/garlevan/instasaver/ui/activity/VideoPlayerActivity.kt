/*
 * Plays one local video whose path comes in the launching intent, with play/pause, replay, share,
 * repost-to-Instagram and delete controls, plus a banner ad and a bouncing ad icon in the toolbar
 * menu. onCreate binds the views, starts playback and builds the ad manager; onStart then
 * registers a connectivity receiver whose onReceive loads the banner when online or hides it when
 * offline. Every button click goes through onClick, which wraps its work in a ClickDispatcher
 * Action. The JvmField members are plain public fields, and the prepared, completion and dialog
 * listeners are each handed this activity; onDestroy releases the receiver and the ad objects.
 */
package com.garlevan.instasaver.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.core.content.FileProvider
import com.meldatec.fbadhelper.format.FbAdBannerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.view.CenteredToolbar
import java.io.File
import unnamed.AppActivity
import unnamed.AppListClickListener
import unnamed.Action
import unnamed.BannerAdListener
import unnamed.ClickDispatcher
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.ImageLoader
import unnamed.NetworkChecker
import unnamed.ToastHelper
import unnamed.UrlConstants
import unnamed.VideoCompletionListener
import unnamed.VideoPlayerDialogListener
import unnamed.VideoPreparedListener
import unnamed.applyFontToViews

class VideoPlayerActivity : AppActivity(), View.OnClickListener, ConnectivityListener {
    @JvmField var playPauseButton: ImageView? = null
    @JvmField var seekBar: SeekBar? = null
    @JvmField var currentTimeText: TextView? = null
    @JvmField var videoView: VideoView? = null
    @JvmField var totalTimeText: TextView? = null
    @JvmField var currentPosition: Double = 0.0
    @JvmField var duration: Double = 0.0
    var shareButton: ImageView? = null
    var repostButton: ImageView? = null
    var connectivityReceiver: ConnectivityReceiver? = null
    @JvmField var videoPath: String? = null
    var toolbar: CenteredToolbar? = null
    var adBannerView: FbAdBannerView? = null
    var replayButton: ImageView? = null
    var deleteButton: ImageView? = null
    var animatedAdView: ImageView? = null
    /**
     * Created with no looper argument while the activity is constructed on the main thread, so
     * work posted to it, such as the replay step, runs on the main thread.
     */
    @JvmField val handler = Handler()
    var adManager: ImageLoader? = null

    /**
     * Called through the receiver registered in onStart. NetworkChecker is given the application
     * context before isOnline is read. When online, the banner is loaded with a BannerAdListener
     * bound to this activity and registered with ClickDispatcher; when offline, it is only hidden
     * here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        NetworkChecker.context = applicationContext
        if (NetworkChecker.isOnline) {
            adManager?.loadBanner(adBannerView, BannerAdListener(this))
            ClickDispatcher.register(adBannerView)
        } else {
            adBannerView?.visibility = View.GONE
        }
    }

    /**
     * backHandler comes from AppActivity and runs before the slide-out transition is set and the
     * activity finishes.
     */
    override fun onBackPressed() {
        backHandler.handle()
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    /**
     * Each click builds an Action and hands it to a ClickDispatcher for the clicked view; the
     * branch on the view id runs only when that dispatcher calls run.
     */
    override fun onClick(v: View) {
        ClickDispatcher(v).dispatch(object : Action() {
            override fun run() {
                when (v.id) {
                    R.id.iv_play_pause -> {
                        // videoView is dereferenced with !!, so it must have been bound in
                        // onCreate. The icon shows the state the player is now in: pause while
                        // playing, play while paused.
                        if (videoView!!.isPlaying) {
                            videoView?.pause()
                            playPauseButton?.setImageResource(R.drawable.ic_play_50dp)
                        } else {
                            videoView?.start()
                            playPauseButton?.setImageResource(R.drawable.ic_pause_50dp)
                        }
                    }
                    // Shares through the system chooser. The file is exposed as a content URI from
                    // a FileProvider whose authority is the package name plus ".provider". Only
                    // ActivityNotFoundException is caught, and it shows the
                    // Instagram-not-installed message.
                    R.id.iv_share -> {
                        val path = videoPath
                        val shareLabel = resources.getString(R.string.share_vid_via_label)
                        try {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "video/*"
                            val mediaFile = File(path.toString())
                            val uri = FileProvider.getUriForFile(this@VideoPlayerActivity, packageName + ".provider", mediaFile)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            startActivity(Intent.createChooser(shareIntent, shareLabel.toString()))
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            ToastHelper.makeText(this@VideoPlayerActivity, resources.getString(R.string.ig_not_installed_msg), Toast.LENGTH_LONG).show()
                        }
                    }
                    // setPackage limits the send to the Instagram app, so when it is missing
                    // startActivity throws ActivityNotFoundException and the same toast is shown.
                    R.id.iv_repost -> {
                        val path = videoPath.toString()
                        try {
                            val instagramIntent = Intent(Intent.ACTION_SEND)
                            instagramIntent.type = "video/*"
                            instagramIntent.setPackage("com.instagram.android")
                            val mediaFile = File(path)
                            val uri = FileProvider.getUriForFile(this@VideoPlayerActivity, packageName + ".provider", mediaFile)
                            instagramIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            startActivity(instagramIntent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            ToastHelper.makeText(this@VideoPlayerActivity, resources.getString(R.string.ig_not_installed_msg), Toast.LENGTH_LONG).show()
                        }
                    }
                    // The reset runs 50 ms later on handler. The seek bar, time label and pause
                    // icon are set to the playing-from-start state before seekTo(0) and start.
                    R.id.iv_replay -> handler.postDelayed({
                        seekBar?.progress = 0
                        currentTimeText?.text = "00:00"
                        playPauseButton?.setImageResource(R.drawable.ic_pause_50dp)
                        videoView?.seekTo(0)
                        videoView?.start()
                    }, 50)
                    // Playback is paused before the confirmation appears. No only dismisses the
                    // dialog; Yes is handled by VideoPlayerDialogListener, which receives this
                    // activity.
                    R.id.iv_delete -> {
                        if (videoView!!.isPlaying) {
                            videoView?.pause()
                        }
                        val alertDialog = AlertDialog.Builder(this@VideoPlayerActivity)
                        alertDialog.setMessage(resources.getString(R.string.delete_item_selected_msg))
                        alertDialog.setNegativeButton(resources.getString(R.string.no_label)) { dialog, _ -> dialog.dismiss() }
                        alertDialog.setPositiveButton(resources.getString(R.string.yes_label), VideoPlayerDialogListener(this@VideoPlayerActivity))
                        val alert = alertDialog.create()
                        // The window exists once create() has run, and the animation style is set
                        // before show so the DialogAnimation style applies.
                        alert.window!!.attributes.windowAnimations = R.style.DialogAnimation
                        alert.show()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // statusBarColor and these flags need API 21 or above; with them the content lays out
        // under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Set right after super.onCreate so the slide-in plays as the activity opens;
        // onBackPressed sets the matching slide-out.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        setContentView(R.layout.activity_video_play)
        intent.getIntExtra("video_index_position", 0)
        videoPath = intent.getStringExtra("video_src_path")
        toolbar = findViewById(R.id.toolbar)
        findViewById<RelativeLayout>(R.id.unit_ad)
        videoView = findViewById(R.id.video_view)
        seekBar = findViewById(R.id.seek_bar)
        currentTimeText = findViewById(R.id.tv_current_time)
        totalTimeText = findViewById(R.id.tv_total_time)
        playPauseButton = findViewById(R.id.iv_play_pause)
        shareButton = findViewById(R.id.iv_share)
        repostButton = findViewById(R.id.iv_repost)
        replayButton = findViewById(R.id.iv_replay)
        deleteButton = findViewById(R.id.iv_delete)
        findViewById<View>(R.id.video_clicker)
        adBannerView = findViewById(R.id.fb_banner_view)


        // Inflated with no parent because it is later set as the action view of the ads menu item;
        // onCreateOptionsMenu relies on it already being set here.
        val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        animatedAdView = inflater.inflate(R.layout.animated_ad_view, null) as ImageView

        try {
            // repeat(YoYo.INFINITE) keeps the bounce looping for the life of the view. Failures are logged so
            // the activity still starts.
            YoYo.with(Techniques.Bounce)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(animatedAdView)
        } catch (e: Throwable) {
            e.printStackTrace()
        }


        this.window.apply {
            // Runs after setContentView, so the inflated layout is already under the decor view
            // passed in.
            applyFontToViews(this@VideoPlayerActivity, decorView, R.font.hacen_tunisia_lt)
        }

        playPauseButton?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)
        repostButton?.setOnClickListener(this)
        replayButton?.setOnClickListener(this)
        deleteButton?.setOnClickListener(this)
        animatedAdView?.setOnClickListener(AppListClickListener(this))

        // Listeners are attached before the source is set, so they are in place when this source
        // is prepared and finishes.
        videoView?.setOnCompletionListener(VideoCompletionListener(this))
        videoView?.setOnPreparedListener(VideoPreparedListener(this))
        try {
            // Both calls point the view at the same source. start is called before preparation
            // ends; VideoView records the request and plays once prepared. Any exception is
            // printed so the activity still opens.
            videoView?.setVideoPath(videoPath)
            videoView?.setVideoURI(Uri.parse(videoPath))
            videoView?.start()
            playPauseButton?.setImageResource(R.drawable.ic_pause_50dp)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Built in onCreate, before onStart registers the receiver, so onReceive finds adManager
        // set; onDestroy destroys it.
        adManager = ImageLoader.Builder().apply {
            activity = this@VideoPlayerActivity
            // Application unique ad identifiers
            bannerUnitId = UrlConstants.AD_FACEBOOK_BANNER_UNIT_ID
            interstitialUnitId = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID
            isRetryOnFailure = true
            indicatorColor = R.color.colorAccent
            isAutoRefresh = false
            isShowLoader = true
            isLoadOnCreate = true
            isCacheAds = true
        }.build()

        // Only when the toolbar was installed as the action bar are the up arrow, title and
        // navigation click set up; the navigation click goes through onBackPressed.
        this.setSupportActionBar(toolbar)
        if (this.supportActionBar != null) {
            this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            this.supportActionBar!!.setDisplayShowHomeEnabled(true)
            this.supportActionBar!!.setDisplayShowTitleEnabled(true)
            this.supportActionBar!!.setTitle(R.string.app_name)
            this.supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_return_arrow)
            toolbar?.setNavigationOnClickListener { onBackPressed() }
        }
    }


    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once an hour is reached. Example: 3,725,000 ms
     * gives hours 1, minutes 62 % 60 = 2, seconds 5000 / 1000 = 5, so "01:02:05"; 65,000 ms gives
     * "01:05". millis is narrowed to Int first, so it must fit in Int range.
     */
    fun formatTime(millis: Long): String {
        val time = millis.toInt()
        val hours = time / 3600000
        val minutes = time / 60000 % 60
        val seconds = time % 60000 / 1000
        val output = if (hours > 0) {
            java.lang.String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            java.lang.String.format("%02d:%02d", minutes, seconds)
        }
        return output
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 216 with RESULT_OK closes the player; super is called in every case.
        if (requestCode == 216 && resultCode == Activity.RESULT_OK) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called only for configuration changes the activity is declared to handle itself; it shows a
     * short toast naming the new orientation, and other orientation values show nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) Toast.makeText(applicationContext, "Portrait ", Toast.LENGTH_SHORT).show()
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) Toast.makeText(applicationContext, "Landscape ", Toast.LENGTH_SHORT).show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // menu!! expects a menu to be passed. The ads item shows the bouncing animatedAdView built
        // in onCreate, whose click goes to AppListClickListener.
        menuInflater.inflate(R.menu.menu_home, menu)
        val ads = menu!!.findItem(R.id.action_ads)
        ads.actionView = animatedAdView
        ads.isVisible = true
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each release is null-safe, so destroy also works when setup stopped early; the receiver
        // released here is the last one created in onStart.
        connectivityReceiver?.release()
        adManager?.destroy()
        adBannerView?.destroyAd()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar home arrow goes through onBackPressed, which finishes the activity; super is
        // still called and its result returned.
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // A new receiver is created on every start in place of the previous one, which is released
        // first. onDestroy releases the last one.
        connectivityReceiver?.release()
        connectivityReceiver = ConnectivityReceiver(this)
        connectivityReceiver?.register(this)
    }
}
