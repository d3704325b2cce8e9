/*
 * Pinch-zooms the whole view between 1x and 4x. Every touch goes to a ScaleGestureDetector, whose
 * onScale multiplies the running scale by the gesture's factor, clamps it and applies it to the
 * view's own scaleX and scaleY.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can pinch to zoom in (up to 4x) and back out.
 */
public final class ZoomableImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ZoomableImageView(Context context) {
        super(context);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector gesture) {
                // Clamps the result to the range 1..4. At 3.5 with a factor of 1.5 the product is
                // 5.25, which becomes 4. At 1.5 with a factor of 0.2 the product is 0.3, which
                // becomes 1.
                scale = Math.max(1f, Math.min(scale * gesture.getScaleFactor(), MAX_SCALE));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims every touch, so later events of the same gesture keep reaching the
        // detector.
        return true;
    }
}
