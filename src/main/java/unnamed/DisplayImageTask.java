/*
 * Runnable that shows an already loaded bitmap in its target and notifies the listener. It first
 * checks that the target view still exists and that the registry still maps the target's id to
 * this task's cache key. If either check fails, the bitmap is not shown and the listener gets
 * onLoadingCancelled instead of onLoadingComplete.
 */
package unnamed;

import android.graphics.Bitmap;

public final class DisplayImageTask implements Runnable {
    public final Bitmap bitmap;
    public final String uri;
    public final ImageAware imageAware;
    public final String cacheKey;
    public final BitmapDisplayer displayer;
    public final ImageLoadingListener listener;
    public final ImageLoadingRegistry registry;
    public final LoadedFrom loadedFrom;

    public DisplayImageTask(Bitmap bitmap, ImageLoadingParams imageLoadingParams, ImageLoadingRegistry registry, LoadedFrom loadedFrom) {
        this.bitmap = bitmap;
        this.uri = imageLoadingParams.uri;
        this.imageAware = imageLoadingParams.imageAware;
        this.cacheKey = imageLoadingParams.memoryCacheKey;
        this.displayer = imageLoadingParams.options.displayer;
        this.listener = imageLoadingParams.listener;
        this.registry = registry;
        this.loadedFrom = loadedFrom;
    }

    @Override
    public void run() {
        if (((ImageAwareWrapper) imageAware).viewRef.get() == null) {
            ImageLoaderLogger.log("ImageAware was collected by GC. Task is cancelled. [%s]", cacheKey);
        } else if (cacheKey.equals(registry.cacheKeys.get(((ImageAwareWrapper) imageAware).getId()))) {
            ImageLoaderLogger.log("Display image in ImageAware (loaded from %1$s) [%2$s]", loadedFrom, cacheKey);
            displayer.display(bitmap, imageAware);
            // Removing the entry after display marks the view as having no pending load, and the
            // early return keeps the cancel callback below from also firing.
            registry.cacheKeys.remove(Integer.valueOf(((ImageAwareWrapper) imageAware).getId()));
            listener.onLoadingComplete(uri, ((LoadingInfoAware) imageAware).getWrappedView(), bitmap);
            return;
        } else {
            ImageLoaderLogger.log("ImageAware is reused for another image. Task is cancelled. [%s]", cacheKey);
        }
        // Reached from both cancellation branches above: the view was collected or was reused for
        // another image.
        listener.onLoadingCancelled(uri, ((LoadingInfoAware) imageAware).getWrappedView());
    }
}
