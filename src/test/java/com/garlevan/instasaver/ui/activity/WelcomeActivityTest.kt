package com.garlevan.instasaver.ui.activity

import android.os.Looper
import android.widget.Button
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @Test
    fun acceptOnlineLeadsToMainScreen() {
        TestSupport.startFirebase()
        TestSupport.setOnline(true)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        welcome.findViewById<Button>(R.id.btnAccept).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(welcome.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.findViewById<android.view.View>(R.id.switch_on_off).isShown)
    }
}
