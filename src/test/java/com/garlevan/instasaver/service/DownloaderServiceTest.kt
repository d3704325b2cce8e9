/*
 * Runs DownloaderService against Robolectric's fake DownloadManager and checks which downloads it
 * enqueues, where their files go, and what it reports. start sends the start-download action with
 * a list of IGDownloadModel items. complete marks one request successful, broadcasts
 * ACTION_DOWNLOAD_COMPLETE and idles the main looper so the service's receiver runs. Items whose
 * target file already exists under IGDownloader are skipped with a toast. A separate test drives
 * DownloadProgressPoller directly, using a service whose lastDownloadId is set by hand.
 */
package com.garlevan.instasaver.service

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.server.client.model.IGDownloadModel
import com.garlevan.instasaver.ui.activity.DownloadsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DownloadProgressPoller
import unnamed.ProgressCallback
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloaderServiceTest {
    private val app = TestSupport.app
    private val downloads = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val root = Environment.getExternalStorageDirectory()

    /**
     * Each item's URL points at a loopback port that is never contacted, because the download
     * manager is fake.
     */
    private fun item(id: Int, video: Boolean, ext: String) = IGDownloadModel(
        id, id, if (video) "video" else "image", "http://127.0.0.1:9/media/post/$id.$ext", ext, "Jane.Doe", video
    )

    private fun start(vararg items: IGDownloadModel): DownloaderService {
        val intent = Intent(app, DownloaderService::class.java)
            .setAction("com.garlevan.instagram.downloader.action.start.download")
            .putParcelableArrayListExtra("media_list", arrayListOf(*items))
        // Flags 0 and start id 1; get returns the running service so tests can read
        // lastDownloadId.
        return Robolectric.buildService(DownloaderService::class.java, intent).create().startCommand(0, 1).get()
    }

    private fun complete(id: Long) {
        // The inner shadowOf reaches the fake manager and the outer one reaches its stored
        // request, whose status is then forced to successful.
        shadowOf(shadowOf(downloads).getRequest(id)).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadsEachItemIntoItsFolderAndNotifiesWhenDone() {
        val service = start(item(7, false, "jpg"), item(8, true, "mp4"))

        assertEquals(2, shadowOf(downloads).requestCount)
        // The picture's request is read as videoId - 1, which relies on the fake manager numbering
        // requests consecutively in enqueue order.
        val videoId = service.lastDownloadId
        val picture = shadowOf(shadowOf(downloads).getRequest(videoId - 1))
        val video = shadowOf(shadowOf(downloads).getRequest(videoId))
        assertEquals(Uri.parse("http://127.0.0.1:9/media/post/7.jpg"), picture.uri)
        // Names the file as lowercased owner, underscore, id and extension: "Jane.Doe" with id 7
        // and jpg gives jane.doe_7.jpg. Pictures and videos go to separate folders.
        assertEquals(File(root, "IGDownloader/Pictures/jane.doe_7.jpg").path, File(picture.destination.path!!).path)
        assertEquals(Uri.parse("http://127.0.0.1:9/media/post/8.mp4"), video.uri)
        assertEquals(File(root, "IGDownloader/Videos/jane.doe_8.mp4").path, File(video.destination.path!!).path)

        // Only the last download to finish is reported.
        complete(videoId - 1)
        assertEquals(0, shadowOf(notifications).size())
        complete(videoId)
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals(app.getString(R.string.download_completed_msg), shadowOf(posted).contentTitle)
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(DownloadsActivity::class.java.name, opened.component!!.className)
        assertEquals(app.getString(R.string.download_completed_msg), TestSupport.latestToastText())
        // After reporting the last completion, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun savedFileAmongOthersLeavesTheRestToDownloadAndReportAsCompleted() {
        File(root, "IGDownloader/Pictures").mkdirs()
        File(root, "IGDownloader/Pictures/jane.doe_7.jpg").writeText("saved")
        // Item 7 already exists on disk, so only items 6 and 9 are enqueued, which makes the two
        // requests.
        val service = start(item(6, false, "jpg"), item(7, false, "jpg"), item(9, false, "jpg"))

        assertEquals(2, shadowOf(downloads).requestCount)
        assertEquals(app.getString(R.string.file_exists_label), TestSupport.latestToastText())
        // Both enqueued downloads finish. The single completion notification shows that the
        // skipped file does not block the report.
        complete(service.lastDownloadId - 1)
        complete(service.lastDownloadId)
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals(app.getString(R.string.download_completed_msg), shadowOf(posted).contentTitle)
    }

    @Test
    fun pollerReportsPercentOfLargeDownloadAndEndsWhenItFails() {
        // The service is created without a start command, so nothing is enqueued until the next
        // line does it by hand.
        val service = Robolectric.buildService(DownloaderService::class.java).create().get()
        service.lastDownloadId = downloads.enqueue(DownloadManager.Request(Uri.parse("http://127.0.0.1:9/media/post/1.mp4")))
        shadowOf(shadowOf(downloads).getRequest(service.lastDownloadId)).apply {
            // 30,000,000 of 40,000,000 bytes is 75 percent. The failed status is what should end
            // the poller.
            status = DownloadManager.STATUS_FAILED; totalSize = 40_000_000; bytesSoFar = 30_000_000
        }
        val reported = mutableListOf<Int>()
        // Kotlin delegation keeps the service's own callback for every method except onProgress,
        // which now records values. The !! requires onCreate to have set downloadCallback.
        service.downloadCallback = object : ProgressCallback by service.downloadCallback!! {
            override fun onProgress(progress: Int) { reported.add(progress) }
        }
        // Runs the poller on its own thread and waits at most 5 seconds for it to end.
        val poller = Thread(DownloadProgressPoller(service)).apply { start(); join(5_000) }

        // The thread has ended, meaning the poller stopped on the failed status instead of waiting
        // further.
        assertFalse(poller.isAlive)
        assertEquals(listOf(75), reported)
    }

    @Test
    fun savedFileIsNotDownloadedAgain() {
        File(root, "IGDownloader/Videos").mkdirs()
        File(root, "IGDownloader/Videos/jane.doe_8.mp4").writeText("saved")
        val service = start(item(8, true, "mp4"))

        // The only item already exists on disk, so no request is made and the service stops at
        // once.
        assertEquals(0, shadowOf(downloads).requestCount)
        assertEquals(app.getString(R.string.file_exists_label), TestSupport.latestToastText())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
