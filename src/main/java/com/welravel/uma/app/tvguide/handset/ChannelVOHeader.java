/*
 * Holds a channel-list entry that adds a header label and highlighted and pinned flags to
 * ChannelVO, and makes it Parcelable. CREATOR rebuilds instances through the Parcel constructor,
 * which reads fields in the same order writeToParcel writes them, after the superclass's own data.
 * Equality and hashing use only the three header fields.
 */
package com.welravel.uma.app.tvguide.handset;

import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.uma.app.tvguide.views.ChannelVO;

import java.util.Arrays;

public class ChannelVOHeader extends ChannelVO {
    /**
     * The Parcelable framework uses CREATOR when unparcelling; newArray returns a typed
     * ChannelVOHeader array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public Object createFromParcel(Parcel source)
        {
            return new ChannelVOHeader(source);
        }

        @Override
        public Object[] newArray(int size)
        {
            return new ChannelVOHeader[size];
        }
    };
    public final String label;
    public final boolean highlighted;
    public final boolean pinned;

    /**
     * Reads must mirror writeToParcel exactly: superclass data, then label, then the two flags as
     * bytes where 1 means true. Reordering either side shifts every later field.
     */
    public ChannelVOHeader(Parcel parcel) {
        super(parcel);
        this.label = parcel.readString();
        this.highlighted = parcel.readByte() == 1;
        this.pinned = parcel.readByte() == 1;
    }

    public ChannelVOHeader(String label, boolean highlighted, boolean pinned) {
        this.label = label;
        this.highlighted = highlighted;
        this.pinned = pinned;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
        dest.writeByte((byte) (this.highlighted ? 1 : 0));
        dest.writeByte((byte) (this.pinned ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        // Superclass fields are ignored, so two headers with the same label and flags are equal
        // even if their ChannelVO data differs.
        if (o instanceof ChannelVOHeader) {
            ChannelVOHeader cvo = (ChannelVOHeader) o;
            return label.equals(cvo.label) && highlighted == cvo.highlighted && pinned == cvo.pinned;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping equal objects on equal hash codes.
        return Arrays.hashCode(new Object[]{label, Boolean.valueOf(highlighted), Boolean.valueOf(pinned)});
    }
}
