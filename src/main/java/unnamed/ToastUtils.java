/*
 * Builds toasts with a custom view: makeStyledToast lays out a rounded, coloured pill holding one
 * text view. The other make methods fix its colours and icon for plain, info, success and error
 * use. Each returns the Toast unshown, so the caller must call show().
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Toasts on a rounded coloured background, with an optional icon before the text.
 */
public final class ToastUtils {
    /**
     * Background colours, one for each toast kind; the text is white on all of them.
     */
    public static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    public static final int INFO_COLOR = Color.parseColor("#3F51B5");
    public static final int ERROR_COLOR = Color.parseColor("#D32F2F");
    public static final int NORMAL_COLOR = Color.parseColor("#353A3E");

    private ToastUtils() {
    }

    /**
     * The toast's background takes tintColor; the icon, when withIcon is set and icon is not null,
     * is tinted with textColor if shouldTint is set.
     */
    public static Toast makeStyledToast(Context context, String message, Drawable icon, int tintColor,
                                        int textColor, int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density: at density 2.0 the padding is 24 px at the sides and
        // 12 px at top and bottom, and the corner radius is 48 px.
        int padding = Math.round(12 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(24 * density);
        layout.setBackground(background);

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        if (withIcon && icon != null) {
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // users of the same resource.
            Drawable mutated = icon.mutate();
            if (shouldTint) mutated.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            // setCompoundDrawables draws nothing without bounds, so the icon is given a 24 dp
            // square, for example 72 px at density 3.0.
            int size = Math.round(24 * density);
            mutated.setBounds(0, 0, size, size);
            text.setCompoundDrawables(mutated, null, null, null);
            text.setCompoundDrawablePadding(padding / 2);
        }
        layout.addView(text);

        // The toast takes the layout above as its whole view, so the text, colours and icon all
        // come from it.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    public static Toast makeSimpleToast(Context context, String message, int duration) {
        // Passes a null icon and both flags false, so there is never an icon; the background is
        // NORMAL_COLOR.
        return makeStyledToast(context, message, null, NORMAL_COLOR, Color.WHITE, duration, false, false);
    }

    public static Toast makeToast(Context context, String message, int duration, boolean withIcon) {
        // The icon is loaded even when withIcon is false; makeStyledToast then leaves it out.
        return makeStyledToast(context, message, icon(context, android.R.drawable.ic_dialog_info),
                INFO_COLOR, Color.WHITE, duration, withIcon, true);
    }

    public static Toast makeSuccessToast(Context context, String message, int duration, boolean withIcon) {
        return makeStyledToast(context, message, icon(context, android.R.drawable.checkbox_on_background),
                SUCCESS_COLOR, Color.WHITE, duration, withIcon, true);
    }

    public static Toast makeErrorToast(Context context, String message, int duration, boolean withIcon) {
        return makeStyledToast(context, message, icon(context, android.R.drawable.ic_dialog_alert),
                ERROR_COLOR, Color.WHITE, duration, withIcon, true);
    }

    /**
     * AppCompatResources loads the platform drawable by id and can return null, which
     * makeStyledToast treats as no icon.
     */
    private static Drawable icon(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
