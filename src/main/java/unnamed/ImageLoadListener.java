/*
 * Glide calls this listener when a Drawable request ends. Both callbacks hide the indicator passed
 * in and return false, so Glide still hands the drawable or the error to the request's target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Hides a slide's loading indicator once its picture has loaded or failed; Glide still shows the
 * result itself.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final AVLoadingIndicatorView loader;

    public ImageLoadListener(ImageGridAdapter adapter, AVLoadingIndicatorView loader, int position) {
        this.loader = loader;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        loader.setVisibility(View.GONE);
        // Returning false lets Glide go on with its own failure handling for the target instead of
        // treating the failure as consumed here.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loader.setVisibility(View.GONE);
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }
}
