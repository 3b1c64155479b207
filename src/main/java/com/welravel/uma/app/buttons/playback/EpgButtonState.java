package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.TimedProgramme;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.concurrent.TimeUnit;

/**
 * Button context for a programme cell in the EPG grid. The PVR cache is asked again on every
 * getter call here; the memoising lookups of the base class are not used.
 */
public final class EpgButtonState extends PvrItemResolver implements ButtonContext {
    private GridChannel gridCell;
    private TimedProgramme gridEvent;

    public EpgButtonState(GridChannel gridCell, TimedProgramme gridEvent, PvrCache resolver) {
        super(resolver);
        this.gridCell = gridCell;
        this.gridEvent = gridEvent;
    }

    @Override
    public final PvrItem getPvrItem() {
        return resolver.findByEventId(gridEvent.getEventId());
    }

    @Override
    public final boolean isOnDemand() {
        return false;
    }

    @Override
    public final boolean canSeriesLink() {
        // Series link needs booking to be allowed, so only HD events that are marked new qualify.
        return canBook() && gridEvent.isNew();
    }

    @Override
    public final boolean isAiringAt(long startTimeSeconds) {
        // The start is inclusive and the end is exclusive. A time equal to the end time therefore
        // belongs to the next programme, not this one.
        return startTimeSeconds >= gridEvent.getStartTimeSeconds() && startTimeSeconds < gridEvent.getEndTimeSeconds();
    }

    @Override
    public final boolean canBook() {
        // Booking depends solely on the event being HD.
        return gridEvent.isHd();
    }

    @Override
    public final boolean isNotEst() {
        return false;
    }

    @Override
    public final long getStartTimeSeconds() {
        return gridEvent.getStartTimeSeconds();
    }

    @Override
    public final long getEndTimeSeconds() {
        return gridEvent.getEndTimeSeconds();
    }

    @Override
    public final String getPvrId() {
        PvrItem pvrItem = resolver.findByEventId(gridEvent.getEventId());
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return gridEvent.getEventId();
    }

    @Override
    public final String getSeriesUuid() {
        return null;
    }

    @Override
    public final String getSeasonUuid() {
        return null;
    }

    @Override
    public final String getEpisodeUuid() {
        return null;
    }

    @Override
    public final String getProgramUuid() {
        return gridEvent.getProgramUuid();
    }

    @Override
    public final String getServiceId() {
        return gridEvent.getServiceId();
    }

    @Override
    public final String getChannelName() {
        return gridCell != null ? gridCell.getName() : null;
    }

    @Override
    public final String getTitle() {
        return gridEvent.getTitle();
    }

    @Override
    public final int getDurationSeconds() {
        // The grid duration is in minutes and is converted here, so 30 becomes 1800.
        return (int) TimeUnit.MINUTES.toSeconds(gridEvent.getDuration());
    }

    @Override
    public final int getEpisodeNumber() {
        return gridEvent.getEpisodeNumber();
    }

    @Override
    public final int getSeasonNumber() {
        return gridEvent.getSeasonNumber();
    }

    @Override
    public final DownloadItem getDownloadItem() {
        return null;
    }

    @Override
    public final DownloadItem getLoginItem() {
        return null;
    }

    @Override
    public final DownloadItem getSourceLoginItem() {
        return null;
    }

    @Override
    public final String getAltServiceId() {
        // Only hidden channels report an alternative service id, and it is the event's own service
        // id.
        return gridCell != null && gridCell.isHidden() ? gridEvent.getServiceId() : null;
    }

    @Override
    public final SideloadState getSideloadState() {
        return SideloadState.NOT_INITIATED;
    }

    @Override
    public final boolean isEpgEntry() {
        return true;
    }

    @Override
    public final boolean isTvGuideEntry() {
        return true;
    }

    @Override
    public final boolean isPlaybackOnly() {
        return false;
    }

    @Override
    public final boolean isWatchable() {
        return true;
    }

    @Override
    public final boolean isOwned() {
        return false;
    }

    @Override
    public final boolean isDownloadable() {
        return false;
    }

    @Override
    public final boolean isNotUhd() {
        return false;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final boolean isWatchOnly() {
        return false;
    }

    @Override
    public final boolean isFromSeries() {
        return false;
    }

    @Override
    public final boolean isRecordingOnly() {
        return false;
    }

    @Override
    public final String getImageUrl() {
        return null;
    }

    @Override
    public final String getThumbnailUrl() {
        return null;
    }

    @Override
    public final String getBannerUrl() {
        return null;
    }

    @Override
    public final String getChannelNameForDisplay() {
        return getChannelName();
    }

    @Override
    public final String getChannelNameForSearch() {
        return getChannelName();
    }

    @Override
    public final String getChannelNameForMetadata() {
        return getChannelName();
    }

    @Override
    public final EventType getEventType() {
        PvrItem pvrItem = resolver.findByEventId(gridEvent.getEventId());
        return pvrItem != null ? pvrItem.getEventType() : null;
    }
}
