package unnamed;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Logs how the Audience Network SDK's start went.
 */
public final class InitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("AudienceNetworkAds", result.getMessage());
    }
}
