package unnamed;

import android.view.View;

import java.lang.ref.Reference;

/**
 * Image target wrapping a view, held weakly so the view can still be collected.
 */
public abstract class ImageAwareWrapper implements ImageAware {
    public Reference<View> viewRef;

    public abstract int getId();
}
