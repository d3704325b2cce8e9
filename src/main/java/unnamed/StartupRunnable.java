package unnamed;

import android.content.Context;
import android.view.View;

import com.garlevan.instasaver.ui.activity.MainActivity;

/**
 * Brings the main screen in line with the stored KEY_SERVICE_IG_DOWNLOADER: the switch shows it,
 * and the paste row is hidden while the service is on.
 */
public final class StartupRunnable implements Runnable {
    public final MainActivity activity;

    public StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean enabled = Prefs.context.getSharedPreferences(Prefs.class.getCanonicalName(), Context.MODE_PRIVATE)
                .getBoolean("KEY_SERVICE_IG_DOWNLOADER", false);
        activity.switchOnOff.setChecked(enabled);
        int visibility = enabled ? View.GONE : View.VISIBLE;
        activity.textInputLayout.setVisibility(visibility);
        activity.linearPastFetch.setVisibility(visibility);
    }
}
