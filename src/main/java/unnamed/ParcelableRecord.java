/*
 * Carries one media entry (id, video flag, username, media URL and preview URL) across Android
 * Parcels. writeToParcel and the Parcel constructor must handle fields in the same order, and the
 * framework rebuilds instances and arrays through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelableRecord implements Parcelable {

    public static final ParcelCreator CREATOR = new ParcelCreator();
    public int mediaId;
    public boolean isVideo;
    public String username;
    public String mediaUrl;
    public String previewUrl;

    public ParcelableRecord(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Parcel carries no field names, so read order must match writeToParcel exactly: username,
        // mediaId, isVideo, mediaUrl, previewUrl.
        username = parcel.readString();
        mediaId = parcel.readInt();
        // The boolean travels as a byte, and any nonzero byte reads back as true, matching the 1
        // or 0 written in writeToParcel.
        isVideo = parcel.readByte() != 0;
        mediaUrl = parcel.readString();
        previewUrl = parcel.readString();
    }

    /**
     * Leaves all three strings null, mediaId 0 and isVideo false until fields are set directly.
     */
    public ParcelableRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(username);
        parcel.writeInt(mediaId);
        parcel.writeByte(isVideo ? (byte) 1 : (byte) 0);
        parcel.writeString(mediaUrl);
        parcel.writeString(previewUrl);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParcelableRecord(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ParcelableRecord[size];
        }
    }
}
