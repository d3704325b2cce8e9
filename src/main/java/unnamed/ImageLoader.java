/*
 * The instance from getInstance wraps Glide: displayImage turns DisplayImageOptions into Glide
 * RequestOptions and passes its custom target's callbacks on to the listener held when the call
 * began. Each instance from Builder.build holds a context and two ad unit ids, and tracks the
 * AdViews and InterstitialAds it creates so destroy can free them. The interstitial entry points
 * count calls per key in showCounts, and isTurn decides whether a call loads and shows an ad or
 * reports closed at once. Interstitial results reach callers through AdEvents subclasses, which
 * map each ad event onto the caller's own listener type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.meldatec.fbadhelper.format.FbAdBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two helpers under one name. Built by its Builder, it is the screens' ad helper: it loads
 * Audience Network banners into FbAdBannerViews and shows interstitials before actions. Reached
 * through getInstance, it loads images from URLs into image views, telling its listener.
 */
public final class ImageLoader {
    /**
     * Created by getInstance with a null context and null unit ids; its image loading takes a
     * context from config or from the view instead.
     */
    private static ImageLoader instance;

    /**
     * Read once at the start of each displayImage call, so replacing it later does not reach
     * requests already started.
     */
    public ImageLoadingListener listener;
    /**
     * Set at most once by init; while it is null, displayImage uses the target view's context.
     */
    private ImageLoaderConfiguration config;

    /**
     * Context and unit ids chosen by Builder.build; all three are null for the getInstance
     * instance.
     */
    private final Context context;
    private final String bannerUnitId;
    private final String interstitialUnitId;
    /**
     * Every AdView loadBanner created, kept until destroy.
     */
    private final List<AdView> banners = new ArrayList<>();
    /**
     * Interstitials started by loadInterstitial; each leaves on error or dismissal, and any still
     * here are destroyed by destroy.
     */
    private final List<InterstitialAd> interstitials = new ArrayList<>();
    /**
     * Per-key call counts used by isTurn; a key is added on its first call, and destroy does not
     * clear the map.
     */
    private final Map<String, Integer> showCounts = new HashMap<>();

    private ImageLoader(Context context, String bannerUnitId, String interstitialUnitId) {
        this.context = context;
        this.bannerUnitId = bannerUnitId;
        this.interstitialUnitId = interstitialUnitId;
    }

    // region Image loading

    public static synchronized ImageLoader getInstance() {
        // synchronized keeps two threads that call it first at the same time from building two
        // instances.
        if (instance == null) instance = new ImageLoader(null, null, null);
        return instance;
    }

    /** Keeps the first configuration given. */
    public synchronized void init(ImageLoaderConfiguration config) {
        if (this.config == null) this.config = config;
    }

    public void displayImage(final String uri, ImageView view, DisplayImageOptions options) {
        // A null view returns before the listener hears anything.
        if (view == null) return;
        final ImageLoadingListener loadingListener = listener;
        // options must be non-null, since it is read here and again below.
        if (options.resetViewBeforeLoading) view.setImageDrawable(null);
        if (loadingListener != null) loadingListener.onLoadingStarted(uri, view);
        // Maps the options onto Glide: cacheInMemory false skips the memory cache, cacheOnDisk
        // picks AUTOMATIC or NONE, and only an RGB_565 preferred config asks for RGB_565. Example:
        // cacheInMemory true, cacheOnDisk false and ARGB_8888 give memory caching, no disk cache
        // and ARGB_8888.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(!options.cacheInMemory)
                .diskCacheStrategy(options.cacheOnDisk ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .format(options.bitmapOptions.inPreferredConfig == Bitmap.Config.RGB_565
                        ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        // With a config, the application context it holds ties the request to the application
        // lifecycle instead of the view's activity.
        Context loaderContext = config != null ? config.context : view.getContext();
        // asBitmap makes the target receive a Bitmap, the type onLoadingComplete passes on.
        Glide.with(loaderContext).asBitmap().load(uri).apply(requestOptions)
                .into(new CustomViewTarget<ImageView, Bitmap>(view) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is set before the listener hears of it, so the listener sees
                        // the view already showing the image.
                        getView().setImageBitmap(resource);
                        if (loadingListener != null) loadingListener.onLoadingComplete(uri, getView(), resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (loadingListener != null) {
                            // Every failure is reported as IO_ERROR with a null cause, whatever
                            // Glide's own error was.
                            loadingListener.onLoadingFailed(uri, getView(),
                                    new FailReason(FailReason.FailType.IO_ERROR, null));
                        }
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        // Glide calls this whenever it clears the target, which can also come
                        // after a completed load, so a listener may hear cancelled after complete.
                        if (loadingListener != null) loadingListener.onLoadingCancelled(uri, getView());
                    }
                });
    }

    // endregion

    // region Ads

    /** Loads a banner into bannerView, showing its loader until the ad answers. */
    public void loadBanner(final FbAdBannerView bannerView, final AdCallback callback) {
        // A null bannerView loads nothing and never calls the callback.
        if (bannerView == null) return;
        AdView adView = bannerView.adView;
        // A view's first call creates its AdView, attaches it to adUnitLayout and tracks it; later
        // calls reload that same AdView instead of adding another.
        if (adView == null) {
            adView = new AdView(context, bannerUnitId, bannerView.bannerAdSize);
            bannerView.setAdView(adView);
            bannerView.adUnitLayout.addView(adView);
            banners.add(adView);
        }
        // The loader is shown before loadAd, and both the error and the loaded callback clear it
        // again.
        bannerView.showLoader = true;
        bannerView.refreshVisibility();
        // The listener set here replaces any from an earlier call on this AdView, so only the
        // latest callback hears results.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                bannerView.showLoader = false;
                bannerView.refreshVisibility();
                // An error reaches the callback twice, as onAdFailed and then as hideAdBanner,
                // with the same message.
                callback.onAdFailed(adError.getErrorMessage());
                callback.hideAdBanner(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerView.showLoader = false;
                bannerView.refreshVisibility();
                callback.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click is reported both as clicked and as opened.
                callback.onAdClicked();
                callback.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                callback.onAdImpression();
            }
        });
        adView.loadAd();
    }

    public void showBanner(FbAdBannerView bannerView, AdCallback callback) {
        loadBanner(bannerView, callback);
    }

    /** Shows an interstitial on every frequency-th call for the same key. */
    public void showInterstitial(String key, int frequency, Object tag) {
        // The plain AdEvents does nothing on any event, so the caller hears no result; tag is not
        // read.
        if (isTurn(key, frequency)) loadInterstitial(new AdEvents());
    }

    /**
     * Shows an interstitial before the view's action on every frequency-th call for the view; the
     * listener hears onClosed when the ad is over or not shown, onFailed when it
     * failed.
     */
    public void show(View view, int frequency, final AdEventListener listener) {
        // Maps interstitial events onto the listener; display is reported as both onShown and
        // onOpened.
        AdEvents events = new AdEvents() {
            @Override
            void loaded() {
                listener.onLoaded();
            }

            @Override
            void shown() {
                listener.onShown();
                listener.onOpened();
            }

            @Override
            void clicked() {
                listener.onClicked();
            }

            @Override
            void closed() {
                listener.onClosed();
            }

            @Override
            void failed(String error) {
                listener.onFailed(error);
            }
        };
        // The key is the view id as text, so views with the same id, View.NO_ID included, share
        // one count. Off-turn calls report closed right away.
        if (isTurn(String.valueOf(view.getId()), frequency)) loadInterstitial(events);
        else events.closed();
    }

    /** show, for a ShareCallback: onFinished when the ad is over or not shown, onFailed on failure. */
    public void share(View view, int frequency, final ShareCallback callback) {
        // Maps events onto the callback: loaded is onStart, shown onPause, clicked onCancel, and
        // closed is onStop followed by onFinished. A failure calls only onFailed.
        AdEvents events = new AdEvents() {
            @Override
            void loaded() {
                callback.onStart();
            }

            @Override
            void shown() {
                callback.onPause();
            }

            @Override
            void clicked() {
                callback.onCancel();
            }

            @Override
            void closed() {
                callback.onStop();
                callback.onFinished();
            }

            @Override
            void failed(String error) {
                callback.onFailed(error);
            }
        };
        if (isTurn(String.valueOf(view.getId()), frequency)) loadInterstitial(events);
        else events.closed();
    }

    public void destroy() {
        // Each tracked ad is destroyed and the lists emptied; showCounts keeps its counts, so
        // frequencies carry on across destroy.
        for (AdView banner : banners) banner.destroy();
        banners.clear();
        for (InterstitialAd interstitial : interstitials) interstitial.destroy();
        interstitials.clear();
    }

    public void release() {
        // Same as destroy.
        destroy();
    }

    private boolean isTurn(String key, int frequency) {
        Integer previous = showCounts.get(key);
        // The count rises on every call, whether or not it is this key's turn.
        int count = previous == null ? 1 : previous + 1;
        showCounts.put(key, count);
        // frequency 1, 0 or below makes every call a turn. Example: frequency 3 gives counts 1, 2,
        // 3, 4, 5, 6 and turns only at 3 and 6.
        return frequency <= 1 || count % frequency == 0;
    }

    private void loadInterstitial(final AdEvents events) {
        // Each turn builds a fresh InterstitialAd and tracks it until it fails or is dismissed.
        final InterstitialAd interstitial = new InterstitialAd(context, interstitialUnitId);
        interstitials.add(interstitial);
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the ad leaves tracking and failed is reported; closed is not called on
                // this path.
                interstitials.remove(interstitial);
                events.failed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // loaded is reported before show, and the ad is shown as soon as it loads.
                events.loaded();
                interstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                events.clicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                events.shown();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // On dismissal the ad is untracked and destroyed before closed runs, so the caller
                // continues after the ad is released.
                interstitials.remove(interstitial);
                interstitial.destroy();
                events.closed();
            }
        });
        // Loading is asynchronous; every result comes through the listener set above.
        interstitial.loadAd();
    }

    /** What an interstitial reports, for the listener types above. */
    private static class AdEvents {
        /**
         * Each hook does nothing by default, so a subclass overrides only the events it maps.
         */
        void loaded() {
        }

        void shown() {
        }

        void clicked() {
        }

        void closed() {
        }

        void failed(String error) {
        }
    }

    // endregion

    /**
     * The screens' ad settings. The context (or activity) and the unit ids (the banner's in
     * bannerUnitId or placementId, the interstitial's in interstitialUnitId, appId, url or
     * folderPath) are used; the other fields are the screens' own options and change nothing here.
     */
    public static final class Builder {
        public Context context;
        public Activity activity;
        public String appId;
        public String placementId;
        public String bannerUnitId;
        public String interstitialUnitId;
        public String url;
        public String folderPath;
        public boolean showProgress;
        public int progressColor;
        public boolean testMode;
        public boolean autoLoad;
        public boolean cacheEnabled;
        public boolean logEnabled;
        public boolean enabled;
        public int color;
        public boolean interstitial;
        public boolean banner;
        public boolean facebook;
        public boolean admob;
        public boolean isRetryOnFailure;
        public int indicatorColor;
        public boolean isAutoRefresh;
        public boolean isShowLoader;
        public boolean isLoadOnCreate;
        public boolean isCacheAds;
        public boolean refreshOnResume;
        public boolean showLoader;
        public boolean showAdIndicator;
        public boolean preload;
        public boolean isEnabled;
        public int accentColor;
        public boolean isInterstitial;
        public boolean isCached;
        public boolean isRefreshing;
        public boolean isPreload;
        public boolean diskCache;
        public int placeholderColor;
        public boolean showPlaceholder;
        public boolean animate;
        public boolean crossFade;
        public boolean includeVideos;
        public boolean recursive;
        public boolean sortByDate;

        public ImageLoader build() {
            // An activity, when set, takes precedence over context.
            Context adContext = activity != null ? activity : context;
            // bannerUnitId takes precedence; placementId is used only when it is null.
            String bannerId = bannerUnitId != null ? bannerUnitId : placementId;
            // The first non-null of interstitialUnitId, appId, url and folderPath is used.
            // Example: with interstitialUnitId and appId null and url set, url becomes the
            // interstitial unit id.
            String interstitialId = interstitialUnitId != null ? interstitialUnitId
                    : appId != null ? appId : url != null ? url : folderPath;
            // Each build makes a new, separate instance with its own counts and ad lists, apart
            // from the getInstance one.
            return new ImageLoader(adContext, bannerId, interstitialId);
        }

        public ImageLoader init() {
            // Same as build.
            return build();
        }
    }
}
