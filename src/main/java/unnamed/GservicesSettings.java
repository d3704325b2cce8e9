package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared cache of Gservices settings, guarded by this class's lock. lockToken names the cache
 * generation; a reset replaces it. Caching a value is unsupported, as nothing loads one.
 */
public final class GservicesSettings {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Uri QUERY_URI = Uri.parse("content://com.google.android.gsf.gservices/prefix");
    /** Keys with one of these prefixes are loaded all at once. */
    public static final String[] PREFIXES = new String[0];
    /** Set when the settings change, so the next read resets the cache. */
    public static AtomicBoolean invalidated;
    public static HashMap<String, String> cache;
    public static Object lockToken;
    public static boolean cacheLoaded;
    public static HashMap<String, Object> pendingKeys;
    public static HashMap<String, Object> missingKeys;
    public static HashMap<String, Object> overrideKeys;
    public static HashMap<String, Object> readKeys;

    public static void cacheValue(Object lockToken, String key, String value) {
        throw new UnsupportedOperationException();
    }
}
