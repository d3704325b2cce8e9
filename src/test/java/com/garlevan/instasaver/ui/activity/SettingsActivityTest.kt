/*
 * Robolectric tests for SettingsActivity. They cover the language picker and what it stores, the
 * clear-cache confirmation, the flags stored by the two switches, and that its
 * ConnectivityReceiver does not stay registered after the activity is closed. Stored values are
 * read back from the "unnamed.AppContextHolder2" preferences. The language check goes on into
 * AboutActivity through helpers on AboutActivityTest.
 */
package com.garlevan.instasaver.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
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
import org.robolectric.shadows.ShadowDialog
import unnamed.ConnectivityReceiver
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * A getter, so each use fetches the preferences again.
     */
    private val prefs get() = TestSupport.app.getSharedPreferences("unnamed.AppContextHolder2", Context.MODE_PRIVATE)

    /**
     * idle() runs every queued main-looper task without moving the clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Opens the language dialog and taps the list row at the given index;
     * AboutActivityTest.findList finds the list in the dialog's decor view. The last check
     * confirms that a choice closes the dialog.
     */
    private fun pickLanguage(settings: SettingsActivity, row: Int) {
        settings.findViewById<View>(R.id.layout_change_language).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        AboutActivityTest.findList(dialog.window!!.decorView)!!.getChildAt(row).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun languageIsStoredAndShownHereAndInAbout() {
        val settings = start()
        val label = settings.findViewById<TextView>(R.id.tv_change_language)
        // With nothing stored, the label shows English.
        assertEquals("English", label.text.toString())

        // Row 2 stores the index 2 and the code "fr".
        pickLanguage(settings, 2)
        assertEquals("Français", label.text.toString())
        assertEquals(2, prefs.getInt("KEY_APP_LANGUAGE_SELECTED", -1))
        assertEquals("fr", prefs.getString("KEY_APP_LANGUAGE", null))

        pickLanguage(settings, 1)
        assertEquals(1, prefs.getInt("KEY_APP_LANGUAGE_SELECTED", -1))
        // A freshly started activity reads the stored index 1 and shows that row's label.
        assertEquals("العربية", start().findViewById<TextView>(R.id.tv_change_language).text.toString())

        // About's privacy page, in the app, asks for the chosen language.
        val (about, web) = AboutActivityTest.aboutOption(2, 0)
        assertEquals(InternalWebViewActivity::class.java.name, web!!.component!!.className)
        // The URL carries the package name and hl=ar, which is the code stored for row 1.
        assertEquals("apps/privacy/?identifier=${about.packageName}&hl=ar", web.getStringExtra("fast_web_view_url"))
    }

    @Test
    fun clearCacheAsksThenEmptiesTheCacheFolder() {
        val settings = start()
        // One file is in a sub-folder and one is at the top, so clearing has to go into folders.
        val nested = File(settings.cacheDir, "glide/a.bin").apply { parentFile!!.mkdirs(); writeText("x") }
        val top = File(settings.cacheDir, "b.bin").apply { writeText("y") }

        settings.findViewById<View>(R.id.layout_clear_cache).performClick()
        idle()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button closes the dialog and leaves both files in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(nested.exists() && top.exists())

        settings.findViewById<View>(R.id.layout_clear_cache).performClick()
        idle()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button deletes both files; the check follows idle() so any posted work has
        // run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(nested.exists() || top.exists())
    }

    @Test
    fun switchesStoreTheirFlags() {
        var settings = start()
        // Both switches start off, so one click each turns them on.
        settings.findViewById<SwitchCompat>(R.id.switch_push_notification).performClick()
        settings.findViewById<SwitchCompat>(R.id.switch_dark_mode).performClick()
        assertTrue(prefs.getBoolean("KEY_NOTIFICATIONS", false))
        assertTrue(prefs.getBoolean("KEY_THEME_DARK_MODE", false))

        settings = start()
        val notifications = settings.findViewById<SwitchCompat>(R.id.switch_push_notification)
        assertTrue(notifications.isChecked && settings.findViewById<SwitchCompat>(R.id.switch_dark_mode).isChecked)
        // Only the notification flag changes; dark mode stays stored as on.
        notifications.performClick()
        assertFalse(prefs.getBoolean("KEY_NOTIFICATIONS", true))
        assertTrue(prefs.getBoolean("KEY_THEME_DARK_MODE", false))
    }

    @Test
    fun leavingAndReturningLeavesNoReceiverAfterClose() {
        // Goes away and comes back once, then closes. A ConnectivityReceiver still registered
        // after destroy would show up in registeredReceivers.
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
            .pause().stop().restart().start().resume().pause().stop().destroy()
        assertTrue(shadowOf(TestSupport.app).registeredReceivers.none { it.broadcastReceiver is ConnectivityReceiver })
    }
}
