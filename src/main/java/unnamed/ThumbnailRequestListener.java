package unnamed;

import android.graphics.Bitmap;

/**
 * Both callbacks return false, so Glide still applies the result or error drawable itself.
 */
public final class ThumbnailRequestListener implements RequestListener {
    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        Bitmap bitmap = (Bitmap) obj;
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        return false;
    }
}
