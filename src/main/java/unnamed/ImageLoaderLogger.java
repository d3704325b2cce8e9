package unnamed;

import android.util.Log;

/**
 * Debug log of the image loader.
 */
public final class ImageLoaderLogger {
    public static void log(String message, Object... args) {
        Log.d("ImageLoader", String.format(message, args));
    }
}
