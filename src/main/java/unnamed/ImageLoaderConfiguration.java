package unnamed;

import android.content.Context;

/**
 * ImageLoader's settings: the application context that its requests run in.
 */
public final class ImageLoaderConfiguration {
    public final Context context;

    private ImageLoaderConfiguration(Context context) {
        this.context = context;
    }

    public static ImageLoaderConfiguration createDefault(Context context) {
        return new ImageLoaderConfiguration(context.getApplicationContext());
    }
}
