/*
 * Runs the settings screen, which keeps two on/off preferences, offers cache clearing and language
 * choice, and shows ads. onCreate finds the views, sets each switch from the shared preferences
 * before attaching its SwitchChangeListener, and builds the ad helper and the bouncing ad icon.
 * onCreateOptionsMenu puts that icon into the toolbar, so it relies on onCreate having run first.
 * Each onStart registers a ConnectivityReceiver whose broadcasts reach onReceive, which shows and
 * loads the banner when online and hides it when offline. onDestroy releases the ad helper,
 * banner, receiver and animation.
 */
package com.garlevan.instasaver.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.meldatec.fbadhelper.format.FbAdBannerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.view.CenteredToolbar

import java.io.File

import unnamed.BannerAdListener
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.AppActivity
import unnamed.AppContextHolder2
import unnamed.AppCardStyle
import unnamed.Binding
import unnamed.ClearCacheDialogListener
import unnamed.ClickAdapter
import unnamed.ClickDispatcher
import unnamed.ConfirmDialog
import unnamed.DisplayMode
import unnamed.ImageLoader
import unnamed.InAppDialog
import unnamed.LanguageProvider
import unnamed.LanguageSelectionListener
import unnamed.NetworkChecker
import unnamed.AppServerPaths
import unnamed.SettingsClickHandler
import unnamed.SingleChoiceAdapter
import unnamed.UrlConstants
import unnamed.applyFontToViews

class SettingsActivity : AppActivity(), ConnectivityListener, View.OnClickListener {
    companion object {
        @JvmField
        val TAG: String? = SettingsActivity::class.java.canonicalName
    }

    private var toolbar: CenteredToolbar? = null
    private var notificationSwitch: SwitchCompat? = null
    private var darkModeSwitch: SwitchCompat? = null
    private var languageLabelView: TextView? = null
    private var connectivityReceiver: ConnectivityReceiver? = null
    private var adsHelper: ImageLoader? = null
    lateinit var languagesAdapter: SingleChoiceAdapter<Int, String, String>
    private var adBannerView: FbAdBannerView? = null
    private var adAnimationView: ImageView? = null
    private var adAnimation: YoYo.YoYoString? = null
    private var clearCacheLayout: LinearLayout? = null
    private var languageLayout: LinearLayout? = null

    /**
     * Deletes depth-first: every child goes before its parent, so the directory is empty when its
     * own delete() runs. The first child that fails stops the walk and returns false, and the
     * other entries stay. For a folder holding file a and empty folder b, a and b are deleted and
     * then the folder, giving true. Null or missing paths give false.
     */
    fun deleteRecursive(file: File?): Boolean {
        var result = false
        if (file != null && file.isDirectory) {

            val children = file.list()
            for (child in children) {

                if (!deleteRecursive(File(file, child))) {
                    return false
                }

            }
            return file.delete()
        } else {
            if (file != null && file.isFile) {
                result = file.delete()
            }
            return result
        }
    }

    /**
     * The action_ads item shows the bouncing icon built in onCreate as its action view, and
     * returning true lets the menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        menu!!.findItem(R.id.action_ads).run {
            actionView = adAnimationView
            setVisible(true)
        }
        return true
    }

    /**
     * Each release is null-safe, so this works even if onCreate did not set every field.
     */
    override fun onDestroy() {
        super.onDestroy()
        adsHelper?.destroy()
        adBannerView?.destroyAd()
        connectivityReceiver?.release()
        adAnimation?.stop()
    }

    override fun onStart() {
        super.onStart()
        // The receiver of an earlier start is released before a new one replaces it.
        connectivityReceiver?.release()
        // The activity is both the listener and the context it registers in; this receiver stays
        // registered until the next onStart or onDestroy.
        connectivityReceiver = ConnectivityReceiver(this)
        connectivityReceiver?.run {
            register(this@SettingsActivity)
        }
    }

    /**
     * NetworkChecker gets the context before isOnline is read. When online, every broadcast loads
     * the banner again and registers it with ClickDispatcher. The !! checks need fb_banner_view to
     * be in the layout, which onCreate sets up first.
     */
    override fun onReceive(context: Context, intent: Intent) {
        NetworkChecker.context = applicationContext
        if (NetworkChecker.isOnline) {
            if (adBannerView!!.visibility == View.GONE) {
                adBannerView?.visibility = View.VISIBLE
            }
            adsHelper?.loadBanner(adBannerView, BannerAdListener(this))
            ClickDispatcher.register(adBannerView)
        } else {
            if (adBannerView!!.visibility == View.VISIBLE) {
                adBannerView?.visibility = View.GONE
            }
        }
    }

    /**
     * The toolbar's navigation button also ends here. The exit animation is set before finish()
     * and pairs with the enter animation set in onCreate.
     */
    override fun onBackPressed() {
        backHandler.handle()
        overridePendingTransition(R.anim.nothing, R.anim.trans_right_out)
        finish()
    }

    override fun onClick(view: View) {
        // Picks its branch by comparing the view with the two rows. Other views, such as the
        // switches, do nothing here.
        if (view == clearCacheLayout) {
            ConfirmDialog(this).run {
                title = resources.getString(R.string.clear_cache_label)
                message = resources.getString(R.string.clear_cache_msg)
                positiveText = resources.getString(R.string.ok_label)
                negativeText = resources.getString(R.string.no_label)
                cancelable = true
                // The listener gets both the dialog and this activity.
                listener = ClearCacheDialogListener(this, this@SettingsActivity)
                build()
                show()
            }
        } else if (view == languageLayout) {
            // The list sits in a padded RelativeLayout that becomes the dialog's custom view.
            val layout = RelativeLayout(this).also { layout ->
                layout.setPadding(5, 0, 5, 0)
                layout.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            ListView(this).also { listView ->
                listView.dividerHeight = 2
                listView.layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                layout.addView(listView)
                listView.adapter = languagesAdapter
                // Scrolls to the stored language index, or 0 when none is saved. It uses the same
                // key the adapter was built with in onCreate.
                listView.setSelection(
                    AppContextHolder2.context!!.getSharedPreferences(
                        AppContextHolder2::class.java.canonicalName,
                        Context.MODE_PRIVATE
                    ).getInt("KEY_APP_LANGUAGE_SELECTED", 0)
                )
            }
            // The Binding is made before the dialog exists so LanguageSelectionListener can reach
            // the dialog. Its value is filled after build() and before show().
            val binding = Binding<ConfirmDialog>()
            ConfirmDialog(this).run {
                title = resources.getString(R.string.language_label)
                this.customView = layout
                cancelable = true
                build()
                binding.value = this
                show()
            }
            // Set after the dialog is shown and replaced each time the row is tapped.
            languagesAdapter.listener = LanguageSelectionListener(this, binding)
        }
    }

    /**
     * The type picks the preference: 0 is notifications and 1 is dark mode, and any other value
     * writes nothing. The two shared instances in the companion are the ones attached in onCreate.
     */
    class SwitchChangeListener(private val preferenceType: Int) :
        CompoundButton.OnCheckedChangeListener {
        companion object {
            val NOTIFICATIONS_LISTENER = SwitchChangeListener(0)
            val DARK_MODE_LISTENER = SwitchChangeListener(1)
        }


        /**
         * commit() writes at once to the same preferences file onCreate reads, so the switch state
         * is still there on the next launch.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (preferenceType) {
                0 -> {
                    AppContextHolder2.context!!.run {
                        getSharedPreferences(
                            AppContextHolder2::class.java.canonicalName,
                            Context.MODE_PRIVATE
                        ).edit().putBoolean("KEY_NOTIFICATIONS", isChecked).commit()
                    }
                }
                1 -> {
                    AppContextHolder2.context!!.run {
                        getSharedPreferences(
                            AppContextHolder2::class.java.canonicalName,
                            Context.MODE_PRIVATE
                        ).edit().putBoolean("KEY_THEME_DARK_MODE", isChecked).commit()
                    }
                }
            }
        }

    }

    /**
     * Views are looked up before listeners, the adapter and the ad helper use them. The font is
     * applied to the whole view tree right after the layout is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        applyFontToViews(this, window.decorView, R.font.hacen_tunisia_lt)
        adBannerView = findViewById(R.id.fb_banner_view)
        toolbar = findViewById(R.id.toolbar)
        adAnimationView =
            (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.animated_ad_view,
                null
            ) as ImageView
        darkModeSwitch = findViewById(R.id.switch_dark_mode)
        notificationSwitch = findViewById(R.id.switch_push_notification)
        clearCacheLayout = findViewById(R.id.layout_clear_cache)
        languageLayout = findViewById(R.id.layout_change_language)
        languageLabelView = findViewById(R.id.tv_change_language)
        // All four views get the same kind of click wrapper. A row missing from the layout is
        // skipped.
        if (darkModeSwitch != null) {
            darkModeSwitch!!.setOnClickListener(
                ClickAdapter(
                    SettingsClickHandler(
                        this
                    )
                )
            )
        }
        if (notificationSwitch != null) {
            notificationSwitch!!.setOnClickListener(
                ClickAdapter(
                    SettingsClickHandler(
                        this
                    )
                )
            )
        }
        if (clearCacheLayout != null) {
            clearCacheLayout!!.setOnClickListener(
                ClickAdapter(
                    SettingsClickHandler(this)
                )
            )
        }
        if (languageLayout != null) {
            languageLayout!!.setOnClickListener(
                ClickAdapter(
                    SettingsClickHandler(this)
                )
            )
        }
        // The toolbar becomes the action bar before the title and the back arrow are set.
        setSupportActionBar(toolbar)
        if (getSupportActionBar() != null) {
            getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()?.setTitle(R.string.settings_label)
            getSupportActionBar()?.setHomeAsUpIndicator(R.drawable.ic_return_arrow)
        }
        if (toolbar != null) {
            toolbar!!.setNavigationOnClickListener(View.OnClickListener { v: View? ->
                onBackPressed()
            })
        }
        // This key is the one onClick reads to preselect the stored language.
        languagesAdapter =
            SingleChoiceAdapter(this, LanguageProvider.languages(), "KEY_APP_LANGUAGE_SELECTED")
        // Each switch is set from the preferences before its listener is attached, so the first
        // setting does not write the value back. Both default to false.
        notificationSwitch?.run {
            isChecked = AppContextHolder2.context!!.getSharedPreferences(AppContextHolder2::class.java.canonicalName, Context.MODE_PRIVATE)
                .getBoolean("KEY_NOTIFICATIONS", false)
        }
        notificationSwitch?.setOnCheckedChangeListener(SwitchChangeListener.NOTIFICATIONS_LISTENER)
        darkModeSwitch?.run {
            isChecked = AppContextHolder2.context!!.getSharedPreferences(AppContextHolder2::class.java.canonicalName, Context.MODE_PRIVATE)
                .getBoolean("KEY_THEME_DARK_MODE", false)
        }
        darkModeSwitch?.setOnCheckedChangeListener(SwitchChangeListener.DARK_MODE_LISTENER)
        // Shows the key at the adapter's selected position, so keys must not be null and the
        // position must be inside it.
        languageLabelView?.text =
            languagesAdapter.keys!![languagesAdapter.selectedPosition].toString()
        // The helper's banner loads later in onReceive; the interstitial unit, preloading and
        // refreshing on resume are set here too.
        val builder = ImageLoader.Builder()
        builder.context = this
        builder.bannerUnitId = UrlConstants.AD_FACEBOOK_BANNER_UNIT_ID
        builder.interstitialUnitId = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID
        builder.refreshOnResume = true
        builder.indicatorColor = R.color.colorAccent
        builder.cacheEnabled = false
        builder.showLoader = true
        builder.showAdIndicator = true
        builder.preload = true
        adsHelper = builder.build()
        try {
            // repeat(-1) makes the bounce loop until onDestroy stops it. A failure here is only
            // logged so the rest of onCreate still runs.
            adAnimation = YoYo.with(Techniques.Bounce).duration(700).repeat(-1).playOn(adAnimationView)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Tapping the bouncing icon opens a bottom-sheet list of apps from the server paths in
        // AppServerPaths.APPS, with no fallback view.
        adAnimationView?.setOnClickListener {
            InAppDialog(this, packageName).run {
                url = UrlConstants.SERVER_URL
                setPathSegments(*AppServerPaths.APPS)
                appList = AppCardStyle(this@SettingsActivity).also { styles ->
                    styles.background = ContextCompat.getDrawable(this@SettingsActivity, R.drawable.call_to_action_background)
                }
                showFallback = false
                showDialog(DisplayMode.BOTTOM_SHEET)
            }
        }
    }
}
