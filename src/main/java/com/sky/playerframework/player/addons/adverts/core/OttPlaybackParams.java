/*
 * Adds three strings to the base params and carries them through a Parcel, so they survive being
 * passed between components. The superclass's fields are written and read first and these three
 * after, in the same order both ways.
 */
package com.sky.playerframework.player.addons.adverts.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;

/**
 * Playback params of OTT content, with what the advert systems need: the stream to fail over to,
 * the programme's crid and the channel's id.
 */
public class OttPlaybackParams extends PlaybackParams {

    /**
     * Unset fields are null; Parcel.writeString and readString carry null through.
     */
    private String velnodexFailoverUrl;
    private String crid;
    private String channelId;

    /**
     * Android finds this static CREATOR by name to rebuild the params from a Parcel; newArray
     * gives a null-filled array of the size asked.
     */
    public static final Parcelable.Creator<OttPlaybackParams> CREATOR = new Parcelable.Creator<OttPlaybackParams>() {
        @Override
        public OttPlaybackParams createFromParcel(final Parcel source) {
            return new OttPlaybackParams(source);
        }

        @Override
        public OttPlaybackParams[] newArray(final int size) {
            return new OttPlaybackParams[size];
        }
    };

    public OttPlaybackParams() {
        super();
    }

    /** Reads its own fields after the superclass's, in writeToParcel's order. */
    public OttPlaybackParams(final Parcel source) {
        super(source);
        velnodexFailoverUrl = source.readString();
        crid = source.readString();
        channelId = source.readString();
    }

    /**
     * Moving a line here needs the same move in the Parcel constructor, or the strings come back
     * in the wrong fields.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(velnodexFailoverUrl);
        dest.writeString(crid);
        dest.writeString(channelId);
    }

    /**
     * Plain getters and setters with no checks; null is accepted.
     */
    public String getVelnodexFailoverUrl() {
        return velnodexFailoverUrl;
    }

    public void setVelnodexFailoverUrl(final String velnodexFailoverUrl) {
        this.velnodexFailoverUrl = velnodexFailoverUrl;
    }

    public String getCrid() {
        return crid;
    }

    public void setCrid(final String crid) {
        this.crid = crid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(final String channelId) {
        this.channelId = channelId;
    }
}
