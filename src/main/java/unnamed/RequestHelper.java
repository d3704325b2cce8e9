package unnamed;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

import com.bumptech.glide.util.Preconditions;

import java.util.Map;

/**
 * Static helpers: an argument check (through Glide's Preconditions), HTTP response header parsing
 * (unsupported, as nothing parses a response) and a compound button's tint (through androidx
 * CompoundButtonCompat).
 */
public final class RequestHelper {
    public static <T> T requireNonNull(T argument) {
        return Preconditions.checkNotNull(argument);
    }

    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        throw new UnsupportedOperationException();
    }

    public static CacheEntryBuilder.Entry parseCacheHeaders(HttpResponse response) {
        throw new UnsupportedOperationException();
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        CompoundButtonCompat.setButtonTintList(button, tint);
    }

    public static ColorStateList getButtonTintList(CompoundButton button) {
        return CompoundButtonCompat.getButtonTintList(button);
    }
}
