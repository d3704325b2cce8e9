package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlevan.instasaver.view.AdvancedWebView;

/**
 * Each WebViewClient callback goes to webView.wrappedClient when one is set, and otherwise to the
 * default implementation. Page, error and URL events are also reported to webView.listener.
 */
public class DelegatingWebViewClient extends WebViewClient {

    public final AdvancedWebView webView;

    public DelegatingWebViewClient(AdvancedWebView advancedWebView) {
        this.webView = advancedWebView;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView2, String str, boolean z) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.doUpdateVisitedHistory(webView2, str, z);
        } else {
            super.doUpdateVisitedHistory(webView2, str, z);
        }
    }

    @Override
    public void onFormResubmission(WebView webView2, Message message, Message message2) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onFormResubmission(webView2, message, message2);
        } else {
            super.onFormResubmission(webView2, message, message2);
        }
    }

    @Override
    public void onLoadResource(WebView webView2, String str) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onLoadResource(webView2, str);
        } else {
            super.onLoadResource(webView2, str);
        }
    }

    @Override
    public void onPageFinished(WebView webView2, String str) {
        // The listener hears page start and finish only while hasError() is false. wrappedClient
        // is called either way, and there is no super fallback.
        if (!this.webView.hasError()) {
            if (this.webView.listener != null) {
                this.webView.listener.onPageFinished(str);
            }
        }
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onPageFinished(webView2, str);
        }
    }

    @Override
    public void onPageStarted(WebView webView2, String str, Bitmap bitmap) {
        if (!this.webView.hasError()) {
            if (this.webView.listener != null) {
                this.webView.listener.onPageStarted(str, bitmap);
            }
        }
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onPageStarted(webView2, str, bitmap);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onReceivedClientCertRequest(WebView webView2, ClientCertRequest clientCertRequest) {
        // Below API 21 the request is neither forwarded nor given to the default handler.
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.webView.wrappedClient != null) {
                this.webView.wrappedClient.onReceivedClientCertRequest(webView2, clientCertRequest);
            } else {
                super.onReceivedClientCertRequest(webView2, clientCertRequest);
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView2, int i, String str, String str2) {
        // The error time is recorded before any listener runs, so code they trigger on the view
        // already sees it.
        this.webView.lastErrorTime = System.currentTimeMillis();
        if (this.webView.listener != null) {
            this.webView.listener.onError(i, str, str2);
        }
        // Without wrappedClient there is no super call here.
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onReceivedError(webView2, i, str, str2);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView2, HttpAuthHandler httpAuthHandler, String str, String str2) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onReceivedHttpAuthRequest(webView2, httpAuthHandler, str, str2);
        } else {
            super.onReceivedHttpAuthRequest(webView2, httpAuthHandler, str, str2);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onReceivedLoginRequest(WebView webView2, String str, String str2, String str3) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onReceivedLoginRequest(webView2, str, str2, str3);
        } else {
            super.onReceivedLoginRequest(webView2, str, str2, str3);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView2, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Without wrappedClient, the default WebViewClient handling applies, and that cancels the
        // load.
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onReceivedSslError(webView2, sslErrorHandler, sslError);
        } else {
            super.onReceivedSslError(webView2, sslErrorHandler, sslError);
        }
    }

    @Override
    public void onScaleChanged(WebView webView2, float f, float f2) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onScaleChanged(webView2, f, f2);
        } else {
            super.onScaleChanged(webView2, f, f2);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView2, String str) {
        // with a host allow-list set, only well-formed URLs on a listed host (or its subdomains) are permitted
        boolean permitted = true;
        // An empty allowedHosts means every URL passes this check.
        if (this.webView.allowedHosts.size() != 0) {
            permitted = false;
            Uri parse = Uri.parse(str);
            String host = parse.getHost();
            if (host != null && host.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%\\[\\]-]*$")) {
                String userInfo = parse.getUserInfo();
                // User info is optional. When present, it must use the same character set as the
                // host, minus brackets.
                if (userInfo == null || userInfo.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%-]*$")) {
                    for (String str2 : this.webView.allowedHosts) {
                        if (host.equals(str2) || host.endsWith("." + str2)) {
                            permitted = true;
                            break;
                        }
                    }
                }
            }
        }
        // Rejected URLs go to the listener and are never loaded. Returning true stops the
        // WebView's own navigation.
        if (!permitted) {
            if (this.webView.listener != null) {
                this.webView.listener.onExternalUrl(str);
            }
            return true;
        }
        // wrappedClient sees only URLs that passed the host check, and it can claim one by
        // returning true.
        if (this.webView.wrappedClient != null && this.webView.wrappedClient.shouldOverrideUrlLoading(webView2, str)) {
            return true;
        }
        Uri parse2 = Uri.parse(str);
        String scheme = parse2.getScheme();
        Intent intent = null;
        // tel opens the dialer. sms and mailto open a send screen, and whatsapp does too but
        // restricted to that package. Any other scheme loads in this WebView.
        if (scheme != null) {
            if (scheme.equals("tel")) {
                intent = new Intent("android.intent.action.DIAL", parse2);
            } else if (scheme.equals("sms")) {
                intent = new Intent("android.intent.action.SENDTO", parse2);
            } else if (scheme.equals("mailto")) {
                intent = new Intent("android.intent.action.SENDTO", parse2);
            } else if (scheme.equals("whatsapp")) {
                intent = new Intent("android.intent.action.SENDTO", parse2);
                intent.setPackage("com.whatsapp");
            }
        }
        if (intent != null) {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, required when starting from a non-Activity
            // context.
            intent.addFlags(268435456);
            // If no app can handle the intent, ActivityNotFoundException is swallowed and the link
            // does nothing.
            try {
                // The held Activity is preferred. The view's context is used when the reference is
                // unset or already cleared.
                if (this.webView.activityRef == null || this.webView.activityRef.get() == null) {
                    this.webView.getContext().startActivity(intent);
                } else {
                    ((Activity) this.webView.activityRef.get()).startActivity(intent);
                }
            } catch (ActivityNotFoundException unused) {
            }
        } else {
            // The URL is loaded explicitly and the method still returns true, so the navigation
            // happens once and not twice.
            webView2.loadUrl(str);
        }
        return true;
    }

    @Override
    @SuppressLint({"NewApi"})
    public WebResourceResponse shouldInterceptRequest(WebView webView2, WebResourceRequest webResourceRequest) {
        // Below API 21 this returns null, so the request is not intercepted.
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.webView.wrappedClient != null) {
                return this.webView.wrappedClient.shouldInterceptRequest(webView2, webResourceRequest);
            }
            return super.shouldInterceptRequest(webView2, webResourceRequest);
        }
        return null;
    }

    @Override
    @SuppressLint({"NewApi"})
    public WebResourceResponse shouldInterceptRequest(WebView webView2, String str) {
        if (this.webView.wrappedClient != null) {
            return this.webView.wrappedClient.shouldInterceptRequest(webView2, str);
        }
        return super.shouldInterceptRequest(webView2, str);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView2, KeyEvent keyEvent) {
        if (this.webView.wrappedClient != null) {
            return this.webView.wrappedClient.shouldOverrideKeyEvent(webView2, keyEvent);
        }
        return super.shouldOverrideKeyEvent(webView2, keyEvent);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView2, KeyEvent keyEvent) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onUnhandledKeyEvent(webView2, keyEvent);
        } else {
            super.onUnhandledKeyEvent(webView2, keyEvent);
        }
    }
}
