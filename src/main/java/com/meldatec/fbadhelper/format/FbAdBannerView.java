/*
 * A LinearLayout that hosts a banner ad unit with an optional loading animation. The constructor
 * reads showLoader and two colors from XML attributes, paints the background and inflates
 * fb_banner_ad_unit into itself. It then gives the loading indicator a random animation style and
 * colour, and calls refreshVisibility to show either the indicator or the ad container. Setters
 * store the AdView, placement id, size and retry flag, and destroyAd releases the AdView once one
 * has been set.
 */
package com.meldatec.fbadhelper.format;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.garlevan.instagram.downloader.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Random;

import unnamed.AdCallback;
import unnamed.IndicatorTypes;

public final class FbAdBannerView extends LinearLayout {

    public int indicatorColor = Color.WHITE;
    public int backgroundColor = Color.WHITE;
    public boolean showLoader = false;
    public boolean retry;

    public int retryCount;
    public String placementId;

    public LinearLayout adUnitLayout;
    public AVLoadingIndicatorView loadingIndicator;
    public AdView adView;
    public AdCallback adListener;
    public AdSize bannerAdSize = AdSize.BANNER_HEIGHT_50;

    public FbAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes come from the FbAdBannerView styleable. Missing ones fall back to no loader
        // and white colours.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.FbAdBannerView,
                0,
                0);

        try {

            showLoader = typedArray.getBoolean(R.styleable.FbAdBannerView_showLoader, false);
            indicatorColor = typedArray.getColor(R.styleable.FbAdBannerView_avIndicatorColor, Color.WHITE);
            backgroundColor = typedArray.getColor(R.styleable.FbAdBannerView_bannerBackgroundColor, Color.WHITE);

        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        setBackgroundColor(backgroundColor);

        // Inflated with this view as parent, so ad_unit and the indicator are found among its
        // children below.
        inflate(getContext(), R.layout.fb_banner_ad_unit, this);

        adUnitLayout = findViewById(R.id.ad_unit);
        loadingIndicator = findViewById(R.id.av_loading_indicator_view);

        if (loadingIndicator != null) {
            Random random = new Random();
            // nextInt(length) yields an index from 0 to length - 1, so every entry in INDICATORS
            // can be picked.
            loadingIndicator.setIndicator(IndicatorTypes.INDICATORS[random.nextInt(IndicatorTypes.INDICATORS.length)]);
        }

        if (loadingIndicator != null) loadingIndicator.setIndicatorColor(indicatorColor);

        refreshVisibility();
    }

    public final void setBannerAdViewSize(AdSize adSize) {
        this.bannerAdSize = adSize;
    }

    public final void setBannerPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * With showLoader, the ad container is INVISIBLE and keeps its space while the indicator
     * shows. Otherwise the indicator is GONE and the container is visible.
     */
    public final void refreshVisibility() {
        if (showLoader) {
            if (loadingIndicator != null) loadingIndicator.setVisibility(VISIBLE);
            if (adUnitLayout != null) adUnitLayout.setVisibility(INVISIBLE);
        } else {
            if (loadingIndicator != null) loadingIndicator.setVisibility(GONE);
            if (adUnitLayout != null) adUnitLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing until setAdView has stored an AdView.
     */
    public final void destroyAd() {
        if (adView != null) {
            if (adView != null) adView.destroy();
        }
    }

    @Override
    public int getOrientation() {
        return HORIZONTAL;
    }

    public final void setAdView(AdView adView) {
        this.adView = adView;
    }
}
