// Stand-in for Audience Network's InterstitialAd (com.facebook.ads): the ad service is not rebuilt.
// Loading reports loaded (or a network error when offline); showing reports displayed and, at once,
// dismissed, as if the user closed the ad, so the app's code carries on.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdRequests.MAIN.post(() -> {
            if (destroyed || adListener == null) return;
            boolean online = AdRequests.isOnline(context);
            loaded = online;
            if (online) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdRequests.networkError());
            }
        });
    }

    /** Does nothing unless an ad is loaded. */
    public void show() {
        if (!loaded || destroyed) return;
        loaded = false;
        AdRequests.MAIN.post(() -> {
            if (destroyed || adListener == null) return;
            adListener.onInterstitialDisplayed(this);
            adListener.onLoggingImpression(this);
            adListener.onInterstitialDismissed(this);
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
