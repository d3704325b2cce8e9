/*
 * Runs the main screen, where a switch starts or stops the download service, a paste row copies an
 * accepted link from the clipboard into the input field and hands it on, and a drawer, toolbar
 * menu and tiles lead to other screens and ads. onCreate binds every view, wires the listeners and
 * builds the ad helper last; onStart registers a connectivity receiver and onStop unregisters it,
 * and while online onReceive shows the banner and loads the more-apps list. The switch's checked
 * listener is the only path into toggleDownloadService, so anything that sets
 * switchOnOff.isChecked, including onSelectionChanged through CheckedStateRunnable, can start or
 * stop the service. Between onResume and onStop the activity is published as the application's
 * appComponent. Back presses close the drawer first, then show an exit sheet unless a stored flag
 * says to quit at once.
 */
package com.garlevan.instasaver.ui.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.codemybrainsout.ratingdialog.RatingDialog
import com.meldatec.fbadhelper.format.FbAdBannerView
import com.ralvinia.inapp.InAppRecommended
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.like.LikeButton
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.IGSaverApp
import com.garlevan.instasaver.service.IGSaverService
import com.garlevan.instasaver.view.CenteredToolbar
import java.util.HashMap
import unnamed.AppActivity
import unnamed.AppsRequest
import unnamed.Action
import unnamed.Binding
import unnamed.ClearIconWatcher
import unnamed.ClickDispatcher
import unnamed.ConnectivityListener
import unnamed.ConnectivityReceiver
import unnamed.ActionClickListener
import unnamed.CustomTypefaceSpan
import unnamed.ExitDialogClickListener
import unnamed.ImageLoader
import unnamed.InAppDialog
import unnamed.MainBannerAdListener
import unnamed.MainDrawerToggle
import unnamed.MoreAppClickListener
import unnamed.MoreAppsAdapter
import unnamed.MoreAppsCallback
import unnamed.MoreAppsLikeListener
import unnamed.NetworkChecker
import unnamed.PastedUrlTask
import unnamed.AppServerPaths
import unnamed.PermissionEntry
import unnamed.PermissionsManager
import unnamed.Prefs
import unnamed.RecommendedAppCallback
import unnamed.SelectionListener
import unnamed.StartupRunnable
import unnamed.ToastHelper
import unnamed.ToolbarNavigationClickListener
import unnamed.UrlConstants
import unnamed.applyFontToGroup
import unnamed.applyFontToViews
import unnamed.shareApp

/**
 * The class implements five listener interfaces so one instance can be passed as the navigation,
 * click, checked-change, selection and connectivity listener alike.
 */
@Suppress("NAME_SHADOWING")
class MainActivity : AppActivity(), NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, SelectionListener, ConnectivityListener {

    private var toolbar: CenteredToolbar? = null
    private var drawerLayout: DrawerLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var navigationView: NavigationView? = null
    @JvmField var fbBannerView: FbAdBannerView? = null
    private var adsHelper: ImageLoader? = null
    /**
     * The lateinit views are assigned in onCreate; touching any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerViewMoreApps: RecyclerView
    private var progressBarMoreApps: ProgressBar? = null
    lateinit var progressBarLoading: ProgressBar
    lateinit var switchOnOff: SwitchCompat
    lateinit var textInputLayout: LinearLayout
    private lateinit var editTextInput: AppCompatEditText
    private lateinit var ivClear: ImageView
    lateinit var linearMoreApps: LinearLayout
    private lateinit var expandViewMoreApps: View
    private var linearContainer: LinearLayout? = null
    private lateinit var btnMoreOptions: LikeButton
    lateinit var linearPastFetch: LinearLayout
    lateinit var ivPastFetch: ImageView
    /**
     * Inflated with no parent in onCreate and later attached as the action view of the ads menu
     * item; the same instance also receives the bounce animation and the tile click handler with
     * index 4.
     */
    private var animatedAdView: ImageView? = null
    private var igSaverApp: IGSaverApp? = null
    lateinit var permissionsManager: PermissionsManager<Any>
    private var connectivityReceiver: ConnectivityReceiver? = null
    private val labelMap = HashMap<String, Int>()
    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so it posts to the main looper; onClick uses it to queue PastedUrlTask after the
     * current click finishes.
     */
    private val handler = Handler()
    @JvmField var sharedUrl: String? = null
    var pendingFlag: Int = 0

    companion object {
        @JvmField
        val TAG: String = MainActivity::class.java.simpleName
    }

    /**
     * Called on every onCreate; whether the rating prompt actually appears is left to the session
     * and threshold values passed to the builder.
     */
    private fun showRateDialog() {
        val builder = RatingDialog.Builder(this)
            .threshold(3.0f)
            .session(7)
            .title(resources.getString(R.string.rate_message))
            .titleTextColor(R.color.colorBlack)
            .positiveButtonText(resources.getString(R.string.rate_later_btn))
            .negativeButtonText(resources.getString(R.string.never_btn))
            .positiveButtonTextColor(R.color.colorPrimary)
            .negativeButtonTextColor(R.color.grey_500)
            .formTitle(resources.getString(R.string.improvement_title))
            .formHint(resources.getString(R.string.improvement))
            .formSubmitText(resources.getString(R.string.submit_btn))
            .formCancelText(resources.getString(R.string.cancel))
            .ratingBarColor(R.color.colorAccent)
        builder.build().show()
    }

    /**
     * Only reached from onCheckedChanged, so this runs each time the switch's checked state
     * changes, whether from a tap or from code setting isChecked.
     */
    private fun toggleDownloadService(isChecked: Boolean) {
        // Uses the same preferences file, named after Prefs' canonical class name, that
        // onBackPressed reads, so both must keep this name to share stored flags.
        val preference = Prefs.context!!.getSharedPreferences(
            Prefs::class.java.canonicalName,
            Context.MODE_PRIVATE
        )
        // commit writes synchronously, so the stored service flag is already on disk before the
        // service is started or stopped below.
        preference.edit().putBoolean("KEY_SERVICE_IG_DOWNLOADER", isChecked).commit()
        // Re-applies the same value to the switch; a CompoundButton only notifies its checked
        // listener when the value changes, so this does not loop back into this method.
        runOnUiThread(CheckedStateRunnable(isChecked))

        val stateLabels = HashMap<String, String>()
        stateLabels[resources.getString(R.string.auto_download_label)] = when (isChecked) {
            true -> {
                // From Android O on, a background start of a plain service can be refused, so the
                // foreground variant is used there; the service must then call startForeground
                // soon after it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(Intent(this, IGSaverService::class.java))
                } else {
                    startService(Intent(this, IGSaverService::class.java))
                }

                // Hide if Service is Running
                textInputLayout.visibility = View.GONE
                linearPastFetch.visibility = View.GONE
                resources.getString(R.string.navigation_drawer_open)
            }
            else -> {
                // Turning the switch off stops the service and brings back the manual input field
                // and paste row.
                stopService(Intent(this, IGSaverService::class.java))

                //If Service is not Running Show this View for user
                textInputLayout.visibility = View.VISIBLE
                linearPastFetch.visibility = View.VISIBLE
                resources.getString(R.string.navigation_drawer_close)
            }
        }
    }

    /**
     * Sets the switch from a Runnable so callers on any thread can route the change through
     * runOnUiThread; changing the value fires onCheckedChanged and so toggles the service.
     */
    inner class CheckedStateRunnable(private val isChecked: Boolean) : Runnable {
        override fun run() {
            switchOnOff.isChecked = isChecked
        }
    }


    /**
     * The first back press with the drawer open only closes it; the exit path below is reached
     * only with the drawer closed.
     */
    override fun onBackPressed() {
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            drawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            val preference = Prefs.context!!.getSharedPreferences(
                Prefs::class.java.canonicalName,
                Context.MODE_PRIVATE
            )
            // When the never-ask-again flag is stored as true the app exits at once through
            // finishAffinity, which finishes this activity and every activity below it in the same
            // task.
            if (!preference.getBoolean("KEY_EXIT_APP_NEVER_ASK_AGAIN", false)) {

                val dialog = BottomSheetDialog(this, 0)
                // The sheet cannot be dismissed by back or outside touch, so it is left only
                // through one of its three rows.
                dialog.setCancelable(false)

                val dialogView = LayoutInflater.from(this).inflate(R.layout.exit_app_dialog, null)
                val inAppRecommended =
                    dialogView.findViewById<InAppRecommended>(R.id.inapp_recommended)
                val linearLayoutPositive = dialogView.findViewById<LinearLayout>(R.id.ll_positive)
                val linearLayoutNegative = dialogView.findViewById<LinearLayout>(R.id.ll_negative)
                val linearLayoutRate = dialogView.findViewById<LinearLayout>(R.id.ll_rate)
                val params =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                applyFontToViews(this, dialogView, R.font.hacen_tunisia_lt)
                // NetworkChecker.context is reassigned to the application context before every check.
                NetworkChecker.context = applicationContext
                // The recommended-apps strip is filled from the server only when online; offline
                // it is hidden instead of showing an empty block.
                if (NetworkChecker.isOnline) {
                    val appsRequest = AppsRequest(this)
                    appsRequest.url = UrlConstants.SERVER_URL
                    appsRequest.setPathSegments(*AppServerPaths.RECOMMENDED_APPS)
                    appsRequest.load(RecommendedAppCallback(this, inAppRecommended))
                } else {
                    inAppRecommended.visibility = View.GONE
                }
                // Rate and positive rows share ExitDialogClickListener, told apart by the first
                // argument, and both receive the sheet so they can close it.
                linearLayoutRate.setOnClickListener(ExitDialogClickListener(0, this, dialog))
                linearLayoutPositive.setOnClickListener(ExitDialogClickListener(1, this, dialog))
                // This is the DismissClickListener class from the other package, which takes the
                // sheet in its constructor, not the same-named object in this package that dialog
                // buttons use.
                linearLayoutNegative.setOnClickListener(unnamed.DismissClickListener(dialog))
                dialog.setContentView(dialogView, params)
                dialog.setOnShowListener(InAppDialog.ExpandOnShowListener)
                // The transparent window background lets the inflated layout's own shape show
                // instead of the default sheet frame.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.show()
            } else {
                finishAffinity()
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        //when click on or off
        toggleDownloadService(isChecked)
    }

    /**
     * The view id is read before dispatch so the branch below still has it when ClickDispatcher
     * runs the Action.
     */
    override fun onClick(v: View?) {
        val viewId = v!!.id
        ClickDispatcher(v).dispatch(object : Action() {
            override fun run() {
                when (viewId) {
                    // Paste row: clears the field, then fills it from the clipboard only when the
                    // clip holds plain text that is a web URL and contains one of the two link
                    // markers.
                    R.id.ll_past_fetch -> {
                        editTextInput.setText("")
                        val clipboard =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val pastePrimaryClip: ClipData? = clipboard.primaryClip
                        val clipMetadata: ClipDescription? = clipboard.primaryClipDescription

                        if (clipMetadata != null) {
                            val mimetypes =
                                clipMetadata.filterMimeTypes(ClipDescription.MIMETYPE_TEXT_PLAIN)

                            // Any of these conditions means there is no usable text, so an info
                            // toast asks the user to copy a link and the field stays empty.
                            if (mimetypes == null || mimetypes.isEmpty() || pastePrimaryClip == null || pastePrimaryClip.getItemAt(
                                    0
                                ) == null
                            ) {
                                // Since the user's clipboard does not contain text
                                // show a toast telling the user as such
                                ToastHelper.info(
                                    this@MainActivity,
                                    resources.getString(R.string.toast_copy_share_url),
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            } else {
                                val pasteItem: ClipData.Item = pastePrimaryClip.getItemAt(0)

                                // Gets the clipboard as text.
                                val pasteText: String? = pasteItem.text?.toString()
                                // A clip item with no text, such as one carrying only a URI or
                                // intent, gives null here and leaves the field empty without any
                                // toast.
                                if (pasteText != null) {
                                    // Both tests must pass: a text that is a URL but contains
                                    // neither marker, or contains a marker but is not a whole URL,
                                    // gets the error toast instead.
                                    if (Patterns.WEB_URL.matcher(pasteText)
                                            .matches() && (pasteText.contains("instagram.com") || pasteText.contains(
                                            "ig.me"
                                        ))
                                    ) {
                                        editTextInput.setText("")
                                        editTextInput.setText(pasteText)
                                    } else {
                                        val toast = ToastHelper.error(
                                            this@MainActivity, resources.getString(
                                                R.string.toast_copy_wrong
                                            ),
                                            Toast.LENGTH_LONG
                                        )
                                        toast.show()
                                    }
                                }
                            }
                        }

                        // Runs whatever the clipboard check produced, so the task is posted even
                        // when the field was left empty; for example, copied text "hello" fails
                        // the URL test, shows the error toast and posts an empty value.
                        val share = editTextInput.text.toString()
                        // The text is wrapped in a Binding and handed to PastedUrlTask, which runs
                        // on the main looper after this click handler returns.
                        handler.post(PastedUrlTask(this@MainActivity, Binding<String>().apply { value = share }))

                    }

                    R.id.iv_clear -> editTextInput.setText("")

                    // A tap on the switch fires both this click branch, which asks the ad helper
                    // for an interstitial, and onCheckedChanged, which changes the service state.
                    R.id.switch_on_off -> {
                        // adsHelper is only assigned at the end of onCreate, so the safe call
                        // skips the interstitial if it has not been built.
                        adsHelper?.showInterstitial(v!!.id.toString(), 3, null)
                    }
                }
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Status bar colors can only be set from Lollipop on; the transparent bar together with
        // the layout flags lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }

        setContentView(R.layout.activity_main)

        toolbar = findViewById(R.id.toolbar)
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        navigationView = findViewById<NavigationView>(R.id.nav_view)
        fbBannerView = findViewById<FbAdBannerView>(R.id.fb_banner_view)
        progressBarMoreApps = findViewById<ProgressBar>(R.id.pb_loading_more_apps)
        recyclerViewMoreApps = findViewById<RecyclerView>(R.id.rv_more_apps)
        expandViewMoreApps = findViewById<View>(R.id.expand_view)
        linearMoreApps = findViewById<LinearLayout>(R.id.rl_more_apps)
        btnMoreOptions = findViewById<LikeButton>(R.id.like_button_collapse)
        progressBarLoading = findViewById<ProgressBar>(R.id.pb_loading)
        switchOnOff = findViewById<SwitchCompat>(R.id.switch_on_off)
        textInputLayout = findViewById<LinearLayout>(R.id.container_layout)
        editTextInput = findViewById<AppCompatEditText>(R.id.et_share_url)
        ivClear = findViewById<ImageView>(R.id.iv_clear)
        linearPastFetch = findViewById<LinearLayout>(R.id.ll_past_fetch)
        ivPastFetch = findViewById<ImageView>(R.id.iv_past_fetch)
        linearContainer = findViewById<LinearLayout>(R.id.linear_container)
        animatedAdView =
            (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.animated_ad_view, null) as ImageView
        // Asks for storage write access on every launch; the answer arrives in
        // onRequestPermissionsResult, which only acts on PermissionsManager.REQUEST_CODE.
        permissionsManager = PermissionsManager.getInstance(this)
        permissionsManager.request(
            mutableListOf(
                PermissionEntry("", "", 0, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        )

        igSaverApp = IGSaverApp.instance
        btnMoreOptions.setOnLikeListener(MoreAppsLikeListener(this))

        // StartupRunnable gets this activity and runs on the UI thread after the views above are
        // bound, so it can rely on every lateinit view being set.
        runOnUiThread(StartupRunnable(this))

        try {
            // A repeat count of -1 is the animator's infinite value, so the bounce continues for
            // the activity's life; any failure is only printed so onCreate goes on.
            YoYo.with(Techniques.Bounce).duration(700).repeat(-1)
                .playOn(animatedAdView)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Applies the custom font across the whole window's view tree, so views bound above are
        // covered by this single call.
        applyFontToViews(this, window.decorView, R.font.hacen_tunisia_lt)
        linearPastFetch.setOnClickListener(this)
        ivClear.setOnClickListener(this)
        // ClearIconWatcher receives the field, the clear icon and this activity, tying the icon to
        // the field's text changes.
        editTextInput.addTextChangedListener(ClearIconWatcher(editTextInput, ivClear, this))
        switchOnOff.setOnClickListener(this)
        // The switch needs both listeners: the click listener triggers the interstitial and the
        // checked listener drives the service.
        switchOnOff.setOnCheckedChangeListener(this)
        (linearContainer!!.getChildAt(0) as LinearLayout).getChildAt(0).setOnClickListener(ActionClickListener(0, this))
        (linearContainer!!.getChildAt(0) as LinearLayout).getChildAt(1).setOnClickListener(ActionClickListener(1, this))
        (linearContainer!!.getChildAt(1) as LinearLayout).getChildAt(0).setOnClickListener(ActionClickListener(2, this))
        (linearContainer!!.getChildAt(1) as LinearLayout).getChildAt(1).setOnClickListener(ActionClickListener(3, this))
        // The four grid tiles get indices 0 to 3 in row-major order and the animated ad view gets
        // 4; this requires linear_container's first two children to be LinearLayouts with at least
        // two children each, or the casts and lookups throw.
        animatedAdView?.setOnClickListener(ActionClickListener(4, this))

        //set support ActionBar
        setSupportActionBar(toolbar)
        // The toolbar becomes the action bar here; the up indicator set below is the side-menu
        // icon that opens the drawer.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_side_menu)
            supportActionBar?.title = resources.getString(R.string.app_name)
            applyFontToGroup(this, toolbar!!, R.font.hacen_tunisia_lt)
        }
        // MainDrawerToggle also receives this activity, in addition to the usual drawer, toolbar
        // and description strings.
        drawerToggle = MainDrawerToggle(
            this,
            this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        drawerLayout?.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()
        // syncState runs before the drawer indicator is disabled; with the indicator disabled,
        // taps on the toolbar's navigation icon go to the toolbarNavigationClickListener set later
        // instead of toggling the drawer.
        drawerToggle?.isDrawerIndicatorEnabled = false
        navigationView?.setNavigationItemSelectedListener(this)
        navigationView?.background = ContextCompat.getDrawable(
            this, R.drawable.abstract_splash_bg
        )
        navigationView?.itemIconTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorWhite))
        navigationView?.itemTextColor =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorWhite))
        navigationView?.clipToPadding = true

        // Creating custom font for Navigation view
        val navView = navigationView!!
        val menu = navView.menu
        for (i in 0 until menu.size()) {
            val mi = menu.getItem(i)
            val subMenu: SubMenu? = mi.subMenu
            // Items without a sub-menu, or with an empty one, skip the inner loop and only their
            // own title is restyled.
            if (subMenu != null && subMenu.size() > 0) {
                for (j in 0 until subMenu.size()) {
                    val subMenuItem = subMenu.getItem(j)
                    val context = navView.context
                    val subTitle = SpannableString(subMenuItem.title)
                    val subColor = ContextCompat.getColor(context!!, R.color.colorWhite)
                    val subTypeface = ResourcesCompat.getFont(context!!, R.font.hacen_tunisia_lt)
                    subTitle.setSpan(
                        CustomTypefaceSpan("", subColor, 15.0f, subTypeface),
                        0, subTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    subMenuItem.title = subTitle
                }
            }
            val context = navView.context
            val title = SpannableString(mi.title)
            val color = ContextCompat.getColor(context!!, R.color.colorWhite)
            val typeface = ResourcesCompat.getFont(context!!, R.font.hacen_tunisia_lt)
            title.setSpan(
                CustomTypefaceSpan("", color, 15.0f, typeface),
                0, title.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            mi.title = title
        }

        // Required because the drawer indicator is disabled above; without it the side-menu icon
        // would not open the drawer.
        drawerToggle?.toolbarNavigationClickListener = ToolbarNavigationClickListener(this)
        drawerToggle?.setHomeAsUpIndicator(R.drawable.ic_side_menu)
        applyFontToViews(this, navigationView!!.getHeaderView(0), R.font.hacen_tunisia_lt)
        showRateDialog()

        // Built last in onCreate, so adsHelper is null for anything that runs earlier; onStart
        // comes after onCreate, so the connectivity callback sees it set.
        adsHelper = ImageLoader.Builder().apply {
            context = this@MainActivity
            appId = UrlConstants.AD_FACEBOOK_INTERSTITIAL_UNIT_ID
            placementId = UrlConstants.AD_FACEBOOK_BANNER_UNIT_ID
            showProgress = true
            progressColor = R.color.colorAccent
            testMode = false
            autoLoad = true
            cacheEnabled = true
            logEnabled = true
        }.build()
    }

    /**
     * Ignores both arguments and checks connectivity afresh, so each notification decides the ad
     * and more-apps area purely from the current online state.
     */
    override fun onReceive(context: Context, intent: Intent) {
        NetworkChecker.context = applicationContext
        if (NetworkChecker.isOnline) {
            fbBannerView?.visibility = View.VISIBLE
            // MainBannerAdListener receives this activity and reacts to the banner load result.
            adsHelper?.loadBanner(fbBannerView, MainBannerAdListener(this))
            val moreAppsAdapter = MoreAppsAdapter(this)
            val appsRequest = AppsRequest(this)
            appsRequest.url = UrlConstants.SERVER_URL
            appsRequest.setPathSegments(*AppServerPaths.APPS)
            // The request is sent before the RecyclerView is wired to the adapter below;
            // MoreAppsCallback holds the adapter, so results land in it whatever the order.
            appsRequest.load(MoreAppsCallback(this, moreAppsAdapter))

            // One row scrolling horizontally, so the more-apps entries form a single sideways
            // strip.
            val gridLayoutManager = GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false)

            recyclerViewMoreApps.layoutManager = gridLayoutManager
            recyclerViewMoreApps.itemAnimator = DefaultItemAnimator()
            recyclerViewMoreApps.adapter = moreAppsAdapter
            moreAppsAdapter.onItemClickListener = MoreAppClickListener(this)
            // The list stays collapsed while online and only the expand view is shown; offline
            // both are hidden, along with the banner.
            linearMoreApps.visibility = View.GONE
            expandViewMoreApps.visibility = View.VISIBLE
        } else {
            fbBannerView?.visibility = View.GONE
            linearMoreApps.visibility = View.GONE
            expandViewMoreApps.visibility = View.GONE
        }
    }

    /**
     * Every branch ends by closing the drawer, and returning true marks the chosen item as
     * selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_about -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            R.id.nav_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // The market scheme needs a store app; when none handles it, ActivityNotFoundException
            // switches to the web page in a browser.
            R.id.nav_moreApps -> {
                //More Apps Item Clicked Link Channel on Google play
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:ExampleStudio")
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                } catch (exc: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                    exc.printStackTrace()
                }
            }
            // Same fallback as above for this app's own listing, built from packageName so it
            // follows the installed package.
            R.id.nav_rateIt -> {
                //Rate Us Item Clicked Link Application on Google play
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                } catch (exc: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                    exc.printStackTrace()
                }
            }
            R.id.nav_share -> {
                shareApp(this)
            }
        }
        drawerLayout?.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Only the storage request made in onCreate is expected here; any other request code just
     * reaches super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only PermissionsManager.REQUEST_CODE is handled; any other code just reaches super.
        if (requestCode == PermissionsManager.REQUEST_CODE) {
            // The result counts as granted only if every entry is PERMISSION_GRANTED and at least
            // one exists: results [0] pass, [0, -1] fail, and an empty array, which happens when
            // the request is interrupted, also fails even though any() finds nothing.
            val granted = !grantResults.any {
                it != PackageManager.PERMISSION_GRANTED
            } && grantResults.isNotEmpty()

            // A refusal shows a non-cancelable dialog whose retry button opens this app's system
            // settings page so the user can grant access there.
            if (!granted) {
                val alertDialog = AlertDialog.Builder(this).apply {
                    setMessage(R.string.permissions_not_granted)
                    setCancelable(false)
                    setPositiveButton(R.string.retry) { dialog, _ ->
                        dialog.dismiss()
                        startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:$packageName".toUri()
                            ), 100
                        )
                    }
                    // The cancel button uses the DismissClickListener object in this package, so
                    // cancelling only closes the dialog and leaves the permission denied.
                    setNegativeButton(R.string.cancel, DismissClickListener)
                }.create()
                val window = alertDialog.window!!
                window.attributes.windowAnimations = R.style.DialogAnimation
                alertDialog.show()
            } else if (requestCode == PermissionsManager.REQUEST_CODE) {
                // Opens the downloads screen once storage access is granted.
                startActivity(Intent(this, DownloadsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Published in onResume and cleared in onStop, so the application holds this activity only
        // while it is visible.
        igSaverApp?.appComponent = this
    }

    /**
     * Routes an outside selection change to the switch; if the value differs, onCheckedChanged
     * fires and the service is started or stopped.
     */
    override fun onSelectionChanged(isChecked: Boolean) {
        runOnUiThread(CheckedStateRunnable(isChecked))
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the receiver registered in onStart and drops the reference, so each
        // onStart/onStop pair registers exactly one fresh receiver.
        connectivityReceiver?.run {
            unregisterReceiver(this)
            connectivityReceiver = null
        }

        igSaverApp?.appComponent = null
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        //Get MenuInflater to inflate our item ui where we had built
        menuInflater.inflate(R.menu.menu_home, menu)

        val adsItem = menu!!.findItem(R.id.action_ads)
        // The bounce-animated view from onCreate becomes the ads item's view, so the item shows
        // the moving image and its click goes to the handler with index 4.
        adsItem.actionView = animatedAdView
        adsItem.isVisible = true
        return true
    }

    override fun onDestroy() {
        // Releases a receiver still held at this point, if any, and tears down the banner ad
        // before the activity is destroyed.
        connectivityReceiver?.release()
        fbBannerView?.destroyAd()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // A new receiver is made on every start and registered with this activity as its listener;
        // onStop undoes it.
        val receiver = ConnectivityReceiver(this)
        connectivityReceiver = receiver
        receiver.register(this)
    }
}
