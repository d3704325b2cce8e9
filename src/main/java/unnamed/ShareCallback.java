package unnamed;

/**
 * Told how an interstitial shown before an action fares. onFinished means the ad is over (closed,
 * or not shown this time) and onFailed that it failed, with the reason; after either the action
 * goes on.
 */
public interface ShareCallback {
    void onStart();

    void onCancel();

    void onPause();

    void onFailed(String error);

    void onFinished();

    void onStop();
}
