/*
 * Downloads a list of IGDownloadModel items through the system DownloadManager into
 * IGDownloader/Videos or IGDownloader/Pictures on external storage, and reports results through a
 * ProgressCallback. onCreate must run first: it registers the completion receiver and builds the
 * callback. onStartCommand enqueues each item whose file is missing and adds its id to pendingIds,
 * or reports the item as existing. The receiver removes each finished id, and the broadcast that
 * empties pendingIds reads that download's status. Success goes to the callback, which posts a
 * notification and stops the service; other states are shown as a toast.
 */
package com.garlevan.instasaver.service

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.server.client.model.IGDownloadModel
import com.garlevan.instasaver.ui.activity.DownloadsActivity
import unnamed.DownloadProgressPoller
import unnamed.ProgressCallback
import unnamed.ToastUtils
import java.io.File

class DownloaderService : Service()
{
    /**
     * Ids enqueued but not yet reported complete. The receiver and onFileExists treat an empty
     * list as "nothing left to wait for".
     */
    private var pendingIds = ArrayList<Long>();
    private var logTag: String = DownloaderService::class.java.name
    /**
     * Holds the id returned by the latest enqueue; it is only written in this class.
     */
    var lastDownloadId: Long = 0
    lateinit var downloadManager: DownloadManager
    /**
     * Shared between onStartCommand and the receiver's success branch to choose between
     * onFileExists and onCompleted.
     */
    var fileExists = false
    var downloadCallback: ProgressCallback? = null
    private var notificationManager: NotificationManager? = null

    /**
     * Listens for ACTION_DOWNLOAD_COMPLETE from the moment onCreate registers it until onDestroy
     * unregisters it.
     */
    val downloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            val action = intent.action;
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action)
            {
                // -1 is used when the extra is absent. Removing an id that is not in the list
                // leaves the list unchanged.
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                val query = DownloadManager.Query().setFilterById(downloadId)
                pendingIds.remove(downloadId)

                // Only the completion that empties the list is inspected. With three items
                // enqueued, the first two broadcasts only shrink the list, and the third queries
                // its own download's status; the status of the earlier two is never read.
                if (pendingIds.isEmpty())
                {
                    val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val c = manager.query(query)

                    if (c.moveToFirst())
                    {
                        val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        val reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON))
                        val downloadStatus: String
                        val statusMsg: String


                        // The when yields the toast text. The successful branch and unknown
                        // statuses return early, so no toast is shown for them.
                        downloadStatus = when (status)
                        {
                            DownloadManager.STATUS_PAUSED ->
                            {
                                // statusMsg is assigned only in the paused and failed branches
                                // that use it. An unlisted reason leaves it empty, giving a toast
                                // of just "PAUSED: ".
                                statusMsg = when (reason)
                                {
                                    DownloadManager.PAUSED_QUEUED_FOR_WIFI -> "PAUSED_QUEUED_FOR_WIFI"
                                    DownloadManager.PAUSED_WAITING_FOR_NETWORK -> "PAUSED_WAITING_FOR_NETWORK"
                                    DownloadManager.PAUSED_WAITING_TO_RETRY -> "PAUSED_WAITING_TO_RETRY"
                                    DownloadManager.PAUSED_UNKNOWN -> "PAUSED_UNKNOWN"
                                    else -> ""
                                };
                                "PAUSED: $statusMsg"
                            }
                            DownloadManager.STATUS_PENDING -> "PENDING"
                            DownloadManager.STATUS_RUNNING -> "RUNNING"
                            DownloadManager.STATUS_SUCCESSFUL ->
                            {
                                // fileExists is set in onStartCommand only while a target file
                                // already on disk is reported.
                                if (fileExists)
                                {
                                    if (downloadCallback != null)
                                        downloadCallback!!.onFileExists(DEFAULT_ID)

                                    return
                                }
                                else
                                {
                                    if (downloadCallback != null)
                                        downloadCallback!!.onCompleted(DEFAULT_ID)

                                    return;
                                }
                            }
                            // Like the paused branch, an unlisted failure reason gives the text
                            // "FAILED: " with nothing after it.
                            DownloadManager.STATUS_FAILED ->
                            {
                                statusMsg = when (reason)
                                {
                                    DownloadManager.ERROR_CANNOT_RESUME -> "ERROR_CANNOT_RESUME"
                                    DownloadManager.ERROR_DEVICE_NOT_FOUND -> "ERROR_DEVICE_NOT_FOUND"
                                    DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "ERROR_FILE_ALREADY_EXISTS"
                                    DownloadManager.ERROR_FILE_ERROR -> "ERROR_FILE_ERROR"
                                    DownloadManager.ERROR_HTTP_DATA_ERROR -> "ERROR_HTTP_DATA_ERROR"
                                    DownloadManager.ERROR_INSUFFICIENT_SPACE -> "ERROR_INSUFFICIENT_SPACE"
                                    DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "ERROR_TOO_MANY_REDIRECTS"
                                    DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "ERROR_UNHANDLED_HTTP_CODE"
                                    DownloadManager.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
                                    else -> ""
                                };
                                "FAILED: $statusMsg"
                            }

                            else -> return;
                        };
                        // Reached only for paused, pending, running and failed downloads.
                        Toast.makeText(this@DownloaderService, downloadStatus, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    override fun onCreate()
    {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        registerReceiver(downloadCompleteReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // Every caller in this class passes DEFAULT_ID, so onCompleted always posts its
        // notification under id 0 and each completion replaces the last.
        downloadCallback = object : ProgressCallback
        {
            override fun onCanceled(downloadId: Int)
            {
                val msg = resources.getString(R.string.download_canceled_label);
                val toast = ToastUtils.makeToast(this@DownloaderService, msg, Toast.LENGTH_SHORT, true);
                toast.show();
            }

            override fun onCompleted(downloadId: Int)
            {
                val intent = Intent(this@DownloaderService, DownloadsActivity::class.java);
                intent.action = "com.garlevan.instagram.downloader.action.main"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                // Request code 0 and flags 0 mean an existing matching PendingIntent is reused as
                // it is.
                val contentIntent = PendingIntent.getActivity(this@DownloaderService, 0, intent, 0);

                // This channel id is shared with IGSaverService, which creates it with the same
                // importance; an app cannot raise a channel's importance after creation.
                val mBuilder = NotificationCompat.Builder(this@DownloaderService, "com.garlevan.instagram.downloader");
                mBuilder.setContentTitle(resources.getString(R.string.download_completed_msg));
                mBuilder.setSmallIcon(R.drawable.notif_tick);
                mBuilder.setContentText(resources.getString(R.string.click_to_show_item_msg));
                mBuilder.setAutoCancel(true);
                mBuilder.setColor(resources.getColor(android.R.color.holo_red_dark));

                val uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                mBuilder.setSound(uri);

                mBuilder.setContentIntent(contentIntent);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    val notificationChannelTitle = resources.getString(R.string.app_name);
                    // An app name such as "IG Saver" gives the channel name
                    // "IG_Saver_notification_channel"; the same text is used as the description.
                    val notificationChannelName = notificationChannelTitle.replace(" ", "_") + "_notification_channel"

                    val channelDescription = notificationChannelName;
                    val importance = NotificationManager.IMPORTANCE_HIGH;
                    val mChannel = android.app.NotificationChannel("com.garlevan.instagram.downloader", notificationChannelName, importance);
                    mChannel.description = channelDescription;
                    mChannel.enableLights(true);
                    mChannel.lightColor = Color.RED;
                    mChannel.enableVibration(true);
                    // In Android's pattern, the first value is a wait and the rest alternate
                    // between vibrating and pausing, all in milliseconds.
                    mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400);
                    mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    mChannel.setShowBadge(true);

                    mBuilder.setChannelId("com.garlevan.instagram.downloader");
                    // notificationManager is set in onCreate before this callback exists, so the
                    // check passes once onCreate has run.
                    if (notificationManager != null)
                    {
                        notificationManager!!.createNotificationChannel(mChannel);
                    }
                }

                if (notificationManager != null)
                    notificationManager!!.notify(downloadId, mBuilder.build())


                ToastUtils.makeSuccessToast(this@DownloaderService,
                                            resources.getString(R.string.download_completed_msg),
                                            Toast.LENGTH_SHORT, true).show()

                // The service stops after this report, which comes once no download is pending.
                this@DownloaderService.stopSelf()
            }

            // Called from onStartCommand for a file already on disk, and from the receiver's
            // success branch while fileExists is set.
            override fun onFileExists(downloadId: Int)
            {
                val msg = resources.getString(R.string.file_exists_label);
                val toast = ToastUtils.makeToast(this@DownloaderService, msg, Toast.LENGTH_SHORT, true);
                toast.show();
                // Downloads still queued keep the service running until they are reported.
                if (pendingIds.isEmpty())
                    this@DownloaderService.stopSelf()
            }


        }
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder?
    {
        return null;
    }

    /**
     * After the system restarts a sticky service, the intent is null, so the action is null and no
     * branch runs.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        var intentAction = intent?.action
        when (intentAction)
        {
            "com.garlevan.instagram.downloader.action.start.download" ->
            {
                // Both !! require the start intent to carry extras with a "media_list" parcelable
                // list; otherwise this throws.
                val bundle = intent!!.extras!!
                val resultList = bundle.getParcelableArrayList<IGDownloadModel>("media_list")!!
                // Each item gets a name of lowercased title, underscore, media id and extension;
                // title "Post", media id 123 and extension "mp4" give "post_123.mp4".
                resultList.forEach { downloadable ->
                    val fileName =
                        downloadable.title.toString().lowercase() + "_" + downloadable.mediaId + "." + downloadable.extension
                    val relativePath =
                        "/IGDownloader/" + (if (downloadable.isVideo) "Videos" else "Pictures")
                    // relativePath already begins with a slash, so the joined path contains "//";
                    // java.io.File collapses repeated separators, so the folder still resolves.
                    val externalStorePath = Environment.getExternalStorageDirectory().toString() + "/" + relativePath
                    val file = File(externalStorePath)
                    if (!file.exists())
                    {
                        file.mkdirs()
                    }
                    val fullDownloadedPath = "$externalStorePath/$fileName"
                    val downloadFile = File(fullDownloadedPath)
                    // fileExists is true only while an item already on disk is reported; it is
                    // reset after the report, so later items are downloaded as usual.
                    if (downloadFile.exists())
                    {
                        fileExists = true
                    }
                    if (!fileExists)
                    {
                        // Fetched again for every item. The receiver looks up its own
                        // DownloadManager instead of using this field.
                        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                        val uri = Uri.parse(downloadable.url)
                        val request = DownloadManager.Request(uri)
                        request.setDescription("Please wait...")
                        request.setTitle("${resources.getString(R.string.downloading_label)} ${downloadable.title}")
                        // Mobile data and Wi-Fi are both allowed, but roaming is not.
                        request.setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                        request.setAllowedOverRoaming(false)
                        request.setShowRunningNotification(true)
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        request.setVisibleInDownloadsUi(true)
                        request.allowScanningByMediaScanner()

                        try
                        {
                            // The file itself is the destination. An enqueue failure is
                            // reported as canceled, the id is not added to pendingIds, and the
                            // poller below still starts.
                            request.setDestinationUri(Uri.fromFile(downloadFile))
                            // enqueue returns the id later delivered in EXTRA_DOWNLOAD_ID, which
                            // is how the receiver matches completions against pendingIds.
                            lastDownloadId = downloadManager.enqueue(request)
                            pendingIds.add(lastDownloadId)
                        } catch (e: Exception)
                        {
                            e.printStackTrace()
                            downloadCallback?.onCanceled(DEFAULT_ID)
                        }
                        // One poller thread is started for each item handed to the
                        // DownloadManager, and each one receives this service.
                        val progressPoller = DownloadProgressPoller(this@DownloaderService)
                        val downloadThread = Thread(progressPoller)
                        downloadThread.start()
                    }
                    else
                    {

                        if (downloadCallback != null)
                            downloadCallback!!.onFileExists(DEFAULT_ID)
                        // Clearing the flag here lets the next item in the list be checked on its
                        // own.
                        fileExists = false
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which leads to
        // the null-intent case above.
        return START_STICKY
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // The receiver is a non-null val registered in onCreate, so this check always passes and
        // the unregister matches that registration.
        if (downloadCompleteReceiver != null)
        {
            unregisterReceiver(downloadCompleteReceiver)
        }
    }

    companion object
    {
        // Passed to every ProgressCallback call in this class in place of a real download id.
        val DEFAULT_ID = 0;
    }
}
