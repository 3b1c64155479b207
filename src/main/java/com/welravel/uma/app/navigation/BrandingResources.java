/*
 * Carries background and logo drawable ids and an optional main menu id, and can be passed between
 * components as a Parcelable.
 */
package com.welravel.uma.app.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.skyq.R;

/**
 * BrandingResources holds resource ids used when branded assets are needed
 */
public class BrandingResources implements Parcelable {

    public int backgroundResId;

    public int logoResId;

    /**
     * Type of the top-level menu node that a branded section opens; null (no node) by default.
     */
    public String mainMenuId;

    /**
     * Uses the standard background and logo; mainMenuId stays null.
     */
    public BrandingResources() {
        this.backgroundResId = R.drawable.background_composite_sky;
        this.logoResId = R.drawable.sky_logo;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    public BrandingResources(Parcel in) {
        this.backgroundResId = in.readInt();
        this.logoResId = in.readInt();
        this.mainMenuId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.backgroundResId);
        dest.writeInt(this.logoResId);
        dest.writeString(this.mainMenuId);
    }

    /**
     * Lets the platform rebuild instances from a parcel through the parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public BrandingResources createFromParcel(Parcel source) {
            return new BrandingResources(source);
        }

        @Override
        public BrandingResources[] newArray(int size) {
            return new BrandingResources[size];
        }
    };
}
