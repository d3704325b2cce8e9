/*
 * Stands between a WebView and the AdvancedWebView that owns it. Each callback is forwarded to the
 * view's wrappedClient when one is set, and otherwise falls back to the default WebViewClient
 * behaviour. Page start, page finish and load errors are also reported to the view's listener,
 * with start and finish reported only while hasError() is false. URL loading first applies the
 * view's host allow-list, then lets the wrapped client decide. After that, tel, sms, mailto and
 * whatsapp links go to other apps through intents, and everything else loads in the same view.
 */
package unnamed;

import android.annotation.SuppressLint;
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

public class DelegatingWebViewClient extends WebViewClient {

    /**
     * Owning view; its wrappedClient, listener, allowedHosts, activityRef and lastErrorTime fields
     * are read or written by the callbacks here.
     */
    public final AdvancedWebView webView;

    public DelegatingWebViewClient(AdvancedWebView advancedWebView) {
        this.webView = advancedWebView;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The listener is skipped while hasError() is true, but the wrapped client below is still
        // called.
        if (!this.webView.hasError()) {
            if (this.webView.listener != null) {
                this.webView.listener.onPageFinished(url);
            }
        }
        // With no wrapped client nothing further runs, since this method makes no super call.
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!this.webView.hasError()) {
            if (this.webView.listener != null) {
                this.webView.listener.onPageStarted(url, favicon);
            }
        }
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Below Lollipop the request gets neither the wrapped client nor the default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.webView.wrappedClient != null) {
                this.webView.wrappedClient.onReceivedClientCertRequest(view, request);
            } else {
                super.onReceivedClientCertRequest(view, request);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Stored before any notification, so the time is recorded even when neither a listener nor
        // a wrapped client is set.
        this.webView.lastErrorTime = System.currentTimeMillis();
        if (this.webView.listener != null) {
            this.webView.listener.onError(errorCode, description, failingUrl);
        }
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // with a host allow-list set, only well-formed URLs on a listed host (or its subdomains) are permitted
        boolean permitted = true;
        // An empty allow-list leaves permitted true, so every URL passes this check.
        if (this.webView.allowedHosts.size() != 0) {
            permitted = false;
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // A URL with no host, such as about:blank, fails here, and so does a host containing
            // characters outside the allowed set.
            if (host != null && host.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%\\[\\]-]*$")) {
                String userInfo = uri.getUserInfo();
                // User info, when present, must use the same character set minus the square
                // brackets.
                if (userInfo == null || userInfo.matches("^[a-zA-Z0-9._!~*')(;:&=+$,%-]*$")) {
                    for (String allowedHost : this.webView.allowedHosts) {
                        // With example.com listed, example.com and m.example.com match, while
                        // badexample.com does not, because the suffix must start with a dot.
                        if (host.equals(allowedHost) || host.endsWith("." + allowedHost)) {
                            permitted = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!permitted) {
            if (this.webView.listener != null) {
                this.webView.listener.onExternalUrl(url);
            }
            // Returning true stops the WebView from loading the rejected URL itself.
            return true;
        }
        // The wrapped client is consulted only for permitted URLs; if it returns true, its
        // handling stands and nothing below runs.
        if (this.webView.wrappedClient != null && this.webView.wrappedClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Intent intent = null;
        if (scheme != null) {
            // Schemes are compared with equals, so only these exact lowercase spellings are
            // matched.
            if (scheme.equals("tel")) {
                intent = new Intent(Intent.ACTION_DIAL, uri);
            } else if (scheme.equals("sms")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
            } else if (scheme.equals("mailto")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
            } else if (scheme.equals("whatsapp")) {
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                // Restricts the intent to that one package; when it is not installed,
                // startActivity throws ActivityNotFoundException, which is caught below.
                intent.setPackage("com.whatsapp");
            }
        }
        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Starts from the referenced activity while it is still available, otherwise from
                // the view's own context.
                if (this.webView.activityRef == null || this.webView.activityRef.get() == null) {
                    this.webView.getContext().startActivity(intent);
                } else {
                    this.webView.activityRef.get().startActivity(intent);
                }
            } catch (ActivityNotFoundException unused) {
            }
        } else {
            // URLs with any other scheme, or none, are loaded into this same view.
            view.loadUrl(url);
        }
        // Every path past the allow-list returns true, so the WebView never performs the
        // navigation itself; the intent or the loadUrl call above handles it.
        return true;
    }

    @Override
    @SuppressLint({"NewApi"})
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Below Lollipop null is returned, which lets the WebView load the resource normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.webView.wrappedClient != null) {
                return this.webView.wrappedClient.shouldInterceptRequest(view, request);
            }
            return super.shouldInterceptRequest(view, request);
        }
        return null;
    }

    @Override
    @SuppressLint({"NewApi"})
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Older String-based overload, forwarded the same way as the request-based one.
        if (this.webView.wrappedClient != null) {
            return this.webView.wrappedClient.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (this.webView.wrappedClient != null) {
            // The wrapped client's answer decides whether the WebView handles the key event.
            return this.webView.wrappedClient.shouldOverrideKeyEvent(view, event);
        }
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (this.webView.wrappedClient != null) {
            this.webView.wrappedClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }
}
