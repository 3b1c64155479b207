/*
 * Supplies button state for a downloaded recording, described by a download item, and resolves the
 * matching PvrItem once at construction through the memoized pvr id lookup. Schedule times prefer
 * that PvrItem when it is linear and otherwise fall back to the download item's own broadcast time
 * for live recordings. Identity, title and numbers come from the download item, while the event
 * type comes only from the PvrItem. Recording actions are all false and the download actions
 * (cancel, resume, delete, sideload) are all true.
 */
package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

public final class RecordingButtonState extends PvrItemResolver implements ButtonContext {
    private PvrItem pvrItem;
    private DownloadItem recording;

    public RecordingButtonState(DownloadItem recording, PvrCache resolver) {
        super(resolver);
        this.recording = recording;
        // Reads recording.pvrId directly, so the recording must be non-null even though later
        // getters check it; the PvrItem stays null when the cache has no match.
        this.pvrItem = getIdItem(this.recording.pvrId);
    }

    @Override
    public final PvrItem getPvrItem() {
        return pvrItem;
    }

    @Override
    public final boolean isVod() {
        return recording != null && recording.isOnDemand();
    }

    @Override
    public final boolean isAvailableAt(long startTimeSeconds) {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        return false;
    }

    @Override
    public final boolean isRecordable() {
        return false;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // Start time order: linear PvrItem first, then a live download's broadcast time, else
        // zero.
        long seconds = 0;
        if (pvrItem != null && pvrItem.isLinear()) {
            seconds = pvrItem.getScheduledStartTimeSeconds();
        } else if (recording != null && recording.isLive()) {
            seconds = recording.broadcastTime;
        }
        return seconds;
    }

    @Override
    public final long getEndTime() {
        long seconds = 0;
        if (pvrItem != null && pvrItem.isLinear()) {
            seconds = pvrItem.getEndTimeSeconds();
        } else if (recording != null && recording.isLive()) {
            // End is derived as broadcast time plus total duration, so 1000 + 1800 gives 2800.
            seconds = recording.broadcastTime + recording.totalDuration;
        }
        return seconds;
    }

    @Override
    public final String getPvrId() {
        // Taken from the download item, not the resolved PvrItem.
        return recording != null ? recording.pvrId : null;
    }

    @Override
    public final String getEventId() {
        // Only live recordings expose an event id; on-demand ones give null.
        return recording != null && recording.isLive() ? recording.eventId : null;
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
        return recording != null ? recording.programUuid : null;
    }

    @Override
    public final String getServiceId() {
        return recording != null ? recording.serviceId : null;
    }

    @Override
    public final String getChannelName() {
        return recording != null ? recording.channelName : null;
    }

    @Override
    public final String getTitle() {
        return recording != null ? recording.title : null;
    }

    @Override
    public final int getDurationSeconds() {
        // Uses the recorded duration, narrowed to int, not the total duration used for the end
        // time.
        return recording != null ? (int) recording.recordedDuration : 0;
    }

    @Override
    public final int getEpisodeNumber() {
        return recording != null ? recording.episodeNumber : 0;
    }

    @Override
    public final int getSeasonNumber() {
        return recording != null ? recording.seasonNumber : 0;
    }

    @Override
    public final DownloadItem getDownloadItem() {
        // Hands back the same download item given to the constructor.
        return recording;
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
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        SideloadState state = SideloadState.NOT_INITIATED;
        // The download's status string is mapped with SideloadState.valueFromAnyString; only a
        // null recording gives NOT_INITIATED.
        return recording != null ? SideloadState.valueFromAnyString(recording.status) : state;
    }

    @Override
    public final boolean isPvrPlayable() {
        // isPvrPlayable, isStreamable, isWatchOnlineAvailable and isAllowedToRecord are all fixed
        // false for a download.
        return false;
    }

    @Override
    public final boolean isStreamable() {
        return false;
    }

    @Override
    public final boolean isWatchOnlineAvailable() {
        return false;
    }

    @Override
    public final boolean isAllowedToRecord() {
        return false;
    }

    @Override
    public final boolean isOttDownloadSupported() {
        return false;
    }

    @Override
    public final boolean isSideloadSupported() {
        // Sideload and watch-from-start are fixed true regardless of the resolved item.
        return true;
    }

    @Override
    public final boolean isPvrWatchFromStartSupported() {
        return true;
    }

    @Override
    public final boolean isDownloadCancellable() {
        // Cancel, resume and delete of the download are all offered, while the recording itself is
        // not deletable and no new download is allowed.
        return true;
    }

    @Override
    public final boolean isDownloadResumable() {
        return true;
    }

    @Override
    public final boolean isAllowedToDownload() {
        return false;
    }

    @Override
    public final boolean isDownloadDeletable() {
        return true;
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
        // Null whenever the pvr id lookup at construction found nothing.
        return pvrItem != null ? pvrItem.getEventType() : null;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }
}
