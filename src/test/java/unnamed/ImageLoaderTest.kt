/*
 * Checks how the app uses the ad classes as connectivity changes: the banner on the settings
 * screen, and the interstitial shown before a saved video plays in the downloads screen.
 * Connectivity is set through TestSupport, and ad answers are posted to the main looper, so each
 * test idles it before asserting. The video test puts a file under external storage so the videos
 * fragment lists one item, lays out its list, then taps the item once online and once offline and
 * expects VideoPlayerActivity both times.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.TestSupport.app
import com.garlevan.instasaver.ui.activity.DownloadsActivity
import com.garlevan.instasaver.ui.activity.SettingsActivity
import com.garlevan.instasaver.ui.activity.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Issue 8: the ad helper's banners and the interstitial before an action. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    @Before
    fun setUp() {
        TestSupport.startFirebase()
        TestSupport.setOnline(true)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun screenBannerShowsWhenLoadedAndHidesWhenTheRequestFails() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val banner = settings.findViewById<View>(R.id.fb_banner_view)
        // The broadcast makes the screen request a banner; once the looper runs the posted answer
        // while online, the banner is visible.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        assertEquals(View.VISIBLE, banner.visibility)

        // The network drops while the next banner request is out.
        settings.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestSupport.setOnline(false)
        idle()
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun videoTapPlaysAfterTheInterstitialClosesOrFails() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The fragment must find this file, and the test expects its absolute path as the player's
        // source; the four bytes only make the file exist.
        val saved = File(Environment.getExternalStorageDirectory(), "IGDownloader/Videos/v.mp4")
        saved.parentFile!!.mkdirs()
        saved.writeBytes(byteArrayOf(0, 0, 0, 0))
        val downloads = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        val videos = downloads.supportFragmentManager.fragments.filterIsInstance<MediaFragment>().single()
        // Files are listed asynchronously, so this polls up to 5 s for the fragment's items
        // without failing here if none arrive.
        val end = System.currentTimeMillis() + 5000
        while (videos.mediaItems.isEmpty() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        val list = videos.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // An exact 1080x1920 pass makes the RecyclerView bind its first row before getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        for (online in listOf(true, false)) {
            TestSupport.setOnline(online)
            list.getChildAt(0).performClick()
            // Straight after the tap nothing has started, because playback waits on an
            // interstitial callback; only after idling does the player start, whether the ad was
            // shown and dismissed or failed offline.
            assertNull(shadowOf(downloads).nextStartedActivity)
            idle()
            val played = shadowOf(downloads).nextStartedActivity
            assertEquals(VideoPlayerActivity::class.java.name, played.component!!.className)
            assertEquals(saved.absolutePath, played.getStringExtra("video_src_path"))
        }
    }
}
