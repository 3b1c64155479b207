/*
 * Holds three strings and can be put into a Bundle or Intent. The private Parcel constructor reads
 * them in the order writeToParcel writes them: id, message, code.
 */
package com.welravel.rangoauthentication.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of one error; id names the field (view) the error belongs to.
 */
public class RangoUiError implements Parcelable {
    public String id;
    public String message;
    public String code;

    public RangoUiError(String id, String message, String code) {
        this.id = id;
        this.message = message;
        this.code = code;
    }

    /**
     * Reached only through CREATOR. Changing the order here without the same change in
     * writeToParcel would swap field values without any error, since all three are strings.
     */
    private RangoUiError(Parcel in) {
        id = in.readString();
        message = in.readString();
        code = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(message);
        dest.writeString(code);
    }

    public static final Creator<RangoUiError> CREATOR = new Creator<RangoUiError>() {
        public RangoUiError createFromParcel(Parcel in) {
            return new RangoUiError(in);
        }

        public RangoUiError[] newArray(int size) {
            return new RangoUiError[size];
        }
    };
}
