/*
 * Tests the About screen under Robolectric by building it through its full lifecycle, draining the
 * main looper so posted work runs, clicking rows and checking which intent each click starts. The
 * companion helpers let a test reach the options sheet that a row opens: they find the list the
 * sheet builds in code and tap one of its entries. The privacy test first lets activity starts
 * resolve, then switches on checkActivities(true) so that a start with no matching activity fails
 * and the screen falls back to a toast.
 */
package com.garlevan.instasaver.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    companion object {
        /** The first ListView under [view], as the screens build their dialogs' lists in code. */
        fun findList(view: View): ListView? = when (view) {
            is ListView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
            else -> null
        }

        /** Opens About, taps its [row], then the options sheet's [option] row; returns what it started. */
        fun aboutOption(row: Int, option: Int): Pair<AboutActivity, Intent?> {
            val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            // Drains posted work so the rows are bound before getChildAt reads them by position.
            shadowOf(Looper.getMainLooper()).idle()
            about.getRecyclerView().getChildAt(row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The latest dialog is the sheet the row click opened. The !! on its window fails the
            // test if the sheet is not there.
            val sheet = ShadowDialog.getLatestDialog()
            findList(sheet.window!!.decorView)!!.getChildAt(option).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The sheet must close itself once an option is picked.
            assertFalse(sheet.isShowing)
            // nextStartedActivity removes the intent it returns, so it is null when the option
            // started nothing.
            return about to shadowOf(about).nextStartedActivity
        }
    }

    @Test
    fun showsRowsAndSendsEmail() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list: RecyclerView = about.getRecyclerView()
        val values = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.about_item_value).text.toString()
        }
        // Rows are read in adapter order: version, support address, privacy, then the about text
        // from resources.
        assertEquals(listOf("v2.1.instasaver", "support@app.example", "privacy", about.getString(R.string.about_text)), values)

        // No mail app: nothing starts.
        list.getChildAt(1).performClick()
        assertNull(shadowOf(about).nextStartedActivity)

        // Registers an activity with a SENDTO filter on the mailto scheme, so the same click on
        // the support row now resolves and starts.
        val mailApp = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(about.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(about.packageManager).addIntentFilterForActivity(
            mailApp, IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        list.getChildAt(1).performClick()
        val mail = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The data stays a bare mailto: and the address travels in EXTRA_EMAIL instead.
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(about.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun privacyOpensInBrowserOrWarns() {
        val (about, browser) = aboutOption(2, 1)
        assertEquals(Intent.ACTION_VIEW, browser!!.action)
        assertEquals("http://apps/privacy/?identifier=${about.packageName}&hl=en", browser.dataString)

        // From here on an unresolvable start fails, so the same row and option now end in the
        // install-a-browser toast rather than an intent.
        shadowOf(TestSupport.app).checkActivities(true)
        aboutOption(2, 1)
        assertEquals(TestSupport.app.getString(R.string.please_install_browser), ShadowToast.getTextOfLatestToast())
    }
}
