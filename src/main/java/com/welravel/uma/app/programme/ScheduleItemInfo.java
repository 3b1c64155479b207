package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Button context backed by a scheduled broadcast, its channel and any matching PVR item.
 */
public final class ScheduleItemInfo implements ButtonContext {

    /**
     * The schedule item and service item are dereferenced by most getters and must not be null;
     * the PVR item may be.
     */
    private ScheduleItem scheduleItem;
    private ServiceItem serviceItem;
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
    public final boolean isOnDemand() {
        return false;
    }

    @Override
    public final boolean isRecordingSupported() {
        return false;
    }

    @Override
    public final boolean isSeriesLinkable() {
        return scheduleItem.canSeriesLink();
    }

    @Override
    public final boolean isAiringAt(final long timestampSecondsUtc) {
        return scheduleItem.isMidBroadcast(timestampSecondsUtc);
    }

    @Override
    public final boolean isLiveTvAvailable() {
        return scheduleItem.canBook();
    }

    @Override
    public final boolean isRestartable() {
        return false;
    }

    @Override
    public final long getStartTime() {
        return scheduleItem.getStartTimeSeconds();
    }

    @Override
    public final long getEndTime() {
        return scheduleItem.getEndTimeSeconds();
    }

    @Override
    public final String getPvrId() {
        // Without a matching PVR item there is no pvr id, so this is null.
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return scheduleItem.getEid();
    }

    @Override
    public final String getHdDownloadLink() {
        return null;
    }

    @Override
    public final String getSdDownloadLink() {
        return null;
    }

    @Override
    public final String get3dDownloadLink() {
        return null;
    }

    @Override
    public final String getUuid() {
        return scheduleItem.getProgramUuid();
    }

    @Override
    public final String getServiceId() {
        return scheduleItem.getServiceId();
    }

    @Override
    public final String getChannelName() {
        return serviceItem.getTitle();
    }

    @Override
    public final String getTitle() {
        return scheduleItem.getTitle();
    }

    @Override
    public final int getDurationMinutes() {
        // The duration is passed through unchanged from the schedule item.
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
    public final DownloadItem getDownloadInfo() {
        return null;
    }

    @Override
    public final DownloadItem getDownloadableOtt() {
        return null;
    }

    @Override
    public final DownloadItem getStreamableOtt() {
        return null;
    }

    @Override
    public final String getOttChannelId() {
        // The OTT channel id reuses the service id, and only when the service is available over
        // OTT.
        return serviceItem.isAvailableOtt() ? scheduleItem.getServiceId() : null;
    }

    @Override
    public final SideloadState getSideloadState() {
        // Scheduled broadcasts are never downloads, so the sideload state is fixed at
        // NOT_INITIATED.
        return SideloadState.NOT_INITIATED;
    }

    @Override
    public final boolean isSideloadActive() {
        return true;
    }

    @Override
    public final boolean supportsTrickplay() {
        return true;
    }

    @Override
    public final boolean supportsResume() {
        return false;
    }

    @Override
    public final boolean supportsSubtitles() {
        return true;
    }

    @Override
    public final boolean supportsAudioDescription() {
        return false;
    }

    @Override
    public final boolean isRatingVisible() {
        return false;
    }

    @Override
    public final boolean isBookmarkable() {
        return false;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return false;
    }

    @Override
    public final boolean isRecordingDeletable() {
        return false;
    }

    @Override
    public final boolean isRecordingHeld() {
        return false;
    }

    @Override
    public final String getHdProgrammeId() {
        return null;
    }

    @Override
    public final String getSdProgrammeId() {
        return null;
    }

    @Override
    public final String get3dProgrammeId() {
        return null;
    }

    @Override
    public final String getChannelTitle() {
        return serviceItem.getTitle();
    }

    @Override
    public final String getChannelDisplayName() {
        return serviceItem.getTitle();
    }

    @Override
    public final String getChannelShortName() {
        return serviceItem.getTitle();
    }

    @Override
    public final EventType getEventType() {
        return pvrItem != null ? pvrItem.getEventType() : null;
    }
}
