package unnamed;

import android.content.Context;

/**
 * Process-wide context set by the application; its canonical name names the main screen's
 * preferences file.
 */
public final class Prefs {
    public static Context context;
}
