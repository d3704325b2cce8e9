/*
 * Builds the look of a recommended-app card from the app's resources: one font for all five texts,
 * a colour for each text from the colour resources, and fixed default sizes. All fields are public
 * and mutable, so a caller can adjust them after construction, as AppDialogs does with background.
 * AppListAdapter applies the finished style to each card it creates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.garlevan.instagram.downloader.R;

/**
 * How a recommended-app card looks: typefaces, text sizes (sp) and colours of its texts, and the
 * call-to-action button's background. It starts with the app's font and colours.
 */
public final class AppCardStyle {
    public Typeface nameTypeface;
    public Typeface developerTypeface;
    public Typeface priceTypeface;
    public Typeface badgeTypeface;
    public Typeface buttonTypeface;
    /**
     * Sizes are in sp: the name is largest at 16 and the badge smallest at 11.
     */
    public float nameTextSize = 16f;
    public float developerTextSize = 13f;
    public float priceTextSize = 13f;
    public float badgeTextSize = 11f;
    public float buttonTextSize = 14f;
    public int nameTextColor;
    public int developerTextColor;
    public int priceTextColor;
    public int badgeTextColor;
    public int buttonTextColor;
    /**
     * The constructor leaves this null; a caller sets it before use.
     */
    public Drawable background;

    public AppCardStyle(Context context) {
        // Loaded once and shared by all five typefaces, so changing one field later does not
        // affect the others.
        Typeface font = ResourcesCompat.getFont(context, R.font.hacen_tunisia_lt);
        nameTypeface = font;
        developerTypeface = font;
        priceTypeface = font;
        badgeTypeface = font;
        buttonTypeface = font;
        nameTextColor = ContextCompat.getColor(context, R.color.textDark);
        developerTextColor = ContextCompat.getColor(context, R.color.textMuted);
        priceTextColor = ContextCompat.getColor(context, R.color.colorAccent);
        badgeTextColor = ContextCompat.getColor(context, R.color.colorPrimary);
        buttonTextColor = ContextCompat.getColor(context, R.color.colorWhite);
    }
}
