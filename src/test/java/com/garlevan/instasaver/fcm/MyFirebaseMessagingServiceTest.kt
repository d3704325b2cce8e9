/*
 * Drives MyFirebaseMessagingService with data messages and notification messages and checks the
 * notification posted under id 2548. A local HTTP server serves a 4x4 red PNG at /pic.png and a
 * 404 for any other path, so the picture download can succeed or fail without a network. Before
 * each message the notifications switch is written into the app's shared preferences. The tests
 * then poll the notification manager, because the picture fetch posts its notification later.
 */
package com.garlevan.instasaver.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.core.os.bundleOf
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.TestSupport.app
import com.garlevan.instasaver.ui.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    private lateinit var server: HttpServer
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun serve() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Port 0 lets the system pick a free port; dataMessage reads it back through
        // server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            if (it.requestURI.path == "/pic.png") {
                // The declared length equals the PNG's byte count. For the 404, a length of -1
                // sends no body.
                it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.write(png)
            } else it.sendResponseHeaders(404, -1)
            it.close()
        }
        server.start()
        // Firebase is started before any service is built, as Android would do.
        TestSupport.startFirebase()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The preference file name and key must match what the service reads. commit writes
     * synchronously, so the value is in place before receive runs.
     */
    private fun notificationsOn(on: Boolean) = app.getSharedPreferences("unnamed.AppContextHolder2", Context.MODE_PRIVATE)
        .edit().putBoolean("KEY_NOTIFICATIONS", on).commit()

    private fun receive(vararg data: Pair<String, String>) {
        // create runs the service's onCreate. The message is then handed straight to
        // onMessageReceived as a RemoteMessage built from a bundle.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(bundleOf("from" to "1234", *data)))
    }

    /** Waits for the notification 2548, which the picture download posts from the main thread. */
    private fun posted(): Notification {
        val end = System.currentTimeMillis() + 10_000
        // Waits at most 10 seconds. If nothing was posted by then, the !! below throws and fails
        // the test.
        while (shadowOf(manager).getNotification(2548) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        // cancelAll clears the manager, so the next call waits for a new notification instead of
        // returning this one.
        return shadowOf(manager).getNotification(2548)!!.also { manager.cancelAll() }
    }

    private fun dataMessage(picture: String) = arrayOf("title" to "New app", "body" to "Try it",
        "imageUrl" to "http://127.0.0.1:${server.address.port}/$picture", "packageName" to "com.example.app")

    @Test
    fun dataMessagePostsThePictureNotificationThatOpensTheStorePage() {
        notificationsOn(true)
        receive(*dataMessage("pic.png"))
        var shown = posted()
        assertEquals("New app", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Try it", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE))
        // No store app here: the web page.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app",
            shadowOf(shown.contentIntent).savedIntent.data.toString())

        // With the store app, the market: link; a picture that cannot be had is left out.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        // missing.png gets a 404, so this notification must be posted without a picture.
        receive(*dataMessage("missing.png"))
        shown = posted()
        assertEquals("New app", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertNull(shown.extras.get(Notification.EXTRA_PICTURE))
        assertEquals("market://details?id=com.example.app", shadowOf(shown.contentIntent).savedIntent.data.toString())
    }

    @Test
    fun notificationMessagePostsTheNotificationThatOpensTheMainScreen() {
        notificationsOn(true)
        // The gcm.n.e key marks the bundle as a notification message, so its title and body come
        // from the gcm.notification keys.
        receive("gcm.n.e" to "1", "gcm.notification.title" to "Hello", "gcm.notification.body" to "News")
        val shown = posted()
        assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("News", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun nothingIsPostedWithNotificationsOff() {
        notificationsOn(false)
        receive(*dataMessage("pic.png"))
        receive("gcm.n.e" to "1", "gcm.notification.title" to "Hello", "gcm.notification.body" to "News")
        // Nothing can be polled for here, so the test waits a fixed time for any background
        // download and then runs whatever it posted to the main thread.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
