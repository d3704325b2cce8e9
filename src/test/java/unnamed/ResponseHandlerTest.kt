/*
 * Feeds post links to the app, pasted through the main screen's paste button or copied while
 * IGSaverService exists, and checks the ParcelableRecord list AutoDownloadActivity receives. setUp
 * builds one folder per post code under an owner folder and starts InstagramServer on it; tearDown
 * stops the server. Each record's video flag, media URL and preview follow the files in its post
 * folder. Failures cover a non-text clip, plain words, a 404, a non-post answer and a stopped
 * server; each must toast and bring the paste button back. A paste without storage permission must
 * request it.
 */
package unnamed

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.TestSupport.app
import com.garlevan.instasaver.service.IGSaverService
import com.garlevan.instasaver.ui.activity.AutoDownloadActivity
import com.garlevan.instasaver.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
import standin.InstagramServer
import java.io.File

/** Issue 4: a pasted or copied post link becomes AutoDownloadActivity's records. */
@RunWith(RobolectricTestRunner::class)
class ResponseHandlerTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var root: File
    private lateinit var server: InstagramServer
    /**
     * A getter so each use asks the current test's application for the clipboard.
     */
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Before
    fun setUp() {
        TestSupport.startFirebase()
        // The folder name becomes the username of every record.
        root = folder.newFolder("owner")
        post("photo", "a.jpg")
        post("video", "v.mp4", "v.jpg")
        // 2.jpg sits beside 2.mp4 yet the album must give three records, so a picture named after
        // a video is that video's preview rather than an item of its own.
        post("album", "1.jpg", "2.mp4", "2.jpg", "3.jpg")
        server = InstagramServer(root, 0)
    }

    @After
    fun tearDown() = server.stop()

    private fun post(code: String, vararg files: String) {
        File(root, code).mkdir()
        // The bytes are never checked; only the file names and counts matter.
        files.forEach { File(File(root, code), it).writeBytes(byteArrayOf(1, 2, 3)) }
    }

    /**
     * Polls up to 5 s without asserting, then drains the looper once more so views settle; callers
     * check the outcome themselves.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun mainScreen(): MainActivity {
        // Granted before building, so the paste goes straight to the fetch instead of the
        // permission request the last test checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun paste(main: MainActivity, text: String) {
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text))
        // The paste button reads the clipboard itself, so the clip is set first.
        main.findViewById<View>(R.id.ll_past_fetch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the next started activity (null if none within the timeout). */
    private fun nextStarted(next: () -> Intent?): Intent? {
        var intent: Intent? = null
        // The intent is kept from inside the condition because Robolectric's nextStartedActivity
        // removes it when read, so a second read would return null.
        waitFor { intent = next(); intent != null }
        return intent
    }

    private fun records(intent: Intent?): List<ParcelableRecord> {
        assertEquals(AutoDownloadActivity::class.java.name, intent!!.component!!.className)
        // The records travel as a parcelable array list under urls_list.
        return intent.getParcelableArrayListExtra<ParcelableRecord>("urls_list")!!
    }

    @Test
    fun pastedLinksOpenAutoDownloadWithTheirItems() {
        val main = mainScreen()
        paste(main, server.postUrl("photo"))
        val photo = records(nextStarted { shadowOf(main).nextStartedActivity }).single()
        assertEquals(listOf(false, "owner"), listOf(photo.isVideo, photo.username))
        assertTrue(photo.mediaUrl.endsWith("/media/photo/a.jpg"))
        // For a photo the preview URL is the media URL itself.
        assertEquals(photo.mediaUrl, photo.previewUrl)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_past_fetch).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.pb_loading).visibility)

        paste(main, server.postUrl("video"))
        val video = records(nextStarted { shadowOf(main).nextStartedActivity }).single()
        assertTrue(video.isVideo && video.mediaUrl.endsWith("/media/video/v.mp4"))
        // A video's preview picture is its record's previewUrl, not an item of its own.
        assertTrue(video.previewUrl.endsWith("/media/video/v.jpg"))

        paste(main, server.postUrl("album"))
        val intent = nextStarted { shadowOf(main).nextStartedActivity }
        val album = records(intent)
        // The records must not mark the intent as carrying file descriptors, which a device refuses.
        assertFalse(intent!!.hasFileDescriptors())
        assertEquals(listOf(false, true, false), album.map { it.isVideo })
        assertEquals(listOf("1.jpg", "2.mp4", "3.jpg"), album.map { it.mediaUrl.substringAfterLast("/") })
        @Suppress("UNCHECKED_CAST")
        val positions = intent!!.getSerializableExtra("resolution_map") as HashMap<String, Int>
        assertEquals(album.mapIndexed { i, r -> r.mediaId.toString() to i }.toMap(), positions)

        // The clear icon shows with text in the field and empties it.
        val clear = main.findViewById<View>(R.id.iv_clear)
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertEquals("", main.findViewById<TextView>(R.id.et_share_url).text.toString())
        // Emptying the field hides the clear icon as INVISIBLE, not GONE, so its space stays.
        assertEquals(View.INVISIBLE, clear.visibility)
    }

    @Test
    fun copiedLinkWhileServiceRunsOpensAutoDownload() {
        // Only create() runs; the copied link alone must lead to an activity started through the
        // application.
        val service = Robolectric.buildService(IGSaverService::class.java).create()
        // A copied link often has a query: __a=1 is added after it.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", server.postUrl("album") + "?utm_source=ig_web_copy_link"))
        val album = records(nextStarted { shadowOf(app).nextStartedActivity })
        // Three records mean the extra query on the copied link did not break the fetch.
        assertEquals(3, album.size)
        service.destroy()
    }

    @Test
    fun rejectedTextAndFailedFetchesToastAndRestoreThePasteButton() {
        val main = mainScreen()
        // An intent clip carries no text, so the paste must toast instead of fetching.
        clipboard.setPrimaryClip(ClipData.newIntent("no text", Intent()))
        main.findViewById<View>(R.id.ll_past_fetch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.toast_copy_share_url), TestSupport.latestToastText())

        paste(main, "just some words")
        assertEquals(app.getString(R.string.toast_copy_wrong), TestSupport.latestToastText())

        // A post that does not exist (404), an answer that is not a post, and no server at all.
        File(root, "instagram.com").mkdir()
        // A JSON answer with an ok status but no post content, served from a path the app still
        // accepts as a link, so it must end with the invalid-link message.
        File(root, "instagram.com/p.json").writeText("{\"status\":\"ok\"}")
        val notAPost = "http://127.0.0.1:${server.port}/media/instagram.com/p.json"
        val cases = listOf(server.postUrl("missing") to R.string.something_went_wrong_label,
            notAPost to R.string.invalid_lik)
        for ((link, message) in cases) {
            paste(main, link)
            waitFor { main.findViewById<View>(R.id.pb_loading).visibility == View.GONE }
            assertEquals(app.getString(message), TestSupport.latestToastText())
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_past_fetch).visibility)
        }
        // With the server stopped the connection itself fails, which gives the same message as the
        // 404 and starts no activity.
        server.stop()
        paste(main, server.postUrl("photo"))
        waitFor { main.findViewById<View>(R.id.pb_loading).visibility == View.GONE }
        assertEquals(app.getString(R.string.something_went_wrong_label), TestSupport.latestToastText())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun withoutStoragePermissionThePasteAsksFirst() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val before = shadowOf(main).lastRequestedPermission
        paste(main, server.postUrl("photo"))
        val request = shadowOf(main).lastRequestedPermission
        // assertNotSame against the value read before the paste shows that the paste itself made a
        // new permission request.
        assertNotSame(before, request)
        assertEquals(1101, request.requestCode)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_past_fetch).visibility)
    }
}
