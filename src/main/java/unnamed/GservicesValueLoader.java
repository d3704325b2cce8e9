/*
 * Looks up one settings value by key through a ContentResolver, sharing the static caches in
 * GservicesSettings across all loaders. Under the GservicesSettings class lock it sets up or
 * resets the cache, answers keys already cached, and bulk-loads every key under the known prefixes
 * in one query. Any other key is queried on its own after the lock is released, and the result,
 * even an absent one, is passed to cacheValue with the lock token captured earlier.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.TreeMap;

public final class GservicesValueLoader implements ValueLoader {
    public final ContextHolder contextHolder;
    public final String key;

    @Override
    public final Object load() {
        ContextHolder contextHolder = this.contextHolder;
        String key = this.key;
        ContentResolver contentResolver = contextHolder.context.getContentResolver();
        Uri uri = GservicesSettings.CONTENT_URI;
        Object lockToken;
        synchronized (GservicesSettings.class) {
            // First use creates the cache and registers an observer on the settings URI, including
            // its descendants.
            if (GservicesSettings.cache == null) {
                GservicesSettings.invalidated.set(false);
                GservicesSettings.cache = new HashMap<>();
                GservicesSettings.lockToken = new Object();
                GservicesSettings.cacheLoaded = false;
                contentResolver.registerContentObserver(GservicesSettings.CONTENT_URI, true, new SettingsObserver());
            } else if (GservicesSettings.invalidated.getAndSet(false)) {
                GservicesSettings.cache.clear();
                GservicesSettings.pendingKeys.clear();
                GservicesSettings.missingKeys.clear();
                GservicesSettings.overrideKeys.clear();
                GservicesSettings.readKeys.clear();
                GservicesSettings.lockToken = new Object();
                GservicesSettings.cacheLoaded = false;
            }
            // Read inside the lock so that cacheValue later receives the token of the generation
            // this lookup started from.
            lockToken = GservicesSettings.lockToken;
            if (!GservicesSettings.cache.containsKey(key)) {
                String[] prefixes = GservicesSettings.PREFIXES;
                int length = prefixes.length;
                boolean hasPrefix = false;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (key.startsWith(prefixes[i])) {
                        hasPrefix = true;
                        break;
                    } else {
                        i++;
                    }
                }
                // Prefixed keys are answered from one bulk query over all prefixes. If that load
                // already ran and filled the cache, a missing key simply has no value; if the
                // cache is still empty, the query runs again.
                if (hasPrefix) {
                    if (GservicesSettings.cacheLoaded && !GservicesSettings.cache.isEmpty()) {
                        return null;
                    }
                    String[] allPrefixes = GservicesSettings.PREFIXES;
                    HashMap<String, String> cache = GservicesSettings.cache;
                    Cursor cursor = contentResolver.query(GservicesSettings.QUERY_URI, null, null, allPrefixes, null);
                    // Each row holds the key in column 0 and the value in column 1; the cursor is
                    // closed even if reading fails.
                    TreeMap values = new TreeMap();
                    if (cursor != null) {
                        try {
                            while (cursor.moveToNext()) {
                                values.put(cursor.getString(0), cursor.getString(1));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    cache.putAll(values);
                    GservicesSettings.cacheLoaded = true;
                    if (!GservicesSettings.cache.containsKey(key)) {
                        return null;
                    }
                    return GservicesSettings.cache.get(key);
                }
            } else {
                // A key cached with a null value counts as known to be absent and also returns
                // null.
                String cached = GservicesSettings.cache.get(key);
                if (cached == null) {
                    return null;
                }
                return cached;
            }
        }
        // Keys outside the bulk-loaded prefixes are queried one at a time, outside the lock
        Cursor valueCursor = contentResolver.query(uri, null, null, new String[]{key}, null);
        // A null cursor leaves the cache untouched, so the next call for this key queries again.
        if (valueCursor == null) {
            if (valueCursor != null) {
                valueCursor.close();
            }
            return null;
        }
        try {
            // No row means the key has no value, and null is handed to cacheValue for this key.
            if (!valueCursor.moveToFirst()) {
                GservicesSettings.cacheValue(lockToken, key, null);
                return null;
            }
            String value = valueCursor.getString(1);
            if (value != null && value.equals(null)) {
                value = null;
            }
            GservicesSettings.cacheValue(lockToken, key, value);
            if (value == null) {
                return null;
            }
            return value;
        } finally {
            valueCursor.close();
        }
    }

    public GservicesValueLoader(ContextHolder contextHolder, String key) {
        this.contextHolder = contextHolder;
        this.key = key;
    }
}
