package unnamed;

import android.os.Bundle;

/**
 * A Bundle read from a parcel.
 */
public final class BundleHolder {
    public BundleHolder(Bundle bundle) {
    }
}
