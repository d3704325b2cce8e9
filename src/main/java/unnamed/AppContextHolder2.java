package unnamed;

import android.content.Context;

/**
 * Process-wide context set by the application; its canonical name names the app's settings file.
 */
public final class AppContextHolder2 {
    public static Context context;
}
