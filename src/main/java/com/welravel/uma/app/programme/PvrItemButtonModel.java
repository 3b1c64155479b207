package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * {@link ButtonContext} implementation that is backed by a {@link PvrItem}.
 */
public final class PvrItemButtonModel implements ButtonContext {
    private final PvrItem item;
    private final boolean selected;

    public PvrItemButtonModel(PvrItem item, boolean selected) {

        this.item = item;
        this.selected = selected;
    }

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
    public final boolean isBroadcastEvent() {
        return false;
    }

    @Override
    public final boolean isSeriesLinkable() {
        return item.isLinear() && item.isSeriesLinkable();
    }

    @Override
    public final boolean isLiveAt(long referenceTimeSeconds) {
        return false;
    }

    @Override
    public final boolean isPvrRecording() {
        return true;
    }

    /**
     * Items whose source is EST or EST3 cannot be deleted.
     */
    @Override
    public final boolean isDeletable() {
        return !"EST".equals(item.getSrc()) && !"EST3".equals(item.getSrc());
    }

    /**
     * Only linear items have start, end and event values; others report 0 or null.
     */
    @Override
    public final long getStartTimeSeconds() {
        return item.isLinear() ? item.getScheduledStartTimeSeconds() : 0;
    }

    @Override
    public final long getEndTimeSeconds() {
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
    public final String getDownloadHdLink() {
        return null;
    }

    @Override
    public final String getDownloadSdLink() {
        return null;
    }

    @Override
    public final String getDownload3dLink() {
        return null;
    }

    @Override
    public final String getProgrammeUuid() {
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
    public final DownloadItem getOttDownloadItem() {
        return null;
    }

    @Override
    public final DownloadItem getOttStreamingItem() {
        return null;
    }

    @Override
    public final String getSeriesId() {
        return null;
    }

    @Override
    public final String getTitle() {
        return item.getTitle();
    }

    /**
     * The recorded duration is narrowed to int; values beyond the int range would wrap.
     */
    @Override
    public final int getDurationSeconds() {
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
    public final boolean isSearchResult() {
        return false;
    }

    @Override
    public final boolean isBoxSet() {
        return false;
    }

    @Override
    public final boolean isOnDemandProgramme() {
        return false;
    }

    @Override
    public final boolean supportsPvrActions() {
        return true;
    }

    @Override
    public final boolean canShowDetails() {
        return true;
    }

    /**
     * The source must be non-null, because equals is called on it. EST, EST3, LPPV and TVOD items
     * and UHD events cannot be downloaded.
     */
    @Override
    public final boolean isDownloadToDeviceAllowed() {
        return !item.getSrc().equals("EST") && !item.getSrc().equals("EST3")
                && !item.getSrc().equals("LPPV") && !item.getSrc().equals("TVOD")
                && item.getEventType() != EventType.VIDEO_UHD;
    }

    /**
     * UHD events cannot be played on the device.
     */
    @Override
    public final boolean isDevicePlaybackAllowed() {
        return item.getEventType() != EventType.VIDEO_UHD;
    }

    @Override
    public final boolean isTrailer() {
        return false;
    }

    @Override
    public final boolean isExtra() {
        return false;
    }

    @Override
    public final boolean isSelected() {
        return selected;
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
