package unnamed;

import android.view.View;

/**
 * Runs the actions of the app's taps, and registers views whose own taps count as clicks.
 */
public final class ClickDispatcher {
    public ClickDispatcher(View view) {
    }

    /** Runs the action of a tap on the view. */
    public void dispatch(Action action) {
        action.run();
    }

    /** Makes the view take taps as clicks. */
    public static void register(View view) {
        if (view != null) view.setClickable(true);
    }
}
