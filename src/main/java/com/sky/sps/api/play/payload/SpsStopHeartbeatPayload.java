/*
 * Parcelable Gson model holding one URL string. CREATOR rebuilds it through the private
 * constructor, which reads exactly the single string that writeToParcel writes.
 */
package com.sky.sps.api.play.payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class SpsStopHeartbeatPayload implements Parcelable {

    public static final Parcelable.Creator<SpsStopHeartbeatPayload> CREATOR = new Parcelable.Creator() {
        public SpsStopHeartbeatPayload createFromParcel(Parcel in) {
            return new SpsStopHeartbeatPayload(in);
        }

        public SpsStopHeartbeatPayload[] newArray(int size) {
            return new SpsStopHeartbeatPayload[size];
        }
    };
    @SerializedName("url")
    public String url;

    private SpsStopHeartbeatPayload(Parcel in) {
        // Parcel string round-trips keep null, so an unset url comes back as null.
        this.url = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }
}
