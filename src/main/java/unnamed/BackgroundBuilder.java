package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a solid background in color, with corners of cornerRadius pixels when rounded.
 */
public final class BackgroundBuilder {
    public int color;
    public boolean rounded;
    public float cornerRadius;

    public BackgroundBuilder(Context context) {
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (rounded) drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
