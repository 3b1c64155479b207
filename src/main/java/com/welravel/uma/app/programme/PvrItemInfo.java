package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Button context backed by a downloaded recording and its matching PVR item, if any.
 */
public final class PvrItemInfo implements ButtonContext {

    /**
     * The recording is dereferenced by most getters, so it must not be null; the PVR item may be.
     */
    private DownloadItem recording;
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
    public final boolean isOnDemand() {
        return recording.isOnDemand();
    }

    @Override
    public final boolean isRecordingSupported() {
        return true;
    }

    @Override
    public final boolean isSeriesLinkable() {
        return false;
    }

    @Override
    public final boolean isAiringAt(final long timestampSecondsUtc) {
        return false;
    }

    @Override
    public final boolean isLiveTvAvailable() {
        return false;
    }

    @Override
    public final boolean isRestartable() {
        return false;
    }

    @Override
    public final long getStartTime() {
        long startTime = 0;
        // A linear PVR item's schedule takes precedence over the download's own broadcast time;
        // with neither a linear PVR item nor a live recording the result is 0.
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
        // This uses the same precedence as getStartTime, so start and end always come from the
        // same source.
        if (pvrItem != null && pvrItem.isLinear()) {
            endTime = pvrItem.getEndTimeSeconds();
        } else if (recording.isLive()) {
            // The end is derived as broadcast start plus total duration, so both fields must share
            // one unit; for example 1000 + 3600 gives 4600.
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
        // Only live recordings expose an event id; anything else yields null even when the
        // download holds one.
        return recording.isLive() ? recording.eventId : null;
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
    public final int getDurationMinutes() {
        // This narrows the recorded duration to int, so a value above Integer.MAX_VALUE would
        // wrap.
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
    public final DownloadItem getDownloadInfo() {
        return recording;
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
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        // The sideload state is re-parsed from the stored status string on every call rather than
        // cached.
        return SideloadState.valueFromAnyString(recording.status);
    }

    @Override
    public final boolean isSideloadActive() {
        return false;
    }

    @Override
    public final boolean supportsTrickplay() {
        return false;
    }

    @Override
    public final boolean supportsResume() {
        return false;
    }

    @Override
    public final boolean supportsSubtitles() {
        return false;
    }

    @Override
    public final boolean supportsAudioDescription() {
        return false;
    }

    @Override
    public final boolean isRatingVisible() {
        return true;
    }

    @Override
    public final boolean isBookmarkable() {
        return true;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return true;
    }

    @Override
    public final boolean isRecordingDeletable() {
        return true;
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
        return recording.channelName;
    }

    @Override
    public final String getChannelDisplayName() {
        return recording.channelName;
    }

    @Override
    public final String getChannelShortName() {
        return recording.channelName;
    }

    @Override
    public final EventType getEventType() {
        // The event type is only known through the PVR item; without a matching item this is null.
        return pvrItem != null ? pvrItem.getEventType() : null;
    }
}
