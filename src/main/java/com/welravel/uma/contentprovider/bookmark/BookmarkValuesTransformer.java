/*
 * Flattens a bookmark entity into ContentValues keyed by column name, ready to write to the
 * provider's tables. content_id is always set. Programme columns are added only when the bookmark
 * has a programme, and the OTT columns only when that programme also has an OTT way to watch.
 * Columns for a missing part are left out rather than set to null, so rows built from different
 * bookmarks can carry different key sets.
 */
package com.welravel.uma.contentprovider.bookmark;

import android.content.ContentValues;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.core.Transformer;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import javax.inject.Inject;

public final class BookmarkValuesTransformer extends Transformer {

    @Inject
    BookmarkValuesTransformer() {
    }

    /**
     * The item must be a BookmarkEntity, or the cast throws ClassCastException. The filled
     * ContentValues is returned as an Object.
     */
    @Override
    public final Object transform(Object item) {
        BookmarkEntity bookmark = (BookmarkEntity) item;
        WaysToWatchProgramme programme = bookmark.programme;
        ContentValues values = new ContentValues();
        values.put("content_id", bookmark.contentId);
        // Without a programme the result holds only the content_id key.
        if (programme != null) {
            values.put("episode_number", Integer.valueOf(programme.getEpisodeNumber()));
            values.put("season_number", Integer.valueOf(programme.getSeasonNumber()));
            values.put("season_title", programme.seasonTitle);
            values.put("season_uuid", programme.seasonuuid);
            values.put("series_title", programme.seriesTitle);
            values.put("series_uuid", programme.seriesuuid);
            values.put("description", programme.synopsis);
            values.put("title", programme.title);
            values.put("trailer", Boolean.valueOf(programme.isTrailer()));
            values.put("type", programme.getType());
            values.put("uuid", programme.uuid);
            String uuidType;
            // The uuid type is stored in its string form, and a null type is kept as a null column
            // value so toString is never called on null.
            if (programme.uuidType == null) {
                uuidType = null;
            } else {
                uuidType = programme.uuidType.toString();
            }
            values.put("uuid_type", uuidType);
            values.put("rating", programme.ageRating);
            // The OTT columns depend on this way to watch; if the programme has none, the values
            // end after the programme columns.
            OttWayToWatch wayToWatch = programme.getOttWayToWatch();
            if (wayToWatch != null) {
                values.put("added_time", Long.valueOf(wayToWatch.addedTime));
                values.put("audio_type", wayToWatch.audioType.toString());
                values.put("channel_group_id", wayToWatch.channelGroupId);
                values.put("channel_group_name", wayToWatch.channelGroupName);
                values.put("channel_name", wayToWatch.channelName);
                values.put("duration", Long.valueOf(wayToWatch.duration));
                Long startOfCredits;
                // A missing start of credits is stored as -1 so the column always holds a number:
                // null gives -1, while 90000 is stored as 90000.
                if (wayToWatch.getStartOfCreditsMillis() == null) {
                    startOfCredits = Long.valueOf(-1L);
                } else {
                    startOfCredits = wayToWatch.getStartOfCreditsMillis();
                }
                values.put("start_of_credits_millis", startOfCredits);
                values.put("has_audio_description", Boolean.valueOf(wayToWatch.hasAudioDescription));
                values.put("has_subtitles", Boolean.valueOf(wayToWatch.hasSubtitles));
                values.put("is_3d", Boolean.valueOf(wayToWatch.is3d()));
                values.put("programme_id", wayToWatch.programmeId);
                values.put("provider_id", wayToWatch.providerId);
                values.put("provider_name", wayToWatch.providerName);
                values.put("service_id", wayToWatch.serviceId);
                values.put("file_size", Long.valueOf(wayToWatch.fileSize));
                values.put("synopsis", wayToWatch.synopsis);
                String videoType;
                if (wayToWatch.videoType == null) {
                    videoType = null;
                } else {
                    videoType = wayToWatch.videoType.toString();
                }
                values.put("video_type", videoType);
                // Both availability end times come from static helpers on WaysToWatchProgramme
                // that take this way to watch, and they are stored as longs.
                values.put("download_available_end_time_seconds", Long.valueOf(WaysToWatchProgramme.getDownloadableOttWayToWatchAvailableEndTime(wayToWatch)));
                values.put("streaming_available_end_time_seconds", Long.valueOf(WaysToWatchProgramme.getStreamableOttWayToWatchAvailableEndTime(wayToWatch)));
            }
        }
        return values;
    }
}
