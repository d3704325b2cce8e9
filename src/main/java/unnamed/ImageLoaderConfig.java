package unnamed;

import android.content.Context;

/**
 * ImageLoader's settings: the application context that its requests run in.
 */
public final class ImageLoaderConfig {
    public final Context context;

    private ImageLoaderConfig(Context context) {
        this.context = context;
    }

    public static ImageLoaderConfig createDefault(Context context) {
        return new ImageLoaderConfig(context.getApplicationContext());
    }
}
