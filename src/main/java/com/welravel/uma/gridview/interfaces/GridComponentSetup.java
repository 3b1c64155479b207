package com.welravel.uma.gridview.interfaces;

import android.annotation.SuppressLint;
import android.os.Parcel;

import java.util.concurrent.TimeUnit;

/**
 * Information about the different components of EPG View data
 * consumed by components of the Grid.
 */
public final class GridComponentSetup {

    /**
     * Shared mutable instance; changing its fields affects every view that still uses the default.
     */
    public static final GridComponentSetup DEFAULT = new GridComponentSetup();

    /**
     * The current time in minutes; the grid positions programmes as an offset of this time.
     */
    public int currentMinute;

    public long currentTimeMillis;

    /**
     * The start offset of the grid in minutes.
     */
    public int startOffsetMinutes = (int) TimeUnit.HOURS.toMinutes(2);

    /**
     * The end offset of the grid in minutes.
     */
    public int endOffsetMinutes = (int) TimeUnit.HOURS.toMinutes(24);

    public Integer firstChannelIndex = 0;

    public Integer lastChannelIndex = 0;

    public int slotMinutes = 30;

    public String timeFormat = "h.mma";

    /**
     * The default day's label is the literal "Today"; its parcel write is empty.
     */
    public WeekDay day = new WeekDayImpl("Today");

    public boolean isLive;

    public boolean showsToday;

    public boolean showsTomorrow;

    /**
     * Floors to the start of the current slot, e.g. minute 75 with 30-minute slots gives 60.
     */
    public int getRoundedCurrentMinute() {
        int minute = currentMinute;
        return minute - minute % slotMinutes;
    }

    /**
     * Ceils to a slot boundary, e.g. 1450 with slots of 30 gives 1470; exact multiples are
     * unchanged.
     */
    public int getRoundedEndMinute() {
        int roundedEndMinute = endOffsetMinutes;
        // slotMinutes must be non-zero here and in getRoundedCurrentMinute.
        int mod = roundedEndMinute % slotMinutes;
        if (mod == 0) {
            return roundedEndMinute;
        } else {
            return roundedEndMinute - mod + slotMinutes;
        }
    }

    @SuppressLint("ParcelCreator")
    class WeekDayImpl implements WeekDay {
        private final String label;
        private final String name;

        public WeekDayImpl(String name) {
            this.name = name;
            this.label = name;
        }

        @Override
        public String getLabel() {
            return label;
        }

        @Override
        public boolean isSelected() {
            return true;
        }

        @Override
        public String getSubLabel() {
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
