package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * {@link ButtonContext} implementation that is backed by a {@link VodProgrammeNode}, {@link PvrItem} and {@link DownloadItem}.
 */
public final class VodItemButtonModel implements ButtonContext {

    private final VodProgrammeNode programme;
    private final PvrItem pvrItem;
    private final DownloadItem playbackInfo;
    private final CalendarProvider clock;
    private ByteCount accountInfo;
    private boolean selected;
    private boolean ottEnabled;

    public VodItemButtonModel(
            VodProgrammeNode programmeNode,
            PvrItem pvrItem,
            DownloadItem itemPlaybackInfo,
            CalendarProvider clock,
            ByteCount accountInfo,
            boolean ottEnabled
    ) {
        this.programme = programmeNode;
        this.pvrItem = pvrItem;
        this.playbackInfo = itemPlaybackInfo;
        this.clock = clock;
        this.accountInfo = accountInfo;
        this.selected = false;
        this.ottEnabled = ottEnabled;
    }

    /**
     * Copies every field from the other model but overrides the selection flag.
     */
    public VodItemButtonModel(VodItemButtonModel other, boolean selected) {
        this(other.programme, other.pvrItem, other.playbackInfo, other.clock, other.accountInfo, other.ottEnabled);
        this.selected = selected;
    }

    @Override
    public final PvrItem getPvrItem() {
        return pvrItem;
    }

    @Override
    public final boolean isVod() {
        return true;
    }

    @Override
    public final boolean isBroadcastEvent() {
        return false;
    }

    @Override
    public final boolean isSeriesLinkable() {
        return pvrItem != null && pvrItem.isSeriesLinkable();
    }

    @Override
    public final boolean isLiveAt(long referenceTimeSeconds) {
        return false;
    }

    @Override
    public final boolean isPvrRecording() {
        return false;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final long getStartTimeSeconds() {
        return programme.getBroadcastTime();
    }

    @Override
    public final long getEndTimeSeconds() {
        return 0;
    }

    @Override
    public final String getPvrId() {
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return null;
    }

    @Override
    public final String getDownloadHdLink() {
        return programme.getDownloadHDLink();
    }

    @Override
    public final String getDownloadSdLink() {
        return programme.getDownloadSDLink();
    }

    @Override
    public final String getDownload3dLink() {
        return programme.getDownload3DLink();
    }

    @Override
    public final String getProgrammeUuid() {
        return programme.getUuid();
    }

    @Override
    public final String getServiceId() {
        return programme.serviceId;
    }

    @Override
    public final String getChannelName() {
        return programme.channelName;
    }

    @Override
    public final String getTitle() {
        return this.programme.getTitle();
    }

    @Override
    public final int getDurationSeconds() {
        return (int) this.programme.getDuration();
    }

    @Override
    public final int getEpisodeNumber() {
        return this.programme.getEpisodeNumber();
    }

    @Override
    public final int getSeasonNumber() {
        return this.programme.getSeasonNumber();
    }

    @Override
    public final DownloadItem getDownloadItem() {
        return playbackInfo;
    }

    @Override
    public final DownloadItem getOttDownloadItem() {
        long now = clock.currentEpochSeconds();
        VodFormat vodFormat = programme.getOttDownloadableVodFormat(now, ottEnabled);

        // The OTT item carries the PVR item's programme UUID, not its PVR id, and null when there
        // is no PVR item.
        String pvrId = null;
        if (pvrItem != null) {
            pvrId = pvrItem.getProgramUuid();

        }
        DownloadItem result = null;
        // Returns null when no OTT format is available at the current time.
        if (vodFormat != null) {
            result = new DownloadItem(programme, vodFormat, pvrId, accountInfo);
        }
        return result;
    }

    @Override
    public final DownloadItem getOttStreamingItem() {
        long now = clock.currentEpochSeconds();
        VodFormat vodFormat = programme.getOttStreamingVodFormat(now, ottEnabled);
        String pvrId = pvrItem != null ? pvrItem.getProgramUuid() : null;
        DownloadItem result = null;
        if (vodFormat != null) {
            result = new DownloadItem(programme, vodFormat, pvrId, accountInfo);
            // Only streaming items get the service id set.
            result.serviceId = programme.serviceId;
        }
        return result;
    }

    @Override
    public final String getSeriesId() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        // Without a PVR item the state reports NOT_INITIATED rather than null.
        SideloadState result = SideloadState.NOT_INITIATED;
        if (pvrItem != null) {
            result = pvrItem.getSideloadStatus();
        }
        return result;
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
        return true;
    }

    @Override
    public final boolean supportsPvrActions() {
        return false;
    }

    @Override
    public final boolean canShowDetails() {
        return true;
    }

    @Override
    public final boolean isDownloadToDeviceAllowed() {
        return true;
    }

    @Override
    public final boolean isDevicePlaybackAllowed() {
        return true;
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
        return programme.getHdProgrammeId();
    }

    @Override
    public final String getSdProgrammeId() {
        return programme.getSdProgrammeId();
    }

    @Override
    public final String get3dProgrammeId() {
        return programme.get3dProgrammeId();
    }

    @Override
    public final String getHdChannelName() {
        return programme.channelName;
    }

    @Override
    public final String getSdChannelName() {
        return programme.channelName;
    }

    @Override
    public final String get3dChannelName() {
        return programme.channelName;
    }

    @Override
    public final EventType getEventType() {
        return this.programme.getEventType();
    }
}
