/*
 * Holds one media entry and lets it pass through an Android Parcel. The entry has a list position,
 * path, name, url, an optional thumbnail bitmap, a video flag and a checked flag. writeToParcel
 * and the Parcel constructor must use the same field order. Android looks up the static CREATOR
 * field to rebuild instances and arrays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItem implements Parcelable {

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The order is int, three strings, the bitmap, then two flag bytes; the constructor below
        // must read in exactly this order.
        parcel.writeInt(this.position);
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeParcelable(this.thumbnail, flags);
        // Booleans travel as bytes 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte(this.isVideo ? (byte)1 : (byte)0);
        parcel.writeByte(this.checked ? (byte)1 : (byte)0);
    }

    /**
     * checked is not set here and starts false.
     */
    public MediaItem(int position, String path, String name, String url, Bitmap thumbnail, boolean isVideo) {
        this.position = position;
        this.path = path;
        this.name = name;
        this.url = url;
        this.thumbnail = thumbnail;
        this.isVideo = isVideo;
    }

    public MediaItem(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.position = parcel.readInt();
        this.path = parcel.readString();
        this.name = parcel.readString();
        this.url = parcel.readString();
        // The Bitmap class loader is needed to unmarshal the thumbnail; a null thumbnail written
        // by writeParcelable reads back as null.
        this.thumbnail = (Bitmap)parcel.readParcelable(Bitmap.class.getClassLoader());
        this.isVideo = parcel.readByte() != 0;
        this.checked = parcel.readByte() != 0;
    }

    /**
     * Leaves position 0, every reference null and both flags false.
     */
    public MediaItem() {
    }

    public static final MediaItemCreator CREATOR = new MediaItem.MediaItemCreator();
    public int position;
    public String path;
    public String name;
    public String url;
    public Bitmap thumbnail;
    public boolean isVideo;
    public boolean checked;

    public static final class MediaItemCreator implements Parcelable.Creator<MediaItem> {

        @Override
        public MediaItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new MediaItem(parcel);
        }

        @Override
        public MediaItem[] newArray(int size) {
            // Used by Android when unparceling arrays; the slots start null.
            return new MediaItem[size];
        }
    }
}
