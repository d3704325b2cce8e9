package unnamed;

import android.app.Activity;
import android.view.View;

import com.garlevan.instagram.downloader.R;

/**
 * Shows a screen's banner (its fb_banner_view) once an ad loads and hides it when none can be had.
 */
public final class BannerAdListener implements AdCallback {
    public final Activity activity;

    public BannerAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        View banner = activity.findViewById(R.id.fb_banner_view);
        if (banner != null) banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed(String message) {
        View banner = activity.findViewById(R.id.fb_banner_view);
        if (banner != null) banner.setVisibility(View.GONE);
    }
}
