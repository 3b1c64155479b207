/*
 * Adapts a scheduled broadcast, its channel's service item and any matching PVR item to the
 * ButtonContext used to build action buttons. Timing, titles, numbering, ids and recordability
 * come from the schedule item. Channel names and OTT availability come from the service item, and
 * the PVR id and event type come from the PVR item when one is present. Download, sideload and VOD
 * capabilities are reported as absent, while PVR playback, streaming and permission to record are
 * reported as present.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Button context backed by a scheduled broadcast, its channel and any matching PVR item.
 */
public final class ScheduleItemInfo implements ButtonContext {

    private ScheduleItem scheduleItem;
    private ServiceItem serviceItem;
    /**
     * Null when no PVR recording matches the event. getPvrId and getEventType return null in that
     * case, and getPvrItem returns the null unchanged.
     */
    private PvrItem pvrItem;

    public ScheduleItemInfo(ScheduleItem scheduleItem, ServiceItem serviceItem, PvrItem pvrItem) {
        this.scheduleItem = scheduleItem;
        this.serviceItem = serviceItem;
        this.pvrItem = pvrItem;
    }

    @Override
    public final PvrItem getPvrItem() {
        return pvrItem;
    }

    @Override
    public final boolean isVod() {
        return false;
    }

    @Override
    public final boolean isSideloadSupported() {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        // Series recording availability is delegated to the schedule item's canSeriesLink, not to
        // the PVR item.
        return scheduleItem.canSeriesLink();
    }

    @Override
    public final boolean isAvailableAt(final long timestampSecondsUtc) {
        // Available only while the broadcast is in progress at the given UTC second, as judged by
        // isMidBroadcast.
        return scheduleItem.isMidBroadcast(timestampSecondsUtc);
    }

    @Override
    public final boolean isRecordable() {
        // Whether this event can be booked decides recordability; isAllowedToRecord below stays
        // true regardless.
        return scheduleItem.canBook();
    }

    @Override
    public final boolean isPvrWatchFromStartSupported() {
        return false;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        return scheduleItem.getStartTimeSeconds();
    }

    @Override
    public final long getEndTime() {
        return scheduleItem.getEndTimeSeconds();
    }

    @Override
    public final String getPvrId() {
        // A schedule item with no recording yields a null PVR id.
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return scheduleItem.getEid();
    }

    @Override
    public final String getHdDownloadId() {
        return null;
    }

    @Override
    public final String getSdDownloadId() {
        return null;
    }

    @Override
    public final String get3dDownloadId() {
        return null;
    }

    @Override
    public final String getProgramUuid() {
        return scheduleItem.getProgramUuid();
    }

    @Override
    public final String getServiceId() {
        return scheduleItem.getServiceId();
    }

    @Override
    public final String getChannelName() {
        // The channel name is the service item's title; the HD, SD and 3D variants below return
        // the same title.
        return serviceItem.getTitle();
    }

    @Override
    public final String getTitle() {
        return scheduleItem.getTitle();
    }

    @Override
    public final int getDurationSeconds() {
        // Duration is whatever the schedule item reports, returned without conversion.
        return scheduleItem.getDuration();
    }

    @Override
    public final int getEpisodeNumber() {
        return scheduleItem.getEpisodeNumber();
    }

    @Override
    public final int getSeasonNumber() {
        return scheduleItem.getSeasonNumber();
    }

    @Override
    public final DownloadItem getDownloadItem() {
        // A scheduled broadcast has no local download, so the download item is null.
        return null;
    }

    @Override
    public final com.welravel.uma.app.login.DownloadItem getOttItem() {
        return null;
    }

    @Override
    public final com.welravel.uma.app.login.DownloadItem getWatchItem() {
        return null;
    }

    @Override
    public final String getPlaybackUrl() {
        // When the channel is available over OTT, the service id itself is returned as the
        // playback value; otherwise the result is null.
        return serviceItem.isAvailableOtt() ? scheduleItem.getServiceId() : null;
    }

    @Override
    public final SideloadState getSideloadState() {
        // Constant NOT_INITIATED, matching isSideloadSupported returning false.
        return SideloadState.NOT_INITIATED;
    }

    @Override
    public final boolean isPvrPlayable() {
        // Reported true for every scheduled item, whether or not a PVR item exists.
        return true;
    }

    @Override
    public final boolean isStreamable() {
        return true;
    }

    @Override
    public final boolean isDownloadResumable() {
        return false;
    }

    @Override
    public final boolean isAllowedToRecord() {
        return true;
    }

    @Override
    public final boolean isAllowedToDownload() {
        return false;
    }

    @Override
    public final boolean isOttDownloadSupported() {
        return false;
    }

    @Override
    public final boolean isDownloadDeletable() {
        return false;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return false;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final boolean isWatchOnlineAvailable() {
        return false;
    }

    @Override
    public final String getRemoteHdDownloadId() {
        return null;
    }

    @Override
    public final String getRemoteSdDownloadId() {
        return null;
    }

    @Override
    public final String getRemote3dDownloadId() {
        return null;
    }

    @Override
    public final String getHdChannelName() {
        return serviceItem.getTitle();
    }

    @Override
    public final String getSdChannelName() {
        return serviceItem.getTitle();
    }

    @Override
    public final String get3dChannelName() {
        return serviceItem.getTitle();
    }

    @Override
    public final EventType getEventType() {
        // The event type comes only from the PVR item, not from the schedule item, so it is null
        // when there is no recording.
        return pvrItem != null ? pvrItem.getEventType() : null;
    }
}
