package unnamed;

/**
 * Told how an interstitial shown before an action fares. onDeleteRequested means the ad is over
 * (closed, or not shown this time) and onDeleteConfirmed that it failed, with the reason; after
 * either the action goes on.
 */
public interface AdEventListener {
    void onOpened();

    void onClicked();

    void onLoaded();

    void onDeleteConfirmed(String error);

    void onDeleteRequested();

    void onShown();
}
