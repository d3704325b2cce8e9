package unnamed

/**
 * What DownloaderService hears about its downloads; each call carries the notification id.
 */
interface ProgressCallback {
    fun onCanceled(downloadId: Int)
    fun onCompleted(downloadId: Int)
    fun onFileExists(downloadId: Int)

    /** Percent done, reported by DownloadProgressPoller. */
    fun onProgress(progress: Int) {}
}
