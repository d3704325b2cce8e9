package unnamed;

/**
 * What one image display needs: the image URI, its target, its memory cache key, its options
 * and the listener to tell.
 */
public class ImageLoadingParams {
    public String uri;
    public ImageAware imageAware;
    public String memoryCacheKey;
    public Options options;
    public ImageLoadingListener listener;

    /** How the image is displayed. */
    public static class Options {
        public BitmapDisplayer displayer;
    }
}
