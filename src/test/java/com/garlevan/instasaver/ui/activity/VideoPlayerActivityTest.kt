/*
 * Robolectric tests for VideoPlayerActivity opened on a saved file. They cover playback controls
 * and time labels through the VideoView shadow, the share and repost intents, and that returning
 * to the player keeps exactly one ConnectivityReceiver. open() writes a 64-byte file in external
 * storage and passes its path and index 0 as extras. The tests then call the shadow's prepared,
 * seek-bar and completion listeners by hand in place of a real media player.
 */
package com.garlevan.instasaver.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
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
import unnamed.ConnectivityReceiver
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private val file = File(Environment.getExternalStorageDirectory(), "IGDownloader/Videos/jane.doe_8.mp4")

    /** Opens the player as the Videos tab does, on a saved file. */
    private fun open(leftAndBack: Boolean = false): VideoPlayerActivity {
        TestSupport.forgetFileProviderRoots()
        file.parentFile!!.mkdirs()
        // The bytes do not matter; the file only has to exist.
        file.writeBytes(ByteArray(64))
        val intent = Intent(TestSupport.app, VideoPlayerActivity::class.java)
            .putExtra("video_index_position", 0).putExtra("video_src_path", file.path)
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
            .apply { if (leftAndBack) pause().stop().start().resume() }.get()
    }

    private fun icon(player: VideoPlayerActivity) =
        shadowOf(player.findViewById<ImageView>(R.id.iv_play_pause).drawable).createdFromResId

    private fun text(player: VideoPlayerActivity, id: Int) = player.findViewById<TextView>(id).text.toString()

    @Test
    fun playsTheFileWithWorkingControlsAndTimes() {
        val player = open()
        val video = player.findViewById<VideoView>(R.id.video_view)
        val host = shadowOf(video)
        assertEquals(file.path, host.videoPath)
        // Playback starts on open, so the icon shows pause.
        assertTrue(video.isPlaying)
        assertEquals(R.drawable.ic_pause_50dp, icon(player))

        // The host prepares a 1 h 2 min 5 s video, then plays 65 s of it.
        host.setDuration(3_725_000)
        // On prepare, 3,725,000 ms = 3725 s = 1 h 2 min 5 s shows as 01:02:05, while the current
        // time starts at 00:00. Times under an hour show as mm:ss, as 65 s giving 01:05 shows
        // below.
        host.onPreparedListener.onPrepared(null)
        assertEquals("01:02:05", text(player, R.id.tv_total_time))
        assertEquals("00:00", text(player, R.id.tv_current_time))
        video.seekTo(65_000)
        // One second of looper time lets the activity's posted update copy the position to the
        // label and the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val seekBar = player.findViewById<SeekBar>(R.id.seek_bar)
        assertEquals("01:05", text(player, R.id.tv_current_time))
        // The bar's max is the duration in ms, and its progress is the position in ms.
        assertEquals(3_725_000, seekBar.max)
        assertEquals(65_000, seekBar.progress)

        player.findViewById<View>(R.id.iv_play_pause).performClick()
        assertFalse(video.isPlaying)
        assertEquals(R.drawable.ic_play_50dp, icon(player))

        // The user drags the bar to 30 s.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 30_000, true)
        // A user drag (fromUser true) to 30,000 ms seeks the video there and updates the label to
        // 00:30.
        assertEquals(30_000, video.currentPosition)
        assertEquals("00:30", text(player, R.id.tv_current_time))

        // Replay starts again from the beginning.
        player.findViewById<View>(R.id.iv_replay).performClick()
        // Replay seeks to 0 and plays; 50 ms lets its posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(0, video.currentPosition)
        assertEquals("00:00", text(player, R.id.tv_current_time))
        assertTrue(video.isPlaying)
        assertEquals(R.drawable.ic_pause_50dp, icon(player))

        // When playback completes, the icon goes back to play.
        host.onCompletionListener.onCompletion(null)
        assertEquals(R.drawable.ic_play_50dp, icon(player))
    }

    @Test
    fun shareAndRepostSendTheFile() {
        val player = open()
        player.findViewById<View>(R.id.iv_share).performClick()
        val chooser = shadowOf(player).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/*", shared.type)
        assertEquals(file.name, shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)

        TestSupport.setInstagramInstalled(false)
        player.findViewById<View>(R.id.iv_repost).performClick()
        // Without the app installed, repost only shows a toast.
        assertEquals(player.getString(R.string.ig_not_installed_msg), TestSupport.latestToastText())
        TestSupport.setInstagramInstalled(true)
        player.findViewById<View>(R.id.iv_repost).performClick()
        val repost = shadowOf(player).nextStartedActivity
        // Repost sends the file straight to the com.instagram.android package, with the file URI
        // under EXTRA_STREAM.
        assertEquals("com.instagram.android", repost.`package`)
        assertEquals(file.name, repost.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }

    @Test
    fun returningToThePlayerKeepsOneConnectivityReceiver() {
        open(leftAndBack = true)
        // After going away and coming back, exactly one ConnectivityReceiver is registered, not
        // one per start.
        assertEquals(1, shadowOf(TestSupport.app).registeredReceivers.count { it.broadcastReceiver is ConnectivityReceiver })
    }
}
