package unnamed;

import android.content.Context;

/**
 * Gives access to the package manager of a context.
 */
public final class PackageManagerProvider {
    public final Context context;

    public PackageManagerProvider(Context context) {
        this.context = context;
    }

    public static PackageManagerProvider get(Context context) {
        return new PackageManagerProvider(context);
    }
}
