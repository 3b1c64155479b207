/*
 * Holds four strings moved through a Parcel in the order name, href, title, type. CREATOR calls
 * the private constructor, which reads them back in that order.
 */
package com.welravel.rangoauthentication.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of one link; name (the link's rel) is the id name of the view that opens href.
 */
public class RangoUiLink implements Parcelable {
    public String name;
    public String href;
    /**
     * title and type are private with no accessor, so only the constructor and the Parcel code use
     * them; outside code reads only name and href.
     */
    private String title;
    private String type;

    public RangoUiLink(String name, String href, String title, String type) {
        this.name = name;
        this.href = href;
        this.title = title;
        this.type = type;
    }

    /**
     * Same order as writeToParcel. Because all four fields are strings, a mismatch would swap
     * values silently rather than fail.
     */
    private RangoUiLink(Parcel in) {
        name = in.readString();
        href = in.readString();
        title = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(href);
        dest.writeString(title);
        dest.writeString(type);
    }

    public static final Creator<RangoUiLink> CREATOR = new Creator<RangoUiLink>() {
        public RangoUiLink createFromParcel(Parcel in) {
            return new RangoUiLink(in);
        }

        public RangoUiLink[] newArray(int size) {
            return new RangoUiLink[size];
        }
    };
}
