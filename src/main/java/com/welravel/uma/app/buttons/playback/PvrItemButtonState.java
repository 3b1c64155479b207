package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Button context for an existing PVR item. It is always bookable, watchable and owned, and
 * fromSeries is kept exactly as the caller passed it.
 */
public final class PvrItemButtonState extends PvrItemResolver implements ButtonContext {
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
    public final boolean isOnDemand() {
        // VOD items count as on demand.
        return pvrItem != null && pvrItem.isVod();
    }

    @Override
    public final boolean isRecordingOnly() {
        return false;
    }

    @Override
    public final boolean canSeriesLink() {
        // Series link is limited to linear items that are also series-linkable.
        return pvrItem != null && pvrItem.isLinear() && pvrItem.isSeriesLinkable();
    }

    @Override
    public final boolean isAiringAt(long startTimeSeconds) {
        return false;
    }

    @Override
    public final boolean canBook() {
        return true;
    }

    @Override
    public final long getStartTimeSeconds() {
        return pvrItem != null && pvrItem.isLinear() ? pvrItem.getScheduledStartTimeSeconds() : 0;
    }

    @Override
    public final long getEndTimeSeconds() {
        return pvrItem != null && pvrItem.isLinear() ? pvrItem.getEndTimeSeconds() : 0;
    }

    @Override
    public final String getPvrId() {
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return pvrItem != null && pvrItem.isLinear() ? pvrItem.getEventID() : null;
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
    public final DownloadItem getLoginItem() {
        return null;
    }

    @Override
    public final DownloadItem getSourceLoginItem() {
        return null;
    }

    @Override
    public final String getAltServiceId() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        SideloadState state = SideloadState.NOT_INITIATED;
        return pvrItem != null ? pvrItem.getSideloadStatus() : state;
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
        return false;
    }

    @Override
    public final boolean isWatchable() {
        return true;
    }

    @Override
    public final boolean isOwned() {
        return true;
    }

    @Override
    public final boolean isDownloadable() {
        // EST, EST3, LPPV and TVOD sources, and UHD video, are not downloadable. Unlike most
        // getters here, this one dereferences pvrItem without a null check.
        return !pvrItem.getSrc().equals("EST") &&
            !pvrItem.getSrc().equals("EST3") &&
            !pvrItem.getSrc().equals("LPPV") &&
            !pvrItem.getSrc().equals("TVOD") &&
            pvrItem.getEventType() != EventType.VIDEO_UHD;
    }

    @Override
    public final boolean isNotUhd() {
        return pvrItem.getEventType() != EventType.VIDEO_UHD;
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
        return fromSeries;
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
        return pvrItem != null ? pvrItem.getEventType() : null;
    }

    @Override
    public final boolean isNotEst() {
        // Only EST and EST3 count as EST here; LPPV and TVOD still count as not EST. Throws on a
        // null pvrItem.
        return !"EST".equals(pvrItem.getSrc()) && !"EST3".equals(pvrItem.getSrc());
    }
}
