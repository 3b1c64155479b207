/*
 * Supplies button state for a programme cell in the EPG grid, built from a channel and a timed
 * programme. Schedule data such as times, ids, title and episode numbers come straight from the
 * programme, while recording data is looked up in the PvrCache by event id. Those lookups call the
 * cache directly on every request instead of the memoizing helpers inherited from PvrItemResolver,
 * so getPvrItem, getPvrId and getEventType each query it again. The channel may be null and is
 * checked; the programme is dereferenced without a check and must be set.
 */
package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.TimedProgramme;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.concurrent.TimeUnit;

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
        // Null when the cache holds no recording for this event.
        return resolver.findByEventId(gridEvent.getEventId());
    }

    @Override
    public final boolean isVod() {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        // Needs both an HD programme, via isRecordable, and a new one; an HD programme that is not
        // new is recordable but not series-recordable.
        return isRecordable() && gridEvent.isNew();
    }

    @Override
    public final boolean isAvailableAt(long startTimeSeconds) {
        // Half-open window: for a programme from 1000 to 1600, a time of 1000 or 1599 is inside
        // and 1600 is outside.
        return startTimeSeconds >= gridEvent.getStartTimeSeconds() && startTimeSeconds < gridEvent.getEndTimeSeconds();
    }

    @Override
    public final boolean isRecordable() {
        // Recordability here rests only on the programme being HD.
        return gridEvent.isHd();
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        return gridEvent.getStartTimeSeconds();
    }

    @Override
    public final long getEndTime() {
        return gridEvent.getEndTimeSeconds();
    }

    @Override
    public final String getPvrId() {
        PvrItem pvrItem = resolver.findByEventId(gridEvent.getEventId());
        // Falls back to null when the event has no matching recording.
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return gridEvent.getEventId();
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
    public final String getProgramUuid() {
        return gridEvent.getProgramUuid();
    }

    @Override
    public final String getServiceId() {
        return gridEvent.getServiceId();
    }

    @Override
    public final String getChannelName() {
        // The channel is optional; without it the name and all three channel name variants are
        // null.
        return gridCell != null ? gridCell.getName() : null;
    }

    @Override
    public final String getTitle() {
        return gridEvent.getTitle();
    }

    @Override
    public final int getDurationSeconds() {
        // Treats the programme duration as minutes, so 45 becomes 2700 seconds, and narrows the
        // result to int.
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
    public final com.welravel.uma.app.login.DownloadItem getOttItem() {
        return null;
    }

    @Override
    public final com.welravel.uma.app.login.DownloadItem getWatchItem() {
        return null;
    }

    @Override
    public final String getPlaybackUrl() {
        // Only a hidden channel yields a playback value, and that value is the programme's service
        // id; visible or absent channels give null.
        return gridCell != null && gridCell.isHidden() ? gridEvent.getServiceId() : null;
    }

    @Override
    public final SideloadState getSideloadState() {
        // No sideload can exist for a grid programme, so the state is always NOT_INITIATED.
        return SideloadState.NOT_INITIATED;
    }

    @Override
    public final boolean isPvrPlayable() {
        // isPvrPlayable, isStreamable and isAllowedToRecord are fixed true whatever the programme.
        return true;
    }

    @Override
    public final boolean isStreamable() {
        return true;
    }

    @Override
    public final boolean isWatchOnlineAvailable() {
        return false;
    }

    @Override
    public final boolean isAllowedToRecord() {
        return true;
    }

    @Override
    public final boolean isOttDownloadSupported() {
        return false;
    }

    @Override
    public final boolean isSideloadSupported() {
        return false;
    }

    @Override
    public final boolean isPvrWatchFromStartSupported() {
        return false;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return false;
    }

    @Override
    public final boolean isDownloadResumable() {
        return false;
    }

    @Override
    public final boolean isAllowedToDownload() {
        return false;
    }

    @Override
    public final boolean isDownloadDeletable() {
        return false;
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
    public final String getHdChannelName() {
        return getChannelName();
    }

    @Override
    public final String getSdChannelName() {
        return getChannelName();
    }

    @Override
    public final String get3dChannelName() {
        return getChannelName();
    }

    @Override
    public final EventType getEventType() {
        PvrItem pvrItem = resolver.findByEventId(gridEvent.getEventId());
        return pvrItem != null ? pvrItem.getEventType() : null;
    }
}
