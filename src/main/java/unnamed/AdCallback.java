package unnamed;

/**
 * Told how a banner ad fares. Every event has an empty default, so a listener overrides only what
 * it reacts to.
 */
public interface AdCallback {
    default void onAdLoaded() {
    }

    default void onAdFailed(String message) {
    }

    /** Called with onAdFailed: the banner has no ad to show. */
    default void hideAdBanner(String message) {
    }

    default void onAdClicked() {
    }

    default void onAdImpression() {
    }

    /** The ad was opened by a tap. */
    default void onAdOpened() {
    }

    default void onAdClosed() {
    }
}
