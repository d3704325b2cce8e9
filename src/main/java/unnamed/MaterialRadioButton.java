/*
 * Radio button that resolves its theme and styled attributes on construction, applying an explicit
 * buttonTint if one is set and reading the useMaterialThemeColors flag. When the flag is on, a
 * tint built from theme colors is created once, cached in tintList and applied; turning the flag
 * off clears the tint. onAttachedToWindow applies the theme tint only if no tint is already set,
 * so an explicit buttonTint wins.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.garlevan.instagram.downloader.R;
import com.google.android.material.color.MaterialColors;

public class MaterialRadioButton extends AppCompatRadioButton
{
    /**
     * ColorStateList matches rows in order and colors uses the same indices, so an enabled checked
     * button takes colors[0] and each disabled row takes a disabled color.
     */
    public static final int[][] STATE_LIST = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked}, //1 true, true 
            {android.R.attr.state_enabled, -android.R.attr.state_checked}, //2 true, false
            {-android.R.attr.state_enabled, android.R.attr.state_checked}, //3 false, true
            {-android.R.attr.state_enabled, -android.R.attr.state_checked} //4 false false
    };
    /**
     * Built on first use by getMaterialThemeColorsTintList and reused afterwards, so later theme
     * changes do not rebuild it.
     */
    public ColorStateList tintList; // Generated lazily and if needed.

    public boolean useMaterialThemeColors;

    public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attributeSet)
    {
        // The context is wrapped with the theme overlay before super runs, so the base class and
        // getContext() both see the themed values.
        super(ThemeOverlayHelper.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet, R.attr.radioButtonStyle);
        Context themedContext = getContext(); 
        TypedArray attributes = ThemeEnforcer.obtainStyledAttributes(
                themedContext,
                attributeSet,
                MaterialStyleable.MATERIAL_RADIO_BUTTON, 
                R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton
        );

        // The button tint is applied only when the attribute is set.
        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint))
        {
            RequestHelper.setButtonTintList(this, MaterialHelper.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }

        // useMaterialThemeColors defaults to off.
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false); 

        // The TypedArray is recycled only after every attribute has been read from it.
        attributes.recycle();
    }

    @NonNull
    private ColorStateList getMaterialThemeColorsTintList()
    { 
        if (this.tintList == null)
        {
            // The three theme colors are read from this view's context; each tint entry comes from
            // MaterialHelper.layer over the surface color with a MaterialColors alpha.
            int materialPrimary = MaterialHelper.getColor(this, R.attr.colorControlActivated);
            int materialOnSurface = MaterialHelper.getColor(this, R.attr.colorOnSurface);
            int materialSurface = MaterialHelper.getColor(this, R.attr.colorSurface);
            int[][] states = STATE_LIST;

            int[] colors = new int[states.length];
            colors[0] = MaterialHelper.layer(materialSurface, materialPrimary, MaterialColors.ALPHA_FULL);
            colors[1] = MaterialHelper.layer(materialSurface, materialOnSurface, MaterialColors.ALPHA_MEDIUM);
            // Both disabled rows use the same color, so the checked state shows no difference
            // while disabled.
            colors[2] = MaterialHelper.layer(materialSurface, materialOnSurface, MaterialColors.ALPHA_DISABLED);
            colors[3] = MaterialHelper.layer(materialSurface, materialOnSurface, MaterialColors.ALPHA_DISABLED);
            this.tintList = new ColorStateList(states, colors);
        }

        return this.tintList;
    }

    @Override 
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow(); 
        // Runs on each attach, but the tint is set only when the flag is on and no button tint
        // exists yet.
        if (this.useMaterialThemeColors && RequestHelper.getButtonTintList(this) == null)
        {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) 
    {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets a null tint, which removes any tint set before, including one from
        // buttonTint.
        ColorStateList colorStateList = useMaterialThemeColors ? this.getMaterialThemeColorsTintList() : null;
        RequestHelper.setButtonTintList(this, colorStateList);
    }
}
