/*
 * Robolectric tests for InternalWebViewActivity, which is opened with an intent carrying a title
 * and a URL. The tests check the action bar title and the URL loaded into the AdvancedWebView.
 * They also check how the view's WebViewClient handles page events and routes links. Each test
 * builds a fresh activity with start(), calls the client's callbacks by hand in a chosen order,
 * and reads what the shadows recorded.
 */
package com.garlevan.instasaver.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.TestSupport
import com.garlevan.instasaver.view.AdvancedWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InternalWebViewActivityTest {

    /**
     * Both tests depend on these two extra values, which the activity reads on create.
     */
    private fun start(): InternalWebViewActivity {
        val intent = Intent(TestSupport.app, InternalWebViewActivity::class.java)
            .putExtra("fast_web_view_title", "Privacy Policy")
            .putExtra("fast_web_view_url", "http://127.0.0.1/privacy")
        // setup() runs the lifecycle to resumed, so loadUrl has already been called by the time a
        // test looks.
        return Robolectric.buildActivity(InternalWebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTitleAndLoadsUrl() {
        val activity = start()
        val webView = activity.findViewById<AdvancedWebView>(R.id.web_view)

        assertEquals("Privacy Policy", activity.supportActionBar!!.title)
        // lastLoadedUrl is the shadow's record of the last loadUrl call, so no network is
        // involved.
        assertEquals("http://127.0.0.1/privacy", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun clientReportsPagesAndRoutesLinks() {
        val activity = start()
        val webView = activity.findViewById<AdvancedWebView>(R.id.web_view)
        // The client comes from the shadow so the test can call its callbacks directly, without
        // loading real pages.
        val client = shadowOf(webView).webViewClient
        val progress = activity.findViewById<View>(R.id.progress_bar)

        // A started page shows the progress bar, and the finish of that page hides it again.
        client.onPageStarted(webView, "http://127.0.0.1/a", null)
        assertEquals(View.VISIBLE, progress.visibility)
        client.onPageFinished(webView, "http://127.0.0.1/a")
        assertEquals(View.GONE, progress.visibility)
        // Right after an error, the failed load's page events are not reported as a page.
        client.onReceivedError(webView, -2, "host lookup", "http://127.0.0.1/b")
        client.onPageStarted(webView, "http://127.0.0.1/b", null)
        // The bar stays GONE even though onPageStarted was called, because the error for the same
        // URL came first.
        assertEquals(View.GONE, progress.visibility)

        // mailto opens a send screen from the activity; a web link loads in the view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@b.example"))
        // nextStartedActivity removes the oldest recorded launch, so each read uses up one intent.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:a@b.example"), mail.data)
        // A web link also returns true: the client calls loadUrl itself, which is why
        // lastLoadedUrl moves to /c.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/c"))
        assertEquals("http://127.0.0.1/c", shadowOf(webView).lastLoadedUrl)

        // With a host list, a sub-domain stays in the view and another host goes to the browser.
        webView.allowedHosts.add("example.com")
        client.shouldOverrideUrlLoading(webView, "http://www.example.com/d")
        assertEquals("http://www.example.com/d", shadowOf(webView).lastLoadedUrl)
        // badexample.com ends with the same letters as example.com, yet it is handled as another
        // host. The last loaded URL stays at /d and a VIEW intent goes out instead.
        client.shouldOverrideUrlLoading(webView, "http://badexample.com/e")
        assertEquals("http://www.example.com/d", shadowOf(webView).lastLoadedUrl)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("http://badexample.com/e"), browser.data)
    }
}
