/*
 * Adapts one PvrItem to the ButtonContext questions a button builder asks, so buttons can be
 * chosen for a recording. Most answers read straight from the item, and linear-only values such as
 * broadcast start, end time and event id fall back to 0 or null for other items. Download ids, OTT
 * and watch items, playback URL and download item are always null, and several capability flags
 * are fixed. The only extra state is selected, set at construction and reported by
 * isWatchOnlineAvailable, so PvrItemDetailPresenter builds a new model instead of changing one.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * {@link ButtonContext} implementation that is backed by a {@link PvrItem}.
 */
public final class PvrItemButtonModel implements ButtonContext {
    private final PvrItem item;
    private final boolean selected;

    /**
     * item must be non-null, because most getters dereference it without a check.
     */
    public PvrItemButtonModel(PvrItem item, boolean selected) {

        this.item = item;
        this.selected = selected;
    }

    /**
     * Defaults selected to false, so isWatchOnlineAvailable reports false.
     */
    public PvrItemButtonModel(PvrItem item) {
        this(item, false);
    }

    @Override
    public final PvrItem getPvrItem() {
        return item;
    }

    @Override
    public final boolean isVod() {
        return item.isVod();
    }

    @Override
    public final boolean isPvrPlayable() {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        // Series recording needs the item to be both linear and series linkable.
        return item.isLinear() && item.isSeriesLinkable();
    }

    @Override
    public final boolean isAvailableAt(long referenceTimeSeconds) {
        return false;
    }

    @Override
    public final boolean isAllowedToRecord() {
        return true;
    }

    @Override
    public final boolean isDeletable() {
        // Items whose source is EST or EST3 cannot be deleted; because equals is called on the
        // literals, a null source counts as deletable.
        return !"EST".equals(item.getSrc()) && !"EST3".equals(item.getSrc());
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // Non-linear items report 0 here and in getEndTime, and null from getEventId.
        return item.isLinear() ? item.getScheduledStartTimeSeconds() : 0;
    }

    @Override
    public final long getEndTime() {
        return item.isLinear() ? item.getEndTimeSeconds() : 0;
    }

    @Override
    public final String getPvrId() {
        return item.getPvrID();
    }

    @Override
    public final String getEventId() {
        return item.isLinear() ? item.getEventID() : null;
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
        return item.getProgramUuid();
    }

    @Override
    public final String getServiceId() {
        return item.getServiceID();
    }

    @Override
    public final String getChannelName() {
        return item.getChannelName();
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
    public final String getTitle() {
        return item.getTitle();
    }

    @Override
    public final int getDurationSeconds() {
        // Narrows the item's recorded duration to an int count of seconds.
        return (int) item.getRecordedDuration();
    }

    @Override
    public final int getEpisodeNumber() {
        return item.getEpisodeNumber();
    }

    @Override
    public final int getSeasonNumber() {
        return item.getSeasonNumber();
    }

    @Override
    public final DownloadItem getDownloadItem() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        return item.getSideloadStatus();
    }

    @Override
    public final boolean isStreamable() {
        return false;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return false;
    }

    @Override
    public final boolean isAllowedToDownload() {
        return false;
    }

    @Override
    public final boolean isRecordable() {
        return true;
    }

    @Override
    public final boolean isOttDownloadSupported() {
        return true;
    }

    @Override
    public final boolean isSideloadSupported() {
        // Sideload is refused for sources EST, EST3, LPPV and TVOD and for UHD events. Unlike
        // isDeletable, equals is called on getSrc(), so a null source throws a
        // NullPointerException.
        return !item.getSrc().equals("EST") && !item.getSrc().equals("EST3")
                && !item.getSrc().equals("LPPV") && !item.getSrc().equals("TVOD")
                && item.getEventType() != EventType.VIDEO_UHD;
    }

    @Override
    public final boolean isPvrWatchFromStartSupported() {
        // Watching from the start is offered for every event type except UHD.
        return item.getEventType() != EventType.VIDEO_UHD;
    }

    @Override
    public final boolean isDownloadDeletable() {
        return false;
    }

    @Override
    public final boolean isDownloadResumable() {
        return false;
    }

    @Override
    public final boolean isWatchOnlineAvailable() {
        // Reports the flag fixed at construction, which the presenter sets when its single primary
        // action is a play button.
        return selected;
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

    /**
     * HD, SD and 3D channel names all return the item's single channel name.
     */
    @Override
    public final String getHdChannelName() {
        return item.getChannelName();
    }

    @Override
    public final String getSdChannelName() {
        return item.getChannelName();
    }

    @Override
    public final String get3dChannelName() {
        return item.getChannelName();
    }

    @Override
    public final EventType getEventType() {
        return item.getEventType();
    }
}
