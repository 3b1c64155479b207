/*
 * Adapts a VOD programme node, with an optional matching PvrItem and DownloadItem, to the
 * ButtonContext questions a button builder asks. Titles, download links, remote ids and channel
 * names come from the node, while PVR id, series linking and sideload state come from pvrItem when
 * present and otherwise fall back to null, false or NOT_INITIATED. getOttItem and getWatchItem
 * read the clock at call time to choose a VodFormat and wrap it in a login DownloadItem. selected
 * starts false and can only be changed by building a copy with the second constructor.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * {@link ButtonContext} implementation that is backed by a {@link VodProgrammeNode}, {@link PvrItem} and {@link DownloadItem}.
 */
public final class VodItemButtonModel implements ButtonContext {

    private final VodProgrammeNode programme;
    private final PvrItem pvrItem;
    private final DownloadItem playbackInfo;
    private final CalendarProvider clock;
    /**
     * Passed into each login DownloadItem built by getOttItem and getWatchItem.
     */
    private ByteCount accountInfo;
    private boolean selected;
    /**
     * Passed to the programme node when it chooses the OTT download and streaming formats.
     */
    private boolean ottEnabled;

    public VodItemButtonModel(
            VodProgrammeNode programmeNode,
            PvrItem pvrItem,
            DownloadItem itemPlaybackInfo,
            CalendarProvider clock,
            ByteCount accountInfo,
            boolean ottEnabled
    ) {
        this.programme = programmeNode;
        this.pvrItem = pvrItem;
        this.playbackInfo = itemPlaybackInfo;
        this.clock = clock;
        this.accountInfo = accountInfo;
        this.selected = false;
        this.ottEnabled = ottEnabled;
    }

    /**
     * Copies every field of other except selected, which comes from the argument; the copy holds
     * references to the same programme, item, download item and clock.
     */
    public VodItemButtonModel(VodItemButtonModel other, boolean selected) {
        this(other.programme, other.pvrItem, other.playbackInfo, other.clock, other.accountInfo, other.ottEnabled);
        this.selected = selected;
    }

    @Override
    public final PvrItem getPvrItem() {
        return pvrItem;
    }

    @Override
    public final boolean isVod() {
        return true;
    }

    @Override
    public final boolean isPvrPlayable() {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        // With no PvrItem the programme is not series recordable.
        return pvrItem != null && pvrItem.isSeriesLinkable();
    }

    @Override
    public final boolean isAvailableAt(long referenceTimeSeconds) {
        return false;
    }

    @Override
    public final boolean isAllowedToRecord() {
        return false;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // Broadcast time comes from the node, while getEndTime always reports 0 for VOD.
        return programme.getBroadcastTime();
    }

    @Override
    public final long getEndTime() {
        return 0;
    }

    @Override
    public final String getPvrId() {
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return null;
    }

    @Override
    public final String getHdDownloadId() {
        return programme.getDownloadHDLink();
    }

    @Override
    public final String getSdDownloadId() {
        return programme.getDownloadSDLink();
    }

    @Override
    public final String get3dDownloadId() {
        return programme.getDownload3DLink();
    }

    @Override
    public final String getProgramUuid() {
        return programme.getUuid();
    }

    @Override
    public final String getServiceId() {
        return programme.serviceId;
    }

    @Override
    public final String getChannelName() {
        return programme.channelName;
    }

    @Override
    public final String getTitle() {
        return this.programme.getTitle();
    }

    @Override
    public final int getDurationSeconds() {
        return (int) this.programme.getDuration();
    }

    @Override
    public final int getEpisodeNumber() {
        return this.programme.getEpisodeNumber();
    }

    @Override
    public final int getSeasonNumber() {
        return this.programme.getSeasonNumber();
    }

    @Override
    public final DownloadItem getDownloadItem() {
        return playbackInfo;
    }

    /**
     * Returns null when the node reports no OTT downloadable format for the current time and
     * ottEnabled. The id passed on is the item's programme UUID, not its PVR id, or null when
     * there is no item.
     */
    @Override
    public final com.welravel.uma.app.login.DownloadItem getOttItem() {
        long now = clock.currentEpochSeconds();
        VodFormat vodFormat = programme.getOttDownloadableVodFormat(now, ottEnabled);

        String pvrId = null;
        if (pvrItem != null) {
            pvrId = pvrItem.getProgramUuid();

        }
        com.welravel.uma.app.login.DownloadItem result = null;
        if (vodFormat != null) {
            result = new com.welravel.uma.app.login.DownloadItem(programme, vodFormat, pvrId, accountInfo);
        }
        return result;
    }

    /**
     * Works like getOttItem but with the streaming format, and also copies the node's service id
     * onto the result.
     */
    @Override
    public final com.welravel.uma.app.login.DownloadItem getWatchItem() {
        long now = clock.currentEpochSeconds();
        VodFormat vodFormat = programme.getOttStreamingVodFormat(now, ottEnabled);
        String pvrId = pvrItem != null ? pvrItem.getProgramUuid() : null;
        com.welravel.uma.app.login.DownloadItem result = null;
        if (vodFormat != null) {
            result = new com.welravel.uma.app.login.DownloadItem(programme, vodFormat, pvrId, accountInfo);
            result.serviceId = programme.serviceId;
        }
        return result;
    }

    @Override
    public final String getPlaybackUrl() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        // Defaults to NOT_INITIATED when there is no PvrItem; otherwise the item's own status is
        // returned as it is.
        SideloadState result = SideloadState.NOT_INITIATED;
        if (pvrItem != null) {
            result = pvrItem.getSideloadStatus();
        }
        return result;
    }

    @Override
    public final boolean isStreamable() {
        return false;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return false;
    }

    @Override
    public final boolean isAllowedToDownload() {
        // VOD always allows downloads and always supports sideload and watch-from-start, unlike
        // the PVR model's source and UHD checks.
        return true;
    }

    @Override
    public final boolean isRecordable() {
        return false;
    }

    @Override
    public final boolean isOttDownloadSupported() {
        return true;
    }

    @Override
    public final boolean isSideloadSupported() {
        return true;
    }

    @Override
    public final boolean isPvrWatchFromStartSupported() {
        return true;
    }

    @Override
    public final boolean isDownloadDeletable() {
        return false;
    }

    @Override
    public final boolean isDownloadResumable() {
        return false;
    }

    @Override
    public final boolean isWatchOnlineAvailable() {
        return selected;
    }

    /**
     * Remote ids use the node's programme ids, while the local download ids above use its download
     * links.
     */
    @Override
    public final String getRemoteHdDownloadId() {
        return programme.getHdProgrammeId();
    }

    @Override
    public final String getRemoteSdDownloadId() {
        return programme.getSdProgrammeId();
    }

    @Override
    public final String getRemote3dDownloadId() {
        return programme.get3dProgrammeId();
    }

    /**
     * HD, SD and 3D channel names all return the node's single channel name.
     */
    @Override
    public final String getHdChannelName() {
        return programme.channelName;
    }

    @Override
    public final String getSdChannelName() {
        return programme.channelName;
    }

    @Override
    public final String get3dChannelName() {
        return programme.channelName;
    }

    @Override
    public final EventType getEventType() {
        return this.programme.getEventType();
    }
}
