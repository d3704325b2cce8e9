/*
 * Watches one DownloadManager download, the one whose id is in service.lastDownloadId, and reports
 * its percent done to service.downloadCallback. run() first stores the system DownloadManager on
 * the service, then re-queries that id on every pass of the loop, with no pause between passes.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import com.garlevan.instasaver.service.DownloaderService

/**
 * Polls the download in a blocking loop, so run it off the main thread. The loop ends when no row
 * is found, on success or failure, or on any exception.
 */
class DownloadProgressPoller(private val service: DownloaderService): Runnable {
  override fun run() {
    service.downloadManager = service.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    var loop = true
    var progress = 0
    while (loop) {
      var c: Cursor? = null
      try {
        val query = DownloadManager.Query().setFilterById(service.lastDownloadId)
        c = service.downloadManager.query(query)
        // An empty cursor means the id has no row, for example after the download was removed, so
        // the callback gets 0 before the loop stops.
        if (!c.moveToFirst()) {
          service.downloadCallback?.onProgress(0)
          loop = false
        } else {
          val bytes_downloaded = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
          val bytes_total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
          val dlStatus = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
          val reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON))

          // A finished download still reaches the progress report below once more, so the final
          // percentage is delivered before the loop exits.
          if (dlStatus == DownloadManager.STATUS_SUCCESSFUL || dlStatus == DownloadManager.STATUS_FAILED) {
            loop = false
          }
          // Multiplying before dividing keeps integer division from truncating to 0, e.g. 512 of
          // 2048 bytes gives 51200 / 2048 = 25; a total of 0 throws ArithmeticException, which the
          // catch turns into loop exit.
          progress = ((bytes_downloaded * 100) / bytes_total).toInt()
          service.downloadCallback?.onProgress(progress)
        }
      } catch (e: Exception) {
        e.printStackTrace()
        loop = false
      } finally {
        // Each pass opens its own cursor, so it is closed here whether the pass succeeded or
        // threw.
        c?.close()
      }
    }
  }
}
