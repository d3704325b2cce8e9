/*
 * Builds an InAppDialog for this app's package that points at SERVER_URL and the apps path, styles
 * its cards with AppCardStyle plus the call-to-action background, and shows it as a centred
 * dialog.
 */
package unnamed;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.garlevan.instagram.downloader.R;

/**
 * The apps list of the apps server in a centred dialog.
 */
public final class AppDialogs {
    public static void show(Activity activity) {
        InAppDialog dialog = new InAppDialog(activity, activity.getPackageName());
        dialog.url = UrlConstants.SERVER_URL;
        dialog.setPathSegments(AppServerPaths.APPS);
        AppCardStyle styles = new AppCardStyle(activity);
        styles.background = ContextCompat.getDrawable(activity, R.drawable.call_to_action_background);
        // appList takes the card style, not a list of apps.
        dialog.appList = styles;
        dialog.showDialog(DisplayMode.DIALOG);
    }
}
