/*
 * Holds shared state for restoring a carousel rail's scroll: the public flags released, restoring
 * and pendingRestore, a list of saved Parcelable states, and the RecyclerView and presenter it
 * works with. SavedState pairs a carousel position with a layout-manager state and parcels them in
 * a fixed order.
 */
package com.welravel.uma.app.homepage.carousel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to manage scrolling behaviour of {@link com.welravel.uma.app.homepage.carousel.CarouselRailPresenter}
 *
 */
public final class CarouselScrollHelper
{

    public boolean released;
    public boolean restoring;
    public boolean pendingRestore;
    /**
     * Final, so the same list is kept for the helper's lifetime and only its contents change.
     */
    public final List<Parcelable> savedStates = new ArrayList<>();
    public RecyclerView recyclerView;
    public CarouselRailPresenter scrollListener;

    public static class SavedState implements Parcelable
    {
        /**
         * The last known position of the carousel.
         */
        public float carouselPosition;

        /**
         * The saved state of the list's layout manager.
         */
        public Parcelable layoutState;

        public SavedState()
        {
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // The float is written first and then the layout state; the Parcel constructor must
            // read them in the same order.
            dest.writeFloat(carouselPosition);
            dest.writeParcelable(layoutState, flags);
        }

        SavedState(Parcel in)
        {
            carouselPosition = in.readFloat();
            // The layout state is read with this class's class loader so its concrete Parcelable
            // type can be rebuilt.
            ClassLoader classLoader = getClass().getClassLoader();
            layoutState = in.readParcelable(classLoader);
        }

        /**
         * Lets Android rebuild SavedState objects and arrays from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }
}
