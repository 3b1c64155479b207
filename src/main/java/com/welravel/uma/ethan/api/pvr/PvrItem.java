/*
 * Models one recording or downloaded programme as a mutable, Serializable record. It can be filled
 * from JSON through the Gson SerializedName keys, from one database Cursor row, or with defaults
 * through reset() in the no-argument constructor. toContentValues() writes largely the same column
 * names that the Cursor constructor reads, so an item can be stored and read back. Most behaviour
 * is derived on demand from mStatus (recording lifecycle) and mSrc (content source), both compared
 * case-insensitively with the constants below, and from the last played position measured against
 * the recorded duration. The TSO title and event type are computed from other fields, so the order
 * of setter calls matters for them.
 */
package com.welravel.uma.ethan.api.pvr;

import android.content.ContentValues;
import android.database.Cursor;

import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.io.Serializable;
import java.util.Locale;

public class PvrItem implements Serializable {

    /**
     * Seconds. For PART REC items, a last played position closer than this to the recorded
     * duration is reported as 0; for example, duration 3600 and position 3585 differ by 15 and
     * read back as 0.
     */
    private static final long END_OF_RECORDING_THRESHOLD = 20;
    /**
     * Seconds subtracted from the recorded duration to get the position past which a recorded item
     * counts as fully watched; a 3600 second recording puts that line at 3000.
     */
    public static final int FULLY_WATCHED_PAD = 600;

    /**
     * Lifecycle values for mStatus. Every check compares them with equalsIgnoreCase on the
     * constant, so letter case in the data does not matter and a null status matches none of them.
     */
    public static final String STATUS_SCHEDULED = "SCHEDULED";
    public static final String STATUS_RECORDING = "RECORDING";
    public static final String STATUS_RECORDED = "RECORDED";
    public static final String STATUS_DOWNLOADING = "DOWNLOADING";
    public static final String STATUS_ARCHIVED = "ARCHIVED";
    public static final String STATUS_AVAILABLE = "AVAILABLE";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_PART_REC = "PART REC";
    public static final String STATUS_PURCHASED = "PURCHASED";

    /**
     * Sentinels meaning nothing has been played yet; isViewed() treats any negative position as
     * not viewed.
     */
    public static final int UNWATCHED_LAST_PLAY_TIME = -1;
    public static final int UNWATCHED_LAST_PLAY_POSITION = -1;

    /**
     * Source values for mSrc, compared case-insensitively. LIVE and LPPV together make an item
     * linear, and the remaining five are what isVodOfAnyType() accepts.
     */
    public static final String SRC_LIVE = "LIVE";
    public static final String SRC_LPPV = "LPPV";
    public static final String SRC_VOD = "VOD";
    public static final String SRC_TVOD = "TVOD";
    public static final String SRC_PVOD = "PVOD";
    public static final String SRC_EST = "EST";
    public static final String SRC_EST3 = "EST3";

    /**
     * Each SerializedName gives the JSON key Gson uses for the field. Fields without one fall back
     * to their own Java name under Gson's default naming.
     */
    @SerializedName("pvrid")
    private String mPvrId;
    @SerializedName("downloadlink")
    private String mDownloadLink;
    @SerializedName("oeid")
    private String mEventId;
    @SerializedName("osid")
    private String mServiceId;
    /**
     * Recorded length in seconds, compared directly with the last played position. It must be
     * positive for the fully-watched check to apply at all.
     */
    @SerializedName("finald")
    private long mRecordedDuration;
    @SerializedName("schd")
    private long mScheduledDurationSeconds;
    @SerializedName("src")
    private String mSrc;
    @SerializedName("status")
    private String mStatus;
    /**
     * Used as a flag: any value above 0 makes isDeleted() true and changes the continue-watching
     * group identifier.
     */
    @SerializedName("del")
    private long mDeleted;
    @SerializedName("keep")
    private boolean mKeep;
    @SerializedName("lock")
    private boolean mLock;
    @SerializedName("link")
    private boolean mSeriesLinked;
    @SerializedName("canl")
    private boolean mCanSeriesLink;
    @SerializedName("finalsz")
    private long mRecordedSizeKb;
    @SerializedName("fr")
    private String mFailureReason;
    /**
     * Starts at -1, so an item left with only the field initialisers (a null Cursor) still reads
     * as unviewed.
     */
    @SerializedName("lp")
    private long mLastPlayedPositionSeconds = UNWATCHED_LAST_PLAY_POSITION;
    @SerializedName("lpt")
    private long mLastPlayedTimeSeconds = UNWATCHED_LAST_PLAY_TIME;
    @SerializedName("t")
    private String mTitle;
    /**
     * The upper-cased title with the leading mTso characters removed; it is set by setTSO() or
     * read from the tso_title column.
     */
    private String mTsoTitle;
    @SerializedName("sy")
    private String mSynopsis;
    @SerializedName("st")
    private long mScheduledStartTimeSeconds;
    @SerializedName("ast")
    private long mActualStartTimeSeconds;
    @SerializedName("lto")
    private long mLocalTimeOffsetSeconds;
    @SerializedName("eg")
    private String mEventGenre;
    @SerializedName("esg")
    private String mEventSubGenre;
    @SerializedName("r")
    private String mRating;
    @SerializedName("at")
    private String mAudioType;
    @SerializedName("s")
    private boolean mSubtitles;
    @SerializedName("ad")
    private boolean mAudioDescription;
    /**
     * Consulted only by getEventType(), only while no event type is set and mFormat3d is false.
     */
    @SerializedName("hd")
    private boolean mHd;
    @SerializedName("3d")
    private boolean mFormat3d;
    @SerializedName("w")
    private boolean mWidescreen;
    @SerializedName("c")
    private String mChannelNumber;
    @SerializedName("cn")
    private String mChannelName;
    @SerializedName("exp")
    private long mExpiryTime;
    @SerializedName("seriesuuid")
    private String mSeriesUuid;
    @SerializedName("seasonuuid")
    private String mSeasonUuid;
    @SerializedName("programmeuuid")
    private String mProgrammeUuid;
    @SerializedName("pushedprogrammeid")
    private String mPushedProgrammeId;
    @SerializedName("episodenumber")
    private int mEpisodeNumber;
    @SerializedName("seasonnumber")
    private int mSeasonNumber;
    private String mType;
    /**
     * Count of leading title characters that generateTSOTitle() drops. It must not exceed the
     * title length, or substring throws.
     */
    @SerializedName("tso")
    private int mTso;
    @SerializedName("slo")
    private boolean mSideloadable;
    @SerializedName("sla")
    private boolean mSideloadAvailable;
    @SerializedName("au")
    private boolean mAudioRecording;
    @SerializedName("vodprogrammeid")
    private String mVodProgrammeId;
    @SerializedName("predictedsz")
    private long mPredictedSize;
    @SerializedName("pvodsaved")
    private boolean mPvodSaved;
    @SerializedName("gap")
    private boolean mGapInRecording;
    @SerializedName("marketingmessage")
    private String mMarketingMessage;
    @SerializedName("ta")
    private boolean mTrailerAvailable;
    @SerializedName("ischild")
    private boolean mIsChild;
    @SerializedName("purchaserequired")
    private boolean mPurchaseRequired;
    @SerializedName("boxsetid")
    private String mBoxSetId;
    /**
     * Null means not yet known; getEventType() then derives a value from the format flags and
     * caches it.
     */
    @SerializedName("et")
    private EventType mEventType;
    @SerializedName("imageuri_16x9")
    private String mImageUri16x9;
    @SerializedName("imageuri_3x4")
    private String mImageUri3x4;
    /**
     * Boxed Boolean; reset() and a non-null Cursor both give it a non-null value before isAdult()
     * unboxes it.
     */
    @SerializedName("adult")
    private Boolean mAdult;

    /**
     * Sideload progress. The readiness checks compare it with SideloadState constants using equals
     * on the constant, so a null state matches none of them.
     */
    private SideloadState mSideloadStatus;
    @SerializedName("caviewed")
    private boolean mCaViewed;
    private boolean mDownloadable;
    /**
     * Attached from a Cursor only when the item has a non-empty box-set id and the cursor has a t
     * column. isPartOfBoxSet() needs both this object and the id.
     */
    @SerializedName("boxset")
    private BoxSetItem mBoxSetItem;

    /**
     * Gives every field a defined starting value through reset(): strings are empty rather than
     * null and the source is LIVE.
     */
    public PvrItem() {
        reset();
    }

    /**
     * Copies the row at the cursor's current position, so the caller must already have moved onto
     * a row. Every column read without a -1 check must exist, because getColumnIndex returns -1
     * for a missing name. With a null cursor nothing is read and reset() is not called, so fields
     * keep Java defaults plus the -1 last-played initialisers.
     */
    public PvrItem(Cursor cursor) {
        if (cursor != null) {
            mPvrId = cursor.getString(cursor.getColumnIndex("pvr_id"));
            mDownloadLink = cursor.getString(cursor.getColumnIndex("downloadlink"));
            mProgrammeUuid = cursor.getString(cursor.getColumnIndex("program_uuid"));
            mSeasonUuid = cursor.getString(cursor.getColumnIndex("season_uuid"));
            mSeriesUuid = cursor.getString(cursor.getColumnIndex("series_uuid"));
            mPushedProgrammeId = cursor.getString(cursor.getColumnIndex("pushed_programme_id"));
            mEpisodeNumber = cursor.getInt(cursor.getColumnIndex("episode_number"));
            mSeasonNumber = cursor.getInt(cursor.getColumnIndex("season_number"));
            mEventId = cursor.getString(cursor.getColumnIndex("event_id"));
            mServiceId = cursor.getString(cursor.getColumnIndex("service_id"));
            mRecordedDuration = cursor.getLong(cursor.getColumnIndex("recorded_duration"));
            mRecordedSizeKb = cursor.getLong(cursor.getColumnIndex("recorded_size"));
            mSrc = cursor.getString(cursor.getColumnIndex("src"));
            mStatus = cursor.getString(cursor.getColumnIndex("status"));
            mDeleted = cursor.getLong(cursor.getColumnIndex("deleted"));
            // Only a stored value of exactly 1 reads as true. The same rule applies to every
            // boolean column read below.
            mKeep = cursor.getInt(cursor.getColumnIndex("keep")) == 1;
            mLock = cursor.getInt(cursor.getColumnIndex("lock")) == 1;
            mSeriesLinked = cursor.getInt(cursor.getColumnIndex("serieslinked")) == 1;
            mFailureReason = cursor.getString(cursor.getColumnIndex("failure_reason"));
            mCanSeriesLink = cursor.getInt(cursor.getColumnIndex("can_series_link")) == 1;
            mLastPlayedPositionSeconds = cursor.getLong(cursor.getColumnIndex("last_played_position"));
            mLastPlayedTimeSeconds = cursor.getLong(cursor.getColumnIndex("last_played_time"));
            mTitle = cursor.getString(cursor.getColumnIndex("title"));
            mTsoTitle = cursor.getString(cursor.getColumnIndex("tso_title"));
            mSynopsis = cursor.getString(cursor.getColumnIndex("synopsis"));
            mScheduledStartTimeSeconds = cursor.getLong(cursor.getColumnIndex("scheduled_start_time"));
            mActualStartTimeSeconds = cursor.getLong(cursor.getColumnIndex("actual_start_time"));
            mLocalTimeOffsetSeconds = cursor.getLong(cursor.getColumnIndex("local_time_offset"));
            mEventGenre = cursor.getString(cursor.getColumnIndex("event_genre"));
            mEventSubGenre = cursor.getString(cursor.getColumnIndex("event_sub_genre"));
            mRating = cursor.getString(cursor.getColumnIndex("rating"));
            mAudioType = cursor.getString(cursor.getColumnIndex("audio_type"));
            mSubtitles = cursor.getInt(cursor.getColumnIndex("subtitles")) == 1;
            mAudioDescription = cursor.getInt(cursor.getColumnIndex("audio_description")) == 1;
            mFormat3d = cursor.getInt(cursor.getColumnIndex("format_3d")) == 1;
            mWidescreen = cursor.getInt(cursor.getColumnIndex("widescreen")) == 1;
            mChannelNumber = cursor.getString(cursor.getColumnIndex("channel_number"));
            mChannelName = cursor.getString(cursor.getColumnIndex("channel_name"));
            mExpiryTime = cursor.getLong(cursor.getColumnIndex("expiry_time"));
            mSideloadable = cursor.getInt(cursor.getColumnIndex("slo")) == 1;
            mSideloadAvailable = cursor.getInt(cursor.getColumnIndex("sla")) == 1;
            mAudioRecording = cursor.getInt(cursor.getColumnIndex("audio_recording")) == 1;
            mVodProgrammeId = cursor.getString(cursor.getColumnIndex("vod_programme_id"));
            // Read with getInt, so the stored value is taken as a 32-bit int before widening into
            // the long field; predicted_size on the next line is read the same way.
            mScheduledDurationSeconds = cursor.getInt(cursor.getColumnIndex("scheduled_duration"));
            mPredictedSize = cursor.getInt(cursor.getColumnIndex("predicted_size"));
            mPvodSaved = cursor.getInt(cursor.getColumnIndex("pvod_saved")) == 1;
            mGapInRecording = cursor.getInt(cursor.getColumnIndex("gap_in_recording")) == 1;
            mMarketingMessage = cursor.getString(cursor.getColumnIndex("marketing_message"));
            mTrailerAvailable = cursor.getInt(cursor.getColumnIndex("trailer_available")) == 1;
            mIsChild = cursor.getInt(cursor.getColumnIndex("is_child")) == 1;
            mPurchaseRequired = cursor.getInt(cursor.getColumnIndex("purchase_required")) == 1;
            mBoxSetId = cursor.getString(cursor.getColumnIndex("boxset_id"));
            // The et column must hold the name of an EventType constant. Enum.valueOf throws on a
            // null or unknown name, which aborts the whole constructor.
            mEventType = EventType.valueOf(cursor.getString(cursor.getColumnIndex("et")));
            mImageUri16x9 = cursor.getString(cursor.getColumnIndex("programme_imageuri_16x9"));
            mImageUri3x4 = cursor.getString(cursor.getColumnIndex("programme_imageuri_3x4"));

            // This column and downloadable are optional: their index is checked for -1 first, and
            // valueFromAnyString receives null when sideload_status is absent.
            final int sideloadStatusColumnIndex = cursor.getColumnIndex("sideload_status");
            final String sideloadStatusString = sideloadStatusColumnIndex != -1 ? cursor.getString(sideloadStatusColumnIndex) : null;
            mSideloadStatus = SideloadState.valueFromAnyString(sideloadStatusString);

            mCaViewed = cursor.getInt(cursor.getColumnIndex("caviewed")) == 1;

            final int downloadableColumnIndex = cursor.getColumnIndex("downloadable");
            // When the downloadable column is missing, mDownloadable keeps its default of false.
            if (downloadableColumnIndex != -1) {
                mDownloadable = cursor.getInt(downloadableColumnIndex) == 1;
            }

            // The box-set item is built from this same cursor row, and only when a non-empty
            // box-set id exists and a t column is present.
            if (mBoxSetId != null && !mBoxSetId.isEmpty()) {
                if (cursor.getColumnIndex("t") != -1) {
                    mBoxSetItem = new BoxSetItem(cursor);
                }
            }
            mAdult = cursor.getInt(cursor.getColumnIndex("adult")) == 1;
        }
    }

    public String getPvrID() {
        return mPvrId;
    }

    public void setPvrID(final String pvrId) {
        mPvrId = pvrId;
    }

    public String getDownloadLink() {
        return mDownloadLink;
    }

    public void setDownloadLink(final String downloadLink) {
        mDownloadLink = downloadLink;
    }

    public String getEventID() {
        return mEventId;
    }

    public void setEventID(final String eventId) {
        mEventId = eventId;
    }

    public String getServiceID() {
        return mServiceId;
    }

    public void setServiceID(final String serviceId) {
        mServiceId = serviceId;
    }

    public long getRecordedDuration() {
        return mRecordedDuration;
    }

    public long getScheduledDuration() {
        return mScheduledDurationSeconds;
    }

    public void setRecordedDuration(final long recordedDuration) {
        mRecordedDuration = recordedDuration;
    }

    /**
     * A zero or negative duration counts as no duration, which makes isFullyWatched() return
     * false.
     */
    public boolean hasRecordedDuration() {
        return mRecordedDuration > 0;
    }

    public String getSrc() {
        return mSrc;
    }

    public void setSrc(final String src) {
        mSrc = src;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(final String status) {
        mStatus = status;
    }

    public boolean isKeep() {
        return mKeep;
    }

    public void setKeep(final boolean keep) {
        mKeep = keep;
    }

    public boolean isLocked() {
        return mLock;
    }

    public void setLocked(final boolean locked) {
        mLock = locked;
    }

    public boolean isSeriesLinked() {
        return mSeriesLinked;
    }

    public void setSeriesLinked(final boolean seriesLinked) {
        mSeriesLinked = seriesLinked;
    }

    public boolean isSeriesLinkable() {
        return mCanSeriesLink;
    }

    public void setSeriesLinkable(final boolean canSeriesLink) {
        mCanSeriesLink = canSeriesLink;
    }

    public long getRecordedSize() {
        return mRecordedSizeKb;
    }

    public void setRecordedSize(final long recordedSize) {
        mRecordedSizeKb = recordedSize;
    }

    public String getFailureReason() {
        return mFailureReason;
    }

    public void setFailureReason(final String mFailureReason) {
        this.mFailureReason = mFailureReason;
    }

    /**
     * For every status except PART REC the stored position is returned unchanged; PART REC goes
     * through the end-of-recording adjustment. A null status is not PART REC, so it also gets the
     * raw value.
     */
    public long getLastPlayedPositionSeconds() {
        return boxHandlesLppAdjustmentAtEndOfPlayback(getStatus()) ? mLastPlayedPositionSeconds: getPvrItemLastPlayedPositionAdjustedWhenAtEnd();
    }

    private long getPvrItemLastPlayedPositionAdjustedWhenAtEnd() {
        // Returns 0 when fewer than 20 seconds remain. Duration 1800 with position 1790 leaves 10
        // and gives 0; position 1700 leaves 100 and is returned as is. The unwatched value -1
        // leaves 1801 and stays -1.
        return getRecordedDuration() - mLastPlayedPositionSeconds < END_OF_RECORDING_THRESHOLD ? 0 : mLastPlayedPositionSeconds;
    }

    /*
      For part recorded items the last played position is adjusted here rather than by the box.
    */
    private boolean boxHandlesLppAdjustmentAtEndOfPlayback(String status) {
        return !STATUS_PART_REC.equalsIgnoreCase(status);
    }

    public void setLastPlayedPositionSeconds(final long lastPlayedPositionSeconds) {
        mLastPlayedPositionSeconds = lastPlayedPositionSeconds;
    }

    public long getLastPlayedTimeSeconds() {
        return mLastPlayedTimeSeconds;
    }

    public void setLastPlayedTimeSeconds(final long lastPlayedTimeSeconds) {
        mLastPlayedTimeSeconds = lastPlayedTimeSeconds;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(final String title) {
        mTitle = title;
    }

    public String getSynopsis() {
        return mSynopsis;
    }

    public void setSynopsis(final String synopsis) {
        mSynopsis = synopsis;
    }

    public long getScheduledStartTimeSeconds() {
        return mScheduledStartTimeSeconds;
    }

    public void setScheduledStartTimeSeconds(final long scheduledStartTimeSeconds) {
        mScheduledStartTimeSeconds = scheduledStartTimeSeconds;
    }

    public long getActualStartTimeSeconds() {
        return mActualStartTimeSeconds;
    }

    public void setActualStartTimeSeconds(final long actualStartTimeSeconds) {
        mActualStartTimeSeconds = actualStartTimeSeconds;
    }

    public long getLocalTimeOffsetSeconds() {
        return mLocalTimeOffsetSeconds;
    }

    public void setLocalTimeOffsetSeconds(final long localTimeOffsetSeconds) {
        mLocalTimeOffsetSeconds = localTimeOffsetSeconds;
    }

    public String getEventGenre() {
        return mEventGenre;
    }

    public void setEventGenre(final String eventGenre) {
        mEventGenre = eventGenre;
    }

    public String getEventSubGenre() {
        return mEventSubGenre;
    }

    public void setEventSubGenre(final String eventSubGenre) {
        mEventSubGenre = eventSubGenre;
    }

    public String getRating() {
        return mRating;
    }

    public void setRating(final String rating) {
        mRating = rating;
    }

    public String getAudioType() {
        return mAudioType;
    }

    public void setAudioType(final String audioType) {
        mAudioType = audioType;
    }

    public boolean hasSubtitles() {
        return mSubtitles;
    }

    public void setSubtitles(final boolean subtitles) {
        mSubtitles = subtitles;
    }

    public boolean hasAudioDescription() {
        return mAudioDescription;
    }

    public void setAudioDescription(final boolean audioDescription) {
        mAudioDescription = audioDescription;
    }

    public void setFormat3D(final boolean format3d) {
        mFormat3d = format3d;
    }

    public boolean isFormat3D() {
        return mFormat3d;
    }

    public boolean isWidescreen() {
        return mWidescreen;
    }

    public void setWidescreen(final boolean widescreen) {
        mWidescreen = widescreen;
    }

    public String getChannelNumber() {
        return mChannelNumber;
    }

    public void setChannelNumber(final String number) {
        mChannelNumber = number;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(final String name) {
        mChannelName = name;
    }

    public long getExpiryTime() {
        return mExpiryTime;
    }

    public void setExpiryTime(final long expiryTime) {
        mExpiryTime = expiryTime;
    }

    public String getProgramUuid() {
        return mProgrammeUuid;
    }

    public void setProgramUuid(String programuuid) {
        mProgrammeUuid = programuuid;
    }

    public String getSeasonUuid() {
        return mSeasonUuid;
    }

    public void setSeasonUuid(String seasonuuid) {
        mSeasonUuid = seasonuuid;
    }

    public String getSeriesUuid() {
        return mSeriesUuid;
    }

    public void setSeriesUuid(String seriesuuid) {
        mSeriesUuid = seriesuuid;
    }

    public String getPushedProgrammeId() {
        return mPushedProgrammeId;
    }

    public void setPushedProgrammeId(String pushedprogrammeid) {
        mPushedProgrammeId = pushedprogrammeid;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public void setEpisodeNumber(int episodenumber) {
        mEpisodeNumber = episodenumber;
    }

    public boolean hasEpisodeNumber() {
        return mEpisodeNumber > 0;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public void setSeasonNumber(int seasonnumber) {
        mSeasonNumber = seasonnumber;
    }

    public boolean hasSeasonNumber() {
        return mSeasonNumber > 0;
    }

    public String getType() {
        return mType;
    }

    public void setType(final String type) {
        mType = type;
    }

    /**
     * Recomputes mTsoTitle from the title as it is now, so setTitle() must come first. A later
     * setTitle() does not refresh mTsoTitle.
     */
    public void setTSO(final int tso) {
        mTso = tso;
        mTsoTitle = generateTSOTitle();
    }

    public String getTSOTitle() {
        return mTsoTitle;
    }

    public boolean isSideloadable() {
        return mSideloadable;
    }

    public void setSideloadable(final boolean sideloadable) {
        mSideloadable = sideloadable;
    }

    public boolean isSideloadAvailable() {
        return mSideloadAvailable;
    }

    public void setSideloadAvailable(final boolean sideloadAvailable) {
        this.mSideloadAvailable = sideloadAvailable;
    }

    public SideloadState getSideloadStatus() {
        return mSideloadStatus;
    }

    public void setSideloadStatus(final SideloadState sideloadStatus) {
        mSideloadStatus = sideloadStatus;
    }

    public boolean isDownloadable() {
        return mDownloadable;
    }

    public boolean isOTTDownloadable() {
        // True only for downloadable items whose source is neither LIVE nor LPPV.
        return isDownloadable() && !isLinear();
    }

    public long getEndTimeSeconds() {
        // Uses the scheduled start and scheduled length, not the actual start or recorded length;
        // start 1000 plus duration 1800 gives 2800.
        return mScheduledStartTimeSeconds + mScheduledDurationSeconds;
    }

    public String getBoxSetId() {
        return mBoxSetId;
    }

    public void setBoxSetId(final String boxSetId) {
        mBoxSetId = boxSetId;
    }

    public BoxSetItem getBoxSetItem() {
        return mBoxSetItem;
    }

    public void setBoxSetItem(final BoxSetItem boxSetItem) {
        mBoxSetItem = boxSetItem;
    }

    public void setScheduledDurationSeconds(long scheduledDurationSeconds) {
        mScheduledDurationSeconds = scheduledDurationSeconds;
    }

    /**
     * Strings become empty rather than null, numbers 0, last played values -1 and the source LIVE.
     * mTsoTitle, mType, mFormat3d, mBoxSetId, mBoxSetItem and the image URIs are not touched and
     * keep Java defaults. mEventType is cleared so getEventType() derives it.
     */
    private void reset() {
        mPvrId = "";
        mDownloadLink = "";
        mEventId = "";
        mServiceId = "";
        mRecordedDuration = 0;
        mSrc = SRC_LIVE;
        mStatus = "";
        mDeleted = 0;
        mKeep = false;
        mLock = false;
        mSeriesLinked = false;
        mCanSeriesLink = false;
        mRecordedSizeKb = 0;
        mFailureReason = "";
        mLastPlayedPositionSeconds = UNWATCHED_LAST_PLAY_POSITION;
        mLastPlayedTimeSeconds = UNWATCHED_LAST_PLAY_TIME;
        mTitle = "";
        mSynopsis = "";
        mScheduledStartTimeSeconds = 0;
        mActualStartTimeSeconds = 0;
        mLocalTimeOffsetSeconds = 0;
        mEventGenre = "";
        mEventSubGenre = "";
        mRating = "";
        mAudioType = "";
        mSubtitles = false;
        mAudioDescription = false;
        mHd = false;
        mWidescreen = false;
        mChannelNumber = "";
        mChannelName = "";
        mExpiryTime = 0;
        mProgrammeUuid = "";
        mSeasonUuid="";
        mSeriesUuid = "";
        mPushedProgrammeId = "";
        mEpisodeNumber = 0;
        mSeasonNumber = 0;
        mTso = 0;
        mSideloadable = false;
        mSideloadAvailable = false;
        mSideloadStatus = SideloadState.NOT_INITIATED;
        mCaViewed = false;
        mDownloadable = false;
        mAudioRecording = false;
        mVodProgrammeId = "";
        mScheduledDurationSeconds = 0;
        mPredictedSize = 0;
        mPvodSaved = false;
        mGapInRecording = false;
        mMarketingMessage = "";
        mTrailerAvailable = false;
        mIsChild = false;
        mPurchaseRequired = false;
        mEventType = null;
        mAdult = false;
    }

    // method for database purposes
    public ContentValues toContentValues() {
        // Gets its container from newContentValues(), so a subclass can supply another. Booleans
        // are put as Boolean values, which the Cursor constructor reads back with getInt and
        // compares with 1.
        final ContentValues cv = newContentValues();

        cv.put("pvr_id", mPvrId);
        cv.put("downloadlink", mDownloadLink);
        cv.put("event_id", mEventId);
        cv.put("service_id", mServiceId);
        cv.put("recorded_duration", mRecordedDuration);
        cv.put("src", mSrc);
        cv.put("status", mStatus);
        cv.put("deleted", mDeleted);
        cv.put("keep", mKeep);
        cv.put("lock", mLock);
        cv.put("serieslinked", mSeriesLinked);
        cv.put("can_series_link", mCanSeriesLink);
        cv.put("recorded_size", mRecordedSizeKb);
        cv.put("failure_reason", mFailureReason);
        cv.put("last_played_position", mLastPlayedPositionSeconds);
        cv.put("last_played_time", mLastPlayedTimeSeconds);
        cv.put("title", mTitle);
        cv.put("synopsis", mSynopsis);
        cv.put("scheduled_start_time", mScheduledStartTimeSeconds);
        cv.put("actual_start_time", mActualStartTimeSeconds);
        cv.put("local_time_offset", mLocalTimeOffsetSeconds);
        cv.put("event_genre", mEventGenre);
        cv.put("event_sub_genre", mEventSubGenre);
        cv.put("rating", mRating);
        cv.put("audio_type", mAudioType);
        cv.put("subtitles", mSubtitles);
        cv.put("audio_description", mAudioDescription);
        cv.put("format_3d", mFormat3d);
        cv.put("widescreen", mWidescreen);
        cv.put("channel_number", mChannelNumber);
        cv.put("channel_name", mChannelName);
        cv.put("expiry_time", mExpiryTime);
        cv.put("program_uuid", mProgrammeUuid);
        cv.put("season_uuid", mSeasonUuid);
        cv.put("series_uuid", mSeriesUuid);
        cv.put("pushed_programme_id", mPushedProgrammeId);
        cv.put("episode_number", mEpisodeNumber);
        cv.put("season_number", mSeasonNumber);
        cv.put("sla", mSideloadAvailable);
        cv.put("audio_recording", mAudioRecording);
        cv.put("slo", mSideloadable);
        cv.put("caviewed", mCaViewed);
        // Derived fresh from mTitle and mTso at write time, rather than copied from the cached
        // mTsoTitle.
        cv.put("tso_title", generateTSOTitle());
        cv.put("vod_programme_id", mVodProgrammeId);
        cv.put("scheduled_duration", mScheduledDurationSeconds);
        cv.put("predicted_size", mPredictedSize);
        cv.put("pvod_saved", mPvodSaved);
        cv.put("gap_in_recording", mGapInRecording);
        cv.put("marketing_message", mMarketingMessage);
        cv.put("trailer_available", mTrailerAvailable);
        cv.put("is_child", mIsChild);
        cv.put("purchase_required", mPurchaseRequired);
        cv.put("boxset_id", mBoxSetId);
        // When no type is set, getEventType() derives one from the format flags and caches it, so
        // writing can change mEventType. The stored constant name is what EventType.valueOf reads
        // back.
        cv.put("et", getEventType().name());
        cv.put("programme_imageuri_16x9", mImageUri16x9);
        cv.put("programme_imageuri_3x4", mImageUri3x4);
        cv.put("adult", mAdult);

        return cv;
    }

    /**
     * Drops the first mTso characters when mTso is positive, then trims and upper-cases using the
     * default locale. For example, the title The Office with mTso 4 becomes Office, then OFFICE.
     * Returns null for a null or empty title.
     */
    private String generateTSOTitle() {
        String result = null;
        if (mTitle != null && mTitle.length() > 0) {
            result = mTso > 0 ? mTitle.substring(mTso) : mTitle;
            result = result.trim();
            result = result.toUpperCase(Locale.getDefault());
        }
        return result;
    }

    /**
     * Basic information about the item, e.g. for log output.
     *
     * @return basic info about the PvrItem.
     */
    public String getPVRItem() {
        // Calls name() on mSideloadStatus, so the status must be non-null here and in toString().
        // Boolean fields print as true or false.
        return String.format("%s:%s:%s:%s:%s:%s", mPvrId, mServiceId, mStatus, mTitle, mSeriesLinked, mSideloadStatus.name());
    }

    @Override
    public String toString() {
        return "[" + getPVRItem() + "]";
    }

    public boolean canCancelRecord() {
        // Only linear items (LIVE or LPPV source) that are still SCHEDULED or RECORDING can be
        // cancelled. The null check keeps equalsIgnoreCase from being called on a null status.
        return getStatus() != null && isLinear() &&
               (getStatus().equalsIgnoreCase(STATUS_SCHEDULED) ||
               getStatus().equalsIgnoreCase(STATUS_RECORDING));
    }

    public boolean isCAViewed() {
        return mCaViewed;
    }

    public void setCAViewed(boolean viewed) {
        mCaViewed = viewed;
    }

    public boolean isPartRecordedOrFailed() {
        return mStatus != null &&
               (mStatus.equalsIgnoreCase(STATUS_PART_REC) ||
               mStatus.equalsIgnoreCase(STATUS_FAILED));
    }

    public boolean isPartRecorded() {
        return STATUS_PART_REC.equalsIgnoreCase(mStatus);
    }

    public boolean isRecording() {
        return STATUS_RECORDING.equalsIgnoreCase(mStatus);
    }

    public boolean isRecorded() {
        return STATUS_RECORDED.equalsIgnoreCase(mStatus);
    }

    public boolean isRecordFailed() {
        return STATUS_FAILED.equalsIgnoreCase(mStatus);
    }
    public boolean isAvailable() {
        return STATUS_AVAILABLE.equalsIgnoreCase(mStatus);
    }

    public boolean isScheduled() {
        return STATUS_SCHEDULED.equalsIgnoreCase(mStatus);
    }
    public boolean isDownloading() {
        return STATUS_DOWNLOADING.equalsIgnoreCase(mStatus);
    }
    /**
     * Purchased means an EST or EST3 source; status plays no part.
     */
    public boolean isPurchased() {
        return isEst() || isEst3();
    }

    /**
     * A rental is a TVOD or LPPV source.
     */
    public boolean isRented() {
        return isTVod() || isLppv();
    }

    /**
     * A TVOD source whose mCaViewed flag is still false.
     */
    public boolean isVodRentedAndUnviewed() {
        return isTVod() && !isCAViewed();
    }

    public boolean isVodRental() {
        return isTVod();
    }

    /**
     * The same test as RECORDED status.
     */
    public boolean isDownloaded() {
        return isRecorded();
    }

    public void setPvodSaved(boolean pvodSaved) {
        mPvodSaved = pvodSaved;
    }

    public boolean isPvodSaved() {
        return mPvodSaved;
    }

    /**
     * The playable statuses are AVAILABLE, PART REC, RECORDED and RECORDING. SCHEDULED,
     * DOWNLOADING, ARCHIVED, FAILED, PURCHASED, empty and null are not.
     */
    public boolean isPlayable() {
        return STATUS_AVAILABLE.equalsIgnoreCase(mStatus) ||
               STATUS_PART_REC.equalsIgnoreCase(mStatus) ||
               STATUS_RECORDED.equalsIgnoreCase(mStatus) ||
               STATUS_RECORDING.equalsIgnoreCase(mStatus);
    }

    public boolean isDeleted() {
        return mDeleted > 0;
    }

    public void setDeleted(long deleted) {
        mDeleted = deleted;
    }

    public boolean isLive() {
        return SRC_LIVE.equalsIgnoreCase(mSrc);
    }

    public boolean isLppv() {
        return SRC_LPPV.equalsIgnoreCase(mSrc);
    }

    public boolean isLinear() {
        return isLive() || isLppv();
    }

    public boolean isVod() {
        return SRC_VOD.equalsIgnoreCase(mSrc);
    }

    public boolean isPVod() {
        return SRC_PVOD.equalsIgnoreCase(mSrc);
    }

    /**
     * Covers VOD, TVOD, EST and EST3 sources, but not PVOD.
     */
    public boolean isPinVod() {
        return isVod() || isTVod() || isPurchased();
    }

    public boolean isTVod() {
        return SRC_TVOD.equalsIgnoreCase(mSrc);
    }

    public boolean isEst() {
        return SRC_EST.equalsIgnoreCase(mSrc);
    }

    public boolean isEst3() {
        return SRC_EST3.equalsIgnoreCase(mSrc);
    }

    /**
     * Every source constant except LIVE and LPPV.
     */
    public boolean isVodOfAnyType() {
        return isVod() || isPVod() || isTVod() || isEst() || isEst3();
    }

    /* Returns true once a last played position has been set */
    public boolean isViewed() {
        return mLastPlayedPositionSeconds >= 0;
    }

    /** the item is neither part watched from the given position nor fully watched */
    public boolean isUnwatched(int minPlayBackPosition) {
        // Take a minimum of 60 and a 3600 second RECORDED item. Position 30 is neither part nor
        // fully watched, so it counts as unwatched; position 1200 is part watched, so it does not.
        return !isPartWatched(minPlayBackPosition) && !isFullyWatched();
    }

    public boolean isPartWatched(int minPlayBackPosition) {
        // The position must reach the minimum and then either stay below the fully-watched line
        // (recorded duration minus 600) or the item must be RECORDING or AVAILABLE, where that
        // line is skipped. With duration 3600, a RECORDED item at 3100 fails because 3100 is not
        // below 3000.
        return mLastPlayedPositionSeconds >= minPlayBackPosition && (mLastPlayedPositionSeconds < getFullyWatchedPositionSeconds() || isRecording() || isAvailable());
    }

    /** the item has been played some time and is in a position fully viewed */
    public boolean isFullyWatched() {
        // Only RECORDED or PART REC items with a positive recorded duration qualify. Then position
        // 0, or any position past duration minus 600, counts: duration 3600 gives 3000, so 3100
        // counts and 2900 does not. The unwatched value -1 never counts.
        boolean temp = false;
        if (isRecorded() || isPartRecorded()) {
            if (hasRecordedDuration()) {
                final long pos = getFullyWatchedPositionSeconds();
                // a last played position of 0 is treated as fully watched
                temp = (mLastPlayedPositionSeconds == 0 || (mLastPlayedPositionSeconds > 0 && mLastPlayedPositionSeconds > pos));
            }
        }
        return temp;
    }

    protected long getFullyWatchedPositionSeconds() {
        // A recording shorter than 600 seconds gives a negative line, so any positive position is
        // past it.
        return mRecordedDuration - FULLY_WATCHED_PAD;
    }

    public boolean isReadyForSideload() {
        // Needs both sideload flags plus a state of NOT_INITIATED, BOOKING_FAILED or FAILED; any
        // other state, including null, blocks it.
        return mSideloadable && mSideloadAvailable && sideloadStateNotInitiatedOrFailed();
    }

    public boolean isReadyForDownload() {
        // Same state rule as isReadyForSideload(), but keyed on mDownloadable instead of the two
        // sideload flags.
        return mDownloadable && sideloadStateNotInitiatedOrFailed();
    }

    private boolean sideloadStateNotInitiatedOrFailed() {
        return SideloadState.NOT_INITIATED.equals(mSideloadStatus) || SideloadState.BOOKING_FAILED.equals(mSideloadStatus) || SideloadState.FAILED.equals(mSideloadStatus);
    }

    public boolean isReadyForRetry() {
        // Only FAILED qualifies here, although both readiness checks above also accept
        // BOOKING_FAILED.
        return SideloadState.FAILED.equals(mSideloadStatus);
    }

    /**
     * Takes the series UUID, else the programme UUID, else the PVR id, then appends the scheduled
     * and deleted flags as text. For example, series abc, not scheduled and deleted gives
     * abcfalsetrue, so one series splits into separate groups when these flags differ. Both UUID
     * fields must be non-null because isEmpty() is called on them.
     */
    public String getContinueWatchingGroupIdentifier() {
        String groupIdentifier;
        if (!mSeriesUuid.isEmpty()) {
            groupIdentifier = mSeriesUuid;
        } else if (!mProgrammeUuid.isEmpty()){
            groupIdentifier = mProgrammeUuid;
        } else {
            groupIdentifier = mPvrId;
        }

        return groupIdentifier + isScheduled() + isDeleted();
    }

    public String getContinueWatchingSeriesGroupIdentifier() {
        // The bare series UUID without the flag suffix, so scheduled and deleted items of one
        // series share it.
        return mSeriesUuid;
    }

    public boolean isDownloadQueued() {
        // A SCHEDULED item whose source is neither LIVE nor LPPV; linear items in SCHEDULED status
        // do not count.
        return STATUS_SCHEDULED.equalsIgnoreCase(mStatus) && !isLinear();
    }

    public void setAudioRecording(final boolean enabled) {
        mAudioRecording = enabled;
    }

    public boolean isAudioRecording() {
        return mAudioRecording;
    }

    public boolean isPartOfSeries() {
        return !Strings.isNullOrEmpty(mSeriesUuid);
    }

    public boolean isPartOfBoxSet() {
        // Both the attached BoxSetItem and a non-empty id are required.
        return mBoxSetItem != null && !Strings.isNullOrEmpty(mBoxSetId);
    }

    /**
     * Both items must carry a series UUID. If the other item has a programme UUID, the result is
     * whether it equals this one's. Otherwise a positive, matching episode number plus an equal
     * season number decides: episode 3, season 2 on both gives true, and episode 0 on the other
     * gives false. The other item's programme UUID must be non-null.
     */
    public boolean isDuplicateEpisodeInSeries(final PvrItem otherItem) {
        if (otherItem == null || !isPartOfSeries() || !otherItem.isPartOfSeries()) {
            return false;
        }
        final String programmeId = otherItem.getProgramUuid();
        if (!programmeId.isEmpty()) {
            return programmeId.equals(mProgrammeUuid);
        } else if (otherItem.hasEpisodeNumber() && (otherItem.getEpisodeNumber() == mEpisodeNumber)) {
            return otherItem.getSeasonNumber() == mSeasonNumber;
        }
        return false;
    }

    public boolean isPartDownloaded() {
        // Any on-demand source combined with PART REC status.
        return isVodOfAnyType() && isPartRecorded();
    }

    public String getIdForDownloadItemMatching() {
        // LIVE items are matched by PVR id; every other source, LPPV included, is matched by
        // programme UUID.
        return SRC_LIVE.equalsIgnoreCase(getSrc()) ? getPvrID() : getProgramUuid();
    }

    public boolean isPurchasedAndArchived() {
        // An EST or EST3 source with ARCHIVED status.
        return isPurchased() && STATUS_ARCHIVED.equalsIgnoreCase(mStatus);
    }

    public void setEventType(EventType eventType){
        this.mEventType = eventType;
    }

    public EventType getEventType() {
        // Derived once and cached, with 3D taking priority over HD and HD over SD. Later changes
        // to the format flags do not alter a cached value; setEventType(null) makes the next call
        // derive it again.
        if (mEventType == null) {
            if (mFormat3d) {
                mEventType = EventType.VIDEO_3D;
            } else if (mHd) {
                mEventType = EventType.VIDEO_HD;
            } else {
                mEventType = EventType.VIDEO_SD;
            }
        }
        return mEventType;
    }

    public String getImageUri16x9() {
        return mImageUri16x9;
    }

    public String getImageUri3x4() {
        return mImageUri3x4;
    }

    public boolean isAdult() {
        return mAdult;
    }

    protected ContentValues newContentValues() {
        // toContentValues() gets its empty container here, so a subclass can override this to
        // supply a different one.
        return new ContentValues();
    }
}
