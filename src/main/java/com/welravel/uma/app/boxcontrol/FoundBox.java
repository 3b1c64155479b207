/*
 * Wraps a discovered EthanBox so it can be handed on as a Box and carried in a Parcel.
 */
package com.welravel.uma.app.boxcontrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.uma.ethanbox.EthanBox;

public class FoundBox implements Box {
    public final EthanBox box;

    public FoundBox(EthanBox box) {
        this.box = box;
    }

    public FoundBox(Parcel in) {
        // Reads the box back with EthanBox's class loader, mirroring the single writeParcelable in
        // writeToParcel; if fields are added, both sides must keep the same order.
        this.box = in.readParcelable(EthanBox.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.box, flags);
    }

    public static final Parcelable.Creator<FoundBox> CREATOR = new Parcelable.Creator<FoundBox>() {
        @Override
        public FoundBox createFromParcel(Parcel source) {
            return new FoundBox(source);
        }

        @Override
        public FoundBox[] newArray(int size) {
            return new FoundBox[size];
        }
    };
}
