/*
 * Holds the values a player needs to start playback and lets them be passed through an Android
 * Parcel. All three constructors set mMainContent to true. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so a new field must go at the same position in
 * both. equals and hashCode cover the same seventeen fields, and isDrmProtected works out
 * protection from the token and the ItemType.
 */
package com.sky.playerframework.player.coreplayer.api.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain old bean to store all player parameters to initialize Player component. Can also be stored as Parcelable
 */
public class PlaybackParams implements Parcelable {

    private long mPlayPosition;
    private String mDrmToken;
    private String mUrl;
    private ItemType mItemType;
    private String mPvrId;
    private String mProgrammeId;
    private String mContentId;
    private String mAnalyticsId;
    private String mRating;
    private long mRecordId;
    private boolean mBuffering;
    private boolean mMainContent;
    /**
     * Stays 0 unless set, and is parcelled as an int.
     */
    private int mTargetBandwidthBitsPerSecond;
    private String mTimedID3Key;
    /**
     * Any Parcelable the caller wants carried along. It is parcelled with writeParcelable, so null
     * round-trips as null, and equality uses its own equals.
     */
    private Parcelable mUserData;
    private String mSubtitlePath;
    /**
     * Starts as an empty list, so addFailoverUrl and the Parcel constructor's readStringList work
     * without an earlier set. setFailoverUrls replaces it with the caller's own list object, and
     * getFailoverUrls returns this live list.
     */
    private List<String> mFailoverUrls = new ArrayList<>();

    /**
     * Leaves mUrl and mItemType null. mItemType must be set before writeToParcel or isDrmProtected
     * is called, because both call methods on it.
     */
    public PlaybackParams() {
        mMainContent = true;
    }

    public PlaybackParams(final String url, final ItemType itemType) {
        this.mUrl = url;
        this.mItemType = itemType;

        mMainContent = true;
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. The field initializer has
     * already created mFailoverUrls, which readStringList fills at the end.
     */
    public PlaybackParams(final Parcel in) {
        mMainContent = true;
        mPlayPosition = in.readLong();
        mDrmToken = in.readString();
        mUrl = in.readString();
        // writeToParcel stores the enum name through toString, so valueOf maps it back to the same
        // constant; an unknown name throws IllegalArgumentException.
        mItemType = ItemType.valueOf(in.readString());
        mPvrId = in.readString();
        mProgrammeId = in.readString();
        mContentId = in.readString();
        mAnalyticsId = in.readString();
        mRating = in.readString();
        mTimedID3Key = in.readString();
        mRecordId = in.readLong();
        mTargetBandwidthBitsPerSecond = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        mBuffering = in.readByte() != 0;
        mMainContent = in.readByte() != 0;
        // The class loader is the one that loaded this class, so user data of an application class
        // can be found when unparcelling.
        mUserData = in.readParcelable(PlaybackParams.class.getClassLoader());
        mSubtitlePath = in.readString();
        in.readStringList(mFailoverUrls);
    }

    public long getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(final long playPosition) {
        this.mPlayPosition = playPosition;
    }

    public String getDrmToken() {
        return mDrmToken;
    }

    public void setDrmToken(final String drmToken) {
        this.mDrmToken = drmToken;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(final String url) {
        this.mUrl = url;
    }


    public List<String> getFailoverUrls() {
        return mFailoverUrls;
    }

    public void setFailoverUrls(final List<String> failoverUrls) {
        this.mFailoverUrls = failoverUrls;
    }

    /**
     * Appends to whichever list is current, including a list passed to setFailoverUrls.
     */
    public void addFailoverUrl(String failoverUrl) {
        this.mFailoverUrls.add(failoverUrl);
    }

    /**
     * Get the type of media item being streamed
     *
     * @return the type of media item being streamed
     */
    public ItemType getItemType() {
        return mItemType;
    }

    /**
     * Set the type of media item being streamed
     *
     * @param itemType type of media item being streamed
     */
    public void setItemType(final ItemType itemType) {
        this.mItemType = itemType;
    }

    public String getPvrId() {
        return mPvrId;
    }

    public void setPvrId(final String pvrId) {
        this.mPvrId = pvrId;
    }

    public String getProgrammeId() {
        return mProgrammeId;
    }

    public void setProgrammeId(final String programmeId) {
        this.mProgrammeId = programmeId;
    }

    public String getContentId() {
        return mContentId;
    }

    public void setContentId(final String contentId) {
        this.mContentId = contentId;
    }

    public String getAnalyticsId() {
        return mAnalyticsId;
    }

    public void setAnalyticsId(final String analyticsId) {
        this.mAnalyticsId = analyticsId;
    }

    public String getRating() {
        return mRating;
    }

    public void setRating(final String rating) {
        this.mRating = rating;
    }

    /**
     * Boxes the primitive, so the result is never null.
     */
    public Long getRecordId() {
        return mRecordId;
    }

    public void setRecordId(final long recordId) {
        this.mRecordId = recordId;
    }

    public boolean isBuffering() {
        return mBuffering;
    }

    public void setBuffering(boolean buffering) {
        mBuffering = buffering;
    }

    public boolean isMainContent() {
        return mMainContent;
    }

    public void setMainContent(boolean mainContent) {
        this.mMainContent = mainContent;
    }

    public int getTargetBandwidthBitsPerSecond() {
        return mTargetBandwidthBitsPerSecond;
    }

    public void setTargetBandwidthBitsPerSecond(int targetBandwidthBitsPerSecond) {
        this.mTargetBandwidthBitsPerSecond = targetBandwidthBitsPerSecond;
    }

    public String getTimedID3Key() {
        return mTimedID3Key;
    }

    public void setTimedID3Key(String timedID3Key) {
        this.mTimedID3Key = timedID3Key;
    }

    public void setUserData(Parcelable userData) {
        this.mUserData = userData;
    }

    public Parcelable getUserData() {
        return mUserData;
    }

    public void setSubtitlePath(final String subtitlePath) {
        this.mSubtitlePath = subtitlePath;
    }

    public String getSubtitlePath() {
        return mSubtitlePath;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(mPlayPosition);
        dest.writeString(mDrmToken);
        dest.writeString(mUrl);
        // Throws NullPointerException if mItemType is null, so the item type must be set before
        // parcelling.
        dest.writeString(mItemType.toString());
        dest.writeString(mPvrId);
        dest.writeString(mProgrammeId);
        dest.writeString(mContentId);
        dest.writeString(mAnalyticsId);
        dest.writeString(mRating);
        dest.writeString(mTimedID3Key);
        dest.writeLong(mRecordId);
        dest.writeInt(mTargetBandwidthBitsPerSecond);
        dest.writeByte((byte) (mBuffering ? 1 : 0));
        dest.writeByte((byte) (mMainContent ? 1 : 0));
        // flags are passed on to the nested Parcelable. A null mUserData is written as null and
        // reads back as null.
        dest.writeParcelable(mUserData, flags);
        dest.writeString(mSubtitlePath);
        dest.writeStringList(mFailoverUrls);
    }

    /**
     * The Android framework looks up this static field when unparcelling. createFromParcel defers
     * to the Parcel constructor, and newArray sizes typed arrays.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public Object createFromParcel(final Parcel source) {
            return new PlaybackParams(source);
        }

        @Override
        public Object[] newArray(final int size) {
            return new PlaybackParams[size];
        }
    };

    /**
     * True when a non-empty DRM token is present, or whenever the item type is not an OTT kind.
     * For example, VOD with no token gives true because VOD is not OTT, while VOD_OTT with a null
     * or empty token gives false.
     */
    public boolean isDrmProtected() {
        return !TextUtils.isEmpty(this.mDrmToken) || !this.mItemType.isOttStream();
    }

    /**
     * A null path and an empty path both count as no subtitles.
     */
    public boolean hasSubtitles() {
        return mSubtitlePath != null && !mSubtitlePath.isEmpty();
    }

    @Override
    public String toString() {
        return "PlaybackParams{" +
                "mPlayPosition=" + mPlayPosition +
                ", mDrmToken='" + mDrmToken + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mItemType=" + mItemType + '\'' +
                ", mPvrId='" + mPvrId + '\'' +
                ", mProgrammeId='" + mProgrammeId + '\'' +
                ", mContentId='" + mContentId + '\'' +
                ", mAnalyticsId='" + mAnalyticsId + '\'' +
                ", mRating='" + mRating + '\'' +
                ", mRecordId=" + mRecordId +
                ", mBuffering=" + mBuffering +
                ", mMainContent=" + mMainContent +
                ", mTargetBandwidthBitsPerSecond=" + mTargetBandwidthBitsPerSecond +
                ", mTimedID3Key=" + mTimedID3Key +
                ", mUserData=" + mUserData +
                ", mSubtitlePath=" + mSubtitlePath +
                ", mFailoverUrls=" + mFailoverUrls +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes instead of using instanceof means a subclass instance never equals a
        // PlaybackParams.
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackParams playerParams = (PlaybackParams) o;

        // Each reference field matches when both values are null or equals holds; the first
        // mismatch returns false at once.
        if (mDrmToken != null ? !mDrmToken.equals(playerParams.mDrmToken) : playerParams.mDrmToken != null)
            return false;
        if (mPvrId != null ? !mPvrId.equals(playerParams.mPvrId) : playerParams.mPvrId != null)
            return false;
        if (mProgrammeId != null ? !mProgrammeId.equals(playerParams.mProgrammeId) : playerParams.mProgrammeId != null)
            return false;
        if (mContentId != null ? !mContentId.equals(playerParams.mContentId) : playerParams.mContentId != null)
            return false;
        if (mAnalyticsId != null ? !mAnalyticsId.equals(playerParams.mAnalyticsId) : playerParams.mAnalyticsId != null)
            return false;
        if (mUrl != null ? !mUrl.equals(playerParams.mUrl) : playerParams.mUrl != null) return false;
        if (mTimedID3Key != null ? !mTimedID3Key.equals(playerParams.mTimedID3Key) : playerParams.mTimedID3Key != null)
            return false;
        if (mRating != null ? !mRating.equals(playerParams.mRating) : playerParams.mRating != null)
            return false;
        if (mUserData != null ? !mUserData.equals(playerParams.mUserData) : playerParams.mUserData != null)
            return false;

        // Primitives and the enum are compared with ==, and the subtitle path and failover list
        // use the same null-tolerant rule as the fields above.
        return mPlayPosition == playerParams.mPlayPosition &&
                mRecordId == playerParams.mRecordId &&
                mBuffering == playerParams.mBuffering &&
                mMainContent == playerParams.mMainContent &&
                mTargetBandwidthBitsPerSecond == playerParams.mTargetBandwidthBitsPerSecond &&
                mItemType == playerParams.mItemType &&
                (mSubtitlePath != null ? mSubtitlePath.equals(playerParams.mSubtitlePath) : playerParams.mSubtitlePath == null) &&
                (mFailoverUrls != null ? mFailoverUrls.equals(playerParams.mFailoverUrls) : playerParams.mFailoverUrls == null);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit position into 32 bits by XOR of its halves, the same as Long.hashCode.
        // For example, a position of 5 gives 5, and 2^32 gives 1.
        int result = (int) (mPlayPosition ^ (mPlayPosition >>> 32));
        // Each later field is mixed in as 31 * result plus its hash, with null counted as 0. The
        // fields are the same ones equals compares, so equal objects get equal hashes.
        result = 31 * result + (mDrmToken != null ? mDrmToken.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + (mItemType != null ? mItemType.hashCode() : 0);
        result = 31 * result + (mPvrId != null ? mPvrId.hashCode() : 0);
        result = 31 * result + (mProgrammeId != null ? mProgrammeId.hashCode() : 0);
        result = 31 * result + (mContentId != null ? mContentId.hashCode() : 0);
        result = 31 * result + (mAnalyticsId != null ? mAnalyticsId.hashCode() : 0);
        result = 31 * result + (mRating != null ? mRating.hashCode() : 0);
        result = 31 * result + (int) (mRecordId ^ (mRecordId >>> 32));
        result = 31 * result + (mBuffering ? 1 : 0);
        result = 31 * result + (mMainContent ? 1 : 0);
        result = 31 * result + mTargetBandwidthBitsPerSecond;
        result = 31 * result + (mTimedID3Key != null ? mTimedID3Key.hashCode() : 0);
        result = 31 * result + (mUserData != null ? mUserData.hashCode() : 0);
        result = 31 * result + (mSubtitlePath != null ? mSubtitlePath.hashCode() : 0);
        result = 31 * result + (mFailoverUrls != null ? mFailoverUrls.hashCode() : 0);
        return result;
    }


}
