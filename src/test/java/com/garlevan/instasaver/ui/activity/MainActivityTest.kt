/*
 * Robolectric tests for MainActivity. They cover the switch that starts and stops IGSaverService,
 * the drawer items, the home grid tiles, the storage permission flow behind the downloads tile,
 * the apps dialog and sheet, the exit sheet shown on back, and the rating dialog. Shared helpers
 * start a resumed activity with its startup launches cleared, pop started intents, reach grid
 * tiles by row and column, and advance the main looper and the drawer slide by hand. Stored state
 * lives in the "unnamed.Prefs" preferences, which tests preset or read back.
 */
package com.garlevan.instasaver.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.codemybrainsout.ratingdialog.RatingDialog
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.TestSupport.app
import com.garlevan.instasaver.service.IGSaverService
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Runs main-looper tasks due within the next second of fake time, so posted UI updates and
     * toasts have happened before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Opens the preferences file whose KEY_SERVICE_IG_DOWNLOADER and KEY_EXIT_APP_NEVER_ASK_AGAIN
     * flags the activity reads and writes.
     */
    private fun prefs() = app.getSharedPreferences("unnamed.Prefs", Context.MODE_PRIVATE)

    /**
     * Clears the launches recorded during startup, such as the storage permission request. After
     * that, next() only sees intents the test itself caused.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(it).clearNextStartedActivities() }

    /**
     * Pops the oldest intent the activity started, so calls must match the order of launches.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun uri(activity: Activity) = next(activity).data.toString()

    /**
     * linear_container holds one LinearLayout per row. In these tests, row 0 holds the
     * com.instagram.android tile and the downloads tile, and row 1 holds the developer search tile
     * and the apps tile.
     */
    private fun tile(main: MainActivity, row: Int, col: Int) =
        (main.findViewById<LinearLayout>(R.id.linear_container).getChildAt(row) as LinearLayout).getChildAt(col)

    /**
     * Clicks the toolbar's navigation button instead of opening the drawer in code, so the toggle
     * wired to the toolbar is what gets exercised.
     */
    private fun openDrawer(main: MainActivity): DrawerLayout {
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        return settle(main.findViewById(R.id.drawer_layout))
    }

    /** Runs the drawer's slide to its end, as the host's frames would. */
    private fun settle(drawer: DrawerLayout): DrawerLayout {
        // Ten rounds of computeScroll, each followed by 100 ms of looper time, give the slide
        // about one second to finish before isDrawerOpen is checked.
        repeat(10) { drawer.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        return drawer
    }

    /** A browser that answers VIEW of this page, for the cases where no store app is there. */
    private fun browserFor(page: String) {
        // The package and class names do not matter; only a resolver that matches the exact VIEW
        // intent is needed.
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        // Each entry matches one exact URI, so every fallback page needs its own call.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page)), info)
    }

    @Test
    fun switchRunsTheServiceAndItsStopActionTurnsTheSwitchOff() {
        // Request paths arrive on the server's own thread, and the blocking queue hands them to
        // the test thread.
        val requests = LinkedBlockingQueue<String>()
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Records the path and query, answers 404 with no body (length -1), and closes the
        // exchange.
        server.createContext("/") { requests.add(it.requestURI.toString()); it.sendResponseHeaders(404, -1); it.close() }
        server.start()
        val main = start()
        val switch = main.findViewById<SwitchCompat>(R.id.switch_on_off)
        val row = main.findViewById<View>(R.id.ll_past_fetch)
        val field = main.findViewById<View>(R.id.container_layout)

        // Drops services recorded during startup, so nextStartedService returns the one started by
        // the click.
        shadowOf(app).clearStartedServices()
        switch.performClick()
        idle()
        assertTrue(prefs().getBoolean("KEY_SERVICE_IG_DOWNLOADER", false))
        assertEquals(View.GONE, row.visibility)
        assertEquals(View.GONE, field.visibility)
        val started = shadowOf(app).nextStartedService
        assertEquals(IGSaverService::class.java.name, started.component!!.className)

        // The host runs the started service.
        val controller = Robolectric.buildService(IGSaverService::class.java, started).create()
        val service = controller.get()
        idle()
        assertEquals(app.getString(R.string.service_started_mesg), TestSupport.latestToastText())
        // 101 is the id of the service's foreground notification.
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(service).lastForegroundNotification
        // The notification channel id is the application id.
        assertEquals("com.garlevan.instagram.downloader", notification.channelId)
        val channel = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel(notification.channelId)
        // The channel has to exist and have an importance above NONE, or getNotificationChannel
        // would fail the check.
        assertTrue(channel.importance > NotificationManager.IMPORTANCE_NONE)
        // Tapping the notification body opens MainActivity, and its first action is the stop
        // action.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        assertEquals(app.getString(R.string.stop_service_label), notification.actions[0].title.toString())
        assertTrue(switch.isChecked)

        // A copied post link is fetched by the clip listener.
        val link = "http://127.0.0.1:${server.address.port}/instagram.com/p/X/"
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", link))
        // The fetch adds ?__a=1 to the path of the copied link. poll waits up to 10 s because the
        // request is sent from another thread.
        assertEquals("/instagram.com/p/X/?__a=1", requests.poll(10, TimeUnit.SECONDS))
        // stop(0) shuts the server down at once, without waiting for exchanges to finish.
        server.stop(0)

        // Stop in the notification: the service stops itself, the host destroys it.
        notification.actions[0].actionIntent.send()
        // Runs the delivery of the stop action's pending intent.
        idle()
        // The service calls stopSelf. The test then destroys it by hand, because the Robolectric
        // host does not do that.
        assertTrue(shadowOf(service).isStoppedBySelf)
        // onDestroy shows the stop toast. As the asserts below show, it also turns the switch off,
        // clears the stored flag, and shows the row and the field again without the activity being
        // touched.
        controller.destroy()
        idle()
        assertEquals(app.getString(R.string.service_stopped_mesg), TestSupport.latestToastText())
        assertFalse(switch.isChecked)
        assertFalse(prefs().getBoolean("KEY_SERVICE_IG_DOWNLOADER", false))
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals(View.VISIBLE, field.visibility)
    }

    @Test
    fun storedStateIsShownOnStartAndTappingOffStopsTheService() {
        // commit writes the flag right away, so the activity reads true when it starts.
        prefs().edit().putBoolean("KEY_SERVICE_IG_DOWNLOADER", true).commit()
        val main = start()
        val switch = main.findViewById<SwitchCompat>(R.id.switch_on_off)
        assertTrue(switch.isChecked)
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_past_fetch).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.container_layout).visibility)

        switch.performClick()
        idle()
        // Turning the switch off stops the service with an intent from the activity.
        assertEquals(IGSaverService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(prefs().getBoolean("KEY_SERVICE_IG_DOWNLOADER", true))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_past_fetch).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.container_layout).visibility)
    }

    @Test
    fun drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        val main = start()
        val nav = main.findViewById<NavigationView>(R.id.nav_view)
        // One check per drawer item, in the same order as the ids listed below.
        val expected = listOf<(Intent) -> Unit>(
            { assertEquals(AboutActivity::class.java.name, it.component!!.className) },
            { assertEquals(SettingsActivity::class.java.name, it.component!!.className) },
            { assertEquals("market://search?q=pub:ExampleStudio", it.data.toString()) },
            { assertEquals("market://details?id=com.garlevan.instagram.downloader", it.data.toString()) },
            {
                // Share starts a chooser, and the ACTION_SEND intent is wrapped inside it under
                // EXTRA_INTENT.
                val send = it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_SEND, send.action)
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.garlevan.instagram.downloader"))
            },
        )
        // The drawer is opened again in each round, because each item closes it.
        listOf(R.id.nav_about, R.id.nav_settings, R.id.nav_moreApps, R.id.nav_rateIt, R.id.nav_share).forEachIndexed { i, id ->
            val drawer = openDrawer(main)
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            // performIdentifierAction runs the item as a tap would, reaching the activity's
            // navigation listener.
            nav.menu.performIdentifierAction(id, 0)
            settle(drawer)
            // Pops the intent this item launched and runs the matching check on it.
            expected[i](next(main))
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        }
    }

    @Test
    fun storeLinksFallBackToTheWebPageWithoutAStoreApp() {
        val main = start()
        // With checkActivities(true), startActivity throws when nothing resolves the intent. The
        // market: intents then fail and the web page URLs are started instead.
        shadowOf(app).checkActivities(true)
        val pages = listOf(
            "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
            "https://play.google.com/store/apps/details?id=com.garlevan.instagram.downloader",
            "http://play.google.com/store/apps/details?id=com.instagram.android",
            "https://play.google.com/store/apps/dev?id=DEVELOPER_ID",
        )
        // Only the web pages resolve, through the browser registered for each one.
        pages.forEach { browserFor(it) }
        val nav = main.findViewById<NavigationView>(R.id.nav_view)
        nav.menu.performIdentifierAction(R.id.nav_moreApps, 0)
        assertEquals(pages[0], uri(main))
        nav.menu.performIdentifierAction(R.id.nav_rateIt, 0)
        assertEquals(pages[1], uri(main))
        tile(main, 0, 0).performClick()
        assertEquals(pages[2], uri(main))
        tile(main, 1, 0).performClick()
        assertEquals(pages[3], uri(main))
        // Offline, back shows the exit sheet. Its rate row falls back to the same web page as
        // nav_rateIt.
        TestSupport.setOnline(false)
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_rate).performClick()
        assertEquals(pages[1], uri(main))
    }

    @Test
    fun instagramTileLaunchesInstagramOrItsStorePageAndTheDeveloperTileTheStoreSearch() {
        val main = start()
        // Without the package installed, the tile opens the app's store page instead of a launcher
        // intent.
        tile(main, 0, 0).performClick()
        val store = next(main)
        assertEquals("market://details?id=com.instagram.android", store.data.toString())
        assertFalse(store.hasCategory(Intent.CATEGORY_LAUNCHER))

        val pm = shadowOf(app.packageManager)
        // Installs the package and adds a MAIN/LAUNCHER activity, so the lookup for a launch
        // intent finds this component.
        pm.installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val component = ComponentName("com.instagram.android", "com.instagram.android.Main")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        tile(main, 0, 0).performClick()
        assertEquals(component, next(main).component)

        tile(main, 1, 0).performClick()
        assertEquals("market://search?q=pub:ExampleDeveloper", uri(main))
    }

    /** The host's permission screen answers the latest request for the storage permission. */
    private fun answer(main: MainActivity, result: Int) {
        // The permission is granted before the result is delivered, so checks made in the callback
        // see it held.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(STORAGE)
        // The permission request was recorded as a started activity. receiveResult sends it back
        // with the names and results under the platform's extra keys, which reaches the activity
        // as the permission result.
        shadowOf(main).receiveResult(next(main), Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(STORAGE))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        idle()
    }

    @Test
    fun downloadsTileAsksForStorageFirst() {
        // Built without start(), so the startup permission request stays in the queue for answer()
        // to pop.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The start asks for storage; refused, the alert's Cancel leaves it at that.
        answer(main, PackageManager.PERMISSION_DENIED)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val downloads = tile(main, 0, 1)
        downloads.performClick()
        // 1101 is the request code the downloads tile uses for storage.
        assertEquals(1101, shadowOf(main).lastRequestedPermission.requestCode)

        // Refused before: the rationale comes first and its OK asks again; refused again, Retry
        // opens the app's settings page.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(STORAGE, true)
        // Answers the request made by the tap above, this time with the rationale flag set.
        answer(main, PackageManager.PERMISSION_DENIED)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        downloads.performClick()
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        // A tap after an earlier refusal shows the rationale text instead of asking right away.
        assertEquals(app.getString(R.string.permission_storage_rationale), rationale.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // OK on the rationale makes a new request, which the next answer() call refuses.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        answer(main, PackageManager.PERMISSION_DENIED)
        val denied = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.permissions_not_granted), denied.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Retry on the "not granted" alert opens the app's details page, given as a package: URI.
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("package:com.garlevan.instagram.downloader", uri(main))

        // Granted: the downloads screen opens, and later taps open it at once.
        downloads.performClick()
        // This tap shows the rationale again, and its OK makes the request that is then granted.
        ShadowDialog.getLatestDialog().let { (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        idle()
        answer(main, PackageManager.PERMISSION_GRANTED)
        assertEquals(DownloadsActivity::class.java.name, next(main).component!!.className)
        // With the permission held, the tile opens DownloadsActivity directly, with no request.
        downloads.performClick()
        assertEquals(DownloadsActivity::class.java.name, next(main).component!!.className)
    }

    @Test
    fun appsTileShowsTheAppsDialogAndTheToolbarAdIconTheAppsSheet() {
        TestSupport.setOnline(false)
        val main = start()
        tile(main, 1, 1).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The apps tile shows a plain dialog, not a BottomSheetDialog.
        assertTrue(dialog.isShowing && dialog !is BottomSheetDialog)
        dialog.dismiss()

        // The drawer rebuilds the toolbar menu when it opens and closes; the icon stays in it.
        val drawer = openDrawer(main)
        // Back closes the drawer; settling and idling let the menu rebuild after the drawer shuts.
        main.onBackPressed()
        settle(drawer)
        idle()
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // The ad item uses an action view, so the click goes to that view and not to the menu
        // item.
        toolbar.menu.findItem(R.id.action_ads).actionView!!.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing && sheet is BottomSheetDialog)
    }

    @Test
    fun backClosesTheDrawerThenOffersTheExitSheet() {
        TestSupport.setOnline(false)
        val main = start()
        val drawer = openDrawer(main)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // With the drawer open, back only closes it, and no dialog has been shown yet.
        assertNull(ShadowDialog.getLatestDialog())

        // Each call presses back and returns the exit sheet now showing. Offline, its
        // inapp_recommended section is hidden.
        fun sheet(): Dialog {
            main.onBackPressed()
            idle()
            val sheet = ShadowDialog.getLatestDialog()
            assertTrue(sheet is BottomSheetDialog && sheet.isShowing)
            assertEquals(View.GONE, sheet.findViewById<View>(R.id.inapp_recommended).visibility)
            return sheet
        }
        var sheet = sheet()
        // ll_negative dismisses the sheet and keeps the activity running.
        sheet.findViewById<View>(R.id.ll_negative).performClick()
        assertFalse(sheet.isShowing || main.isFinishing)
        sheet = sheet()
        // ll_rate opens the app's store details page and dismisses the sheet without finishing.
        sheet.findViewById<View>(R.id.ll_rate).performClick()
        assertEquals("market://details?id=com.garlevan.instagram.downloader", uri(main))
        assertFalse(sheet.isShowing || main.isFinishing)
        sheet = sheet()
        // Only ll_positive finishes the activity.
        sheet.findViewById<View>(R.id.ll_positive).performClick()
        assertTrue(main.isFinishing)

        // With the never-ask-again flag stored, back finishes at once and no exit sheet is shown.
        prefs().edit().putBoolean("KEY_EXIT_APP_NEVER_ASK_AGAIN", true).commit()
        val again = start()
        again.onBackPressed()
        assertTrue(again.isFinishing)
        assertFalse(ShadowDialog.getLatestDialog() is BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun rateDialogShowsOnTheSeventhStart() {
        // Each start() builds a new activity, and the start count carries over between instances.
        // The first six starts show no RatingDialog; the seventh does.
        repeat(6) {
            start()
            assertFalse(ShadowDialog.getLatestDialog() is RatingDialog)
        }
        start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is RatingDialog && dialog.isShowing)
        assertEquals(app.getString(R.string.rate_message), (dialog as RatingDialog).titleTextView.text.toString())
    }
}
