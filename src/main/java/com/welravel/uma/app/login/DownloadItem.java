package com.welravel.uma.app.login;

import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatchAvailability;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetails;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;

import java.util.concurrent.TimeUnit;

/**
 * Represents a download item that can be converted into {@link DownloadMetadata}.
 */
public final class DownloadItem {

    /**
     * Written to both uuid and pvrId of the metadata. In the VOD constructor it can differ from
     * contentUuid, because a passed programmeUUID replaces it.
     */
    public String uuid;
    public String programmeId;
    public long duration;
    public String title;
    public String synopsis;
    public String contentUuid;
    public String ageRating;
    public String channelName;
    public String serviceId;
    public String channelGroupId;
    public String channelGroupName;

    public VideoType videoType;
    public String episodeTitle;
    public int episodeNumber;
    public int seasonNumber;
    public long broadcastTime;

    public String providerName;
    public long addedTime;
    public long streamableEndTime;
    public long downloadableEndTime;
    public Long startOfCreditsMillis;

    public String type;

    /**
     * duration multiplied by settings.getKilobytes(), fixed at construction, so a later change to
     * duration does not update it; e.g. 2700 × 1000 gives 2,700,000.
     */
    private long estimatedBytes;
    private ByteCount settings;
    /**
     * Set to true on instances created through the copy constructor.
     */
    boolean isCopy;

    /**
     * Constructor for creating a download item based on WaysToWatch data.
     *
     * @param programme WaysToWatchProgramme
     * @param waysToWatch OTT way to watch
     * @param settings settings for calculating bytes
     */
    public DownloadItem(final WaysToWatchProgramme programme, final OttWayToWatch waysToWatch,
                        final ByteCount settings) {
        // settings must be non-null, since the byte estimate below dereferences it.
        this.settings = settings;

        uuid = programme.uuid;
        // The series title wins when present; e.g. seriesTitle "Drama" with title "Episode 3"
        // gives "Drama".
        title = programme.seriesTitle != null ? programme.seriesTitle : programme.title;
        programmeId = waysToWatch.programmeId;
        duration = waysToWatch.duration;
        estimatedBytes = duration * this.settings.getKilobytes();
        synopsis = programme.synopsis;
        contentUuid = programme.uuid;

        if (programme.ageRating != null) {
            ageRating = programme.ageRating;
        }
        channelName = waysToWatch.channelName;
        serviceId = waysToWatch.serviceId;
        channelGroupId = waysToWatch.channelGroupId;
        channelGroupName = waysToWatch.channelGroupName;
        videoType = waysToWatch.videoType;

        episodeTitle = programme.episodeTitle;
        episodeNumber = programme.getEpisodeNumber();
        seasonNumber = programme.getSeasonNumber();
        broadcastTime = programme.getBroadcastTime();
        addedTime = waysToWatch.addedTime;
        providerName = programme.getPreferredProviderName();
        // Both end times come from static helpers applied to this one way to watch, not to the
        // whole programme.
        streamableEndTime = WaysToWatchProgramme.getStreamableOttWayToWatchAvailableEndTime(waysToWatch);
        downloadableEndTime = WaysToWatchProgramme.getDownloadableOttWayToWatchAvailableEndTime(waysToWatch);
        startOfCreditsMillis = waysToWatch.getStartOfCreditsMillis();
        type = programme.type;
    }

    /**
     * Constructor for creating a download item based on ETHAN VOD data.
     *
     * @param programme     VodProgrammeNode
     * @param vodFormat     VOD format
     * @param programmeUUID Optional programme UUID; when set it overrides the default
     *                      {@link VodProgrammeNode#programmeUuid}
     * @param settings      settings for calculating bytes
     */
    public DownloadItem(final VodProgrammeNode programme, final VodFormat vodFormat, final String programmeUUID,
                        final ByteCount settings) {
        this.settings = settings;

        // An explicit programmeUUID overrides only uuid; contentUuid below always takes
        // programme.programmeUuid. For example, passing "p-2" for a programme "p-1" gives uuid
        // "p-2" and contentUuid "p-1".
        if (programmeUUID != null) {
            uuid = programmeUUID;
        } else {
            uuid = programme.programmeUuid;
        }
        title = programme.getTitle();
        programmeId = vodFormat.programmeId;
        duration = vodFormat.displayDuration;
        // Same estimate as the ways-to-watch constructor, here based on the format's display
        // duration.
        estimatedBytes = duration * this.settings.getKilobytes();
        synopsis = programme.synopsis;
        contentUuid = programme.programmeUuid;
        ageRating = programme.ageRating;
        channelName = vodFormat.providerName;
        serviceId = vodFormat.serviceId;
        channelGroupId = programme.getChannelGroupId();
        channelGroupName = programme.getChannelGroupName();
        videoType = vodFormat.videoType;

        episodeTitle = programme.getEpisodeTitle();
        episodeNumber = programme.getEpisodeNumber();
        seasonNumber = programme.getSeasonNumber();
        broadcastTime = programme.getBroadcastTime();
        // Provisional value: the loop below replaces it with the provider of any OTT format that
        // has availabilities.
        providerName = programme.getProviderName();

        // A null formats list leaves providerName as set above and addedTime at 0.
        if (programme.formats != null) {
            for (VodFormat programmeFormat : programme.formats) {
                // equals is called on the constant, so a format with a null vodCatalogue
                // is skipped here. The same applies to a null offeringType below.
                if ("OTT".equals(programmeFormat.vodCatalogue)) {
                    if (programmeFormat.availabilities != null) {
                        // Assigned even when none of this format's availabilities is STREAMING.
                        // When several OTT formats qualify, the last one in list order decides.
                        providerName = programmeFormat.providerName;
                        for (WayToWatchAvailability wtwAvailability : programmeFormat.availabilities) {
                            if ("STREAMING".equals(wtwAvailability.offeringType)) {
                                // Later STREAMING matches overwrite earlier ones, so addedTime
                                // ends as the start time of the last match in iteration order.
                                addedTime = wtwAvailability.availableStartTime;
                            }
                        }
                    }
                }
            }
        }

        streamableEndTime = vodFormat.getStreamableAvailableEndTime();
        downloadableEndTime = vodFormat.getDownloadableAvailableEndTime();
        startOfCreditsMillis = vodFormat.getStartOfCreditsMillis();
        type = programme.type;
    }

    /**
     * Copy constructor
     */
    public DownloadItem(final DownloadItem downloadItem) {
        isCopy = true;

        uuid = downloadItem.uuid;
        programmeId = downloadItem.programmeId;
        duration = downloadItem.duration;
        title = downloadItem.title;
        estimatedBytes = downloadItem.estimatedBytes;
        synopsis = downloadItem.synopsis;
        contentUuid = downloadItem.contentUuid;
        ageRating = downloadItem.ageRating;
        channelName = downloadItem.channelName;
        serviceId = downloadItem.serviceId;
        channelGroupId = downloadItem.channelGroupId;
        channelGroupName = downloadItem.channelGroupName;

        episodeTitle = downloadItem.episodeTitle;
        seasonNumber = downloadItem.seasonNumber;
        episodeNumber = downloadItem.episodeNumber;
        broadcastTime = downloadItem.broadcastTime;
        providerName = downloadItem.providerName;
        streamableEndTime = downloadItem.streamableEndTime;
        downloadableEndTime = downloadItem.downloadableEndTime;
        videoType = downloadItem.videoType;
        startOfCreditsMillis = downloadItem.startOfCreditsMillis;
        type = downloadItem.type;
    }

    /**
     * Constructor for creating a download item from basic programme data.
     *
     * @param title       of programme
     * @param synopsis    description of programme
     * @param programmeId programme id
     * @param contentUUid content uuid
     */
    public DownloadItem(final String title, final String synopsis, final String programmeId,
                        final String contentUUid) {
        // The content UUID argument goes into uuid only; contentUuid stays null, and duration and
        // estimatedBytes stay 0.
        this.title = title;
        this.synopsis = synopsis;
        this.programmeId = programmeId;
        this.uuid = contentUUid;
    }

    /**
     * Constructor for creating a download item from watch-next details.
     */
    public DownloadItem(final WatchNextDetails watchNextDetails, final String channelGroupName) {
        // uuid and contentUuid both take the asset UUID. The channelGroupName argument is stored
        // as channelName, and the channelGroupName field stays null.
        title = watchNextDetails.seriesTitle;
        programmeId = watchNextDetails.contentId;
        uuid = watchNextDetails.assetUuid;
        contentUuid = uuid;
        ageRating = watchNextDetails.parentalRating;
        episodeTitle = watchNextDetails.episodeTitle;
        episodeNumber = watchNextDetails.episodeNumber;
        seasonNumber = watchNextDetails.seriesNumber;
        providerName = watchNextDetails.providerName;
        channelName = channelGroupName;
    }

    /**
     * Returns a new DownloadMetadata on each call, so changes made to it do not touch this item.
     */
    public DownloadMetadata toDownloadMetadata() {
        final DownloadMetadata metadata = new DownloadMetadata();

        metadata.uuid = uuid;
        // the downloads' own id (the download request's id): the downloaded item is stored under it
        metadata.pvrId = uuid;
        metadata.title = title;
        // Seconds to milliseconds; e.g. a duration of 2700 becomes 2,700,000.
        metadata.duration = TimeUnit.SECONDS.toMillis(duration);
        metadata.estimatedBytes = estimatedBytes;
        metadata.synopsis = synopsis;
        metadata.contentUuid = contentUuid;
        // The copy, basic and watch-next constructors leave settings null; this check keeps those
        // items from throwing.
        if (settings != null) {
            metadata.bytes = settings.bytes;
        }
        metadata.rating = ageRating;
        metadata.channelName = channelName;
        // The catalogue is always "OTT", whichever constructor built the item.
        metadata.catalogue = "OTT";
        metadata.episodeNumber = episodeNumber;
        metadata.episodeTitle = episodeTitle;
        metadata.seasonNumber = seasonNumber;
        metadata.broadcastTime = broadcastTime;
        metadata.programmeId = programmeId;
        // When it is absent, the metadata keeps its own default for the credits point.
        if (startOfCreditsMillis != null) {
            metadata.startOfCreditsMillis = startOfCreditsMillis;
        }

        return metadata;
    }
}
