package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelableRecord implements Parcelable {

    public static final ParcelCreator CREATOR = new ParcelCreator(null);
    public int count;
    public boolean flag;
    public String text;
    public String label;
    public String extra;

    public ParcelableRecord(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Parcel carries no field names, so read order must match writeToParcel exactly: text,
        // count, flag, label, extra.
        text = parcel.readString();
        count = parcel.readInt();
        // The boolean travels as one byte; any non-zero byte reads back as true.
        flag = parcel.readByte() != 0;
        label = parcel.readString();
        extra = parcel.readString();
    }

    public ParcelableRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Mirrors the read order in the Parcel constructor; change both together.
        parcel.writeString(text);
        parcel.writeInt(count);
        parcel.writeByte(flag ? (byte) 1 : (byte) 0);
        parcel.writeString(label);
        parcel.writeString(extra);
    }

    /**
     * Android uses this creator to rebuild records and arrays from a Parcel.
     */
    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParcelableRecord(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    }
}
