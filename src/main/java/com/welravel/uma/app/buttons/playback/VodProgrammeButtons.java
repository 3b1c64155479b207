/*
 * Adapts a single VOD programme node to the ButtonContext queries that decide which playback
 * buttons apply. Many answers are fixed constants for on-demand content: isVod is true, while
 * deletion and recording are false. Most of the rest read fields of the programme and return null
 * or 0 when the programme is null. PVR-related answers (pvr id, series link, sideload state,
 * entitlement id) go through getPvrItem, which repeats the programme lookup on every call. The OTT
 * download and streaming items are built from whichever format the programme offers at the clock's
 * current time.
 */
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
     * Most getters null-check this and fall back to null or 0, but getOttItem, getWatchItem and
     * getEventType dereference it directly.
     */
    public final VodProgrammeNode programme;
    /**
     * Passed unchanged to the programme's format selection in getOttItem and getWatchItem; which
     * formats it lets through is decided there.
     */
    private final boolean includeAllFormats;

    /**
     * Supplies the current epoch seconds, so the format chosen is one valid at the moment of the
     * call.
     */
    private final CalendarProvider clock;
    /**
     * Handed unchanged to each download item built by getOttItem and getWatchItem.
     */
    private final ByteCount userSession;
    /**
     * Read only by isSideloadSupported.
     */
    private final boolean isDownloadable;

    /**
     * Returned as-is by getDownloadItem and not consulted anywhere else in this class.
     */
    private final DownloadItem menuAction;

    /**
     * Convenience constructor for content that is not sideloaded: isDownloadable is always false,
     * so isSideloadSupported() reports false.
     */
    public VodProgrammeButtons(VodProgrammeNode programme, PvrCache pvrCache, DownloadItem menuAction, CalendarProvider clock, ByteCount userSession, boolean includeAllFormats) {
        this(programme, pvrCache, menuAction, clock, userSession, false, includeAllFormats);
    }

    /**
     * The pvrCache goes to the PvrItemResolver superclass; the resolver used in getPvrItem is not
     * declared here, so it comes from that superclass. No argument is checked for null.
     */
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
        // The result is not stored, so getPvrId, isSeriesRecordable, getSideloadState, getOttItem
        // and getWatchItem each perform their own lookup.
        return VodItemViewModel.findPvrItem(programme, resolver);
    }

    @Override
    public final boolean isVod() {
        return true;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        PvrItem pvrItem = getPvrItem();
        // Having no PVR item means there is no series link, so the answer is false.
        return pvrItem != null ? pvrItem.isSeriesLinkable() : false;
    }

    @Override
    public final boolean isAvailableAt(long timeInSeconds) {
        return false;
    }

    @Override
    public final boolean isPvrPlayable() {
        return false;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return false;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // 0 means no broadcast time when the programme is absent.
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
    public final String getHdDownloadId() {
        return programme != null ? programme.getDownloadHDLink() : null;
    }

    @Override
    public final String getSdDownloadId() {
        return programme != null ? programme.getDownloadSDLink() : null;
    }

    @Override
    public final String get3dDownloadId() {
        return programme != null ? programme.getDownload3DLink() : null;
    }

    @Override
    public final String getProgramUuid() {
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

    @Override
    public final int getDurationSeconds() {
        // Cast to int to fit the interface's return type.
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
    public final DownloadItem getDownloadItem() {
        return menuAction;
    }

    @Override
    public final com.welravel.uma.app.login.DownloadItem getOttItem() {

        // The time is read once and passed to the programme, which picks the downloadable format
        // for that instant. A null format makes the method return null instead of an item.
        long epochTimeNowInSeconds = clock.currentEpochSeconds();
        VodFormat format = programme.getOttDownloadableVodFormat(epochTimeNowInSeconds, includeAllFormats);

        PvrItem pvrItem = getPvrItem();
        // The entitlement id comes from the PVR item's programme uuid, not from the node. It stays
        // null when there is no PVR entry, and the item is still built with it.
        String programmeEntitlementId = pvrItem != null ? pvrItem.getProgramUuid() : null;

        return format != null ? new com.welravel.uma.app.login.DownloadItem(programme, format, programmeEntitlementId, userSession) : null;
    }

    @Override
    public final com.welravel.uma.app.login.DownloadItem getWatchItem() {

        long epochTimeNowInSeconds = clock.currentEpochSeconds();
        // Same flow as getOttItem, but it asks the programme for a streaming format instead of a
        // downloadable one.
        VodFormat format = programme.getOttStreamingVodFormat(epochTimeNowInSeconds, includeAllFormats);

        PvrItem pvrItem = getPvrItem();
        String programmeEntitlementId = pvrItem != null ? pvrItem.getProgramUuid() : null;

        return format != null ? new com.welravel.uma.app.login.DownloadItem(programme, format, programmeEntitlementId, userSession) : null;
    }

    @Override
    public final String getPlaybackUrl() {
        return null;
    }

    @Override
    public final SideloadState getSideloadState() {
        PvrItem pvrItem = getPvrItem();
        // With no PVR entry the state reads as NOT_INITIATED rather than null.
        return pvrItem != null ? pvrItem.getSideloadStatus() : SideloadState.NOT_INITIATED;
    }

    @Override
    public final boolean isDownloadDeletable() {
        return false;
    }

    @Override
    public final boolean isAllowedToRecord() {
        return false;
    }

    @Override
    public final boolean isWatchOnlineAvailable() {
        return true;
    }

    @Override
    public final boolean isRecordable() {
        return false;
    }

    @Override
    public final boolean isAllowedToDownload() {
        return true;
    }

    @Override
    public final boolean isStreamable() {
        return true;
    }

    @Override
    public final boolean isOttDownloadSupported() {
        return true;
    }

    @Override
    public final boolean isDownloadResumable() {
        return false;
    }

    @Override
    public final boolean isPvrWatchFromStartSupported() {
        return false;
    }

    @Override
    public final boolean isSideloadSupported() {
        // True only when the seven-argument constructor was given true.
        return isDownloadable;
    }

    @Override
    public final String getRemoteHdDownloadId() {
        return programme != null ? programme.getHdProgrammeId() : null;
    }

    @Override
    public final String getRemoteSdDownloadId() {
        return programme != null ? programme.getSdProgrammeId() : null;
    }

    @Override
    public final String getRemote3dDownloadId() {
        return programme != null ? programme.get3dProgrammeId() : null;
    }

    @Override
    public final String getHdChannelName() {
        // HD and SD names come from the provider name of the matching VodFormat, while 3D has its
        // own accessor on the node.
        return programme != null ? programme.getVodFormatForVideoType(VideoType.VIDEO_HD).providerName : null;
    }

    @Override
    public final String getSdChannelName() {
        return programme != null ? programme.getVodFormatForVideoType(VideoType.VIDEO_SD).providerName : null;
    }

    @Override
    public final String get3dChannelName() {
        return programme != null ? programme.get3DProviderName() : null;
    }

    @Override
    public final EventType getEventType() {
        return programme.getEventType();
    }
}
