/*
 * Holds four strings carried through a Parcel in the order name, type, value, title. CREATOR calls
 * the private constructor, which reads them back in that order.
 */
package com.welravel.rangoauthentication.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of one action field; name is also the id name of the view that shows it.
 */
public class RangoUiField implements Parcelable {
    public String name;
    public String type;
    public String value;
    /**
     * Private and without an accessor, so only the constructor and the Parcel code touch it;
     * outside code can reach only name, type and value.
     */
    private String title;

    public RangoUiField(String name, String type, String value, String title) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.title = title;
    }

    /**
     * Must read in writeToParcel's order. Because all four fields are strings, a mismatch would
     * not fail; it would only mix up the values.
     */
    private RangoUiField(Parcel in) {
        name = in.readString();
        type = in.readString();
        value = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(title);
    }

    public static final Creator<RangoUiField> CREATOR = new Creator<RangoUiField>() {
        public RangoUiField createFromParcel(Parcel in) {
            return new RangoUiField(in);
        }

        public RangoUiField[] newArray(int size) {
            return new RangoUiField[size];
        }
    };
}
