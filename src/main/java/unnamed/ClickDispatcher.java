package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards views against repeated taps: a view's action runs only when its last accepted tap is at
 * least MIN_INTERVAL_MS old.
 */
public final class ClickDispatcher {
    public static final long MIN_INTERVAL_MS = 500;
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    private final View view;

    public ClickDispatcher(View view) {
        this.view = view;
    }

    public void dispatch(Action action) {
        if (accept(view)) {
            action.run();
        }
    }

    /** Lets the view's own touches through only when its last accepted tap is old enough. */
    public static void register(View view) {
        if (view == null) return;
        view.setOnTouchListener((v, event) ->
                event.getActionMasked() == MotionEvent.ACTION_DOWN && !accept(v));
    }

    private static boolean accept(View view) {
        long now = SystemClock.uptimeMillis();
        Long last = LAST_CLICKS.get(view);
        if (last != null && now - last < MIN_INTERVAL_MS) return false;
        LAST_CLICKS.put(view, now);
        return true;
    }
}
