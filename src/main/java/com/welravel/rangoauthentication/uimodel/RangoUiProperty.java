/*
 * Carries two nested Parcelables, errors and alert, plus five strings through a Parcel. Only
 * errors and alert are public; the five strings are set by the constructor and otherwise used only
 * by the Parcel code. The private constructor must read in writeToParcel's order, including the
 * nested objects, or every later field is misread.
 */
package com.welravel.rangoauthentication.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of an entity's properties: validation errors and an alert carrying one error.
 */
public class RangoUiProperty implements Parcelable {
    public RangoUiErrors errors;
    private String type;
    private String target;
    private String eventType;
    private String href;
    public RangoUiData alert;
    private String captchaId;

    public RangoUiProperty(RangoUiErrors errors, String type, String target, String eventType, String href, RangoUiData alert, String captchaId) {
        this.errors = errors;
        this.type = type;
        this.target = target;
        this.eventType = eventType;
        this.href = href;
        this.alert = alert;
        this.captchaId = captchaId;
    }

    private RangoUiProperty(Parcel in) {
        // Each nested read uses that class's own class loader. A null written by writeParcelable
        // comes back as null, so errors and alert may each be absent after a round trip.
        errors = in.readParcelable(RangoUiErrors.class.getClassLoader());
        type = in.readString();
        target = in.readString();
        eventType = in.readString();
        href = in.readString();
        alert = in.readParcelable(RangoUiData.class.getClassLoader());
        captchaId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to the nested objects' own writeToParcel, so errors and alert
        // are written with the same flags as this object.
        dest.writeParcelable(errors, flags);
        dest.writeString(type);
        dest.writeString(target);
        dest.writeString(eventType);
        dest.writeString(href);
        dest.writeParcelable(alert, flags);
        dest.writeString(captchaId);
    }

    public static final Creator<RangoUiProperty> CREATOR = new Creator<RangoUiProperty>() {
        public RangoUiProperty createFromParcel(Parcel in) {
            return new RangoUiProperty(in);
        }

        public RangoUiProperty[] newArray(int size) {
            return new RangoUiProperty[size];
        }
    };
}
