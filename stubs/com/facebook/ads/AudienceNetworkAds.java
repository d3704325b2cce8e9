// Stand-in for Audience Network's AudienceNetworkAds (com.facebook.ads): the ad service is not
// rebuilt. Initialising marks the SDK initialised and reports success on the main thread.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener initListener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public void initialize() {
            initialized = true;
            final InitListener listener = initListener;
            if (listener == null) return;
            AdRequests.MAIN.post(() -> listener.onInitialized(() -> "Initialized"));
        }
    }
}
