/*
 * Holds one Context in a public static field, which stays null until something assigns it.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public static Context appContext;
}
