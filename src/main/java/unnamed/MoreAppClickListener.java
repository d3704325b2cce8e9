/*
 * Tries the store app's market: link for the tapped package and, when no installed app can open
 * it, falls back to the store's web page.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.garlevan.instasaver.ui.activity.MainActivity;

/**
 * Opens the store page of the tapped app: the store app's market: link, else the web page.
 */
public final class MoreAppClickListener implements OnAppSelectedListener {
    public final MainActivity activity;

    public MoreAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppSelected(String packageName) {
        try {
            // startActivity throws ActivityNotFoundException when nothing handles a market: link,
            // which sends control to the web fallback; that second launch is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
