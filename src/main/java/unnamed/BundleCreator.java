/*
 * Rebuilds a BundleHolder from a parcel by walking its fields up to the end position returned by
 * the header check. The bundle from field id 2 is kept, and all other fields are skipped; newArray
 * supplies BundleHolder arrays.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new BundleHolder[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = CharCodec.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // field id 2 holds the bundle; everything else is skipped
            if ((65535 & header) != 2) {
                CharCodec.skipUnknownField(parcel, header);
            } else {
                // If field 2 appears more than once, the last one read wins; if it never appears,
                // the holder gets null.
                bundle = CharCodec.createBundle(parcel, header);
            }
        }
        CharCodec.ensureAtEnd(parcel, end);
        return new BundleHolder(bundle);
    }
}
