package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared cache of Gservices settings, guarded by this class's lock. lockToken names the cache
 * generation; a reset replaces it.
 */
public final class GservicesSettings {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
    public static final Uri QUERY_URI = Uri.parse("content://com.google.android.gsf.gservices/prefix");
    /** Keys with one of these prefixes are loaded all at once. */
    public static final String[] PREFIXES = new String[0];
    /** Set when the settings change, so the next read resets the cache. */
    public static final AtomicBoolean invalidated = new AtomicBoolean();
    public static HashMap<String, String> cache;
    public static Object lockToken;
    public static boolean cacheLoaded;
    public static final HashMap<String, Object> pendingKeys = new HashMap<>();
    public static final HashMap<String, Object> missingKeys = new HashMap<>();
    public static final HashMap<String, Object> overrideKeys = new HashMap<>();
    public static final HashMap<String, Object> readKeys = new HashMap<>();

    /** Caches value unless the cache was reset since lockToken was read. */
    public static synchronized void cacheValue(Object lockToken, String key, String value) {
        if (lockToken == GservicesSettings.lockToken) {
            cache.put(key, value);
        }
    }
}
