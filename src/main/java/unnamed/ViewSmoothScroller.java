/*
 * Smooth scroller that snaps a RecyclerView to a target view using its calculator's distances,
 * moving fast per pixel and capping the linear time at 100 ms.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ViewSmoothScroller extends LinearSmoothScroller {
    public final LayoutManagerCalculator calculator;

    @Override
    public int calculateTimeForScrolling(int dx) {
        return Math.min(100, super.calculateTimeForScrolling(dx));
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // The calculator must be a RecyclerLayoutCalculator, whose RecyclerView supplies the
        // layout manager; the result holds the x distance, then the y distance.
        int[] snapDistances = this.calculator.calculateSnapDistance(((RecyclerLayoutCalculator) this.calculator).recyclerView.getLayoutManager(), targetView);
        int dx = snapDistances[0];
        int dy = snapDistances[1];
        int time = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
        // Decelerating over the distance takes longer than a linear scroll
        int duration = (int) Math.ceil(time / 0.3356d);
        // A time of 100 gives ceil(100 / 0.3356) = 298 ms; a zero distance gives no positive
        // duration and no update.
        if (duration > 0) {
            action.update(dx, dy, duration, this.mDecelerateInterpolator);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 400 dpi this is 0.25 ms, so 200 px takes 50 ms, and anything
        // past 400 px hits the 100 ms cap.
        return 100.0F / displayMetrics.densityDpi;
    }

    public ViewSmoothScroller(LayoutManagerCalculator calculator, Context context) {
        super(context);
        this.calculator = calculator;
    }
}
