/*
 * Adapts a downloaded recording, plus the PVR item found for it if any, to the ButtonContext
 * queried when building action buttons. Identity, title, numbering and channel data come from the
 * recording. Broadcast start and end prefer the PVR item when it is linear, and otherwise fall
 * back to the recording's own broadcast time when the recording is live. Apart from isVod and the
 * sideload state, the capability answers are constants: sideload, watch from start, and resuming,
 * cancelling or deleting the download report true, while recording, streaming, online watching and
 * the other download actions report false.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Button context backed by a downloaded recording and its matching PVR item, if any.
 */
public final class PvrItemInfo implements ButtonContext {

    private DownloadItem recording;
    /**
     * Can be null when no PVR item matched. getBroadcastDateInSeconds, getEndTime and getEventType
     * check for that, and getPvrItem passes it through as is.
     */
    private PvrItem pvrItem;

    public PvrItemInfo(DownloadItem recording, PvrItem pvrItem) {
        this.recording = recording;
        this.pvrItem = pvrItem;
    }

    @Override
    public final PvrItem getPvrItem() {
        return this.pvrItem;
    }

    @Override
    public final boolean isVod() {
        return recording.isOnDemand();
    }

    @Override
    public final boolean isSideloadSupported() {
        return true;
    }

    @Override
    public final boolean isSeriesRecordable() {
        return false;
    }

    @Override
    public final boolean isAvailableAt(final long timestampSecondsUtc) {
        return false;
    }

    @Override
    public final boolean isPvrPlayable() {
        return false;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // Stays 0 when there is no linear PVR item and the recording is not live, so callers see 0
        // rather than a time.
        long startTime = 0;
        if (pvrItem != null && pvrItem.isLinear()) {
            startTime = pvrItem.getScheduledStartTimeSeconds();
        } else if (recording.isLive()) {
            startTime = recording.broadcastTime;
        }
        return startTime;
    }

    @Override
    public final long getEndTime() {
        long endTime = 0;
        if (pvrItem != null && pvrItem.isLinear()) {
            endTime = pvrItem.getEndTimeSeconds();
        } else if (recording.isLive()) {
            // End is start plus totalDuration as stored on the recording; e.g. broadcastTime 1000
            // and totalDuration 600 give 1600, with no unit conversion applied here.
            endTime = recording.broadcastTime + recording.totalDuration;
        }
        return endTime;
    }

    @Override
    public final String getPvrId() {
        return recording.pvrId;
    }

    @Override
    public final String getEventId() {
        // Only live recordings expose an event id; other recordings return null even if the field
        // is set.
        return recording.isLive() ? recording.eventId : null;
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
        return recording.programUuid;
    }

    @Override
    public final String getServiceId() {
        return recording.serviceId;
    }

    @Override
    public final String getChannelName() {
        return recording.channelName;
    }

    @Override
    public final String getTitle() {
        return recording.title;
    }

    @Override
    public final int getDurationSeconds() {
        // Casting recordedDuration to int keeps only its low 32 bits for values above
        // Integer.MAX_VALUE.
        return (int) recording.recordedDuration;
    }

    @Override
    public final int getEpisodeNumber() {
        return recording.episodeNumber;
    }

    @Override
    public final int getSeasonNumber() {
        return recording.seasonNumber;
    }

    @Override
    public final DownloadItem getDownloadItem() {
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
        // Parses the recording's stored status string into a SideloadState on each call.
        return SideloadState.valueFromAnyString(recording.status);
    }

    @Override
    public final boolean isOttDownloadSupported() {
        return false;
    }

    @Override
    public final boolean isStreamable() {
        return false;
    }

    @Override
    public final boolean isAllowedToRecord() {
        return false;
    }

    @Override
    public final boolean isRecordable() {
        return false;
    }

    @Override
    public final boolean isAllowedToDownload() {
        return false;
    }

    @Override
    public final boolean isPvrWatchFromStartSupported() {
        return true;
    }

    @Override
    public final boolean isDownloadResumable() {
        return true;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return true;
    }

    @Override
    public final boolean isDownloadDeletable() {
        return true;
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
        // The HD, SD and 3D channel names all return the one channel name the recording carries.
        return recording.channelName;
    }

    @Override
    public final String getSdChannelName() {
        return recording.channelName;
    }

    @Override
    public final String get3dChannelName() {
        return recording.channelName;
    }

    @Override
    public final EventType getEventType() {
        // Null when no PVR item matched, since the recording itself supplies no event type here.
        return pvrItem != null ? pvrItem.getEventType() : null;
    }
}
