/*
 * Supplies button state for a recording already present as a PvrItem, with the cache handed only
 * to the PvrItemResolver base. Most getters guard against a null item and fall back to null, zero
 * or NOT_INITIATED; schedule times and the event id are only given for linear recordings. The
 * sideload, watch-from-start and deletion checks read the item without a guard, so they need a
 * non-null item. Downloading is allowed only when the fromSeries flag was set at construction.
 */
package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

public final class PvrItemButtonState extends PvrItemResolver implements ButtonContext {
    /**
     * Sole input to isAllowedToDownload.
     */
    private final boolean fromSeries;
    private final PvrItem pvrItem;

    public PvrItemButtonState(PvrItem pvrItem, PvrCache resolver, boolean fromSeries) {
        super(resolver);
        this.pvrItem = pvrItem;
        this.fromSeries = fromSeries;
    }

    @Override
    public final PvrItem getPvrItem() {
        return pvrItem;
    }

    @Override
    public final boolean isVod() {
        return pvrItem != null && pvrItem.isVod();
    }

    @Override
    public final boolean isDownloadDeletable() {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        // Series linking requires a linear recording that the item marks as series-linkable.
        return pvrItem != null && pvrItem.isLinear() && pvrItem.isSeriesLinkable();
    }

    @Override
    public final boolean isAvailableAt(long startTimeSeconds) {
        return false;
    }

    @Override
    public final boolean isRecordable() {
        // Recording is always offered, even when the item is null.
        return true;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // Non-linear recordings have no schedule here, so start and end times are zero for them.
        return pvrItem != null && pvrItem.isLinear() ? pvrItem.getScheduledStartTimeSeconds() : 0;
    }

    @Override
    public final long getEndTime() {
        return pvrItem != null && pvrItem.isLinear() ? pvrItem.getEndTimeSeconds() : 0;
    }

    @Override
    public final String getPvrId() {
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        // Event id is null for non-linear recordings even when the item is present.
        return pvrItem != null && pvrItem.isLinear() ? pvrItem.getEventID() : null;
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
        return pvrItem != null ? pvrItem.getProgramUuid() : null;
    }

    @Override
    public final String getServiceId() {
        return pvrItem != null ? pvrItem.getServiceID() : null;
    }

    @Override
    public final String getChannelName() {
        return pvrItem != null ? pvrItem.getChannelName() : null;
    }

    @Override
    public final String getTitle() {
        return pvrItem != null ? pvrItem.getTitle() : null;
    }

    @Override
    public final int getDurationSeconds() {
        // Uses the recorded duration, cast to int, rather than a scheduled length.
        return pvrItem != null ? (int)pvrItem.getRecordedDuration() : 0;
    }

    @Override
    public final int getEpisodeNumber() {
        return pvrItem != null ? pvrItem.getEpisodeNumber() : 0;
    }

    @Override
    public final int getSeasonNumber() {
        return pvrItem != null ? pvrItem.getSeasonNumber() : 0;
    }

    @Override
    public final com.welravel.uma.app.download.DownloadItem getDownloadItem() {
        return null;
    }

    @Override
    public final DownloadItem getOttItem() {
        return null;
    }

    @Override
    public final DownloadItem getWatchItem() {
        return null;
    }

    @Override
    public final String getPlaybackUrl() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        SideloadState state = SideloadState.NOT_INITIATED;
        // A missing item reports NOT_INITIATED; otherwise the item's own sideload status is passed
        // through.
        return pvrItem != null ? pvrItem.getSideloadStatus() : state;
    }

    @Override
    public final boolean isPvrPlayable() {
        return true;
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
        return true;
    }

    @Override
    public final boolean isOttDownloadSupported() {
        return true;
    }

    @Override
    public final boolean isSideloadSupported() {
        // Sideload is refused for items whose source is EST, EST3, LPPV or TVOD and for UHD video,
        // so an HD recording with any other source passes. Equals is called on the source itself,
        // so both the item and its source must be non-null.
        return !pvrItem.getSrc().equals("EST") &&
            !pvrItem.getSrc().equals("EST3") &&
            !pvrItem.getSrc().equals("LPPV") &&
            !pvrItem.getSrc().equals("TVOD") &&
            pvrItem.getEventType() != EventType.VIDEO_UHD;
    }

    @Override
    public final boolean isPvrWatchFromStartSupported() {
        // Watch-from-start is ruled out only for UHD video.
        return pvrItem.getEventType() != EventType.VIDEO_UHD;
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
        // Downloads depend only on the flag given at construction, not on the item.
        return fromSeries;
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
        return pvrItem != null ? pvrItem.getEventType() : null;
    }

    @Override
    public final boolean isDeletable() {
        // Deletion is refused for EST and EST3 sources; the constant-first equals means a null
        // source counts as deletable, but the item itself must be non-null.
        return !"EST".equals(pvrItem.getSrc()) && !"EST3".equals(pvrItem.getSrc());
    }
}
