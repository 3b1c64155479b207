/*
 * Pairs a download's pvrId with its recordId and makes the pair Parcelable, so it can travel
 * through Android parcels. SideloadDownloadManager queues these pairs to drive deletions.
 */
package com.welravel.uma.services;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadIdentifiers implements Parcelable {

    String pvrId;

    Long recordId;

    public DownloadIdentifiers(String pvrId, Long recordId) {
        this.pvrId = pvrId;
        this.recordId = recordId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the pvrId string first, then the
     * recordId value. Changing one order without the other corrupts the round trip.
     */
    public DownloadIdentifiers(Parcel parcel) {
        pvrId = parcel.readString();
        recordId = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(pvrId);
        // writeValue keeps a null recordId as null.
        parcel.writeValue(recordId);
    }

    /**
     * The Parcelable contract requires this field; Android uses it to rebuild instances from a
     * parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public DownloadIdentifiers createFromParcel(final Parcel parcel) {
            return new DownloadIdentifiers(parcel);
        }

        @Override
        public DownloadIdentifiers[] newArray(final int i) {
            return new DownloadIdentifiers[i];
        }
    };
}
