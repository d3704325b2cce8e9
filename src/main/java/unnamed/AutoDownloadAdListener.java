/*
 * Ad callback for AutoDownloadActivity whose only effect is hiding the activity's banner
 * container; the opened, loaded and closed events do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.garlevan.instasaver.ui.activity.AutoDownloadActivity;

public final class AutoDownloadAdListener implements AdCallback {
    public final AutoDownloadActivity activity;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    public AutoDownloadAdListener(AutoDownloadActivity autoDownloadActivity) {
        this.activity = autoDownloadActivity;
    }

    /**
     * Sets the banner to GONE so it also frees its layout space; the string argument is ignored,
     * and nothing happens while bannerAdView is null.
     */
    @Override
    public void hideAdBanner(String str) {
        LinearLayout linearLayout = this.activity.bannerAdView;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
