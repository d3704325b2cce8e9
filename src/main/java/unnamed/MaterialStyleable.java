package unnamed;

import com.garlevan.instagram.downloader.R;

/**
 * Styleable attribute arrays of the material views.
 */
public final class MaterialStyleable {
    /** buttonTint, then useMaterialThemeColors. */
    public static final int[] MATERIAL_RADIO_BUTTON = R.styleable.MaterialRadioButton;
}
