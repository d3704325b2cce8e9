/*
 * A parcelable record of one download (ids, type, URL, extension, title and video flag) so that a
 * list of them can travel in an Intent. writeToParcel writes the seven fields in a fixed order,
 * and CREATOR hands the parcel to the private constructor, which reads them back in that same
 * order. Adding, removing or reordering a field means changing both sides together, or every later
 * field is read into the wrong slot.
 */
package com.garlevan.instasaver.server.client.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file for DownloaderService to fetch: handed over in the start intent's "media_list".
 */
public final class IGDownloadModel implements Parcelable {
    public int id;
    public int mediaId;
    public String type;
    public String url;
    public String extension;
    public String title;
    public boolean isVideo;

    public IGDownloadModel(int id, int mediaId, String type, String url, String extension, String title, boolean isVideo) {
        this.id = id;
        this.mediaId = mediaId;
        this.type = type;
        this.url = url;
        this.extension = extension;
        this.title = title;
        this.isVideo = isVideo;
    }

    private IGDownloadModel(Parcel parcel) {
        // Same order as writeToParcel.
        this(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readByte() != 0);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(mediaId);
        // writeString and readString carry a null string through, so the four text fields may be
        // null.
        parcel.writeString(type);
        parcel.writeString(url);
        parcel.writeString(extension);
        parcel.writeString(title);
        // The reader treats any non-zero byte as true, so 1 and 0 round-trip to true and false.
        parcel.writeByte(isVideo ? (byte) 1 : (byte) 0);
    }

    public static final Creator<IGDownloadModel> CREATOR = new Creator<IGDownloadModel>() {
        @Override
        public IGDownloadModel createFromParcel(Parcel parcel) {
            return new IGDownloadModel(parcel);
        }

        @Override
        public IGDownloadModel[] newArray(int size) {
            // Array slots start as null; the framework fills them when it reads a typed array.
            return new IGDownloadModel[size];
        }
    };
}
