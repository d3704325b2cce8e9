/*
 * Typeface and size are applied in both measuring and drawing, so the width used for layout
 * matches the drawn text. Color is set only when drawing, since it does not change text metrics.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;

/**
 * Draws its text in typeface (when given), in color and at size sp.
 */
public final class CustomTypefaceSpan extends TypefaceSpan {
    private final int color;
    private final float size;
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, int color, float size, Typeface typeface) {
        super(family);
        this.color = color;
        this.size = size;
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
        paint.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        // A null typeface leaves the paint's current one in place.
        if (typeface != null) paint.setTypeface(typeface);
        // Converts sp to pixels with the system display metrics; for example, 14sp at a font scale
        // of 2.0 gives 28px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                Resources.getSystem().getDisplayMetrics()));
    }
}
