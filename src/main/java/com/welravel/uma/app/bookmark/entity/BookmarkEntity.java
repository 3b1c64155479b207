/*
 * Holds one bookmark: a playback position in seconds, the time it was last played, the content id,
 * the uuid and optional programme details. The constructor is private and is called only from the
 * nested Builder. Callers set the builder's public fields and call build. build checks the content
 * id and, when download details are present, merges them into a WaysToWatchProgramme before
 * creating the entity. Only the programme field can be changed after construction; the other
 * fields are final.
 */
package com.welravel.uma.app.bookmark.entity;

import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatchAvailability;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import java.util.ArrayList;

public final class BookmarkEntity {
    public final int streamPositionSeconds;
    public final long lastPlayedTimestampSeconds;
    public final String contentId;
    public final String uuid;
    /**
     * Not final, unlike the other fields, so the programme can be replaced after the entity is
     * built. It is null when the builder had neither a programme nor download details.
     */
    public WaysToWatchProgramme programme;

    private BookmarkEntity(final int streamPositionSeconds,
                          final long lastPlayedTimestampSeconds,
                          final String contentId,
                          final String uuid,
                          final WaysToWatchProgramme programme) {
        this.streamPositionSeconds = streamPositionSeconds;
        this.lastPlayedTimestampSeconds = lastPlayedTimestampSeconds;
        this.contentId = contentId;
        this.uuid = uuid;
        this.programme = programme;
    }

    @Override
    public final String toString() {
        // The programme is left out of this text, so two entities with different programme details
        // can print the same.
        return "BookmarkEntity{"
                + "mStreamPositionSeconds=" + streamPositionSeconds
                + ", mLastPlayedTimestampSeconds=" + lastPlayedTimestampSeconds
                + ", mContentId='" + contentId + '\''
                + ", mUuid='" + uuid + '\''
                + '}';
    }

    /**
     * Only contentId goes through the constructor. uuid, programmeInfo and programme are public
     * fields assigned directly. Position and played time stay 0 unless setPlaybackPosition is
     * called.
     */
    public static final class Builder {
        private int streamPositionSeconds;
        private long lastPlayedTimestampSeconds;
        private final String contentId;
        public String uuid;

        public DownloadItem programmeInfo;
        public WaysToWatchProgramme programme;

        public Builder(final String contentId) {
            this.contentId = contentId;
        }

        /**
         * Returns the same builder so the call can be chained before build.
         */
        public final Builder setPlaybackPosition(final int streamPositionSeconds,
                                                 final long lastPlayedTimestampSeconds) {
            this.streamPositionSeconds = streamPositionSeconds;
            this.lastPlayedTimestampSeconds = lastPlayedTimestampSeconds;
            return this;
        }

        /**
         * A null content id throws IllegalStateException. If programmeInfo is set, its fields
         * overwrite those of programme, or of a new WaysToWatchProgramme when programme is null.
         * The builder's programme field keeps that object, so a second build call shares and
         * rewrites the same programme.
         */
        public final BookmarkEntity build() {
            if (contentId == null) {
                throw new IllegalStateException("Content id cannot be null");
            }
            if (programmeInfo != null) {
                if (programme == null) {
                    programme = new WaysToWatchProgramme();
                }
                // Copy the download item's details into the programme and its OTT way to watch
                OttWayToWatch ottWayToWatch = programme.getOttWayToWatch();
                if (ottWayToWatch == null) {
                    // The cast needs getAllWaysToWatch to return an ArrayList or null. A newly
                    // made list is stored back into waysToWatch so the added OTT entry stays
                    // attached to the programme.
                    ArrayList<WayToWatch> allWaysToWatch = (ArrayList) programme.getAllWaysToWatch();
                    if (allWaysToWatch == null) {
                        allWaysToWatch = new ArrayList<>(1);
                        programme.waysToWatch = allWaysToWatch;
                    }
                    // A programme without an OTT way to watch gets a new one appended, so the
                    // download fields copied below always have a target.
                    ottWayToWatch = new OttWayToWatch();
                    allWaysToWatch.add(ottWayToWatch);
                }
                programme.type = programmeInfo.type;
                programme.uuid = programmeInfo.uuid;
                programme.uuidType = UuidType.PROGRAMME;
                programme.title = programmeInfo.title;
                programme.seriesTitle = programmeInfo.title;
                programme.synopsis = programmeInfo.synopsis;
                programme.ageRating = programmeInfo.ageRating;
                programme.episodeTitle = programmeInfo.episodeTitle;
                programme.episodeNumber = programmeInfo.episodeNumber;
                programme.seasonNumber = programmeInfo.seasonNumber;
                programme.broadcastTime = programmeInfo.broadcastTime;
                ottWayToWatch.providerName = programmeInfo.providerName;
                ottWayToWatch.programmeId = programmeInfo.programmeId;
                ottWayToWatch.duration = programmeInfo.duration;
                ottWayToWatch.channelName = programmeInfo.channelName;
                ottWayToWatch.channelGroupId = programmeInfo.channelGroupId;
                ottWayToWatch.channelGroupName = programmeInfo.channelGroupName;
                ottWayToWatch.videoType = programmeInfo.videoType;
                ottWayToWatch.startOfCreditsMillis = programmeInfo.startOfCreditsMillis;
                ottWayToWatch.synopsis = programmeInfo.synopsis;
                long streamingEndTime = programmeInfo.streamableEndTime;
                long downloadEndTime = programmeInfo.downloadableEndTime;
                // -1 marks an unknown end time
                if (streamingEndTime != -1L || downloadEndTime != -1L) {
                    // Any existing availabilities are replaced, not merged. With a streaming end
                    // of 1700000000 and a download end of -1, the new list holds one STREAMING
                    // entry. With both at -1 this block is skipped, and the OTT entry keeps
                    // whatever availabilities it already had.
                    ArrayList<WayToWatchAvailability> availabilities = new ArrayList<>(1);
                    ottWayToWatch.availabilities = availabilities;
                    if (streamingEndTime != -1L) {
                        WayToWatchAvailability availability = new WayToWatchAvailability();
                        availability.availableEndTime = streamingEndTime;
                        availability.offeringType = "STREAMING";
                        availabilities.add(availability);
                    }
                    if (downloadEndTime != -1L) {
                        WayToWatchAvailability availability = new WayToWatchAvailability();
                        availability.availableEndTime = downloadEndTime;
                        availability.offeringType = "DOWNLOAD";
                        availabilities.add(availability);
                    }
                }
            }
            return new BookmarkEntity(streamPositionSeconds, lastPlayedTimestampSeconds, contentId, uuid, programme);
        }
    }
}
