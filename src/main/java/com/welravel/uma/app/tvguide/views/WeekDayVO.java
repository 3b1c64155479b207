/*
 * Describes one selectable day for the guide's day picker: a key, a display label, a value and a
 * short label, plus enabled, selected and visible flags. Equality uses only enabled and label. The
 * three public constructors fill the fields differently, and the Parcel constructor restores every
 * field in the order writeToParcel writes them.
 */
package com.welravel.uma.app.tvguide.views;

import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.uma.gridview.interfaces.WeekDay;

public class WeekDayVO implements WeekDay {
    public final String key;
    public final String shortLabel;
    public String label;
    public boolean selected;
    public boolean visible;
    private boolean enabled;
    private final String value;

    /**
     * enabled and selected stay false here, so days built this way start disabled; the other two
     * public constructors set enabled to true.
     */
    public WeekDayVO(final String key, final String value, final String displayText, final String shortName) {
        this.key = key;
        this.label = displayText;
        this.value = value;
        this.shortLabel = shortName;
        visible = true;
    }

    /**
     * key, value and shortLabel all take the same string, and label stays null.
     */
    public WeekDayVO(final String value) {
        key = value;
        this.value = value;
        shortLabel = value;
        enabled = true;
        visible = true;
    }

    /**
     * The first argument becomes the label, and the second fills key, value and shortLabel.
     */
    public WeekDayVO(final String value, final String key) {
        this.label = value;
        this.key = key;
        this.value = key;
        shortLabel = key;
        enabled = true;
        visible = true;
    }

    @Override
    public final boolean isSelected() {
        return enabled;
    }

    @Override
    public final String getLabel() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WeekDayVO weekDay = (WeekDayVO) o;

        if (enabled != weekDay.enabled) return false;
        // label is compared null-safely, so two enabled days with the same label are equal even
        // when their keys differ.
        if (label != null ? !label.equals(weekDay.label) : weekDay.label != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = enabled ? 1 : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The three flags go first as one array, then the four strings; the Parcel constructor
        // below reads them back in exactly this order.
        dest.writeBooleanArray(new boolean[]{enabled, selected, visible});
        dest.writeString(key);
        dest.writeString(label);
        dest.writeString(value);
        dest.writeString(shortLabel);
    }

    public WeekDayVO(final Parcel source) {
        boolean[] booleans = new boolean[3];
        source.readBooleanArray(booleans);
        enabled = booleans[0];
        selected = booleans[1];
        visible = booleans[2];
        key = source.readString();
        label = source.readString();
        value = source.readString();
        shortLabel = source.readString();
    }

    @Override
    public final String getSubLabel() {
        return label;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public WeekDayVO createFromParcel(Parcel source) {
            return new WeekDayVO(source);
        }

        @Override
        public WeekDayVO[] newArray(int size) {
            return new WeekDayVO[size];
        }
    };
}
