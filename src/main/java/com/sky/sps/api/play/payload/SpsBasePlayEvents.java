/*
 * Event settings for playback, serialised by Gson and passed between Android components as a
 * Parcelable. The parcel holds one value, the heartbeat, and writeToParcel and the private
 * constructor must read and write the same fields in the same order.
 */
package com.sky.sps.api.play.payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class SpsBasePlayEvents implements Parcelable {
    public static final Parcelable.Creator<SpsBasePlayEvents> CREATOR = new Parcelable.Creator() {
        public SpsBasePlayEvents createFromParcel(Parcel in) {
            return new SpsBasePlayEvents(in);
        }

        public SpsBasePlayEvents[] newArray(int size) {
            return new SpsBasePlayEvents[size];
        }
    };
    @SerializedName("heartbeat")
    public SpsHeartbeatPayload heartbeat;

    /**
     * Only CREATOR calls this; adding a field means adding a matching read here and a write in
     * writeToParcel, in the same position.
     */
    private SpsBasePlayEvents(Parcel in) {
        // The class loader of SpsHeartbeatPayload lets readValue rebuild that type; a null
        // heartbeat written by writeValue reads back as null.
        this.heartbeat = (SpsHeartbeatPayload) in.readValue(SpsHeartbeatPayload.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.heartbeat);
    }
}
