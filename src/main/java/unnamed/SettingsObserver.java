package unnamed;

import android.database.ContentObserver;

/**
 * Observer registered on the Gservices settings; nothing here reacts to a change.
 */
public class SettingsObserver extends ContentObserver {
    public SettingsObserver() {
        super(null);
    }
}
