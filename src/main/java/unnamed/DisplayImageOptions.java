/*
 * Copies the Builder's flags into final fields. bitmapOptions is the Builder's own
 * BitmapFactory.Options object, not a copy, so both share it.
 */
package unnamed;

import android.graphics.BitmapFactory;

/**
 * How ImageLoader caches and decodes one image.
 */
public final class DisplayImageOptions {
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean resetViewBeforeLoading;
    /**
     * Same instance as the Builder's, so edits made to it through the Builder also show up here.
     */
    public final BitmapFactory.Options bitmapOptions;

    private DisplayImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;
        bitmapOptions = builder.bitmapOptions;
    }

    public static final class Builder {
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean resetViewBeforeLoading;
        public final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
