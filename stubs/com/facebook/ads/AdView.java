// Stand-in for Audience Network's banner AdView (com.facebook.ads): the ad service is not rebuilt.
// The banner is an empty view of the banner's height that reports itself loaded (or a network error
// when offline) and counts a tap as an ad click.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setOnClickListener(v -> {
            if (adListener != null) adListener.onAdClicked(this);
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdRequests.MAIN.post(() -> {
            if (destroyed || adListener == null) return;
            boolean online = AdRequests.isOnline(getContext());
            if (online) {
                adListener.onAdLoaded(this);
                adListener.onLoggingImpression(this);
            } else {
                adListener.onError(this, AdRequests.networkError());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
