/*
 * Receives push messages and acts on them only when the "KEY_NOTIFICATIONS" flag in shared
 * preferences is true. A data payload hands its title, body, image URL and package name to a
 * NotificationPresenter and runs its BitmapDownloadTask. A notification payload is posted as a
 * local notification that opens MainActivity. A message carrying both kinds of payload is handled
 * both ways, data first. Token refreshes are ignored.
 */
package com.garlevan.instasaver.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.ui.activity.MainActivity
import unnamed.AppContextHolder2
import unnamed.NotificationPresenter

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        val TAG: String = MyFirebaseMessagingService::class.java.simpleName
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The preferences file is named after AppContextHolder2's canonical class name, and the
        // default of false keeps notifications off until the key is written. The !! throws if
        // AppContextHolder2.context has not been set.
        val enabled = AppContextHolder2.context!!
                .getSharedPreferences(AppContextHolder2::class.java.canonicalName
                        , Context.MODE_PRIVATE).getBoolean("KEY_NOTIFICATIONS", false)

        if (enabled) {
            if (remoteMessage.data.isNotEmpty()) {
                val msgData = remoteMessage.data
                // getValue needs all four keys; a data map missing any one of them throws
                // NoSuchElementException before the presenter is created.
                val title = msgData.getValue("title")
                val text = msgData.getValue("body")
                val actionImgUrl = msgData.getValue("imageUrl")
                val appPackageName = msgData.getValue("packageName")

                var notificationPresenter = NotificationPresenter(this)
                notificationPresenter.title = title.toString()
                notificationPresenter.text = text.toString()
                notificationPresenter.imageUrl = actionImgUrl.toString()
                notificationPresenter.packageName = appPackageName.toString()
                // All four presenter fields are assigned before the task starts.
                notificationPresenter.BitmapDownloadTask().execute()
            }

            val notification = remoteMessage.notification

            // Check if message contains a notification payload.
            if (notification != null) {
                // Kotlin's toString on a null title or body yields the text "null", so a missing
                // field shows as that word.
                val title = notification.title.toString()
                val body = notification.body.toString()
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
                // extras on each message.
                val contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val channelId = resources.getString(R.string.fcm_notification_channel_id)
                val channelName = resources.getString(R.string.fcm_notification_channel_name)
                val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val builder = NotificationCompat.Builder(this, channelId)
                builder.setSmallIcon(R.drawable.ic_notify)
                builder.setContentTitle(title)
                builder.setContentText(body)
                builder.setAutoCancel(true)
                builder.setSound(notificationSoundUri)
                builder.setWhen(System.currentTimeMillis())
                builder.setContentIntent(contentIntent)

                val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from Android O. Recreating an existing channel id keeps the
                // importance it first had.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val nfChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                    mNotificationManager.createNotificationChannel(nfChannel)
                }
                // The fixed id 2548 makes each new notification replace the previous one if it is
                // still shown.
                mNotificationManager.notify(2548, builder.build())
            }
        }
    }
    override fun onNewToken(token: String) {
        // Token refreshes are not handled.
    }
}
