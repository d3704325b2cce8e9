package unnamed;

import android.os.Bundle;

/**
 * A Bundle read from a parcel.
 */
public final class BundleHolder {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
