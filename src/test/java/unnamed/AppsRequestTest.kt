/*
 * Checks the recommended-apps views against a local AppListServer fed from a temporary folder: the
 * more-apps strip on the main screen, the single-app card of the exit sheet and the bottom-sheet
 * app list, plus the banner's reaction to connectivity. setUp writes a three-row tab-separated
 * catalogue and an icon and starts the server; tearDown stops it after each test. Each test first
 * sees how the app's own request ends, then issues a fresh AppsRequest or InAppDialog aimed at
 * server.baseUrl() and polls with waitFor, since answers arrive asynchronously.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.TestSupport.app
import com.garlevan.instasaver.ui.activity.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meldatec.fbadhelper.format.FbAdBannerView
import com.ralvinia.inapp.InAppRecommended
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.AppListServer
import java.io.File

/** Issue 8: the apps list (strip, exit card, bottom sheet) from the list stand-in, and the banner. */
@RunWith(RobolectricTestRunner::class)
class AppsRequestTest {
    /**
     * JUnit creates and deletes this folder around every test, so each test serves a fresh
     * catalogue.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: AppListServer

    @Before
    fun setUp() {
        TestSupport.startFirebase()
        TestSupport.setOnline(true)
        val dir = folder.newFolder("apps")
        // Each row is tab-separated; the assertions below read the first field as the store id,
        // the second as the name, the fifth as the install count, the sixth as the rating and the
        // seventh as the call-to-action text. All three rows share one icon file.
        File(dir, "apps.tsv").writeText(
            "com.example.one\tOne\tDev One\tFree\t1500\t4.5\tInstall\tone.png\n" +
                "com.example.two\tTwo\tDev Two\t$1.99\t250\t3.0\tGet\tone.png\n" +
                "com.example.three\tThree\tDev Three\tFree\t2000000\t5.0\tOpen\tone.png\n"
        )
        // An 8x8 PNG is enough for the card's icon load to succeed and leave a drawable.
        File(dir, "one.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Port 0 is passed, and the tests never hard-code a port: they always take the address
        // from baseUrl().
        server = AppListServer(dir, 0)
    }

    @After
    fun tearDown() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls for up to 5 s, draining the main looper between 20 ms sleeps so callbacks posted by
     * background work can run, then asserts the condition so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Reads the data URI of the activity the click started; it throws a NullPointerException if
     * nothing was started.
     */
    private fun storeLink(main: MainActivity) = shadowOf(main).nextStartedActivity.dataString

    /**
     * Views have no size until measured; an exact 1080-wide pass with height capped at 1920 lets a
     * RecyclerView create its rows so getChildAt finds them.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    @Test
    fun moreAppsStripFillsTogglesAndOpensStorePage() {
        val main = mainScreen()
        // The connectivity broadcast makes the activity react to the online state set in setUp,
        // which loads the banner.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        val banner = main.findViewById<FbAdBannerView>(R.id.fb_banner_view)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(View.VISIBLE, banner.adUnitLayout.visibility)
        assertNotNull(banner.adView)
        val strip = main.findViewById<RecyclerView>(R.id.rv_more_apps)
        val adapter = strip.adapter as MoreAppsAdapter
        // The hidden server address is empty: the load fails, the spinner hides, the strip stays empty.
        waitFor { main.findViewById<View>(R.id.pb_loading_more_apps).visibility == View.GONE }
        assertEquals(0, adapter.itemCount)

        // A second request aimed at the local server feeds the strip's own adapter through
        // MoreAppsCallback; the three catalogue rows must become three items.
        AppsRequest(main).apply { url = server.baseUrl() }
            .setPathSegments(*AppServerPaths.APPS).load(MoreAppsCallback(main, adapter))
        waitFor { adapter.itemCount == 3 }
        val like = main.findViewById<View>(R.id.like_button_collapse)
        like.performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_more_apps).visibility)
        layOut(strip)
        // Child 1 is the second row and its second child holds the name, so rows keep the
        // catalogue's order.
        assertEquals("Two", ((strip.getChildAt(1) as ViewGroup).getChildAt(1) as TextView).text)
        strip.getChildAt(1).performClick()
        assertEquals("market://details?id=com.example.two", storeLink(main))
        // A second tap on the same button collapses the strip again.
        like.performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_more_apps).visibility)

        // The network drops while a banner is loading: it hides; offline hides banner and strip.
        main.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestSupport.setOnline(false)
        idle()
        assertEquals(View.GONE, banner.visibility)
        // The strip is opened again so the offline broadcast has something visible to hide.
        like.performClick()
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        listOf(R.id.fb_banner_view, R.id.rl_more_apps, R.id.expand_view).forEach {
            assertEquals(View.GONE, main.findViewById<View>(it).visibility)
        }
    }

    @Test
    fun exitSheetRecommendsOneApp() {
        val main = mainScreen()
        main.onBackPressed()
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // With the hidden, empty server address the card hides.
        val hidden = sheet.findViewById<InAppRecommended>(R.id.inapp_recommended)!!
        waitFor { hidden.visibility == View.GONE }

        // A detached copy of the exit layout's card is inflated so the local-server load fills it
        // without touching the sheet's own card.
        val card = LayoutInflater.from(main).inflate(R.layout.exit_app_dialog, null)
            .findViewById<InAppRecommended>(R.id.inapp_recommended)
        layOut(card)
        AppsRequest(main).apply { url = server.baseUrl() }
            .setPathSegments(*AppServerPaths.RECOMMENDED_APPS).load(RecommendedAppCallback(main, card))
        waitFor { card.findViewById<TextView>(R.id.inpp_tv_name).text == "One" }
        // 1500 installs in the first row render as 1.5k.
        assertEquals("1.5k", card.findViewById<TextView>(R.id.inapp_tv_installs).text.toString())
        assertEquals(4.5f, card.findViewById<RatingBar>(R.id.inapp_rb_review).rating)
        // The icon finishes after the text, so its progress bar is awaited separately before the
        // drawable is checked.
        waitFor { card.findViewById<View>(R.id.inapp_pb_preloading).visibility == View.GONE }
        assertNotNull(card.findViewById<android.widget.ImageView>(R.id.inpp_iv_icon).drawable)
        val cta = card.findViewById<TextView>(R.id.inapp_call_to_action)
        assertEquals("Install", cta.text)
        cta.performClick()
        assertEquals("market://details?id=com.example.one", storeLink(main))

        sheet.dismiss()
        // Offline, a new exit sheet must hide its card straight away, with only a looper drain and
        // no polling.
        TestSupport.setOnline(false)
        main.onBackPressed()
        idle()
        val offline = ShadowDialog.getLatestDialog().findViewById<InAppRecommended>(R.id.inapp_recommended)
        assertEquals(View.GONE, offline.visibility)
    }

    /**
     * Drains the looper, then returns the first child of the latest bottom sheet's container, the
     * root of the content the dialog set.
     */
    private fun sheetContent(): ViewGroup {
        idle()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        return sheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!.getChildAt(0) as ViewGroup
    }

    private fun clickAdIcon(main: MainActivity) =
        main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_ads).actionView!!.performClick()

    /**
     * Found by position: child 2 of the content is the error area and its second child the
     * message, so a layout change moves these.
     */
    private fun errorText(content: ViewGroup) = ((content.getChildAt(2) as ViewGroup).getChildAt(1) as TextView)

    @Test
    fun appsSheetListsAppsAndShowsErrors() {
        val main = mainScreen()
        // The dialog is given the server address directly and an AppCardStyle list, then shown as
        // a bottom sheet that must open fully expanded.
        InAppDialog(main, server.baseUrl()).apply {
            setPathSegments(*AppServerPaths.APPS)
            appList = AppCardStyle(main)
        }.showDialog(DisplayMode.BOTTOM_SHEET)
        val content = sheetContent()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(content.parent as View).state)
        // Child 3 of the content is the list, and child 0 must be visible once items arrive.
        val list = content.getChildAt(3) as RecyclerView
        waitFor { list.adapter!!.itemCount == 3 }
        assertEquals(View.VISIBLE, content.getChildAt(0).visibility)
        layOut(list)
        list.getChildAt(2).findViewById<View>(R.id.inapp_ll_container).performClick()
        assertEquals("market://details?id=com.example.three", storeLink(main))

        // Tile 4 asks the hidden, empty server address: the load fails with the connection error.
        clickAdIcon(main)
        val failed = sheetContent()
        waitFor { failed.getChildAt(2).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.inapp_error_connection), errorText(failed).text)
        TestSupport.setOnline(false)
        clickAdIcon(main)
        // Offline, the same connection error must already be shown after a single looper drain.
        assertEquals(app.getString(R.string.inapp_error_connection), errorText(sheetContent()).text)
    }
}
