/*
 * Models one on-demand programme read from JSON by Gson: node-level metadata plus a list of
 * VodFormat entries, one per video variant. Four static predicates (HD, SD, 3D, 4K) drive
 * first-match lookups over that list, so the list order decides which link, programme id or
 * provider name comes back. setPreferredFormat picks one format and stores it. The duration,
 * rating, subtitle, synopsis, channel and service getters read that stored format and return zero,
 * false or null until it is set. The OTT lookups pass a device time and a flag to VodFormat to
 * choose a format available at that moment.
 */
package com.welravel.uma.ethan.api.vod;

import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.utils.CollectionFilters;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.VideoEventMapper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.ListIterator;

public class VodProgrammeNode extends VodContent {
    /**
     * Matches HD formats that are not 3D, leaving HD 3D variants to THREE_D_PREDICATE.
     */
    private static final CollectionFilters.Predicate<VodFormat> HD_PREDICATE = new CollectionFilters.Predicate<VodFormat>() {
        @Override
        public boolean apply(VodFormat vodFormat) {
            return VideoType.VIDEO_HD.equals(vodFormat.videoType) && !vodFormat.is3D();
        }
    };

    /**
     * Matches SD formats that are not 3D.
     */
    private static final CollectionFilters.Predicate<VodFormat> SD_PREDICATE = new CollectionFilters.Predicate<VodFormat>() {
        @Override
        public boolean apply(VodFormat vodFormat) {
            return vodFormat.videoType == VideoType.VIDEO_SD && !vodFormat.is3D();
        }
    };

    /**
     * Matches any 3D format whatever its video type.
     */
    private static final CollectionFilters.Predicate<VodFormat> THREE_D_PREDICATE = new CollectionFilters.Predicate<VodFormat>() {
        @Override
        public boolean apply(VodFormat vodFormat) {
            return vodFormat.is3D();
        }
    };

    /**
     * Matches 4K by video type alone, so a 3D 4K format satisfies both this and THREE_D_PREDICATE.
     */
    private static final CollectionFilters.Predicate<VodFormat> FOUR_K_PREDICATE = new CollectionFilters.Predicate<VodFormat>() {
        @Override
        public boolean apply(VodFormat vodFormat) {
            return VideoType.VIDEO_4K.equals(vodFormat.videoType);
        }
    };

    @SerializedName("r")
    public String ageRating;

    @SerializedName("availendtime")
    public long availableEndTime;

    @SerializedName("broadcasttime")
    public long broadcastTime;

    @SerializedName("cgid")
    public String channelGroupId;

    @SerializedName("cgname")
    public String channelGroupName;

    @SerializedName("channelname")
    public String channelName;

    @SerializedName("episodenumber")
    public int episodeNumber;

    @SerializedName("episodetitle")
    public String episodeTitle;

    @SerializedName("marketingmessage")
    public String marketingMessage;

    @SerializedName("programmeuuid")
    public String programmeUuid;

    @SerializedName("providername")
    public String providerName;

    @SerializedName("renderhints")
    public VodRenderHints renderHints;

    @SerializedName("seasonnumber")
    public int seasonNumber;

    @SerializedName("sid")
    public String serviceId;

    @SerializedName("sy")
    public String synopsis;

    @SerializedName("t")
    public String title;

    /**
     * Has no SerializedName, so Gson reads it from the JSON key "type".
     */
    public String type;

    /**
     * The order of this list decides which format every first-match lookup in this class returns.
     */
    @SerializedName("formats")
    public ArrayList<VodFormat> formats = new ArrayList<VodFormat>();

    /**
     * Set only by setPreferredFormat; it stays null until then, or when no format qualifies, and
     * the getters that read it then return their defaults.
     */
    private VodFormat mPreferredFormat;

    @Override
    public String toString() {
        return title;
    }

    public EventType getEventType() {
        // Without a preferred format the programme is reported as SD.
        if (mPreferredFormat == null) {
            return EventType.VIDEO_SD;
        }

        return VideoEventMapper.toEventType(mPreferredFormat.videoType, mPreferredFormat.is3D());
    }

    public String getDownloadHDLink() {
        return getDownloadLink(HD_PREDICATE);
    }

    public String getDownloadSDLink() {
        return getDownloadLink(SD_PREDICATE);
    }

    public String getDownload3DLink() {
        return getDownloadLink(THREE_D_PREDICATE);
    }

    public String getDownload4KLink() {
        return getDownloadLink(FOUR_K_PREDICATE);
    }

    public String getHdProgrammeId() {
        return getProgrammeId(HD_PREDICATE);
    }

    public String getSdProgrammeId() {
        return getProgrammeId(SD_PREDICATE);
    }

    public String get3dProgrammeId() {
        return getProgrammeId(THREE_D_PREDICATE);
    }

    /**
     * Walks formats in order and returns the first non-empty link whose format matches the
     * predicate. A matching format with an empty link is skipped rather than ending the search,
     * and null is returned when none qualifies.
     */
    private String getDownloadLink(final CollectionFilters.Predicate<VodFormat> filterPredicate) {
        for (VodFormat format : formats) {
            if (filterPredicate.apply(format) && !Strings.isNullOrEmpty(format.downloadLink)) {
                return format.downloadLink;
            }
        }

        return null;
    }

    /**
     * Same first-match walk as getDownloadLink, applied to programme ids.
     */
    private String getProgrammeId(final CollectionFilters.Predicate<VodFormat> filterPredicate) {
        for (VodFormat format : formats) {
            if (filterPredicate.apply(format) && !Strings.isNullOrEmpty(format.programmeId)) {
                return format.programmeId;
            }
        }

        return null;
    }

    /**
     * Chooses one link with priority HD, then SD, then 4K, judged by video type only, so formats
     * of type 3D are never chosen.
     */
    public String getDownloadLinkForProgramme() {
        String download4KLink = null;
        String downloadHDLink = null;
        String downloadSDLink = null;
        String downloadLinkForProgramme = null;
        // The loop stops at the first HD format even if its link is empty, so SD and 4K links are
        // only collected from formats listed before it. Example: [SD "a", HD "", 4K "c"] records
        // "a", records "" for HD, stops, and returns "a"; the 4K entry is never read.
        for (VodFormat eachFormat : formats) {
            if (VideoType.VIDEO_HD.equals(eachFormat.videoType)) {
                if (Strings.isNullOrEmpty(downloadHDLink)) {
                    downloadHDLink = eachFormat.downloadLink;
                    break; // Stop at the first HD format
                }
            } else if (VideoType.VIDEO_SD.equals(eachFormat.videoType)) {
                // An SD or 4K link is replaced only while still empty, so the first non-empty one
                // seen wins.
                if (Strings.isNullOrEmpty(downloadSDLink)) {
                    downloadSDLink = eachFormat.downloadLink;
                }
            } else if (VideoType.VIDEO_4K.equals(eachFormat.videoType)) {
                if (Strings.isNullOrEmpty(download4KLink)) {
                    download4KLink = eachFormat.downloadLink;
                }
            }
        }
        // Falls from HD to SD to 4K; the result is null or empty when none of the three was found.
        if(Strings.isNullOrEmpty(downloadHDLink)){
            if(Strings.isNullOrEmpty(downloadSDLink)){
                downloadLinkForProgramme = download4KLink;
            } else {
                downloadLinkForProgramme = downloadSDLink;
            }
        } else
            downloadLinkForProgramme = downloadHDLink;
        return downloadLinkForProgramme;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public String getSynopsis() {
        // Reads the synopsis from the preferred format, not from the node's own synopsis field.
        return mPreferredFormat != null ? mPreferredFormat.synopsis : null;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public VodRenderHints getRenderHints() {
        return renderHints;
    }

    @Override
    public String getProgrammeId(long deviceTime, boolean isDsatOrUhd) {
        // Uses the first format streamable at deviceTime, which need not be the preferred format.
        VodFormat downloadFormat = getOttStreamingVodFormat(deviceTime, isDsatOrUhd);
        if (downloadFormat != null) {
            return downloadFormat.programmeId;
        }

        return null;
    }

    public void removeUHDFormat() {
        // Removing through the iterator lets entries be dropped mid-walk without a
        // ConcurrentModificationException; every 4K entry goes.
        ListIterator<VodFormat> iterator = formats.listIterator();
        while (iterator.hasNext()) {
            VodFormat vodFormat = iterator.next();

            if (vodFormat.videoType == VideoType.VIDEO_4K) {
                iterator.remove();
            }
        }
    }

    public long getDuration() {
        return mPreferredFormat != null ? mPreferredFormat.displayDuration : 0L;
    }

    public String getAgeRating() {
        // Trimmed from the preferred format; the node-level ageRating field is not consulted.
        return mPreferredFormat != null ? mPreferredFormat.ageRating.trim() : null;
    }

    public boolean hasSubtitles() {
        return mPreferredFormat != null ? mPreferredFormat.hasSubtitles : false;
    }

    public boolean hasAudioDescription() {
        return mPreferredFormat != null ? mPreferredFormat.hasAudioDescription : false;
    }

    public long getAvailableEndTime() {
        long masterAvailEndTime = availableEndTime;
        // The format's end time is used only when positive. Example: format 0 and node 5000 gives
        // 5000; format 7000 and node 5000 gives 7000.
        return (mPreferredFormat != null && mPreferredFormat.availableEndTime > 0L) ? mPreferredFormat.availableEndTime : masterAvailEndTime;
    }

    public String getPreferredChannelName() {
        return mPreferredFormat != null ? mPreferredFormat.channelName : null;
    }

    public String getChannelGroupId() {
        return channelGroupId;
    }

    public String getChannelGroupName() {
        return channelGroupName;
    }

    public String getPreferredProviderName() {
        return mPreferredFormat != null ? mPreferredFormat.providerName : null;
    }

    public String getPreferredServiceId() {
        return mPreferredFormat != null ? mPreferredFormat.serviceId : null;
    }

    public String getPreferredPushedProgrammeId() {
        // String.valueOf turns the pushed id into text; the result is null only when no format is
        // preferred.
        return mPreferredFormat != null ? String.valueOf(mPreferredFormat.pushedProgrammeId) : null;
    }

    /**
     * Resets the choice first, so a call that finds nothing clears any earlier preferred format.
     */
    public void setPreferredFormat(String itemDownloadLink) {
        mPreferredFormat = null;

        // The guard matters because getVodFormatForDownloadLink calls equalsIgnoreCase on the link
        // itself.
        if (!Strings.isNullOrEmpty(itemDownloadLink)) {
            // Prefer the format matching the given download link
            mPreferredFormat = getVodFormatForDownloadLink(itemDownloadLink);
        }

        // Always start with 3D
        if (mPreferredFormat == null) {
            // Matches videoType VIDEO_3D only; an HD format that is3D reports as 3D is picked up
            // by the HD step instead.
            mPreferredFormat = getVodFormatForVideoType(VideoType.VIDEO_3D);

            // Continue with HD
            if (mPreferredFormat == null) {
                mPreferredFormat = getVodFormatForVideoType(VideoType.VIDEO_HD);

                // Resort to SD as a last resort
                if (mPreferredFormat == null) {
                    mPreferredFormat = getVodFormatForVideoType(VideoType.VIDEO_SD);
                }
            }
        }
    }

    /**
     * False for a missing or empty list; true for two or more formats, or for one non-OTT format,
     * without checking time.
     */
    public boolean isVodSourceAvailable(long deviceTime, boolean isDsatOrUhd) {
        if (formats != null && !formats.isEmpty()) {
            // A lone OTT catalogue format counts only if it can be downloaded or streamed at
            // deviceTime.
            if (formats.size() == 1 && formats.get(0).isOttCatalogue()) {
                VodFormat sourceFormat = formats.get(0);

                return sourceFormat.isOttDownloadAvailable(deviceTime, isDsatOrUhd) ||
                       sourceFormat.isOttStreamAvailable(deviceTime, isDsatOrUhd);
            }

            return true;
        }

        return false;
    }

    /**
     * Compares ignoring case and returns the first match in list order; itemDownloadLink must not
     * be null.
     */
    public VodFormat getVodFormatForDownloadLink(String itemDownloadLink) {
        if (formats == null) {
            return null;
        }

        for (VodFormat fmt : formats) {
            if (itemDownloadLink.equalsIgnoreCase(fmt.downloadLink)) {
                return fmt;
            }
        }

        return null;
    }

    /**
     * Returns the first format of exactly this type; videoType must not be null.
     */
    public VodFormat getVodFormatForVideoType(VideoType videoType) {
        if (formats == null) {
            return null;
        }

        for (VodFormat fmt : formats) {
            if (videoType.equals(fmt.videoType)) {
                return fmt;
            }
        }

        return null;
    }

    /**
     * First format in list order that VodFormat reports as downloadable at deviceTime, or null.
     */
    public VodFormat getOttDownloadableVodFormat(long deviceTime, boolean isDsatOrUhd) {
        for (VodFormat format : formats) {
            if (format.isOttDownloadAvailable(deviceTime, isDsatOrUhd)) {
                return format;
            }
        }

        return null;
    }

    /**
     * Streaming counterpart of getOttDownloadableVodFormat, used by getProgrammeId(long, boolean).
     */
    public VodFormat getOttStreamingVodFormat(long deviceTime, boolean isDsatOrUhd) {
        for (VodFormat format : formats) {
            if (format.isOttStreamAvailable(deviceTime, isDsatOrUhd)) {
                return format;
            }
        }

        return null;
    }


    //**************************** NODE METHODS **********************************//
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getNodeId() {
        // Programme nodes carry no node id here, so this is always null.
        return null;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUuid() {
        // programmeUuid serves as the node's uuid.
        return programmeUuid;
    }

    public int getEpisodeNumber() { return episodeNumber; }
    public int getSeasonNumber() { return seasonNumber; }
    public long getBroadcastTime() { return broadcastTime; }

    /**
     * Null when setPreferredFormat has not been called or found no format.
     */
    public VodFormat getPreferredFormat() {
        if (mPreferredFormat != null) {
            return mPreferredFormat;
        }

        return null;
    }

    public String get3DProviderName() {
        return getProviderName(THREE_D_PREDICATE);
    }

    /**
     * First format matching the predicate that has a non-empty provider name, or null.
     */
    private String getProviderName(final CollectionFilters.Predicate<VodFormat> filterPredicate) {
        for (VodFormat each : formats) {
            if (filterPredicate.apply(each) && !Strings.isNullOrEmpty(each.providerName)) {
                return each.providerName;
            }
        }

        return null;
    }
}
