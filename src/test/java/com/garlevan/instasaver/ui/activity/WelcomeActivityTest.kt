/*
 * Drives the welcome screen under Robolectric through its accept button and its two consent links,
 * checking what each path starts, writes to shared preferences and shows. The accept tests set
 * connectivity through TestSupport before building the activity, click, then advance the main
 * looper so delayed work after the click runs. Online must start MainActivity, finish the welcome
 * screen and set three flags; offline must toast and leave the agreement key unwritten. The link
 * test finds ClickableSpans by their visible label text and checks the intent extras or the dialog
 * each produces.
 */
package com.garlevan.instasaver.ui.activity

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.TextView
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    /**
     * A getter rather than a stored value, so each read fetches the preferences file from the
     * current test's application; the name must match the file the consent flags are written to or
     * every flag reads as absent.
     */
    private val prefs get() = TestSupport.app.getSharedPreferences("unnamed.AppContextHolder2", Context.MODE_PRIVATE)

    @Test
    fun acceptOnlineLeadsToMainScreen() {
        TestSupport.startFirebase()
        TestSupport.setOnline(true)
        // The package's launcher intent must point at WelcomeActivity, and building the activity
        // from that same intent starts it as the launcher would.
        val launch = TestSupport.app.packageManager.getLaunchIntentForPackage(TestSupport.app.packageName)!!
        assertEquals(WelcomeActivity::class.java.name, launch.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()

        welcome.findViewById<Button>(R.id.btnAccept).performClick()
        // Advances the main looper's clock by 1.5 seconds rather than only draining it, so work
        // posted with a delay of up to that long has run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(welcome.isFinishing)
        // Each flag defaults to false on read, so an absent key fails the same as a stored false;
        // the key name is the failure message.
        for (key in listOf("KEY_NOTIFICATIONS", "KEY_USER_CONFIRM_AGREEMENT", "PREF_KEY_QUICK_SETUP_LANGUAGE")) {
            assertTrue(key, prefs.getBoolean(key, false))
        }
        // Building MainActivity from the very intent the welcome screen started checks that the
        // handed-over intent brings up a usable main screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.findViewById<android.view.View>(R.id.switch_on_off).isShown)
    }

    @Test
    fun acceptOfflineWarnsAndStays() {
        TestSupport.startFirebase()
        TestSupport.setOnline(false)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        welcome.findViewById<Button>(R.id.btnAccept).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))

        assertEquals(welcome.getString(R.string.no_network_found_txt), TestSupport.latestToastText())
        assertNull(shadowOf(welcome).nextStartedActivity)
        assertFalse(welcome.isFinishing)
        // Checks presence, not value, so even a stored false would fail: declining while offline
        // must leave the key unwritten.
        assertFalse(prefs.contains("KEY_USER_CONFIRM_AGREEMENT"))
    }

    /** Clicks the link over [label] in [text]. */
    private fun clickLink(text: TextView, label: String) {
        // Assumes the view's text is a Spanned; plain text would throw ClassCastException here.
        val spanned = text.text as Spanned
        val start = spanned.toString().indexOf(label)
        // The span is looked up over the label's first character only, and single() fails the test
        // unless exactly one ClickableSpan covers it.
        spanned.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(text)
        // Drains the main looper so whatever the span posts, such as showing a dialog, has
        // happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun termsAndPrivacyLinks() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val accept = welcome.findViewById<TextView>(R.id.checkBoxAcceptText)
        val privacy = welcome.getString(R.string.privacy_policy_label)

        clickLink(accept, privacy)
        // Declared var because the same name is reused for the second web view launch, started
        // from inside the terms dialog.
        var web = shadowOf(welcome).nextStartedActivity
        assertEquals(InternalWebViewActivity::class.java.name, web.component!!.className)
        assertEquals(privacy, web.getStringExtra("fast_web_view_title"))
        assertEquals("igsaver/privacy/?hl=en", web.getStringExtra("fast_web_view_url"))

        clickLink(accept, welcome.getString(R.string.terms_label))
        // The terms link opens a dialog rather than a web page; the latest dialog is the one it
        // just showed.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(R.id.valueAgreementMsg)
        assertTrue(message.text.toString().contains(privacy))
        // The privacy label inside the dialog's message is a link of its own and must open the
        // same web view URL as the one on the welcome screen.
        clickLink(message, privacy)
        web = shadowOf(welcome).nextStartedActivity
        assertEquals(InternalWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("igsaver/privacy/?hl=en", web.getStringExtra("fast_web_view_url"))

        dialog.findViewById<Button>(R.id.btnOk).performClick()
        assertFalse(dialog.isShowing)
    }
}
