/*
 * Supplies button state for a bare content item that has no recording, schedule or download behind
 * it. Every query gives a fixed answer: it reports itself as on demand and available to watch
 * online. Every other flag is false and every other value is null or zero. The watch item is the
 * only getter that reads the wrapped content.
 */
package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

public final class EmptyButtonState implements ButtonContext {
    /**
     * Read only by getWatchItem; a null source there would throw when its fields are read.
     */
    private final ContentItem source;

    public EmptyButtonState(ContentItem source) {
        this.source = source;
    }

    @Override
    public final PvrItem getPvrItem() {
        return null;
    }

    @Override
    public final boolean isVod() {
        // Fixed true along with isWatchOnlineAvailable; these two are the only true flags in this
        // class.
        return true;
    }

    @Override
    public final boolean isSeriesRecordable() {
        return false;
    }

    @Override
    public final boolean isAvailableAt(long startTimeSeconds) {
        return false;
    }

    @Override
    public final boolean isRecordable() {
        return false;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // With no broadcast behind the item, both the start and end times are zero rather than a
        // real timestamp.
        return 0L;
    }

    @Override
    public final long getEndTime() {
        return 0L;
    }

    @Override
    public final String getPvrId() {
        return null;
    }

    @Override
    public final String getEventId() {
        return null;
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
        return null;
    }

    @Override
    public final String getServiceId() {
        return null;
    }

    @Override
    public final String getChannelName() {
        return null;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final int getDurationSeconds() {
        return 0;
    }

    @Override
    public final int getEpisodeNumber() {
        return 0;
    }

    @Override
    public final int getSeasonNumber() {
        return 0;
    }

    /**
     * No local download exists, so both download item getters return null and only the watch item
     * is built.
     */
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
        // Builds a fresh item on each call from the content's title, synopsis and content id,
        // passing an empty string as the fourth value.
        return new com.welravel.uma.app.login.DownloadItem(source.title, source.synopsis, source.contentId, "");
    }

    @Override
    public final String getPlaybackUrl() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        // Null here, whereas the schedule-based states report NOT_INITIATED.
        return null;
    }

    @Override
    public final boolean isPvrPlayable() {
        return false;
    }

    @Override
    public final boolean isStreamable() {
        return false;
    }

    @Override
    public final boolean isWatchOnlineAvailable() {
        return true;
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

    /**
     * All download ids and channel name variants are null because no channel or download is
     * attached.
     */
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
        // No event type is known, so callers get null rather than a default type.
        return null;
    }
}
