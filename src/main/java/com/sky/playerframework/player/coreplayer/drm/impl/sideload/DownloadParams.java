/*
 * Adds the download's ids, DRM token and metadata to SideloadParams and carries them across a
 * Parcel. The public constructor reuses the superclass constructor with downloadId in the PVR id
 * slot and then replaces the asset id. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order, superclass fields first, with metadata carried as one JSON
 * string.
 */
package com.sky.playerframework.player.coreplayer.drm.impl.sideload;

import android.os.Parcel;

import com.google.gson.Gson;

/**
 * A request to download content from the internet to the device. The download id identifies the
 * transfer (id and client reference id); the asset id and DRM token come from the licence
 * request, and the booking id is also the transaction id.
 */
public class DownloadParams extends SideloadParams {
    /**
     * One Gson shared by all instances. It is used only to turn metadata into a string and back
     * for the Parcel.
     */
    private static final Gson GSON = new Gson();

    public String downloadId;
    public String drmToken;
    public String bookingId;
    public String transactionId;
    public String ottOfflineMediaId;
    /** What is known of the content; sent, as JSON, with the DRM download request. */
    public DownloadMetadata metadata;

    public DownloadParams(final String url, final String downloadId, final String drmToken, final String assetId,
                          final String bookingId, final String source) {
        // Bitrate and size start at 0, and title and rating at null. This call also sets id,
        // clientReferenceId, pvrId and assetId to downloadId, so the assetId assignment below must
        // come after it to take effect.
        super(url, 0, 0, downloadId, null, null, source);
        this.downloadId = downloadId;
        this.drmToken = drmToken;
        this.assetId = assetId;
        this.bookingId = bookingId;
        this.transactionId = bookingId;
    }

    protected DownloadParams(final Parcel in) {
        super(in);
        downloadId = in.readString();
        drmToken = in.readString();
        bookingId = in.readString();
        transactionId = in.readString();
        ottOfflineMediaId = in.readString();
        // When metadata was null, writeToParcel wrote a null string, and Gson's fromJson gives
        // null back for it.
        metadata = GSON.fromJson(in.readString(), DownloadMetadata.class);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(downloadId);
        dest.writeString(drmToken);
        dest.writeString(bookingId);
        dest.writeString(transactionId);
        dest.writeString(ottOfflineMediaId);
        // Null metadata is written as a null string rather than sent through Gson.
        dest.writeString(metadata != null ? GSON.toJson(metadata) : null);
    }

    /**
     * Lets Android rebuild a DownloadParams, not a plain SideloadParams, from a Parcel. It hides
     * the superclass CREATOR of the same name.
     */
    public static final Creator<DownloadParams> CREATOR = new Creator<DownloadParams>() {
        @Override
        public DownloadParams createFromParcel(final Parcel source) {
            return new DownloadParams(source);
        }

        @Override
        public DownloadParams[] newArray(final int size) {
            return new DownloadParams[size];
        }
    };
}
