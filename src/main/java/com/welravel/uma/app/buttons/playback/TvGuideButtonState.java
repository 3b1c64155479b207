/*
 * Supplies button state for a programme shown in the TV guide, built from a programme view model
 * and its channel. No PvrCache is passed to the base, so the recording comes only from the view
 * model's pvrItem field and the inherited lookup helpers are not used here. Schedule checks,
 * series linking and episode data go through the view model's schedule item and fall back to
 * false, null or zero when it is absent. The constructor reads the view model directly, so it must
 * be non-null even though the getters check it again.
 */
package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.tvguide.ProgrammeViewModel;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

public final class TvGuideButtonState extends PvrItemResolver implements ButtonContext {
    private PvrItem pvrItem;
    private ProgrammeViewModel tvGuideEvent;
    private final GridChannel gridCell;

    public TvGuideButtonState(ProgrammeViewModel tvGuideEvent, GridChannel gridCell) {
        super(null);
        this.gridCell = gridCell;
        this.tvGuideEvent = tvGuideEvent;
        // Copied once; later changes to the view model's field are not seen.
        this.pvrItem = tvGuideEvent.pvrItem;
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
    public final boolean isSeriesRecordable() {
        // Series linking needs a bookable schedule item that also allows series links.
        return isRecordable() && (tvGuideEvent != null && tvGuideEvent.scheduleItem != null && tvGuideEvent.scheduleItem.canSeriesLink());
    }

    @Override
    public final boolean isAvailableAt(long startTimeSeconds) {
        boolean airing = false;
        if (tvGuideEvent != null && tvGuideEvent.scheduleItem != null) {
            // Half-open window as in the EPG state: start inclusive, end exclusive.
            airing = startTimeSeconds >= tvGuideEvent.scheduleItem.getStartTimeSeconds()
                && startTimeSeconds < tvGuideEvent.scheduleItem.getEndTimeSeconds();
        }
        return airing;
    }

    @Override
    public final boolean isRecordable() {
        // Bookability of the schedule item decides; no schedule item means not recordable.
        return tvGuideEvent != null && tvGuideEvent.scheduleItem != null
            ? tvGuideEvent.scheduleItem.canBook() : false;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // Start is derived as end minus duration, so an end of 5400 and a duration of 1800 give
        // 3600; without a view model both times are zero.
        return tvGuideEvent != null ? tvGuideEvent.getEndTimeSeconds() - tvGuideEvent.getDuration() : 0;
    }

    @Override
    public final long getEndTime() {
        return tvGuideEvent != null ? tvGuideEvent.getEndTimeSeconds() : 0;
    }

    @Override
    public final String getPvrId() {
        // Pvr id and event id come from the view model's own fields, not from the pvr item.
        return tvGuideEvent != null ? tvGuideEvent.pvrId : null;
    }

    @Override
    public final String getEventId() {
        return tvGuideEvent != null ? tvGuideEvent.eid : null;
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
        // The event and its schedule item are null-checked here and in the service, episode and
        // season getters.
        return tvGuideEvent != null && tvGuideEvent.scheduleItem != null ? tvGuideEvent.scheduleItem.getProgramUuid() : null;
    }

    @Override
    public final String getServiceId() {
        return tvGuideEvent != null && tvGuideEvent.scheduleItem != null ? tvGuideEvent.scheduleItem.getServiceId() : null;
    }

    @Override
    public final String getChannelName() {
        // The channel only supplies the name here; the HD, SD and 3D name variants below return
        // null instead of reusing it.
        return gridCell != null ? gridCell.getName() : null;
    }

    @Override
    public final String getTitle() {
        return tvGuideEvent != null ? tvGuideEvent.title : null;
    }

    @Override
    public final int getDurationSeconds() {
        // The view model duration is cast to int unchanged, with no unit conversion.
        return tvGuideEvent != null ? (int) tvGuideEvent.getDuration() : 0;
    }

    @Override
    public final int getEpisodeNumber() {
        return tvGuideEvent != null && tvGuideEvent.scheduleItem != null ? tvGuideEvent.scheduleItem.getEpisodeNumber() : 0;
    }

    @Override
    public final int getSeasonNumber() {
        return tvGuideEvent != null && tvGuideEvent.scheduleItem != null ? tvGuideEvent.scheduleItem.getSeasonNumber() : 0;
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
        // For a hidden channel the channel's logo url is returned as the playback value; otherwise
        // null.
        return gridCell != null && gridCell.isHidden() ? gridCell.getLogoUrl() : null;
    }

    @Override
    public final SideloadState getSideloadState() {
        // No sideload applies to a guide programme, so the state is fixed at NOT_INITIATED.
        return SideloadState.NOT_INITIATED;
    }

    @Override
    public final boolean isPvrPlayable() {
        // Playable, streamable and allowed to record are fixed true; every download and sideload
        // flag is false.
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
        return null;
    }

    @Override
    public final String getSdChannelName() {
        return null;
    }

    @Override
    public final String get3dChannelName() {
        return null;
    }

    @Override
    public final EventType getEventType() {
        // Prefers the schedule item's event type and falls back to the pvr item only when there is
        // no schedule item.
        EventType eventType = null;
        if (tvGuideEvent != null && tvGuideEvent.scheduleItem != null) {
            eventType = tvGuideEvent.scheduleItem.getEventType();
        } else if (pvrItem != null) {
            eventType = pvrItem.getEventType();
        }
        return eventType;
    }

    @Override
    public final boolean isDeletable() {
        // Guide programmes are never deletable from this state.
        return false;
    }
}
