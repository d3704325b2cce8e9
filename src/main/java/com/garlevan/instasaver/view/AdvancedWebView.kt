package com.garlevan.instasaver.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.DelegatingWebViewClient
import java.lang.ref.WeakReference

/**
 * A WebView whose client is always a DelegatingWebViewClient: that client tells listener of page
 * and error events, keeps navigation on allowedHosts (every host while the list is empty), opens
 * tel/sms/mailto/whatsapp links through activityRef's activity and hands on to wrappedClient.
 */
class AdvancedWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /** Told of the page events the client sees. */
    interface Listener {
        fun onPageStarted(url: String?, favicon: Bitmap?)
        fun onPageFinished(url: String?)
        fun onError(errorCode: Int, description: String?, failingUrl: String?)
        fun onExternalUrl(url: String?)
    }

    @JvmField
    var listener: Listener? = null

    @JvmField
    var wrappedClient: WebViewClient? = null

    @JvmField
    var lastErrorTime = 0L

    @JvmField
    val allowedHosts: MutableList<String> = ArrayList()

    @JvmField
    var activityRef: WeakReference<Activity>? = null

    init {
        super.setWebViewClient(DelegatingWebViewClient(this))
    }

    /** True for half a second after a load error, so the page events of the failed load are not reported as a page. */
    fun hasError(): Boolean = lastErrorTime + 500 >= System.currentTimeMillis()
}
