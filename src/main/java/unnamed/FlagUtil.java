package unnamed;

import android.net.Uri;

/**
 * Where the flags of a package are stored.
 */
public final class FlagUtil {
    public static Uri getContentUri(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
