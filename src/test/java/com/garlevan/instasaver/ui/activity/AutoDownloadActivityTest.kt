/*
 * Tests the screen that previews fetched media before download, against a local HTTP server that
 * serves files from a temporary folder. Each test builds records the way the fetch does, passes
 * them in the launch intent under the list and resolution-map extras, and runs the activity
 * through setup. Pictures are loaded and shared off the main thread, so waitFor polls a condition
 * while draining the main looper, for up to ten seconds. Downloads are checked by reading the last
 * intent that started DownloaderService and the media list it carries.
 */
package com.garlevan.instasaver.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.server.client.model.IGDownloadModel
import com.garlevan.instasaver.service.DownloaderService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import standin.InstagramServer
import unnamed.ParcelableRecord
import unnamed.SlidePagerAdapter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AutoDownloadActivityTest {
    @get:Rule val folder = TemporaryFolder()
    /**
     * Created before each test and stopped after it, so every test gets a fresh server over a
     * fresh folder.
     */
    private lateinit var server: InstagramServer

    @Before
    fun startServer() {
        val owner = folder.newFolder("jane.doe")
        val png = java.io.ByteArrayOutputStream()
        // One 8x8 PNG encoding is written to every picture path, so each preview decodes as a real
        // image.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        for (file in listOf("photo/a.jpg", "video/b.mp4", "video/b.jpg", "side/1.jpg", "side/2.mp4", "side/3.jpg")) {
            // A video is no picture: only its preview can be shown or shared.
            File(owner, file).apply { parentFile!!.mkdirs() }.writeBytes(if (file.endsWith(".mp4")) byteArrayOf(0, 0, 0, 24) else png.toByteArray())
        }
        // The server serves this folder. url() reads the port back from server.port instead of
        // fixing one.
        server = InstagramServer(owner, 0)
    }

    @After
    fun stopServer() = server.stop()

    private fun url(path: String) = "http://127.0.0.1:${server.port}/media/$path"

    /** A record as the fetch builds it: the media URL in mediaUrl, the preview in previewUrl. */
    private fun record(id: Int, video: Boolean, media: String, preview: String = media) = ParcelableRecord().apply {
        mediaId = id; isVideo = video; username = "jane.doe"; mediaUrl = url(media); previewUrl = url(preview)
    }

    /**
     * Storage is granted unless granted is false, which is how the permission-request test starts
     * without it. The resolution map is sent empty.
     */
    private fun open(vararg records: ParcelableRecord, granted: Boolean = true): AutoDownloadActivity {
        if (granted) shadowOf(TestSupport.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val intent = Intent(TestSupport.app, AutoDownloadActivity::class.java)
            .putParcelableArrayListExtra("urls_list", arrayListOf(*records))
            .putExtra("resolution_map", HashMap<String, Int>())
        return Robolectric.buildActivity(AutoDownloadActivity::class.java, intent).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 20 ms, draining main-looper work on each pass. After ten seconds the final
     * assert fails the test if the condition still does not hold.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(condition())
    }

    /**
     * Returns null when the activity never started DownloaderService. Otherwise it checks the
     * action of the latest such start and returns its media list, and the !! fails if that list is
     * missing.
     */
    private fun startedDownloads(activity: Activity): List<IGDownloadModel>? {
        val started = shadowOf(activity).allStartedServices
            .lastOrNull { it.component!!.className == DownloaderService::class.java.name } ?: return null
        assertEquals("com.garlevan.instagram.downloader.action.start.download", started.action)
        return started.getParcelableArrayListExtra("media_list")!!
    }

    @Test
    fun sliderShowsEachItemWithPlayIconAndDots() {
        // The middle record is a video whose preview is a picture file, so every page has an image
        // to load.
        val activity = open(record(1, false, "side/1.jpg"), record(2, true, "side/2.mp4", "side/1.jpg"), record(3, false, "side/3.jpg"))
        val pager = activity.findViewById<ViewPager>(R.id.wrap_view_pager)
        val pages = (0..2).map { (pager.adapter as SlidePagerAdapter).views.get(it) as View }
        // Images arrive asynchronously from the server, so the test waits until all three pages
        // have a drawable.
        waitFor { pages.all { it.findViewById<ImageView>(R.id.iv_display_image).drawable != null } }
        val playIcons = pages.map { it.findViewById<View>(R.id.iv_btn_play).visibility }
        // Only the video page shows the play icon.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), playIcons)

        val dots = activity.findViewById<LinearLayout>(R.id.layout_dots)
        val colors = activity.resources.getIntArray(R.array.dots_inactive_active)
        fun dotColors() = (0 until dots.childCount).map { (dots.getChildAt(it) as TextView).currentTextColor }
        // As these assertions read the color array, index 1 is the active dot and index 0 the
        // inactive one. The first page starts out active.
        assertEquals(listOf(colors[1], colors[0], colors[0]), dotColors())
        pager.currentItem = 2
        // Draining after the page change lets the dots recolour and currentPosition follow the
        // pager to 2.
        idle()
        assertEquals(listOf(colors[0], colors[0], colors[1]), dotColors())
        assertEquals(2, activity.currentPosition)

        // A tap on a picture hides the bottom bar, a second tap brings it back.
        val bar = activity.findViewById<View>(R.id.relative_bottom_bar)
        pages[0].findViewById<View>(R.id.iv_display_image).performClick()
        assertEquals(View.GONE, bar.visibility)
        pages[0].findViewById<View>(R.id.iv_display_image).performClick()
        assertEquals(View.VISIBLE, bar.visibility)
    }

    @Test
    fun downloadOfSinglePhotoStartsServiceAndFinishes() {
        // The query string must survive into the item's url, while the extension is still the
        // plain jpg from the path.
        val activity = open(record(41, false, "photo/a.jpg?ig_cache=1"))
        // A download still running from before does not keep the new list from the service.
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setServices(listOf(
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(activity, DownloaderService::class.java) }))
        // With one record the download button starts the service at once, with no menu shown.
        activity.findViewById<View>(R.id.ll_past_fetch).performClick()
        idle()

        val item = startedDownloads(activity)!!.single()
        assertEquals(url("photo/a.jpg?ig_cache=1"), item.url)
        assertEquals("jpg", item.extension)
        assertEquals("jane.doe", item.title)
        assertEquals(41, item.mediaId)
        assertEquals(false, item.isVideo)
        // The screen closes itself after handing the list to the service.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadMenuOfThreeItemPostDownloadsThemAll() {
        // Each of the first two menu entries is tried on a fresh activity. Both must download all
        // three items in order, even though the pager shows the middle page.
        for (entry in 0..1) {
            val activity = open(record(1, false, "side/1.jpg"), record(2, true, "side/2.mp4"), record(3, false, "side/3.jpg"))
            activity.findViewById<ViewPager>(R.id.wrap_view_pager).currentItem = 1
            activity.findViewById<View>(R.id.ll_past_fetch).performClick()
            idle()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // The popup holds one item for each string in the download_ask_dialog array.
            assertEquals(activity.resources.getStringArray(R.array.download_ask_dialog).size, menu.menu.size())
            // Calls the popup's listener directly, as a tap on that entry would.
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(entry))
            idle()

            val items = startedDownloads(activity)!!
            assertEquals(listOf(1, 2, 3), items.map { it.mediaId })
            assertEquals(listOf("jpg", "mp4", "jpg"), items.map { it.extension })
            assertEquals(listOf(false, true, false), items.map { it.isVideo })
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun downloadWithoutStoragePermissionAsksFirst() {
        val activity = open(record(5, true, "video/b.mp4", "video/b.jpg"), granted = false)
        // An interrupted request answers with no results, which counts as denied.
        activity.onRequestPermissionsResult(1101, arrayOf(), intArrayOf())
        assertEquals(activity.getString(R.string.storage_permission_denied_msg), TestSupport.latestToastText())
        // An explicit refusal shows the same denial toast.
        TestSupport.answerPermissions(activity, false)
        assertEquals(activity.getString(R.string.storage_permission_denied_msg), TestSupport.latestToastText())

        val download = activity.findViewById<View>(R.id.ll_past_fetch)
        download.performClick()
        // A click without storage asks for it. Refusing then starts no download.
        TestSupport.answerPermissions(activity, false)
        idle()
        assertNull(startedDownloads(activity))

        download.performClick()
        // Granting after the click carries the download on. The single item's extension comes from
        // the media URL (mp4), not the jpg preview.
        TestSupport.answerPermissions(activity, true)
        idle()
        assertEquals(activity.getString(R.string.download_starting_label), TestSupport.latestToastText())
        assertEquals("mp4", startedDownloads(activity)!!.single().extension)
    }

    @Test
    fun repostSendsCurrentPictureToInstagramOrSaysItIsMissing() {
        val activity = open(record(1, false, "side/1.jpg"), record(2, false, "side/3.jpg"))
        // Repost acts on the page shown, here the second picture.
        activity.findViewById<ViewPager>(R.id.wrap_view_pager).currentItem = 1
        val repost = activity.findViewById<View>(R.id.iv_re_post)
        // Without the repost app installed the click ends in a toast. The test polls because that
        // result arrives asynchronously.
        TestSupport.setInstagramInstalled(false)
        repost.performClick()
        waitFor { TestSupport.latestToastText() == activity.getString(R.string.ig_not_installed_msg) }

        TestSupport.setInstagramInstalled(true)
        repost.performClick()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity can still
        // take it on the next line.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The send intent is aimed at the Instagram package, and its stream carries the picture.
        assertEquals("com.instagram.android", sent.`package`)
        assertNotNull(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures for real: a video's bytes are none
    fun shareOpensChooserForCurrentItemAndDismissCloses() {
        // A video's page shares its preview picture.
        val activity = open(record(1, true, "video/b.mp4", "video/b.jpg"), record(2, false, "side/missing.jpg"))
        val share = activity.findViewById<View>(R.id.iv_share)
        share.performClick()
        // The chooser is started only after the preview has been fetched and decoded, hence the
        // wait.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", sent.type)
        assertNotNull(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // The second item's preview cannot be had: sharing it fails with a notice.
        activity.findViewById<ViewPager>(R.id.wrap_view_pager).currentItem = 1
        share.performClick()
        // The missing file makes the share fail, and the failure toast is awaited.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.something_went_wrong_label) }
        // No chooser is started after the failure.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The dismiss control closes the screen.
        activity.findViewById<View>(R.id.tv_dismiss_dialog).performClick()
        assertTrue(activity.isFinishing)
    }
}
