package unnamed;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Image target wrapping a view, held weakly so the view can still be collected.
 */
public abstract class ImageAwareWrapper implements ImageAware {
    public final Reference<View> viewRef;

    public ImageAwareWrapper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public abstract int getId();
}
