/*
 * Holds the parameters of one transfer, passed between Android components as a Parcelable and
 * marked as Gson-serialisable. The public constructor fills paired fields from one value each: url
 * goes into url and contentUrl, size into size and totalSize, and pvrId into four ids. Later code
 * may change the paired fields independently. The Parcel constructor and writeToParcel must keep
 * the same field order, because subclasses such as DownloadParams append their own fields after
 * these.
 */
package com.sky.playerframework.player.coreplayer.drm.impl.sideload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to copy a recording from the set-top box to the device. The PVR id identifies the
 * transfer everywhere: it is the id, the client reference id given to the DRM and the asset id.
 */
public class SideloadParams implements Parcelable, GsonSerializable {
    public String id;
    public String clientReferenceId;
    public String assetId;
    public String pvrId;
    public String url;
    public String contentUrl;
    public int bitrate;
    /** Size in KB. */
    public long size;
    /**
     * Starts equal to size. Both are then carried separately through the Parcel.
     */
    public long totalSize;
    public String title;
    public String rating;
    public String source;
    /**
     * The constructor sets neither subtitle field, so they stay null and 0 until assigned. They
     * are still written to and read from the Parcel.
     */
    public String subtitleUrl;
    public long subtitleSize;

    public SideloadParams(final String url, final int bitrate, final long size, final String pvrId, final String title,
                          final String rating, final String source) {
        this.url = url;
        this.contentUrl = url;
        this.bitrate = bitrate;
        this.size = size;
        this.totalSize = size;
        this.pvrId = pvrId;
        this.id = pvrId;
        this.clientReferenceId = pvrId;
        this.assetId = pvrId;
        this.title = title;
        this.rating = rating;
        this.source = source;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one method must be added
     * at the same place in the other; otherwise every later field, including a subclass's, is read
     * from the wrong position.
     */
    protected SideloadParams(final Parcel in) {
        id = in.readString();
        clientReferenceId = in.readString();
        assetId = in.readString();
        pvrId = in.readString();
        url = in.readString();
        contentUrl = in.readString();
        bitrate = in.readInt();
        size = in.readLong();
        totalSize = in.readLong();
        title = in.readString();
        rating = in.readString();
        source = in.readString();
        subtitleUrl = in.readString();
        subtitleSize = in.readLong();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(clientReferenceId);
        dest.writeString(assetId);
        dest.writeString(pvrId);
        dest.writeString(url);
        dest.writeString(contentUrl);
        dest.writeInt(bitrate);
        dest.writeLong(size);
        dest.writeLong(totalSize);
        dest.writeString(title);
        dest.writeString(rating);
        dest.writeString(source);
        dest.writeString(subtitleUrl);
        dest.writeLong(subtitleSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SideloadParams> CREATOR = new Creator<SideloadParams>() {
        @Override
        public SideloadParams createFromParcel(final Parcel source) {
            return new SideloadParams(source);
        }

        @Override
        public SideloadParams[] newArray(final int size) {
            return new SideloadParams[size];
        }
    };

    @Override
    public String toString() {
        // Uses the runtime class name, so a DownloadParams prints as DownloadParams{...}. Only id,
        // assetId, url and bitrate appear.
        return getClass().getSimpleName() + "{id=" + id + ", assetId=" + assetId + ", url=" + url + ", bitrate=" + bitrate + "}";
    }
}
