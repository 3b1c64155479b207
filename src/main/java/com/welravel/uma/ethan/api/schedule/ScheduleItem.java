/*
 * Represents one scheduled broadcast event on a service and converts it between three forms: JSON
 * mapped by Gson through short keys, an Android Cursor row, and ContentValues written under the
 * same column names. Column positions are resolved once and kept in static fields shared by every
 * instance, so cursor reads assume every cursor has the same column layout until
 * resetColumnIndexesLoadedFlag forces a fresh lookup. When no event type is set, it is derived
 * lazily from the HD flag. Times are in seconds, and the end time is computed as start plus
 * duration.
 */
package com.welravel.uma.ethan.api.schedule;

import android.content.ContentValues;
import android.database.Cursor;

import com.welravel.uma.ethan.api.common.EventType;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ScheduleItem {

    @SerializedName("sid")
    private String mServiceId;

    @SerializedName("date")
    private String mDate;

    @SerializedName("eid")
    private String mEid;

    /**
     * Seconds since the epoch; toString converts them to milliseconds to build a Date.
     */
    @SerializedName("st") // Start time seconds
    private long mStartTimeSeconds;

    @SerializedName("hasChildren")
    private boolean mHasChildren;

    @SerializedName("t")
    private String mTitle;

    /**
     * Uses the same seconds unit as the start time, because getEndTimeSeconds and isMidBroadcast
     * add it directly to the start.
     */
    @SerializedName("d") // Duration
    private int mDuration;

    @SerializedName("sy") // Synopsis
    private String mSynopsis;

    @SerializedName("eg") // Event Genre
    private String mEventGenre;

    @SerializedName("esg") // Event Sub Genre
    private String mEventSubGenre;

    @SerializedName("r") // Rating
    private String mRating;

    @SerializedName("at") // Audio Type
    private String mAudioType;

    @SerializedName("s") // Subtitles
    private boolean mSubtitles;

    @SerializedName("ad") // Audio Description
    private boolean mAudioDescription;

    /**
     * Besides being persisted, this flag decides which event type getEventType falls back to.
     */
    @SerializedName("hd")
    private boolean mHd;

    @SerializedName("w") // widescreen
    private boolean mWidescreen;

    @SerializedName("new")
    private boolean mIsNew;

    @SerializedName("canl") // can series link
    private boolean mCanSeriesLink;

    @SerializedName("canb") // can book
    private boolean mCanBook;

    @SerializedName("img") // image URI
    private String mImageUri;

    @SerializedName("programmeuuid")
    private String mProgramUuid;

    @SerializedName("seasonuuid")
    private String mSeasonUuid;

    @SerializedName("seriesuuid")
    private String mSeriesUuid;

    @SerializedName("episodenumber")
    private int mEpisodeNumber;

    @SerializedName("seasonnumber")
    private int mSeasonNumber;

    /**
     * Null when the JSON has no "et" key or after reset; getEventType then fills it from mHd.
     */
    @SerializedName("et")
    private EventType mEventType;

    /**
     * Gson uses this no-arg constructor, so JSON keys that are missing keep the reset values:
     * empty strings, zeros, false and a null event type.
     */
    public ScheduleItem() {
        reset();
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first.
     * A null cursor leaves Java defaults (null strings, zeros), not the empty strings that reset()
     * sets.
     */
    public ScheduleItem(Cursor cursor) {
        if (cursor != null) {
            loadColumnIndexes(cursor);
            mServiceId = cursor.getString(sColumnIndexServiceId);
            mDate = cursor.getString(sColumnIndexDate);
            mEid = cursor.getString(sColumnIndexEid);
            mStartTimeSeconds = cursor.getLong(sColumnIndexStartTimeSeconds);
            // Flags are stored as integers, and only a value of exactly 1 reads as true.
            mHasChildren = (cursor.getLong(sColumnIndexHasChildren) == 1);
            mTitle = cursor.getString(sColumnIndexTitle);
            mDuration = cursor.getInt(sColumnIndexDuration);
            mSynopsis = cursor.getString(sColumnIndexSynopsis);
            mEventGenre = cursor.getString(sColumnIndexEventGenre);
            mEventSubGenre = cursor.getString(sColumnIndexEventSubGenre);
            mRating = cursor.getString(sColumnIndexRating);
            mAudioType = cursor.getString(sColumnIndexAudioType);
            mSubtitles = (cursor.getInt(sColumnIndexSubtitles) == 1);
            mAudioDescription = (cursor.getInt(sColumnIndexAudioDescription) == 1);
            mHd = (cursor.getInt(sColumnIndexHd) == 1);
            mWidescreen = (cursor.getInt(sColumnIndexWidescreen) == 1);
            mIsNew = (cursor.getInt(sColumnIndexIsNew) == 1);
            mCanSeriesLink = (cursor.getInt(sColumnIndexCanSeriesLink) == 1);
            mCanBook = (cursor.getInt(sColumnIndexCanBook) == 1);
            mImageUri = cursor.getString(sColumnIndexImageUri);
            mProgramUuid = cursor.getString(sColumnIndexProgramUuid);
            mSeasonUuid = cursor.getString(sColumnIndexSeasonUuid);
            mSeriesUuid = cursor.getString(sColumnIndexSeriesUuid);
            mEpisodeNumber = cursor.getInt(sColumnIndexEpisodeNumber);
            mSeasonNumber = cursor.getInt(sColumnIndexSeasonNumber);
            // Enum.valueOf throws if this column is null or holds a name not in EventType; rows
            // written by toContentValues always hold a valid name.
            mEventType = EventType.valueOf(cursor.getString(sColumnIndexEventType));
        }
    }

    /**
     * Copies each field directly. Strings and the enum are immutable, so sharing them between the
     * two objects is enough. A null argument gives Java defaults rather than reset() values.
     */
    public ScheduleItem(ScheduleItem copy) {
        if (copy != null) {
            mServiceId = copy.mServiceId;
            mDate = copy.mDate;
            mEid = copy.mEid;
            mStartTimeSeconds = copy.mStartTimeSeconds;
            mHasChildren = copy.mHasChildren;
            mTitle = copy.mTitle;
            mDuration = copy.mDuration;
            mSynopsis = copy.mSynopsis;
            mEventGenre = copy.mEventGenre;
            mEventSubGenre = copy.mEventSubGenre;
            mRating = copy.mRating;
            mAudioType = copy.mAudioType;
            mSubtitles = copy.mSubtitles;
            mAudioDescription = copy.mAudioDescription;
            mHd = copy.mHd;
            mWidescreen = copy.mWidescreen;
            mIsNew = copy.mIsNew;
            mCanSeriesLink = copy.mCanSeriesLink;
            mCanBook = copy.mCanBook;
            mImageUri = copy.mImageUri;
            mProgramUuid = copy.mProgramUuid;
            mSeasonUuid = copy.mSeasonUuid;
            mSeriesUuid = copy.mSeriesUuid;
            mEpisodeNumber = copy.mEpisodeNumber;
            mSeasonNumber = copy.mSeasonNumber;
            mEventType = copy.mEventType;
        }
    }

    /**
     * Column positions cached for all instances, filled by loadColumnIndexes from the first cursor
     * read after a reset.
     */
    private static int sColumnIndexServiceId;
    private static int sColumnIndexDate;
    private static int sColumnIndexEid;
    private static int sColumnIndexStartTimeSeconds;
    private static int sColumnIndexHasChildren;
    private static int sColumnIndexTitle;
    private static int sColumnIndexDuration;
    private static int sColumnIndexSynopsis;
    private static int sColumnIndexEventGenre;
    private static int sColumnIndexEventSubGenre;
    private static int sColumnIndexRating;
    private static int sColumnIndexAudioType;
    private static int sColumnIndexSubtitles;
    private static int sColumnIndexAudioDescription;
    private static int sColumnIndexHd;
    private static int sColumnIndexWidescreen;
    private static int sColumnIndexIsNew;
    private static int sColumnIndexCanSeriesLink;
    private static int sColumnIndexCanBook;
    private static int sColumnIndexImageUri;
    private static int sColumnIndexProgramUuid;
    private static int sColumnIndexSeasonUuid;
    private static int sColumnIndexSeriesUuid;
    private static int sColumnIndexEpisodeNumber;
    private static int sColumnIndexSeasonNumber;
    private static int sColumnIndexEventType;
    /**
     * Set once the indexes are resolved; resetColumnIndexesLoadedFlag clears it so the next cursor
     * read resolves them again.
     */
    private static boolean sColumnIndexesLoaded;

    private static void loadColumnIndexes(Cursor cursor) {

        // Also reloads when the audio_description and duration positions are equal. Two distinct
        // columns share a position only when getColumnIndex returned -1 for both, so such a cache
        // is treated as unusable and resolved again.
        if (!sColumnIndexesLoaded || sColumnIndexAudioDescription == sColumnIndexDuration) {
            sColumnIndexServiceId = cursor.getColumnIndex("service_id");
            sColumnIndexDate = cursor.getColumnIndex("date");
            sColumnIndexEid = cursor.getColumnIndex("eid");
            sColumnIndexStartTimeSeconds = cursor.getColumnIndex("start_time");
            sColumnIndexHasChildren = cursor.getColumnIndex("has_children");
            sColumnIndexTitle = cursor.getColumnIndex("title");
            sColumnIndexDuration = cursor.getColumnIndex("duration");
            sColumnIndexSynopsis = cursor.getColumnIndex("synopsis");
            sColumnIndexEventGenre = cursor.getColumnIndex("event_genre");
            sColumnIndexEventSubGenre = cursor.getColumnIndex("event_sub_genre");
            sColumnIndexRating = cursor.getColumnIndex("rating");
            sColumnIndexAudioType = cursor.getColumnIndex("audio_type");
            sColumnIndexSubtitles = cursor.getColumnIndex("subtitles");
            sColumnIndexAudioDescription = cursor.getColumnIndex("audio_description");
            sColumnIndexHd = cursor.getColumnIndex("hd");
            sColumnIndexWidescreen = cursor.getColumnIndex("widescreen");
            sColumnIndexIsNew = cursor.getColumnIndex("new");
            sColumnIndexCanSeriesLink = cursor.getColumnIndex("can_series_link");
            sColumnIndexCanBook = cursor.getColumnIndex("can_book");
            sColumnIndexImageUri = cursor.getColumnIndex("image_uri");
            sColumnIndexProgramUuid = cursor.getColumnIndex("program_uuid");
            sColumnIndexSeasonUuid = cursor.getColumnIndex("season_uuid");
            sColumnIndexSeriesUuid = cursor.getColumnIndex("series_uuid");
            sColumnIndexEpisodeNumber = cursor.getColumnIndex("episode_number");
            sColumnIndexSeasonNumber = cursor.getColumnIndex("season_number");
            // The event type column is named "et", the same as its JSON key.
            sColumnIndexEventType = cursor.getColumnIndex("et");
            sColumnIndexesLoaded = true;
        }
    }

    /**
     * Final, so calling it from the no-arg constructor cannot dispatch to a subclass override.
     */
    public final void reset() {
        mServiceId = "";
        mDate = "";
        mEid = "";
        mStartTimeSeconds = 0;
        mHasChildren = false;
        mTitle = "";
        mDuration = 0;
        mSynopsis = "";
        mEventGenre = "";
        mEventSubGenre = "";
        mRating = "";
        mAudioType = "";
        mSubtitles = false;
        mAudioDescription = false;
        mHd = false;
        mWidescreen = false;
        mIsNew = false;
        mCanSeriesLink = false;
        mCanBook = false;
        mImageUri = "";
        mProgramUuid = "";
        mSeasonUuid = "";
        mSeriesUuid = "";
        mEpisodeNumber = 0;
        mSeasonNumber = 0;
        // Null, so that getEventType derives the type from the HD flag.
        mEventType = null;
    }

    /**
     * Writes under the same column names loadColumnIndexes reads, so an item written this way can
     * be rebuilt by the Cursor constructor. Rating and event type go through their getters rather
     * than the raw fields.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("service_id", mServiceId);
        values.put("date", mDate);
        values.put("eid", mEid);
        values.put("start_time", mStartTimeSeconds);
        values.put("has_children", mHasChildren);
        values.put("title", mTitle);
        values.put("duration", mDuration);
        values.put("synopsis", mSynopsis);
        values.put("event_genre", mEventGenre);
        values.put("event_sub_genre", mEventSubGenre);
        // Goes through getRating, so the stored rating is trimmed.
        values.put("rating", getRating());
        values.put("audio_type", mAudioType);
        values.put("subtitles", mSubtitles);
        values.put("audio_description", mAudioDescription);
        values.put("hd", mHd);
        values.put("widescreen", mWidescreen);
        values.put("new", mIsNew);
        values.put("can_series_link", mCanSeriesLink);
        values.put("can_book", mCanBook);
        values.put("image_uri", mImageUri);
        values.put("program_uuid", mProgramUuid);
        values.put("season_uuid", mSeasonUuid);
        values.put("series_uuid", mSeriesUuid);
        values.put("episode_number", mEpisodeNumber);
        values.put("season_number", mSeasonNumber);
        // getEventType replaces a null type from the HD flag first, so an item without a type is
        // written as VIDEO_HD or VIDEO_SD.
        values.put("et", getEventType().name());
        return values;
    }

    /**
     * Call this when the cursor column layout may have changed, so the next Cursor constructor
     * resolves positions again instead of reusing the cached ones.
     */
    public static void resetColumnIndexesLoadedFlag() {
        sColumnIndexesLoaded = false;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public void setServiceId(String serviceId) {
        mServiceId = serviceId;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getEid() {
        return mEid;
    }

    public void setEid(String eid) {
        mEid = eid;
    }

    public long getStartTimeSeconds() {
        return mStartTimeSeconds;
    }

    public void setStartTimeSeconds(long startTimeSeconds) {
        mStartTimeSeconds = startTimeSeconds;
    }

    /**
     * Computed rather than stored: a start of 1000 with a duration of 1800 ends at 2800.
     */
    public long getEndTimeSeconds() {
        return mStartTimeSeconds + mDuration;
    }

    public boolean hasChildren() {
        return mHasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        mHasChildren = hasChildren;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public String getSynopsis() {
        return mSynopsis;
    }

    public void setSynopsis(String synopsis) {
        mSynopsis = synopsis;
    }

    public String getEventGenre() {
        return mEventGenre;
    }

    public void setEventGenre(String eventGenre) {
        mEventGenre = eventGenre;
    }

    public String getEventSubGenre() {
        return mEventSubGenre;
    }

    public void setEventSubGenre(String eventSubGenre) {
        mEventSubGenre = eventSubGenre;
    }

    /**
     * Trims the stored value in place, so mRating itself holds the trimmed string afterwards; a
     * null rating stays null.
     */
    public String getRating() {
        if (mRating != null) {
            mRating = mRating.trim();
        }
        return mRating;
    }

    public void setRating(String rating) {
        mRating = rating;
    }

    public String getAudioType() {
        return mAudioType;
    }

    public void setAudioType(String audioType) {
        mAudioType = audioType;
    }

    public boolean hasSubtitles() {
        return mSubtitles;
    }

    public void setHasSubtitles(boolean subtitles) {
        mSubtitles = subtitles;
    }

    public boolean hasAudioDescription() {
        return mAudioDescription;
    }

    public void setHasAudioDescription(boolean audioDescription) {
        mAudioDescription = audioDescription;
    }

    public boolean isWidescreen() {
        return mWidescreen;
    }

    public void setWidescreen(boolean widescreen) {
        mWidescreen = widescreen;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        mIsNew = isNew;
    }

    public boolean canSeriesLink() {
        return mCanSeriesLink;
    }

    public void setCanSeriesLink(boolean canSeriesLink) {
        mCanSeriesLink = canSeriesLink;
    }

    public boolean canBook() {
        return mCanBook;
    }

    public void setCanBook(boolean canBook) {
        mCanBook = canBook;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public void setImageUri(String imageUri) {
        mImageUri = imageUri;
    }

    public String getProgramUuid() {
        return mProgramUuid;
    }

    public void setProgramUuid(String programUuid) {
        mProgramUuid = programUuid;
    }

    public String getSeasonUuid() {
        return mSeasonUuid;
    }

    public void setSeasonUuid(String seasonUuid) {
        mSeasonUuid = seasonUuid;
    }

    public String getSeriesUuid() {
        return mSeriesUuid;
    }

    public void setSeriesUuid(String seriesUuid) {
        mSeriesUuid = seriesUuid;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public void setEpisodeNumber(int episodeNumber) {
        mEpisodeNumber = episodeNumber;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        mSeasonNumber = seasonNumber;
    }

    /**
     * Both bounds are exclusive, so the start second and the end second both return false. With a
     * start of 1000 and a duration of 1800, times 1000 and 2800 give false, while 1001 and 2799
     * give true.
     */
    public boolean isMidBroadcast(long atTime) {
        return atTime > mStartTimeSeconds && atTime < mStartTimeSeconds + mDuration;
    }

    @Override
    public String toString() {
        // Start seconds are converted to milliseconds, and the Date prints in the default time
        // zone; mDate is printed as stored.
        Date date = new Date(TimeUnit.SECONDS.toMillis(mStartTimeSeconds));
        return String.format(Locale.US, "[service:%s|eid:%s|date:%s|title:%s|st:%s|d:%d]",
                mServiceId,
                mEid,
                mDate,
                mTitle,
                date,
                mDuration);
    }

    /**
     * The derived VIDEO_HD or VIDEO_SD value is stored, so it stays fixed until setEventType
     * replaces it, even if mHd later changes; the result is never null.
     */
    public EventType getEventType() {

        if (mEventType == null) {
            mEventType = mHd ? EventType.VIDEO_HD : EventType.VIDEO_SD;
        }

        return mEventType;
    }

    public void setEventType(EventType eventType) {
        mEventType = eventType;
    }
}
