/*
 * Shows the main activity's banner container when an ad loads and removes it from the layout when
 * loading fails; clicks and impressions are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.garlevan.instasaver.ui.activity.MainActivity;

public final class MainBannerAdListener implements AdCallback {
    public final MainActivity activity;

    @Override
    public void onAdLoaded() {
        // Read from the activity on each callback; when it is null, the callback changes nothing.
        LinearLayout linearLayout = this.activity.fbBannerView;
        if (linearLayout != null) {
            // The banner appears only after an ad loads.
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailed(String message) {
        LinearLayout linearLayout = this.activity.fbBannerView;
        if (linearLayout != null) {
            // After a failed ad the banner takes no layout space.
            linearLayout.setVisibility(View.GONE);
        }
    }

    public MainBannerAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
    }
}
