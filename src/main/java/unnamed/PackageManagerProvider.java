package unnamed;

import android.content.Context;

/**
 * Gives access to the package manager of a context; unsupported, as nothing checks a package.
 */
public final class PackageManagerProvider {
    public Context context;

    public static PackageManagerProvider get(Context context) {
        throw new UnsupportedOperationException();
    }
}
