/*
 * Adapts one way to watch of a programme to the ButtonContext queries behind the playback buttons,
 * answering according to the concrete type of wayToWatch. Linear ways supply broadcast times,
 * availability windows, series linking, the event id and, when carried over OTT, a playback
 * channel id. SVod ways supply download links, programme ids and provider names, and count as VOD.
 * OTT download and streaming items come from the programme's own OTT way to watch, filtered by the
 * compatibility checker at the current clock time. The PVR item is either given at construction or
 * looked up through inherited PvrItemResolver methods, keyed by the SVod download link, the pushed
 * programme id or the linear event id.
 */
package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.SVodWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

/**
 * Implementation of the {@link ButtonContext} for a Way to Watch
 */

public final class WaysToWatchButtons extends PvrItemResolver implements ButtonContext {

    /**
     * Supplies the title, episode and season numbers, the first SVod way per quality and the OTT
     * way, independently of wayToWatch.
     */
    private final WaysToWatchProgramme programme;
    /**
     * Many answers test this with instanceof and fall back to null, 0 or false for types that do
     * not match.
     */
    private final WayToWatch wayToWatch;
    private final DownloadItem menuAction;
    /**
     * When non-null it short-circuits the lookup in getPvrItem; a looked-up item is never written
     * back here.
     */
    private PvrItem pvrItem;
    private final ByteCount userSession;
    private final CalendarProvider clock;
    /**
     * Left false by the nine-argument constructor; only the ten-argument constructor sets it.
     */
    private boolean isSideloaded;
    /**
     * Decides, given the current time and isPlaybackOnly, whether the programme's OTT way can be
     * downloaded or streamed.
     */
    private final AssetCompatibilityChecker compatibilityChecker;
    /**
     * Not read directly here; it is only forwarded to the compatibility checker.
     */
    private boolean isPlaybackOnly;

    public WaysToWatchButtons(WaysToWatchProgramme programme,
                              WayToWatch wayToWatch,
                              PvrCache pvrCache,
                              DownloadItem menuAction,
                              PvrItem pvrItem,
                              ByteCount userSession,
                              CalendarProvider clock,
                              boolean isPlaybackOnly,
                              AssetCompatibilityChecker compatibilityChecker) {
        // The pvrCache goes to the superclass, whose lookup methods getPvrItem relies on.
        super(pvrCache);
        this.programme = programme;
        this.wayToWatch = wayToWatch;
        this.menuAction = menuAction;
        this.userSession = userSession;
        this.pvrItem = pvrItem;
        this.clock = clock;
        this.isSideloaded = false;
        this.isPlaybackOnly = isPlaybackOnly;
        this.compatibilityChecker = compatibilityChecker;
    }

    public WaysToWatchButtons(WaysToWatchProgramme programme,
                              WayToWatch wayToWatch,
                              PvrCache pvrCache,
                              DownloadItem menuAction,
                              PvrItem pvrItem,
                              ByteCount userSession,
                              CalendarProvider clock,
                              boolean isSideloaded,
                              boolean isPlaybackOnly,
                              AssetCompatibilityChecker compatibilityChecker) {
        // The delegated constructor sets isSideloaded to false, so it has to be overwritten after
        // the call.
        this(programme, wayToWatch, pvrCache, menuAction, pvrItem, userSession, clock, isPlaybackOnly, compatibilityChecker);
        this.isSideloaded = isSideloaded;
    }

    @Override
    public final PvrItem getPvrItem() {
        // A supplied item wins and skips every lookup.
        if (this.pvrItem != null) {
            return this.pvrItem;
        }
        if (wayToWatch instanceof SVodWayToWatch) {
            // For SVod the download link is tried first, then the pushed programme id. For
            // example, if the download link has no cache entry, the item is resolved by
            // pushedProgrammeId; if that also misses, null is returned.
            PvrItem pvrItem = getDownloadLinkItem(downloadLinkOf(wayToWatch));
            if (pvrItem == null) {
                // fall back to the programme id the SVod asset was pushed under
                String programmeUuid = wayToWatch instanceof SVodWayToWatch ? ((SVodWayToWatch) wayToWatch).pushedProgrammeId : null;
                pvrItem = getProgramItem(programmeUuid);
            }
            return pvrItem;
        } else {
            // Every non-SVod way is looked up by event id, which getEventId returns only for
            // linear ways and otherwise null.
            return getEventItem(getEventId());
        }
    }

    @Override
    public final boolean isVod() {
        return wayToWatch instanceof SVodWayToWatch;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        // Only linear ways can be series linked, and only when their flag is set.
        return wayToWatch instanceof LinearWayToWatch && ((LinearWayToWatch)wayToWatch).isSeriesLinkable;
    }

    @Override
    public final boolean isAvailableAt(long timeInSeconds) {
        // Both bounds are inclusive. With startTime 1000 and endTime 4600, times 1000 and 4600
        // count as available and 4601 does not; non-linear ways are never available.
        return wayToWatch instanceof LinearWayToWatch &&
                timeInSeconds >= ((LinearWayToWatch) wayToWatch).startTime &&
                timeInSeconds <= ((LinearWayToWatch)wayToWatch).endTime;
    }

    @Override
    public final boolean isPvrPlayable() {
        return true;
    }

    @Override
    public final long getBroadcastDateInSeconds() {
        // 0 for non-linear ways, which carry no broadcast slot.
        return wayToWatch instanceof LinearWayToWatch ? ((LinearWayToWatch)wayToWatch).startTime : 0;
    }

    @Override
    public final long getEndTime() {
        return wayToWatch instanceof LinearWayToWatch ? ((LinearWayToWatch)wayToWatch).endTime : 0 ;
    }

    @Override
    public final String getPvrId() {
        PvrItem pvrItem = getPvrItem();
        return pvrItem != null ? pvrItem.getPvrID() : null;
    }

    @Override
    public final String getEventId() {
        return wayToWatch instanceof LinearWayToWatch ? ((LinearWayToWatch)wayToWatch).getConsolidatedEventId() : null;
    }

    /**
     * Both helpers return null for non-SVod ways, including a null argument, since instanceof is
     * false for null.
     */
    private static String downloadLinkOf(final WayToWatch wayToWatch) {
        return wayToWatch instanceof SVodWayToWatch ? ((SVodWayToWatch)wayToWatch).downloadLink : null;
    }

    private static String programmeIdOf(final WayToWatch wayToWatch) {
        return wayToWatch instanceof SVodWayToWatch ? ((SVodWayToWatch)wayToWatch).programmeId : null;
    }

    @Override
    public final String getHdDownloadId() {
        // Reads the programme's first HD way rather than wayToWatch, so the id can come from a way
        // other than the one this context represents.
        return downloadLinkOf(programme.getFirstHdWayToWatch());
    }

    @Override
    public final String get3dDownloadId() {
        return downloadLinkOf(programme.getFirst3dWayToWatch());
    }

    @Override
    public final String getSdDownloadId() {
        return downloadLinkOf(programme.getFirstSdWayToWatch());
    }

    @Override
    public final String getProgramUuid() {
        return programme != null ? programme.uuid : null;
    }

    @Override
    public final String getServiceId() {
        return wayToWatch != null ? wayToWatch.serviceId : null;
    }

    @Override
    public final String getChannelName() {
        // SVod ways show the provider name and other types their channel name. An absent way
        // yields an empty string, not null.
        return wayToWatch != null ? (wayToWatch instanceof SVodWayToWatch ? ((SVodWayToWatch)wayToWatch).providerName : wayToWatch.channelName) : "";
    }

    @Override
    public final String getTitle() {
        return programme != null ? programme.title : null;
    }

    @Override
    public final int getDurationSeconds() {
        // No duration is read from a way to watch, so the answer is always 0.
        return 0;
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

        com.welravel.uma.app.login.DownloadItem downloadItem = null;
        // Only the programme's OTT way matters here, not wayToWatch. An item is built only when
        // that way exists and the checker accepts it as downloadable now; otherwise the result is
        // null.
        final OttWayToWatch ottWayToWatch = programme.getOttWayToWatch();

        final long currentTimeInSeconds = clock.currentEpochSeconds();
        if (ottWayToWatch != null && compatibilityChecker.isOttWayToWatchDownloadable(currentTimeInSeconds, ottWayToWatch, isPlaybackOnly)) {
            downloadItem = new com.welravel.uma.app.login.DownloadItem(programme, ottWayToWatch, userSession);
        }

        return  downloadItem;
    }

    @Override
    public final com.welravel.uma.app.login.DownloadItem getWatchItem() {

        com.welravel.uma.app.login.DownloadItem downloadItem = null;
        // Same as getOttItem but checks streamability, and the clock is read only once an OTT way
        // exists.
        final OttWayToWatch ottWayToWatch = programme.getOttWayToWatch();

        if (ottWayToWatch != null) {
            long currentTimeInSeconds = clock.currentEpochSeconds();
            if (compatibilityChecker.isOttWayToWatchStreamable(currentTimeInSeconds, ottWayToWatch, isPlaybackOnly)) {
                downloadItem = new com.welravel.uma.app.login.DownloadItem(programme, ottWayToWatch, userSession);
            }
        }

        return downloadItem;
    }

    @Override
    public final String getPlaybackUrl() {
        String channelId = null;
        // Yields the linear service id only when the linear way is available over OTT; otherwise
        // the result is null.
        final LinearWayToWatch channel = getLinearChannelIfOtt();

        if (channel != null) {
            channelId = channel.serviceId;
        }
        return channelId;
    }

    private LinearWayToWatch getLinearChannelIfOtt() {
        // The OTT flag is read from the base type, but only ways that pass the linear instanceof
        // check can return non-null.
        return wayToWatch instanceof LinearWayToWatch && wayToWatch.isChannelAvailableOverOtt ? (LinearWayToWatch)wayToWatch : null;
    }

    @Override
    public final SideloadState getSideloadState() {
        PvrItem pvrItem = getPvrItem();
        return pvrItem != null ? pvrItem.getSideloadStatus() : SideloadState.NOT_INITIATED;
    }

    @Override
    public final boolean isDownloadDeletable() {
        return false;
    }

    @Override
    public final boolean isAllowedToRecord() {
        return true;
    }

    @Override
    public final boolean isWatchOnlineAvailable() {
        return true;
    }

    @Override
    public final boolean isRecordable() {
        return true;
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
        // Reflects the ten-argument constructor's flag; it is false with the nine-argument
        // constructor.
        return isSideloaded;
    }

    @Override
    public final String getRemoteHdDownloadId() {
        return programmeIdOf(programme.getFirstHdWayToWatch());
    }

    @Override
    public final String getRemoteSdDownloadId() {
        return programmeIdOf(programme.getFirstSdWayToWatch());
    }

    @Override
    public final String getRemote3dDownloadId() {
        return programmeIdOf(programme.getFirst3dWayToWatch());
    }

    @Override
    public final String getHdChannelName() {
        // All three quality-specific names resolve to the same getChannelName value of wayToWatch.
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
        // null when no way to watch is set.
        return wayToWatch != null ? wayToWatch.getEventType() : null;
    }

    @Override
    public final boolean isDownloadCancellable() {
        return false;
    }
}
