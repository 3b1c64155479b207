/*
 * Gson builds this object from the JSON keys named in the SerializedName annotations, and it is
 * then passed on as a Parcelable. The private Parcel constructor and writeToParcel handle the
 * fields in the same order: url, interval, retries, stop.
 */
package com.sky.sps.api.play.payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Heartbeat section of the play events: where and how often to report the stream position, how
 * many failed reports in a row are retried, and where to report the stop.
 */
public final class SpsHeartbeatPayload implements Parcelable {

    public static final Parcelable.Creator<SpsHeartbeatPayload> CREATOR = new Parcelable.Creator<SpsHeartbeatPayload>() {
        public SpsHeartbeatPayload createFromParcel(Parcel in) {
            return new SpsHeartbeatPayload(in);
        }

        public SpsHeartbeatPayload[] newArray(int size) {
            return new SpsHeartbeatPayload[size];
        }
    };
    @SerializedName("url")
    public String url;
    @SerializedName("frequency")
    public long intervalMillis;
    @SerializedName("maxRetries")
    public int maxRetries;
    @SerializedName("stop")
    public SpsStopHeartbeatPayload stop;

    /**
     * Only CREATOR calls this; it must read in the order writeToParcel writes.
     */
    private SpsHeartbeatPayload(Parcel in) {
        this.url = in.readString();
        this.intervalMillis = in.readLong();
        this.maxRetries = in.readInt();
        // Uses the stop class's own class loader. A null stop, written by writeParcelable, reads
        // back as null.
        this.stop = in.readParcelable(SpsStopHeartbeatPayload.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeLong(this.intervalMillis);
        dest.writeInt(this.maxRetries);
        dest.writeParcelable(this.stop, flags);
    }
}
