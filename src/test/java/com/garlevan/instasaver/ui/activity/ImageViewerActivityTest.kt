/*
 * Tests the full-screen picture viewer on three pictures written to external storage, launched
 * with the same extras the Pictures tab sends. The tests move the pager and check that share,
 * repost and delete act on the page shown. They also check that the slideshow advances and stops
 * on the last page, and that leaving and returning keeps one connectivity receiver registered.
 */
package com.garlevan.instasaver.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ConnectivityReceiver
import unnamed.MediaItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageViewerActivityTest {
    /**
     * Three picture paths, numbered 1 to 3. Index 2 in the viewer is the third file.
     */
    private val files = (1..3).map { File(Environment.getExternalStorageDirectory(), "IGDownloader/Pictures/jane.doe_$it.jpg") }

    /** Opens the viewer as the Pictures tab does, on saved files. */
    private fun open(index: Int, leftAndBack: Boolean = false): ImageViewerActivity {
        // Every open rewrites all three files, so a picture deleted by one test exists again for
        // the next.
        TestSupport.forgetFileProviderRoots()
        val items = ArrayList(files.mapIndexed { i, file ->
            file.parentFile!!.mkdirs()
            file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            MediaItem(i, file.path, file.name, file.path, null, false)
        })
        val intent = Intent(TestSupport.app, ImageViewerActivity::class.java).putParcelableArrayListExtra("image_items", items)
            .putExtra("image_index_position", index).putExtra("image_pre_play_slider", false)
        // With leftAndBack the viewer goes through pause, stop, start and resume before it is
        // returned.
        return Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup()
            .apply { if (leftAndBack) pause().stop().start().resume() }.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the file name from the last path segment of the shared stream URI.
     */
    private fun sharedFile(intent: Intent) = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment

    @Test
    fun shareRepostAndDeleteActOnTheShownPicture() {
        val viewer = open(1)
        // The viewer starts on index 1 but is moved to index 2, so every action below must follow
        // the page shown.
        viewer.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        idle()

        viewer.findViewById<View>(R.id.rlShare).performClick()
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("jane.doe_3.jpg", sharedFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!))

        TestSupport.setInstagramInstalled(false)
        viewer.findViewById<View>(R.id.rlRePost).performClick()
        assertEquals(viewer.getString(R.string.ig_not_installed_msg), TestSupport.latestToastText())
        TestSupport.setInstagramInstalled(true)
        viewer.findViewById<View>(R.id.rlRePost).performClick()
        val repost = shadowOf(viewer).nextStartedActivity
        assertEquals("com.instagram.android", repost.`package`)
        assertEquals("jane.doe_3.jpg", sharedFile(repost))

        // "No" keeps the picture; "Yes" deletes it and reports its index.
        viewer.findViewById<View>(R.id.rlDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(files[2].exists())
        assertFalse(viewer.isFinishing)
        viewer.findViewById<View>(R.id.rlDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The delete finishes off the main thread, so the test polls for up to five seconds until
        // the viewer finishes.
        val end = System.currentTimeMillis() + 5000
        while (!viewer.isFinishing && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertFalse(files[2].exists())
        assertTrue(files[1].exists())
        // The result names index 2, the page that was shown, and flags the picture as deleted.
        assertEquals(2, shadowOf(viewer).resultIntent.getIntExtra("index", -1))
        assertTrue(shadowOf(viewer).resultIntent.getBooleanExtra("is_image_deleted", false))
    }

    @Test
    fun slideshowStepsToTheLastPictureAndStopsThere() {
        val viewer = open(1)
        val pager = viewer.findViewById<ViewPager>(R.id.view_pager)
        viewer.findViewById<View>(R.id.btn_slideshow).performClick()
        // Starting the slideshow swaps in the pause button.
        assertEquals(View.VISIBLE, viewer.btnPause.visibility)

        fun waitUntil(millis: Long, condition: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + millis
            while (!condition() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
            return condition()
        }
        // Starting from index 1, one step reaches the last picture within three seconds.
        assertTrue(waitUntil(3000) { pager.currentItem == 2 })
        // The next step stops the show on the last picture, which the buttons then act on.
        assertTrue(waitUntil(3000) { viewer.btnPause.visibility == View.GONE })
        // Once the show stops, the slideshow button is back.
        assertEquals(View.VISIBLE, viewer.btnSlide.visibility)
        assertEquals(2, pager.currentItem)
        viewer.findViewById<View>(R.id.rlShare).performClick()
        assertEquals("jane.doe_3.jpg", sharedFile(shadowOf(viewer).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!))
    }

    @Test
    fun returningToTheViewerKeepsOneConnectivityReceiver() {
        open(0, leftAndBack = true)
        // A count of one shows that returning did not register a second receiver.
        assertEquals(1, shadowOf(TestSupport.app).registeredReceivers.count { it.broadcastReceiver is ConnectivityReceiver })
    }
}
