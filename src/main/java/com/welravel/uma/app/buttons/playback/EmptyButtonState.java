package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Button context for plain content with no recording, download or guide data. It only reports
 * itself as on demand and playback only, and carries just enough of the source to build a login
 * item.
 */
public final class EmptyButtonState implements ButtonContext {
    private final ContentItem source;

    public EmptyButtonState(ContentItem source) {
        this.source = source;
    }

    @Override
    public final PvrItem getPvrItem() {
        return null;
    }

    @Override
    public final boolean isOnDemand() {
        return true;
    }

    @Override
    public final boolean canSeriesLink() {
        return false;
    }

    @Override
    public final boolean isAiringAt(long startTimeSeconds) {
        return false;
    }

    @Override
    public final boolean canBook() {
        return false;
    }

    @Override
    public final boolean isNotEst() {
        return false;
    }

    @Override
    public final long getStartTimeSeconds() {
        return 0L;
    }

    @Override
    public final long getEndTimeSeconds() {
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
        // Built fresh on every call from the source item, with an empty string as the last
        // argument. Throws if the source passed to the constructor was null.
        return new DownloadItem(source.title, source.synopsis, source.contentId, "");
    }

    @Override
    public final String getAltServiceId() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        return null;
    }

    @Override
    public final boolean isEpgEntry() {
        return false;
    }

    @Override
    public final boolean isTvGuideEntry() {
        return false;
    }

    @Override
    public final boolean isPlaybackOnly() {
        return true;
    }

    @Override
    public final boolean isWatchable() {
        return false;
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
        return null;
    }

    @Override
    public final String getChannelNameForSearch() {
        return null;
    }

    @Override
    public final String getChannelNameForMetadata() {
        return null;
    }

    @Override
    public final EventType getEventType() {
        return null;
    }
}
