/*
 * A foreground service that watches the clipboard for copied Instagram links and starts a fetch
 * for each one. onCreate creates the notification channel and posts the foreground notification,
 * whose stop action broadcasts an intent to this service's own receiver. Handling that stop action
 * clears the stored "KEY_SERVICE_IG_DOWNLOADER" flag, removes the receiver and stops the service.
 * A copied text is fetched only when it mentions instagram.com or ig.me and the whole text matches
 * a web URL. Both startup and shutdown post a StateUpdateTask to the main looper, so the app
 * component hears the on or off state after onCreate or onDestroy has finished.
 */
package com.garlevan.instasaver.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Patterns
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.IGSaverApp
import com.garlevan.instasaver.ui.activity.MainActivity
import unnamed.Binding
import unnamed.BooleanHolder
import unnamed.FetchRequest
import unnamed.Prefs
import unnamed.ResponseHandler
import unnamed.ToastUtils

class IGSaverService : Service()
{
    /**
     * Set in onCreate and dereferenced with !! in StateUpdateTask.
     */
    var app: IGSaverApp? = null
    private lateinit var clipboardManager: ClipboardManager
    private lateinit var prefs: SharedPreferences
    lateinit var mNotificationBuilder: NotificationCompat.Builder
    private var notificationManager: NotificationManager? = null
    lateinit var broadcastReceiver: BroadcastReceiver
    private val keyCounts = HashMap<String, Int>()
    private var retryAttempts = 0

    private val clipChangeListener = object : ClipboardManager.OnPrimaryClipChangedListener
    {
        override fun onPrimaryClipChanged()
        {
            // An empty clipboard or a clip without text ends here.
            val content = clipboardManager.text?.toString() ?: return
            if (content.contains("instagram.com") || content.contains("ig.me"))
            {
                if (Patterns.WEB_URL.matcher(content).matches())
                {
                    val service = this@IGSaverService
                    val request = FetchRequest(service)
                    request.url = content
                    request.queryKey = "__a"
                    request.queryValue = "1"
                    // Each copied link gets a new request and a new handler with fresh Binding and
                    // BooleanHolder objects.
                    request.fetch(ResponseHandler(service, Binding(), Binding(), Binding(), BooleanHolder(), Binding()))
                }
            }
        }
    }
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate()
    {
        super.onCreate()
        app = IGSaverApp.instance
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.addPrimaryClipChangedListener(clipChangeListener)
        // The preferences file is named after Prefs' canonical class name, and the stop action
        // writes to it.
        prefs = getSharedPreferences(Prefs::class.java.canonicalName, Context.MODE_PRIVATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val notificationChannelTitle = resources.getString(R.string.app_name)
            val notificationChannelName = notificationChannelTitle.replace(" ", "_")
            val channelDescription = "This is my channel";
            // This channel shares its id with DownloaderService's completion channel. Its
            // importance cannot be raised later, so it is created at the same level here.
            val importance = NotificationManager.IMPORTANCE_HIGH;
            val mChannel = android.app.NotificationChannel("com.garlevan.instagram.downloader",
                                                           notificationChannelName, importance);
            mChannel.description = channelDescription;
            mChannel.enableLights(true);
            mChannel.lightColor = Color.RED;
            mChannel.enableVibration(true);
            mChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400);
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            mChannel.setShowBadge(true);
            // notificationManager is only filled in on Android O and later, and only here.
            if (notificationManager == null)
            {
                notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            notificationManager!!.createNotificationChannel(mChannel);
        }

        val intent = Intent(this, MainActivity::class.java)
        intent.action = "com.garlevan.instagram.downloader.action.main"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Tapping the notification opens MainActivity in a new task; flags 0 reuse any matching
        // PendingIntent as it is.
        val contentIntent = PendingIntent.getActivity(this, 0, intent, 0)
        mNotificationBuilder =
            NotificationCompat.Builder(this,
                                       "com.garlevan.instagram.downloader")
        mNotificationBuilder.setContentTitle(resources.getString(R.string.service_on_label))
        mNotificationBuilder.setSubText(resources.getString(R.string.service_is_on_msg))

        mNotificationBuilder.setContentText(resources.getString(R.string.copy_share_url_download_msg))

        val bubbleStyle = NotificationCompat.BigTextStyle().bigText("")
        mNotificationBuilder.setStyle(bubbleStyle)
        mNotificationBuilder.setSmallIcon(R.drawable.ic_notify)
        val largeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
        mNotificationBuilder.setLargeIcon(largeIcon);
        mNotificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        mNotificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        mNotificationBuilder.setAutoCancel(true)
        mNotificationBuilder.setOngoing(false)
        mNotificationBuilder.setColor(resources.getColor(android.R.color.holo_red_dark))
        mNotificationBuilder.setContentIntent(contentIntent);
        val toggleItemTitle: String = resources.getString(R.string.stop_service_label)
        // The action string matches the filter registered below, so pressing Stop is delivered to
        // this service's own receiver.
        val toggleIntent = Intent("com.garlevan.instagram.downloader.action.stop.foreground")
        val togglePendingIntent = PendingIntent.getBroadcast(this, 0, toggleIntent, 0)
        mNotificationBuilder.addAction(R.drawable.stop,
                                       toggleItemTitle,
                                       togglePendingIntent)
        // On Android O and later, a service started as a foreground service must call
        // startForeground soon after starting; id 101 identifies this notification.
        startForeground(101, mNotificationBuilder.build())
        broadcastReceiver = object : BroadcastReceiver()
        {
            override fun onReceive(context: Context, intent: Intent)
            {
                when (intent.action)
                {
                    "com.garlevan.instagram.downloader.action.start.foreground" -> {}
                    "com.garlevan.instagram.downloader.action.stop.foreground" ->
                    {
                        // The stop action clears the stored switch state, unregisters the receiver itself,
                        // then stops. The second unregister in onDestroy then throws
                        // IllegalArgumentException, which that catch absorbs.
                        prefs.edit().putBoolean("KEY_SERVICE_IG_DOWNLOADER", false).apply()
                        unregisterReceiver(broadcastReceiver)
                        stopForeground(true)
                        stopSelf()
                    }
                }
            }
        }
        val filter = IntentFilter("com.garlevan.instagram.downloader.action.start.foreground");

        filter.addAction("com.garlevan.instagram.downloader.action.stop.foreground");
        registerReceiver(broadcastReceiver, filter);
        ToastUtils.makeSimpleToast(this, resources.getString(R.string.service_started_mesg), Toast.LENGTH_SHORT).show()
        // Posting defers the state update until the main thread has finished onCreate.
        Handler(Looper.getMainLooper()).post(StateUpdateTask(true))
    }

    override fun onDestroy()
    {
        super.onDestroy()
        try
        {
            clipboardManager.removePrimaryClipChangedListener(clipChangeListener)
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception)
        {
        }
        val toast = ToastUtils.makeStyledToast(this,
                                               resources.getString(R.string.service_stopped_mesg),
                                               AppCompatResources.getDrawable(this,
                                                                              R.drawable.ic_error_outline_white_24dp),
                                               ContextCompat.getColor(this, R.color.warningColor),
                                               ContextCompat.getColor(this,
                                                                      R.color.defaultTextColor),
                                               Toast.LENGTH_LONG, true, true)
        toast.show()
        // Posted after the toast so listeners learn the service is off.
        Handler(Looper.getMainLooper()).post(StateUpdateTask(false))
    }

    /**
     * Sends the on or off state to the app's appComponent; when appComponent is null nothing is
     * called, but a null app throws.
     */
    inner class StateUpdateTask(private val enabled: Boolean) : Runnable
    {
        override fun run()
        {
            app!!.appComponent?.onSelectionChanged(enabled)
        }
    }

    companion object
    {
        private val TAG = IGSaverService::class.java.name
    }
}
