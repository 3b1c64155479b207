package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.vod.VodItemViewModel;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Implementation of the {@link ButtonContext} for a VodProgramme
 */

public final class VodProgrammeButtons extends PvrItemResolver implements ButtonContext {

    /**
     * Exposes the backing programme node; most getters below guard it against null and fall back
     * to null or 0, but getDownloadableItem, getStreamableItem and getEventType dereference it
     * directly.
     */
    public final VodProgrammeNode programme;
    private final boolean includeAllFormats;

    private final CalendarProvider clock;
    private final ByteCount userSession;
    private final boolean isDownloadable;

    private final DownloadItem menuAction;

    /**
     * Convenience constructor for content that is not sideloaded: isDownloadable is always false,
     * so isSideloaded() reports false.
     */
    public VodProgrammeButtons(VodProgrammeNode programme, PvrCache pvrCache, DownloadItem menuAction, CalendarProvider clock, ByteCount userSession, boolean includeAllFormats) {
        this(programme, pvrCache, menuAction, clock, userSession, false, includeAllFormats);
    }

    public VodProgrammeButtons(VodProgrammeNode programme, PvrCache pvrCache, DownloadItem menuAction, CalendarProvider clock, ByteCount userSession, boolean isDownloadable, boolean includeAllFormats) {
        super(pvrCache);
        this.programme = programme;
        this.menuAction = menuAction;
        this.clock = clock;
        this.userSession =userSession;
        this.isDownloadable = isDownloadable;
        this.includeAllFormats = includeAllFormats;
    }

    @Override
    public final PvrItem getPvrItem() {
        // Looks up the PVR entry for this programme through the resolver inherited from
        // PvrItemResolver, so it can return null when nothing matches.
        return VodItemViewModel.findPvrItem(programme, resolver);
    }

    @Override
    public final boolean isOnDemand() {
        return true;
    }

    @Override
    public final boolean isDeleteEnabled() {
        return false;
    }

    @Override
    public final boolean isSeriesLinkable() {
        PvrItem pvrItem = getPvrItem();
        return pvrItem != null ? pvrItem.isSeriesLinkable() : false;
    }

    @Override
    public final boolean isAiringAt(long timeInSeconds) {
        return false;
    }

    @Override
    public final boolean isLinearEnabled() {
        return false;
    }

    @Override
    public final boolean isCancelEnabled() {
        return false;
    }

    @Override
    public final long getStartTime() {
        return programme != null ? programme.getBroadcastTime() : 0;
    }

    @Override
    public final long getEndTime() {
        return 0;
    }

    @Override
    public final String getPvrId() {
        PvrItem pvrItem = getPvrItem();
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return null;
    }


    @Override
    public final String getHdDownloadLink() {
        return programme != null ? programme.getDownloadHDLink() : null;
    }

    @Override
    public final String getSdDownloadLink() {
        return programme != null ? programme.getDownloadSDLink() : null;
    }

    @Override
    public final String get3dDownloadLink() {
        return programme != null ? programme.getDownload3DLink() : null;
    }

    @Override
    public final String getUuid() {
        return programme != null ? programme.getUuid() : null;
    }

    @Override
    public final String getServiceId() {
        return programme != null ? programme.serviceId : null;
    }

    @Override
    public final String getChannelName() {
        return programme != null ? programme.channelName : null;
    }

    @Override
    public final String getTitle() {
        return programme != null ? programme.getTitle() : null;
    }

    /**
     * The programme duration is narrowed to int; a value beyond the int range would wrap.
     */
    @Override
    public final int getDuration() {
        return programme != null ? (int) programme.getDuration() : 0;
    }

    @Override
    public final int getEpisodeNumber() {
        return programme != null ? programme.episodeNumber : 0;
    }

    @Override
    public final int getSeasonNumber() {
        return programme != null ? programme.seasonNumber : 0;
    }

    @Override
    public final DownloadItem getMenuAction() {
        return menuAction;
    }

    /**
     * Picks the OTT download format valid at the current epoch second, then attaches the PVR
     * item's programme UUID as the entitlement id when a PVR item exists (null otherwise). Returns
     * null when no format qualifies at that moment.
     */
    @Override
    public final com.welravel.uma.app.login.DownloadItem getDownloadableItem() {

        // The time is read on every call, so the result can change between calls as format
        // availability windows open or close.
        long epochTimeNowInSeconds = clock.currentEpochSeconds();
        VodFormat format = programme.getOttDownloadableVodFormat(epochTimeNowInSeconds, includeAllFormats);

        PvrItem pvrItem = getPvrItem();
        String programmeEntitlementId = pvrItem != null ? pvrItem.getProgramUuid() : null;

        return format != null ? new com.welravel.uma.app.login.DownloadItem(programme, format, programmeEntitlementId, userSession) : null;
    }

    /**
     * Same flow as getDownloadableItem, but uses the OTT streaming format lookup.
     */
    @Override
    public final com.welravel.uma.app.login.DownloadItem getStreamableItem() {

        long epochTimeNowInSeconds = clock.currentEpochSeconds();
        VodFormat format = programme.getOttStreamingVodFormat(epochTimeNowInSeconds, includeAllFormats);

        PvrItem pvrItem = getPvrItem();
        String programmeEntitlementId = pvrItem != null ? pvrItem.getProgramUuid() : null;

        return format != null ? new com.welravel.uma.app.login.DownloadItem(programme, format, programmeEntitlementId, userSession) : null;
    }

    @Override
    public final String getOttChannelId() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        PvrItem pvrItem = getPvrItem();
        return pvrItem != null ? pvrItem.getSideloadStatus() : SideloadState.NOT_INITIATED;
    }

    @Override
    public final boolean isKeepEnabled() {
        return false;
    }

    @Override
    public final boolean isRecordEnabled() {
        return false;
    }

    @Override
    public final boolean isPlayEnabled() {
        return true;
    }

    @Override
    public final boolean isReminderEnabled() {
        return false;
    }

    @Override
    public final boolean isDownloadEnabled() {
        return true;
    }

    @Override
    public final boolean isStreamEnabled() {
        return true;
    }

    @Override
    public final boolean isDetailsEnabled() {
        return true;
    }

    @Override
    public final boolean isResumeEnabled() {
        return false;
    }

    @Override
    public final boolean isRestartEnabled() {
        return false;
    }

    @Override
    public final boolean isSideloaded() {
        // The isDownloadable flag given at construction is what callers see as the sideloaded
        // state.
        return isDownloadable;
    }

    @Override
    public final String getHdProgrammeId() {
        return programme != null ? programme.getHdProgrammeId() : null;
    }

    @Override
    public final String getSdProgrammeId() {
        return programme != null ? programme.getSdProgrammeId() : null;
    }

    @Override
    public final String get3dProgrammeId() {
        return programme != null ? programme.get3dProgrammeId() : null;
    }

    @Override
    public final String getHdProviderName() {
        // Assumes getVodFormatForVideoType returns a format for HD; if it returned null, reading
        // providerName would throw.
        return programme != null ? programme.getVodFormatForVideoType(VideoType.VIDEO_HD).providerName : null;
    }

    @Override
    public final String getSdProviderName() {
        // Same assumption as the HD lookup, for the SD format.
        return programme != null ? programme.getVodFormatForVideoType(VideoType.VIDEO_SD).providerName : null;
    }

    @Override
    public final String get3dProviderName() {
        return programme != null ? programme.get3DProviderName() : null;
    }

    /**
     * Unlike the other getters, this has no null guard on programme.
     */
    @Override
    public final EventType getEventType() {
        return programme.getEventType();
    }
}
