/*
 * Presents one way to watch a programme as the button context that button builders read. Start
 * time, end time, event id, series linking and the playback value come only from a linear way to
 * watch; other kinds give zero, false or null. Download ids come from the programme's first HD, SD
 * or 3D way to watch, and only when that is an SVodWayToWatch. OTT download and watch items are
 * built only when the compatibility checker accepts the programme's OTT way to watch at the
 * clock's current time with the hdPreferred flag. Many capability queries return fixed values.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.DownloadItem;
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
 * WayToWatch Details.
 */
public final class WayToWatchDetails implements ButtonContext {
    private final WaysToWatchProgramme programme;
    private final WayToWatch wayToWatch;
    private final PvrItem pvrItem;
    private final com.welravel.uma.app.download.DownloadItem downloadInfo;
    private final ByteCount accountInfo;
    private final CalendarProvider clock;
    private final AssetCompatibilityChecker compatibilityChecker;
    /**
     * Left false by the main constructor. Only the copying constructor sets this and hdPreferred,
     * and isWatchOnlineAvailable returns this directly.
     */
    private boolean ottEnabled;
    private boolean hdPreferred;

    /**
     * Construct a new instance of WayToWatchDetails.
     */
    public WayToWatchDetails(WaysToWatchProgramme programme, WayToWatch wayToWatch, PvrItem pvrItem, com.welravel.uma.app.download.DownloadItem downloadInfo, CalendarProvider clock, ByteCount accountInfo, AssetCompatibilityChecker compatibilityChecker) {
        this.programme = programme;
        this.wayToWatch = wayToWatch;
        this.pvrItem = pvrItem;
        this.downloadInfo = downloadInfo;
        this.accountInfo = accountInfo;
        this.clock = clock;
        this.compatibilityChecker = compatibilityChecker;
    }

    /**
     * Copies every captured reference from another instance and adds the two flags that the first
     * constructor leaves false.
     */
    public WayToWatchDetails(WayToWatchDetails other, boolean ottEnabled, boolean hdPreferred) {
        this(other.programme, other.wayToWatch, other.pvrItem, other.downloadInfo, other.clock, other.accountInfo, other.compatibilityChecker);

        this.ottEnabled = ottEnabled;
        this.hdPreferred = hdPreferred;
    }


    @Override
    public final PvrItem getPvrItem() {
        return pvrItem;
    }


    @Override
    public final boolean isVod() {
        // Only an SVodWayToWatch counts as VOD; linear and OTT kinds give false.
        return (wayToWatch instanceof SVodWayToWatch);
    }

    @Override
    public final boolean isSideloadSupported() {
        return false;
    }

    @Override
    public final boolean isSeriesRecordable() {
        boolean seriesLinkable = false;

        if (wayToWatch instanceof LinearWayToWatch) {
            LinearWayToWatch linear = (LinearWayToWatch) wayToWatch;
            seriesLinkable = linear.isSeriesLinkable;
        }

        return seriesLinkable;
    }

    @Override
    public final boolean isAvailableAt(long first) {
        boolean isAiring = false;

        if (wayToWatch instanceof LinearWayToWatch) {
            LinearWayToWatch linear = (LinearWayToWatch) wayToWatch;
            long start = linear.startTime;
            long end = linear.endTime;

            // Both ends are inclusive: with start 100 and end 200, times 100 and 200 count as
            // airing but 201 does not. Non-linear ways always give false.
            isAiring = (first >= start && first <= end);
        }

        return isAiring;
    }

    @Override
    public final boolean isRecordable() {
        return true;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }


    @Override
    public final long getBroadcastDateInSeconds() {
        // Zero stands for no broadcast time when the way to watch is not linear; getEndTime
        // follows the same rule.
        long startTime = 0;

        if (wayToWatch instanceof LinearWayToWatch) {
            LinearWayToWatch linear = (LinearWayToWatch) wayToWatch;
            startTime = linear.startTime;
        }

        return startTime;
    }

    @Override
    public final long getEndTime() {
        long endTime = 0;

        if (wayToWatch instanceof LinearWayToWatch) {
            LinearWayToWatch linear = (LinearWayToWatch) wayToWatch;
            endTime = linear.endTime;
        }

        return endTime;
    }

    @Override
    public final String getPvrId() {
        String pvrId = null;

        if (pvrItem != null) {
            pvrId = pvrItem.getPvrID();
        }

        return pvrId;
    }

    @Override
    public final String getEventId() {
        String eventId = null;

        if (wayToWatch instanceof LinearWayToWatch) {
            LinearWayToWatch linear = (LinearWayToWatch) wayToWatch;
            eventId = linear.getConsolidatedEventId();
        }

        return eventId;
    }

    @Override
    public final String getHdDownloadId() {
        // These ids come from the programme's first way to watch of each format, not from the way
        // this instance wraps.
        WayToWatch hdWayToWatch = programme.getFirstHdWayToWatch();
        return getDownloadLink(hdWayToWatch);
    }

    @Override
    public final String getSdDownloadId() {
        WayToWatch sdWayToWatch = programme.getFirstSdWayToWatch();
        return getDownloadLink(sdWayToWatch);
    }


    @Override
    public final String get3dDownloadId() {
        WayToWatch _3dWayToWatch = programme.getFirst3dWayToWatch();
        return getDownloadLink(_3dWayToWatch);
    }

    @Override
    public final String getProgramUuid() {
        return this.programme.uuid;
    }

    @Override
    public String getServiceId() {
        return wayToWatch.serviceId;
    }

    @Override
    public String getChannelName() {
        return wayToWatch.channelName;
    }

    @Override
    public String getTitle() {
        return programme.title;
    }

    @Override
    public int getDurationSeconds() {
        int duration = 0;
        OttWayToWatch ottItem = programme.getOttWayToWatch();
        if (ottItem != null) {
            // Cast to int; stays zero when the programme has no OTT way to watch.
            duration = (int) ottItem.duration;
        }
        return duration;
    }

    @Override
    public int getEpisodeNumber() {
        return programme.episodeNumber;
    }

    @Override
    public int getSeasonNumber() {
        return programme.seasonNumber;
    }

    @Override
    public com.welravel.uma.app.download.DownloadItem getDownloadItem() {
        return downloadInfo;
    }

    @Override
    public DownloadItem getOttItem() {
        DownloadItem downloadableOtt = null;

        // Builds a new DownloadItem on every call, and only when the checker rates the OTT way as
        // downloadable now under the hdPreferred setting; otherwise returns null.
        OttWayToWatch ottWayToWatch = programme.getOttWayToWatch();
        if (ottWayToWatch != null) {
            long currentTimeSeconds = clock.currentEpochSeconds();
            boolean isDownloadable = compatibilityChecker.isOttWayToWatchDownloadable(currentTimeSeconds, ottWayToWatch, hdPreferred);
            if (isDownloadable) {
                downloadableOtt = new DownloadItem(programme, ottWayToWatch, accountInfo);
            }
        }

        return downloadableOtt;
    }

    @Override
    public DownloadItem getWatchItem() {
        DownloadItem downloadableOtt = null;

        // Like getOttItem but gated on the streamable check, so a programme can yield a watch item
        // without a download item, or the reverse.
        OttWayToWatch ottWayToWatch = programme.getOttWayToWatch();
        if (ottWayToWatch != null) {
            long currentTimeSeconds = clock.currentEpochSeconds();
            boolean isDownloadable = compatibilityChecker.isOttWayToWatchStreamable(currentTimeSeconds, ottWayToWatch, hdPreferred);
            if (isDownloadable) {
                downloadableOtt = new DownloadItem(programme, ottWayToWatch, accountInfo);
            }
        }

        return downloadableOtt;
    }

    @Override
    public String getPlaybackUrl() {
        String serviceId = null;
        // Returns the service id, not a URL, and only for a linear way whose channel is available
        // over OTT; otherwise null.
        if (wayToWatch instanceof LinearWayToWatch && wayToWatch.isChannelAvailableOverOtt) {
            serviceId = wayToWatch.serviceId;
        }

        return serviceId;
    }

    @Override
    public SideloadState getSideloadState() {
        return null;
    }

    @Override
    public boolean isPvrPlayable() {
        return false;
    }

    @Override
    public boolean isStreamable() {
        return true;
    }

    @Override
    public boolean isOttDownloadSupported() {
        return true;
    }

    @Override
    public boolean isAllowedToRecord() {
        return true;
    }

    @Override
    public boolean isAllowedToDownload() {
        return true;
    }

    @Override
    public boolean isDownloadDeletable() {
        return true;
    }

    @Override
    public boolean isDownloadResumable() {
        return true;
    }

    @Override
    public boolean isDownloadCancellable() {
        return false;
    }

    @Override
    public boolean isPvrWatchFromStartSupported() {
        return false;
    }

    /**
     * Driven by the flag from the copying constructor, so an instance built with the main
     * constructor always reports false.
     */
    @Override
    public boolean isWatchOnlineAvailable() {
        return ottEnabled;
    }

    @Override
    public String getRemoteHdDownloadId() {
        WayToWatch hdWayToWatch = programme.getFirstHdWayToWatch();
        return getProgrammeId(hdWayToWatch);
    }

    @Override
    public String getRemoteSdDownloadId() {
        WayToWatch sdWayToWatch = programme.getFirstSdWayToWatch();
        return getProgrammeId(sdWayToWatch);
    }

    @Override
    public String getRemote3dDownloadId() {
        WayToWatch _3dWayToWatch = programme.getFirst3dWayToWatch();
        return getProgrammeId(_3dWayToWatch);
    }

    /**
     * All three format channel names return the wrapped way's single channel name.
     */
    @Override
    public String getHdChannelName() {
        return wayToWatch.channelName;
    }

    @Override
    public String getSdChannelName() {
        return wayToWatch.channelName;
    }

    @Override
    public String get3dChannelName() {
        return wayToWatch.channelName;
    }

    @Override
    public EventType getEventType() {
        // The recording's event type wins over the way to watch's; null when both are absent.
        EventType eventType = null;
        if (pvrItem != null) {
            eventType = pvrItem.getEventType();
        } else if (wayToWatch != null) {
            eventType = wayToWatch.getEventType();
        }

        return eventType;
    }

    /**
     * Returns the link only for an SVodWayToWatch. Any other kind gives null, and so does a null
     * argument, since instanceof is false for null.
     */
    private static String getDownloadLink(WayToWatch hdWayToWatch) {
        return hdWayToWatch instanceof SVodWayToWatch ? ((SVodWayToWatch) hdWayToWatch).downloadLink : null;
    }

    /**
     * Same rule as getDownloadLink, yielding the programme id behind the remote download ids.
     */
    private static String getProgrammeId(WayToWatch sdWayToWatch) {
        return sdWayToWatch instanceof SVodWayToWatch ? ((SVodWayToWatch) sdWayToWatch).programmeId : null;
    }
}
