package unnamed;

import android.net.Uri;

/**
 * Defines the flags of one package, whose stored values live at the given Uri. This app stores no
 * flag values, so each flag gives its default.
 */
public final class FlagFactory {
    public FlagFactory(Uri contentUri) {
    }

    public Flag<Boolean> createFlag(String name, boolean defaultValue) {
        return () -> defaultValue;
    }

    public Flag<Long> defineLong(String name, long defaultValue) {
        return () -> defaultValue;
    }
}
