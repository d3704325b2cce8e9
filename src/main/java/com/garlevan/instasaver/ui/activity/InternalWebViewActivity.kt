/*
 * Shows one page in an AdvancedWebView under a centred toolbar. onCreate reads the title and URL
 * extras, makes the toolbar's up arrow act as Back, and registers the activity as the web view's
 * listener before loading, so the first page's events reach it. The listener callbacks only switch
 * the progress bar: it is shown when a page starts and hidden when the page finishes or fails.
 * Links that the web view reports as external go out through an ACTION_VIEW intent.
 */
package com.garlevan.instasaver.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.garlevan.instagram.downloader.R
import com.garlevan.instasaver.view.AdvancedWebView
import com.garlevan.instasaver.view.CenteredToolbar
import java.lang.ref.WeakReference
import unnamed.AppActivity

/**
 * Shows a page inside the app: the extra fast_web_view_title is the toolbar's title and
 * fast_web_view_url is loaded in the web view; a progress bar shows while the page loads.
 */
class InternalWebViewActivity : AppActivity(), AdvancedWebView.Listener {

    /**
     * Nullable because it is only found in onCreate; the callbacks use ?. so they do nothing if it
     * is absent.
     */
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_web_view)
        val toolbar = findViewById<CenteredToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_return_arrow)
        // A missing extra gives a null title.
        supportActionBar?.title = intent.getStringExtra("fast_web_view_title")
        toolbar?.setNavigationOnClickListener { onBackPressed() }
        progressBar = findViewById(R.id.progress_bar)
        val webView = findViewById<AdvancedWebView>(R.id.web_view)
        // A WeakReference, so the view does not keep the activity alive after it is gone.
        webView.activityRef = WeakReference(this)
        webView.listener = this
        // A missing URL extra falls back to an empty string, so loadUrl is never passed null.
        webView.loadUrl(intent.getStringExtra("fast_web_view_url") ?: "")
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(url: String?) {
        progressBar?.visibility = View.GONE
    }

    /**
     * An error ends loading just as a finished page does, so the bar is hidden.
     */
    override fun onError(errorCode: Int, description: String?, failingUrl: String?) {
        progressBar?.visibility = View.GONE
    }

    // A link off the allowed hosts opens in the browser.
    override fun onExternalUrl(url: String?) {
        // startActivity throws when no app can open the URL; the catch only logs it, and the user
        // stays on this page.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
