package unnamed;

/**
 * Told how an interstitial shown before an action fares. onClosed means the ad is over
 * (closed, or not shown this time) and onFailed that it failed, with the reason; after
 * either the action goes on.
 */
public interface AdEventListener {
    void onOpened();

    void onClicked();

    void onLoaded();

    void onFailed(String error);

    void onClosed();

    void onShown();
}
