package unnamed;

import android.widget.LinearLayout;

import com.garlevan.instasaver.ui.activity.MainActivity;

public final class MainBannerAdListener implements AdCallback {
    public final MainActivity activity;

    @Override
    public void onAdLoaded() {
        // The banner view may be null. In that case ad results are ignored.
        LinearLayout linearLayout = this.activity.fbBannerView;
        if (linearLayout != null) {
            // 0 is View.VISIBLE, so the banner appears only after an ad loads.
            linearLayout.setVisibility(0);
        }
    }

    @Override
    public void onAdFailed(String str) {
        LinearLayout linearLayout = this.activity.fbBannerView;
        if (linearLayout != null) {
            // 8 is View.GONE, so after a failed ad the banner takes no layout space.
            linearLayout.setVisibility(8);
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
