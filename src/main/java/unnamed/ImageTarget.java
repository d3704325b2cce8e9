package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * A Glide target that receives a bitmap of a fixed size; subclasses use the bitmap.
 */
public abstract class ImageTarget extends CustomTarget<Bitmap> {
    public ImageTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
