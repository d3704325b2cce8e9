package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Sets a font resource on a text view, or on every text view inside a view group.
 */
public final class FontLoader {
    private FontLoader() {
    }

    public static void applyFont(Context context, View view, int fontRes) {
        if (view instanceof TextView) {
            Typeface typeface = ResourcesCompat.getFont(context, fontRes);
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewUtilKt.applyFontToGroup(context, (ViewGroup) view, fontRes);
        }
    }
}
