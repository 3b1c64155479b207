/*
 * Wraps a single RangoUiError so it can travel in a Parcel; the error is written and read as one
 * nested Parcelable, and a null error comes back as null.
 */
package com.welravel.rangoauthentication.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

public class RangoUiData implements Parcelable {
    public RangoUiError error;

    public RangoUiData(RangoUiError error) {
        this.error = error;
    }

    private RangoUiData(Parcel in) {
        // The class loader of RangoUiError is needed to rebuild the nested object.
        error = in.readParcelable(RangoUiError.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(error, flags);
    }

    public static final Creator<RangoUiData> CREATOR = new Creator<RangoUiData>() {
        public RangoUiData createFromParcel(Parcel in) {
            return new RangoUiData(in);
        }

        public RangoUiData[] newArray(int size) {
            return new RangoUiData[size];
        }
    };
}
