/*
 * Bundles a DRM state with an error code and an error payload so the three can travel together
 * through an Android Parcel. writeToParcel and the Parcel constructor must use the same field
 * order: the state as its enum ordinal, then the code, then the payload.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple class to hold all required DRM state in a single place
 */
class CiscoDrmState implements Parcelable {
    DrmWrapper.DrmState state;
    private int errorCode;
    private int errorPayload;

    CiscoDrmState(DrmWrapper.DrmState state, int errorCode, int errorPayload) {
        this.state = state;
        this.errorCode = errorCode;
        this.errorPayload = errorPayload;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The state is written by ordinal, so reordering the DrmWrapper.DrmState constants would
        // restore a different state from an old parcel. A null state throws here.
        parcel.writeInt(state.ordinal());
        parcel.writeInt(errorCode);
        parcel.writeInt(errorPayload);
    }
        
    CiscoDrmState(Parcel in){
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        state = DrmWrapper.DrmState.values()[in.readInt()];
        errorCode = in.readInt();
        errorPayload = in.readInt();
    }
    
    /**
     * Lets the platform rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CiscoDrmState> CREATOR = new Parcelable.Creator() {
        @Override
        public final CiscoDrmState createFromParcel(Parcel in) {
            return new CiscoDrmState(in); 
        }
    
        @Override
        public final CiscoDrmState[] newArray(int size) {
            return new CiscoDrmState[size];
        }
    };

}
