/*
 * Static shortcuts to ToastUtils: info and error always ask for an icon, and makeText gives the
 * plain dark toast without one.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short forms of ToastUtils' styled toasts: info and plain text, and errors.
 */
public final class ToastHelper {
    /**
     * All members are static, so instances are never needed.
     */
    private ToastHelper() {
    }

    public static Toast info(Context context, String message, int duration) {
        return ToastUtils.makeToast(context, message, duration, true);
    }

    public static Toast error(Context context, String message, int duration) {
        return ToastUtils.makeErrorToast(context, message, duration, true);
    }

    public static Toast makeText(Context context, String message, int duration) {
        return ToastUtils.makeSimpleToast(context, message, duration);
    }
}
