/*
 * LayerDrawable that draws all of its layers rotated by a fixed angle in degrees, with the pivot
 * taken from a separate drawable's bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class RotatingLayerDrawable extends LayerDrawable {
    public final float angle;
    public final Drawable pivotDrawable;

    public RotatingLayerDrawable(Drawable[] layers, float angle, Drawable pivotDrawable) {
        super(layers);
        this.angle = angle;
        this.pivotDrawable = pivotDrawable;
    }

    // Rotates all layers around the center of the pivot drawable's bounds.
    @Override
    public void draw(Canvas canvas) {
        // save and restore bracket the rotation, so it applies only to these layers and not to
        // later drawing on the same canvas.
        canvas.save();
        // The pivot is half the bounds' width and height using integer division, measured from the
        // canvas origin and not from the bounds' left and top; 101 by 50 bounds give (50, 25).
        canvas.rotate(angle, pivotDrawable.getBounds().width() / 2, pivotDrawable.getBounds().height() / 2);
        super.draw(canvas);
        canvas.restore();
    }
}
