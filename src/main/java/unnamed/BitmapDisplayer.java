package unnamed;

import android.graphics.Bitmap;

/**
 * Shows a loaded bitmap in its target.
 */
public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageAware imageAware);
}
