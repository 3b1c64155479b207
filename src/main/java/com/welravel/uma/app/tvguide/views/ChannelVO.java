/*
 * Holds one TV channel for the guide grid and exposes it through the GridChannel getters. It is
 * built from a database Cursor row (read through a ServiceItem) or restored from a Parcel.
 * Equality and hashing use only title, channel number, service id and genre, so the availability
 * and free-to-air flags don't affect them. Writing to a Parcel and reading from one follow a
 * single fixed field order, so both sides must change together.
 */
package com.welravel.uma.app.tvguide.views;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.gridview.interfaces.GridChannel;

public class ChannelVO implements Parcelable, GridChannel {
    public String serviceId;
    public Integer genre;
    public boolean availableOtt;
    private String title;
    private int channelNumber;
    private boolean availableBroadcast;
    private boolean freeToAir;

    public ChannelVO() {
    }

    private ChannelVO(ServiceItem service) {
        title = service.getTitle();
        channelNumber = service.getChannelNumber();
        serviceId = service.getServiceID();
        genre = service.getGenre();
        availableOtt = service.isAvailableOtt();
        availableBroadcast = service.isAvailableBroadcast();
        // Calling equals on the constant means a null service type gives false instead of
        // throwing.
        freeToAir = ServiceItem.SERVICE_TYPE_OFTA.equals(service.getServiceType());
    }

    public ChannelVO(Cursor c) {
        // The cursor row is read through a ServiceItem, then mapped by the private constructor
        // above.
        this(new ServiceItem(c));
    }


    @Override
    public final String getName() {
        return title;
    }

    @Override
    public final int getNumber() {
        return channelNumber;
    }

    @Override
    public final String getLogoUrl() {
        return serviceId;
    }

    @Override
    public final boolean isHidden() {
        return availableOtt;
    }

    @Override
    public final void refresh() {
        availableOtt = true;
    }

    @Override
    public final boolean isLoading() {
        return freeToAir;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ChannelVO that = (ChannelVO) o;

        // title, serviceId and genre are dereferenced here and in hashCode, so they must be
        // non-null; an instance made with the no-argument constructor has them unset.
        return channelNumber == that.channelNumber && serviceId.equals(that.serviceId)
                && title.equals(that.title) && genre.equals(that.genre);

    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + channelNumber;
        result = 31 * result + serviceId.hashCode();
        result = 31 * result + genre.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(title);
        dest.writeInt(channelNumber);
        dest.writeString(serviceId);
        // genre is unboxed here, so it must be non-null. The write order is title, number, id,
        // genre, the two availability flags, then free-to-air as an int, and the Parcel
        // constructor reads them back in that order.
        dest.writeInt(genre);
        dest.writeBooleanArray(new boolean[]{availableBroadcast, availableOtt});
        dest.writeInt(freeToAir ? 1 : 0);
    }

    public ChannelVO(final Parcel source) {
        title = source.readString();
        channelNumber = source.readInt();
        serviceId = source.readString();
        genre = source.readInt();

        final boolean[] booleans = new boolean[2];
        source.readBooleanArray(booleans);
        availableBroadcast = booleans[0];
        availableOtt = booleans[1];

        freeToAir = source.readInt() == 1;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ChannelVO createFromParcel(Parcel source) {
            return new ChannelVO(source);
        }

        @Override
        public ChannelVO[] newArray(int size) {
            return new ChannelVO[size];
        }
    };
}
