package unnamed;

import android.graphics.Bitmap;

/**
 * Shows a loaded bitmap in its target.
 */
public interface BitmapDisplayer {
    void a(Bitmap bitmap, ImageAware imageAware);
}
