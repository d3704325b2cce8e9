package unnamed;

import android.database.ContentObserver;

/**
 * Marks the Gservices settings cache stale when the settings change.
 */
public class SettingsObserver extends ContentObserver {
    public SettingsObserver() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        GservicesSettings.invalidated.set(true);
    }
}
