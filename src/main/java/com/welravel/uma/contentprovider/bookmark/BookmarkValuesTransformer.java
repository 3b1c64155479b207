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

    @Override
    public final Object transform(Object o) {
        BookmarkEntity bookmarkentity = (BookmarkEntity) o;
        WaysToWatchProgramme waystowatchprogramme = bookmarkentity.programme;
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("content_id", bookmarkentity.contentId);
        if (waystowatchprogramme != null) {
            // Programme fields are written only when a programme is attached; otherwise the row
            // holds content_id alone.
            contentvalues.put("episode_number", Integer.valueOf(waystowatchprogramme.getEpisodeNumber()));
            contentvalues.put("season_number", Integer.valueOf(waystowatchprogramme.getSeasonNumber()));
            contentvalues.put("season_title", waystowatchprogramme.seasonTitle);
            // season_uuid receives seriesuuid as well, so both uuid columns always carry the same
            // value.
            contentvalues.put("season_uuid", waystowatchprogramme.seriesuuid);
            contentvalues.put("series_title", waystowatchprogramme.seriesTitle);
            contentvalues.put("series_uuid", waystowatchprogramme.seriesuuid);
            contentvalues.put("description", waystowatchprogramme.synopsis);
            contentvalues.put("title", waystowatchprogramme.title);
            contentvalues.put("trailer", Boolean.valueOf(waystowatchprogramme.isTrailer()));
            contentvalues.put("type", waystowatchprogramme.getType());
            contentvalues.put("uuid", waystowatchprogramme.uuid);
            String s1;
            if (waystowatchprogramme.uuidType == null) {
                s1 = null;
            } else {
                s1 = waystowatchprogramme.uuidType.toString();
            }
            contentvalues.put("uuid_type", s1);
            contentvalues.put("rating", waystowatchprogramme.ageRating);
            OttWayToWatch ottwaytowatch = waystowatchprogramme.getOttWayToWatch();
            if (ottwaytowatch != null) {
                contentvalues.put("added_time", Long.valueOf(ottwaytowatch.addedTime));
                // audioType is dereferenced without a null check, unlike uuidType and videoType.
                contentvalues.put("audio_type", ottwaytowatch.audioType.toString());
                contentvalues.put("channel_group_id", ottwaytowatch.channelGroupId);
                contentvalues.put("channel_group_name", ottwaytowatch.channelGroupName);
                contentvalues.put("channel_name", ottwaytowatch.channelName);
                contentvalues.put("duration", Long.valueOf(ottwaytowatch.duration));
                Long long1;
                // A missing start of credits is stored as -1 so the column never holds null for
                // ott rows.
                if (ottwaytowatch.getStartOfCreditsMillis() == null) {
                    long1 = Long.valueOf(-1L);
                } else {
                    long1 = ottwaytowatch.getStartOfCreditsMillis();
                }
                contentvalues.put("start_of_credits_millis", long1);
                contentvalues.put("has_audio_description", Boolean.valueOf(ottwaytowatch.hasAudioDescription));
                contentvalues.put("has_subtitles", Boolean.valueOf(ottwaytowatch.hasSubtitles));
                contentvalues.put("is_3d", Boolean.valueOf(ottwaytowatch.is3d()));
                contentvalues.put("programme_id", ottwaytowatch.programmeId);
                contentvalues.put("provider_id", ottwaytowatch.providerId);
                contentvalues.put("provider_name", ottwaytowatch.providerName);
                contentvalues.put("service_id", ottwaytowatch.serviceId);
                contentvalues.put("file_size", Long.valueOf(ottwaytowatch.fileSize));
                contentvalues.put("synopsis", ottwaytowatch.synopsis);
                String s2;
                if (ottwaytowatch.videoType == null) {
                    s2 = null;
                } else {
                    s2 = ottwaytowatch.videoType.toString();
                }
                contentvalues.put("video_type", s2);
                // End times come from the programme's static helpers, in seconds as the column
                // names state.
                contentvalues.put("download_available_end_time_seconds", Long.valueOf(WaysToWatchProgramme.getDownloadableOttWayToWatchAvailableEndTime(ottwaytowatch)));
                contentvalues.put("streaming_available_end_time_seconds", Long.valueOf(WaysToWatchProgramme.getStreamableOttWayToWatchAvailableEndTime(ottwaytowatch)));
            }
        }
        return contentvalues;
    }
}
