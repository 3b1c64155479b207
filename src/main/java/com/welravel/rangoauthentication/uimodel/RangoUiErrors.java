/*
 * Holds two lists of RangoUiError, errors and warnings, and parcels them as typed lists using
 * RangoUiError.CREATOR. A null list comes back as null and an empty list comes back as empty.
 */
package com.welravel.rangoauthentication.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RangoUiErrors implements Parcelable {

    public List<RangoUiError> errors;
    public List<RangoUiError> warnings;

    public RangoUiErrors(List<RangoUiError> errors, List<RangoUiError> warnings) {
        this.errors = errors;
        this.warnings = warnings;
    }

    private RangoUiErrors(Parcel in) {
        // Order matters: errors is read first because writeToParcel writes it first.
        errors = in.createTypedArrayList(RangoUiError.CREATOR);
        warnings = in.createTypedArrayList(RangoUiError.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(errors);
        dest.writeTypedList(warnings);
    }

    public static final Creator<RangoUiErrors> CREATOR = new Creator<RangoUiErrors>() {
        public RangoUiErrors createFromParcel(Parcel in) {
            return new RangoUiErrors(in);
        }

        public RangoUiErrors[] newArray(int size) {
            return new RangoUiErrors[size];
        }
    };
}
