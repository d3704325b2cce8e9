/*
 * Passes the lookup straight to Context.obtainStyledAttributes with no checks; the caller must
 * recycle the returned TypedArray when done.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads a view's styled attributes.
 */
public final class ThemeEnforcer {
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
