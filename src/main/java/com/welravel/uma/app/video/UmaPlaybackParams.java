/*
 * Carries the metadata for one playback session on top of the player framework's OTT params,
 * filled in from one of several sources: download metadata, a download item, a live channel, a PVR
 * recording, a channel id and name, a channel uuid with an item type, another instance, or a
 * Parcel. Each constructor that takes a source (the copy constructor aside) ends by turning blank
 * strings into null, so callers can test for null alone. The streaming type comes from the item
 * type unless an init step has stored an override, and the isLive/wasLive/isVod/isDvod checks
 * compare against it. Instances travel between components as Parcelables whose read and write
 * orders must match field for field, and equality and hashing cover all own fields plus the
 * superclass.
 */
package com.welravel.uma.app.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.uma.app.genre.Genre;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.utils.ObjectEquality;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.addons.adverts.core.OttPlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;
import com.sky.sps.api.play.payload.SpsBasePlayEvents;

import java.util.concurrent.TimeUnit;

/**
 * Adds analytics fields (title, episode, genre, station) and resume and availability state to the
 * superclass; URL, item type, content id, programme id, analytics id and channel id live in the
 * superclass and are set through its setters.
 */
public class UmaPlaybackParams extends OttPlaybackParams {
    /**
     * Used only by hashCode to fold an int's upper 16 bits into its lower bits.
     */
    private static final int BIT_SHIFT_16 = 16;
    /**
     * Used only by hashCode to fold a long's upper 32 bits into its lower 32.
     */
    private static final int BIT_SHIFT_32 = 32;
    /**
     * Multiplier for each step of hashCode's rolling combination.
     */
    private static final int HASH = 31;
    /**
     * Android requires a static field named CREATOR to rebuild a Parcelable; it delegates to the
     * Parcel constructor, which reads the superclass part first.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public UmaPlaybackParams createFromParcel(Parcel source) {
            return new UmaPlaybackParams(source);
        }

        @Override
        public UmaPlaybackParams[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new UmaPlaybackParams[size];
        }
    };

    /**
     * Resume point; no source constructor sets it, so it stays 0 until the setter, the copy
     * constructor or a Parcel supplies one.
     */
    private long mLastPlayedPosition;
    /**
     * Filled only from a download item's streamable end time, the copy constructor, a Parcel or
     * the setter.
     */
    private long mExpirationDate;
    /**
     * Whole seconds; the download metadata path converts from milliseconds, and the download item
     * constructor then overwrites it with its own value.
     */
    private int mDurationSeconds;
    private boolean mIsFullyWatched;
    private boolean mIsAvailableOtt;
    private boolean mIsRestartAfterError;
    /**
     * For PVR items this becomes "<PVR>-<src>-<serviceId>" for linear recordings or
     * "<PVR>-<src>-<programUuid>" otherwise, and the same value becomes the analytics id.
     */
    private String mAssetUuid;
    @SuppressWarnings("PMD.SingularField")
    private String mServiceId;
    private String mProgrammeName;
    private int mEpisodeNumber;
    private String mEpisodeTitle;
    private int mSeasonNumber;
    private String mSeriesInformation;
    private String mEpisodeInformation;
    private String mGenreName;
    private String mStation;
    private long mBroadcastDateInSeconds;
    private String mPublisherBrandName;
    /**
     * Set only for pushed VOD recordings, to one of "3D", "UHD", "HD", "AU" or "SD"; every other
     * source leaves it null.
     */
    private String mChannelFeedType;
    private long mRecordingStartDate;
    /**
     * One of "local-device", "ott", "set-top-box" or a caller-supplied value; the init helpers
     * read it to decide whether to force the "dvod" streaming type, so it must be set before they
     * run.
     */
    private String mContentStorageSource;
    /**
     * When non-null this wins over the item-type mapping in getStreamingType.
     */
    private String mOverriddenStreamingType;
    /**
     * Written to the parcel after a presence flag, so a null value stays null when read back.
     */
    private SpsBasePlayEvents mSpsOttData;
    /**
     * Set only by the live channel constructor, a copy or a Parcel.
     */
    private boolean mAdsStream;

    public UmaPlaybackParams() {
        super();
        // With every field still null, the normalization here changes nothing, but it keeps this
        // constructor in line with the others.
        ensureNoEmptyFields();
    }

    public UmaPlaybackParams(final DownloadMetadata dm) {
        super();
        // Must come before initializeWithDownloadItem, which checks for "local-device" to set the
        // "dvod" override.
        mContentStorageSource = "local-device";
        initializeWithDownloadItem(dm);
        ensureNoEmptyFields();
    }

    public UmaPlaybackParams(final DownloadItem downloadItem, final SpsBasePlayEvents spsOttData) {
        super();
        // Setting "ott" first means initializeWithDownloadItem does not force "dvod", so the
        // streaming type follows the item type.
        mContentStorageSource = "ott";
        mSpsOttData = spsOttData;
        mExpirationDate = downloadItem.streamableEndTime;
        initializeWithDownloadItem(downloadItem.toDownloadMetadata());
        // These overwrite the broadcast time and duration that initializeWithDownloadItem just set
        // from the metadata; the duration here is cast to int with no unit conversion.
        mBroadcastDateInSeconds = downloadItem.broadcastTime;
        mDurationSeconds = (int) downloadItem.duration;
        mPublisherBrandName = downloadItem.providerName;
        mServiceId = downloadItem.serviceId;
        ensureNoEmptyFields();
    }

    /**
     * Copies every field of this class; from the superclass only the channel id is carried over,
     * and the rest keeps whatever the no-arg superclass constructor sets.
     */
    public UmaPlaybackParams(final UmaPlaybackParams upp) {
        super();
        mLastPlayedPosition = upp.mLastPlayedPosition;
        mIsFullyWatched = upp.mIsFullyWatched;
        mIsAvailableOtt = upp.mIsAvailableOtt;
        mIsRestartAfterError = upp.mIsRestartAfterError;
        mAssetUuid = upp.mAssetUuid;
        mServiceId = upp.mServiceId;
        mProgrammeName = upp.mProgrammeName;
        mEpisodeNumber = upp.mEpisodeNumber;
        mEpisodeTitle = upp.mEpisodeTitle;
        mSeasonNumber = upp.mSeasonNumber;
        mSeriesInformation = upp.mSeriesInformation;
        mEpisodeInformation = upp.mEpisodeInformation;
        mGenreName = upp.mGenreName;
        mStation = upp.mStation;
        mPublisherBrandName = upp.mPublisherBrandName;
        mChannelFeedType = upp.mChannelFeedType;
        mRecordingStartDate = upp.mRecordingStartDate;
        mContentStorageSource = upp.mContentStorageSource;
        mOverriddenStreamingType = upp.mOverriddenStreamingType;
        mBroadcastDateInSeconds = upp.mBroadcastDateInSeconds;
        // Round-trips the SPS data through a temporary Parcel so the copy gets its own instance
        // and does not share it with the original.
        if (upp.mSpsOttData != null) {
            Parcel parcel = Parcel.obtain();
            upp.mSpsOttData.writeToParcel(parcel, 0);
            // Rewinds to the start so the read sees the bytes just written.
            parcel.setDataPosition(0);
            mSpsOttData = SpsBasePlayEvents.CREATOR.createFromParcel(parcel);
            // Returns the Parcel to Android's pool; it must not be used after this.
            parcel.recycle();
        }
        mAdsStream = upp.mAdsStream;
        mExpirationDate = upp.mExpirationDate;
        mDurationSeconds = upp.mDurationSeconds;
        setChannelId(upp.getChannelId());
    }

    public UmaPlaybackParams(final GenreManager genreManager, final ServiceItem channel,
                             final SpsBasePlayEvents spsOttData, boolean adsStream) {
        super();
        mContentStorageSource = "ott";
        mSpsOttData = spsOttData;
        mAdsStream = adsStream;
        initializeWithServiceItem(genreManager, channel);
        ensureNoEmptyFields();
    }

    public UmaPlaybackParams(final GenreManager genreManager, final PvrItem pvrItem) {
        // Defaults to "set-top-box", so a non-pushed VOD recording built this way never gets the
        // "dvod" override.
        this(genreManager, pvrItem, "set-top-box");
    }

    public UmaPlaybackParams(final GenreManager genreManager, final PvrItem pvrItem,
                             final String contentStorageSource) {
        super();
        // Set before the PVR init step because that step reads it to choose "dvod".
        mContentStorageSource = contentStorageSource;
        initializeWithPvritem(genreManager, pvrItem);
        ensureNoEmptyFields();
    }

    public UmaPlaybackParams(final String url, final String channelName) {
        super();
        mContentStorageSource = "set-top-box";
        // The url becomes both the service id and the superclass content id.
        initializeWithServiceIdAndChannelName(url, channelName);
        ensureNoEmptyFields();
    }

    public UmaPlaybackParams(final String url, final String channelName, boolean isChannelAvailableOnOtt) {
        // The delegated constructor has already normalized the strings; the OTT flag is a boolean,
        // so setting it afterwards is unaffected.
        this(url, channelName);
        mIsAvailableOtt = isChannelAvailableOnOtt;
    }

    public UmaPlaybackParams(final String url, final String channelName, final String programmeName) {
        super();
        mContentStorageSource = "ott";
        // Set before normalization so a blank programme name ends up null.
        mProgrammeName = programmeName;
        initializeWithServiceIdAndChannelName(url, channelName);
        ensureNoEmptyFields();
    }

    public UmaPlaybackParams(final String channelUuid, final ItemType liveType) {
        super();
        // Only the superclass URL and item type are set, so getStreamingType depends purely on how
        // liveType maps.
        setUrl(channelUuid);
        setItemType(liveType);
        ensureNoEmptyFields();
    }

    public UmaPlaybackParams(final Parcel source) {
        // The superclass must consume its part of the Parcel first, matching writeToParcel, which
        // writes the superclass first.
        super(source);
        initWithParcel(source);
    }

    private void initWithParcel(final Parcel source) {
        // Each read must mirror writeToParcel in order and type; a field added to one must be
        // added at the same spot in the other, or every later value is misread.
        mLastPlayedPosition = source.readLong();
        mExpirationDate = source.readLong();
        mDurationSeconds = source.readInt();
        // Booleans travel as ints, and any non-zero value reads back as true.
        mIsFullyWatched = source.readInt() != 0;
        mIsAvailableOtt = source.readInt() != 0;
        mIsRestartAfterError = source.readInt() != 0;
        mAssetUuid = source.readString();
        mServiceId = source.readString();
        mProgrammeName = source.readString();
        mEpisodeNumber = source.readInt();
        mEpisodeTitle = source.readString();
        mSeasonNumber = source.readInt();
        mSeriesInformation = source.readString();
        mEpisodeInformation = source.readString();
        mGenreName = source.readString();
        mStation = source.readString();
        mPublisherBrandName = source.readString();
        mChannelFeedType = source.readString();
        mRecordingStartDate = source.readLong();
        mContentStorageSource = source.readString();
        mOverriddenStreamingType = source.readString();
        mBroadcastDateInSeconds = source.readLong();
        // Reads the presence flag first, and the SPS payload only when the flag is non-zero.
        mSpsOttData = source.readInt() != 0 ? SpsBasePlayEvents.CREATOR.createFromParcel(source) : null;
        mAdsStream = source.readInt() != 0;
        // Turns blank strings from the Parcel into null, as the source constructors do.
        ensureNoEmptyFields();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mLastPlayedPosition);
        dest.writeLong(mExpirationDate);
        dest.writeInt(mDurationSeconds);
        // Booleans are written as 1 or 0 so initWithParcel can read them with readInt.
        dest.writeInt(mIsFullyWatched ? 1 : 0);
        dest.writeInt(mIsAvailableOtt ? 1 : 0);
        dest.writeInt(mIsRestartAfterError ? 1 : 0);
        dest.writeString(mAssetUuid);
        dest.writeString(mServiceId);
        dest.writeString(mProgrammeName);
        dest.writeInt(mEpisodeNumber);
        dest.writeString(mEpisodeTitle);
        dest.writeInt(mSeasonNumber);
        dest.writeString(mSeriesInformation);
        dest.writeString(mEpisodeInformation);
        dest.writeString(mGenreName);
        dest.writeString(mStation);
        dest.writeString(mPublisherBrandName);
        dest.writeString(mChannelFeedType);
        dest.writeLong(mRecordingStartDate);
        dest.writeString(mContentStorageSource);
        dest.writeString(mOverriddenStreamingType);
        dest.writeLong(mBroadcastDateInSeconds);
        // The flag lets a null SPS object be skipped without writing a payload.
        dest.writeInt(mSpsOttData != null ? 1 : 0);
        if (mSpsOttData != null) {
            mSpsOttData.writeToParcel(dest, flags);
        }
        // The last value written; any new field should go after it, with a matching read after the
        // ads flag in initWithParcel.
        dest.writeInt(mAdsStream ? 1 : 0);
    }

    public String getOverriddenStreamingType() {
        return mOverriddenStreamingType;
    }

    public boolean isAdsStream() {
        return mAdsStream;
    }

    public long getLastPlayedPosition() {
        return mLastPlayedPosition;
    }

    public void setLastPlayedPosition(long lastPlayedPosition) {
        this.mLastPlayedPosition = lastPlayedPosition;
    }

    public void setGenreName(String genreName) {
        mGenreName = genreName;
    }

    public String getPlaylistName() {
        // Live streams are titled by station alone, with zero episode and season numbers and no
        // episode title; all other streams use programme, episode and season, formatted by
        // ComScoreManager.formatTitle.
        if (isLive()) {
            return ComScoreManager.formatTitle(mStation, 0, null, 0);
        } else {
            return ComScoreManager.formatTitle(mProgrammeName, mEpisodeNumber, mEpisodeTitle, mSeasonNumber);
        }
    }

    public void setAssetUuid(final String assetUuid) {
        // Setters skip the blank-to-null normalization, so an empty string passed here stays
        // empty.
        this.mAssetUuid = assetUuid;
    }

    public String getAssetUuid() {
        return mAssetUuid;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public void setServiceId(String mServiceUuid) {
        this.mServiceId = mServiceUuid;
    }

    public void setSpsOttData(SpsBasePlayEvents mSpsOttData) {
        this.mSpsOttData = mSpsOttData;
    }

    public void setProgrammeName(String programmeName) {
        this.mProgrammeName = programmeName;
    }

    public String getProgrammeName() {
        return mProgrammeName;
    }

    public String getSeriesInformation() {
        return mSeriesInformation;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public void setEpisodeNumber(final int episodeNumber) {
        this.mEpisodeNumber = episodeNumber;
    }

    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.mEpisodeTitle = episodeTitle;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.mSeasonNumber = seasonNumber;
    }

    public String getEpisodeInformation() {
        return mEpisodeInformation;
    }

    public String getGenreName() {
        return mGenreName;
    }

    public String getStation() {
        return mStation;
    }

    public long getBroadcastDateInSeconds() {
        return mBroadcastDateInSeconds;
    }

    /**
     * The value is seconds since the epoch, as with the PVR actual start time.
     */
    public void setBroadcastDateInSeconds(long rrp) {
        this.mBroadcastDateInSeconds = rrp;
    }

    public void setPublisherBrandName(String publisherBrandName) {
        this.mPublisherBrandName = publisherBrandName;
    }

    public String getPublisherBrandName() {
        return mPublisherBrandName;
    }

    public String getChannelFeedType() {
        return mChannelFeedType;
    }

    public String getContentStorageSource() {
        return mContentStorageSource;
    }

    public boolean isLive() {
        // True for LINEAR, LINEAR_OTT and LINEAR_RESTART_OTT when no override is set; an override
        // such as "pvod" makes this and the three checks below all false.
        return "live".equals(getStreamingType());
    }

    public boolean wasLive() {
        // True for PVR and both local file item types when no override is set.
        return "lrec".equals(getStreamingType());
    }

    public boolean isVod() {
        return "vod".equals(getStreamingType());
    }

    public boolean isDvod() {
        // Only an override can produce "dvod", so this is true only for local-device downloads and
        // local-device non-pushed VOD recordings.
        return "dvod".equals(getStreamingType());
    }

    public boolean isLinearRestartStream() {
        // Compares the item type directly, so an override does not affect it.
        return getItemType() == ItemType.LINEAR_RESTART_OTT;
    }

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    public void setDurationSeconds(final int durationSeconds) {
        this.mDurationSeconds = durationSeconds;
    }

    // Without an override, the streaming type is derived from the item type.
    public String getStreamingType() {
        // Example: a download built from DownloadMetadata has the override "dvod" and returns it
        // whatever the item type; with no override and item type PVR the result is "lrec"; with no
        // override and no item type it is null.
        String result = mOverriddenStreamingType;
        if (mOverriddenStreamingType == null && getItemType() != null) {
            switch (getItemType()) {
                case PVR:
                case LOCAL_SIDELOAD_FILE:
                case LOCAL_OTT_DOWNLOAD_FILE:
                    result = "lrec";
                    break;

                case VOD:
                    result = "vod";
                    break;

                case VOD_OTT:
                    // VOD_OTT maps to the same "vod" string as VOD.
                    result = "vod";
                    break;

                case LINEAR:
                case LINEAR_OTT:
                case LINEAR_RESTART_OTT:
                    result = "live";
                    break;

                default:
                    // Any other item type leaves the result null.
                    break;
            }
        }
        return result;
    }

    private void initializeWithPvritem(final GenreManager genreManager, final PvrItem pvrItem) {
        // A null item leaves every field untouched.
        if (pvrItem != null) {
            final StringBuilder sb = new StringBuilder();
            if (pvrItem.isLinear()) {
                mAssetUuid = sb.append(ItemType.PVR).append('-')
                        .append(pvrItem.getSrc()).append('-')
                        .append(pvrItem.getServiceID()).toString();
                // The analytics id always matches the asset uuid built above.
                setAnalyticsId(mAssetUuid);
            } else {
                mAssetUuid = sb.append(ItemType.PVR).append('-')
                        .append(pvrItem.getSrc()).append('-')
                        .append(pvrItem.getProgramUuid()).toString();
                setAnalyticsId(mAssetUuid);
            }
            mServiceId = pvrItem.getServiceID();
            // Content id choice: pushed VOD uses the pushed programme id, other VOD the download
            // link, and non-VOD recordings the PVR id.
            if (pvrItem.isVodOfAnyType()) {
                if (pvrItem.isPVod()) {
                    setContentId(pvrItem.getPushedProgrammeId());
                } else {
                    setContentId(pvrItem.getDownloadLink());
                }
            } else {
                setContentId(pvrItem.getPvrID());
            }
            mProgrammeName = pvrItem.getTitle();
            setProgrammeId(pvrItem.getProgramUuid());
            mEpisodeNumber = pvrItem.getEpisodeNumber();
            // PVR items supply no episode title, so it is cleared explicitly.
            mEpisodeTitle = null;
            mSeasonNumber = pvrItem.getSeasonNumber();
            mSeriesInformation = ComScoreManager.formatSeries(pvrItem.getSeasonNumber());
            mEpisodeInformation = ComScoreManager.formatEpisode(pvrItem.getEpisodeNumber(), null);
            // The event genre is parsed as a number; non-numeric text throws NumberFormatException
            // out of the constructor, while null or empty skips the lookup.
            if (!Strings.isNullOrEmpty(pvrItem.getEventGenre())) {
                mGenreName = getGenreTitleForEventGenre(genreManager, Integer.parseInt(pvrItem.getEventGenre()));
            }

            mStation = pvrItem.getChannelName();
            mBroadcastDateInSeconds = pvrItem.getActualStartTimeSeconds();
            // Broadcast date and recording start both take the actual start time.
            mRecordingStartDate = pvrItem.getActualStartTimeSeconds();
            // Only VOD recordings get an override; other recordings fall back to the item-type
            // mapping.
            if (pvrItem.isVodOfAnyType()) {
                if (pvrItem.isPVod()) {
                    mOverriddenStreamingType = "pvod";
                    // 3D takes precedence over the event type.
                    if (pvrItem.isFormat3D()) {
                        mChannelFeedType = "3D";
                    } else {
                        switch (pvrItem.getEventType()) {
                            case VIDEO_UHD:
                                mChannelFeedType = "UHD";
                                break;

                            case VIDEO_HD:
                                mChannelFeedType = "HD";
                                break;

                            case VIDEO_AU:
                                mChannelFeedType = "AU";
                                break;

                            default:
                                // Any event type other than UHD, HD or AU is reported as SD.
                                mChannelFeedType = "SD";
                                break;
                        }
                    }
                } else {
                    // Compared case-insensitively, so "Local-Device" also selects "dvod".
                    if ("local-device".equalsIgnoreCase(mContentStorageSource)) {
                        mOverriddenStreamingType = "dvod";
                    }
                }
            }
        }
    }

    /**
     * A null item leaves every field untouched.
     */
    private void initializeWithDownloadItem(final DownloadMetadata downloadItem) {
        if (downloadItem != null) {
            mAssetUuid = downloadItem.uuid;
            mProgrammeName = downloadItem.title;
            mEpisodeNumber = downloadItem.episodeNumber;
            mEpisodeTitle = downloadItem.episodeTitle;
            mSeasonNumber = downloadItem.seasonNumber;
            mSeriesInformation = ComScoreManager.formatSeries(downloadItem.seasonNumber);
            mEpisodeInformation = ComScoreManager.formatEpisode(downloadItem.episodeNumber, null);
            mStation = downloadItem.channelName;
            // Example: 5,400,999 ms truncates to 5,400 s before the int cast.
            mDurationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(downloadItem.duration);
            mBroadcastDateInSeconds = downloadItem.broadcastTime;
            // Relies on the constructor having set the storage source before this call.
            if ("local-device".equalsIgnoreCase(mContentStorageSource)) {
                mOverriddenStreamingType = "dvod";
            }
        }
    }

    /**
     * The channel id doubles as service id and content id, and the fully-watched flag is reset for
     * live viewing.
     */
    private void initializeWithServiceIdAndChannelName(final String channelId, final String channelName) {
        mStation = channelName;
        mServiceId = channelId;
        setContentId(channelId);
        mIsFullyWatched = false;
    }

    private void initializeWithServiceItem(final GenreManager genreManager, final ServiceItem channel) {
        if (channel != null) {
            // The channel number becomes a decimal string, so channel 101 gives content id "101".
            setContentId(Integer.toString(channel.getChannelNumber()));

            mStation = channel.getTitle();
            mServiceId = channel.getServiceID();
            mGenreName = getGenreTitleForXsg(genreManager, channel.getGenre());
            mIsFullyWatched = false;
        }
    }

    /**
     * Scans linearly and takes the first genre whose id matches; returns null when the manager or
     * its list is null or nothing matches.
     */
    private String getGenreTitleForEventGenre(GenreManager genreManager, final int genreId) {
        String genreName = null;
        if (genreManager != null && genreManager.genres != null) {
            for (final Genre g : genreManager.genres) {
                if (g.getGenreId() == genreId) {
                    genreName = g.getGenreDescription();
                    break;
                }
            }
        }
        return genreName;
    }

    private String getGenreTitleForXsg(GenreManager genreManager, final Integer genreId) {
        // A null genre id is passed straight to the manager; with no manager the result is null.
        return genreManager != null ? genreManager.getServiceGenreTitle(genreId) : null;
    }

    /**
     * Clears blank values only for the fields listed; mEpisodeInformation and mChannelFeedType are
     * left as they are.
     */
    private void ensureNoEmptyFields() {
        this.mAssetUuid = nullIfEmpty(mAssetUuid);
        this.mServiceId = nullIfEmpty(mServiceId);
        this.mProgrammeName = nullIfEmpty(mProgrammeName);
        this.mEpisodeTitle = nullIfEmpty(mEpisodeTitle);
        this.mSeriesInformation = nullIfEmpty(mSeriesInformation);
        this.mGenreName = nullIfEmpty(mGenreName);
        this.mStation = nullIfEmpty(mStation);
        this.mPublisherBrandName = nullIfEmpty(mPublisherBrandName);
        this.mContentStorageSource = nullIfEmpty(mContentStorageSource);
        this.mOverriddenStreamingType = nullIfEmpty(mOverriddenStreamingType);
    }

    private String nullIfEmpty(final String value) {
        // Both null and "" become null; any other string is kept as it is.
        return Strings.isNullOrEmpty(value) ? null : value;
    }

    public SpsBasePlayEvents getSpsOttData() {
        return mSpsOttData;
    }

    public void setIsFullyWatched(boolean isFullyWatched) {
        mIsFullyWatched = isFullyWatched;
    }

    public boolean isFullyWatched() {
        return mIsFullyWatched;
    }

    public boolean isAvailableOtt() {
        return mIsAvailableOtt;
    }

    public boolean isLocalFile() {
        // Calls equals on the item type, so it needs a non-null item type.
        return getItemType().equals(ItemType.LOCAL_OTT_DOWNLOAD_FILE) ||
                getItemType().equals(ItemType.LOCAL_SIDELOAD_FILE);
    }

    public long getExpirationDate() {
        return mExpirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.mExpirationDate = expirationDate;
    }

    public boolean isRestartAfterError() {
        return mIsRestartAfterError;
    }

    public void setRestartAfterError() {
        // Nothing here ever clears the flag; the copy constructor and Parcel carry it forward.
        mIsRestartAfterError = true;
    }

    @Override
    public String toString() {
        // The superclass text is appended after the closing brace.
        return "UmaPlaybackParams{" +
                "mLastPlayedPosition=" + mLastPlayedPosition +
                ", mAssetUuid='" + mAssetUuid + '\'' +
                ", mServiceId='" + mServiceId + '\'' +
                ", mProgrammeName='" + mProgrammeName + '\'' +
                ", mEpisodeNumber=" + mEpisodeNumber +
                ", mEpisodeTitle='" + mEpisodeTitle + '\'' +
                ", mSeasonNumber=" + mSeasonNumber +
                ", mSeriesInformation='" + mSeriesInformation + '\'' +
                ", mEpisodeInformation='" + mEpisodeInformation + '\'' +
                ", mGenreName='" + mGenreName + '\'' +
                ", mStation='" + mStation + '\'' +
                ", mBroadcastDateInSeconds='" + mBroadcastDateInSeconds + '\'' +
                ", mPublisherBrandName='" + mPublisherBrandName + '\'' +
                ", mChannelFeedType='" + mChannelFeedType + '\'' +
                ", mRecordingStartDate='" + mRecordingStartDate + '\'' +
                ", mContentStorageSource='" + mContentStorageSource + '\'' +
                ", mOverriddenStreamingType='" + mOverriddenStreamingType + '\'' +
                ", mSpsOttData=" + mSpsOttData +
                ", mIsFullyWatched=" + mIsFullyWatched +
                ", mIsAvailableOtt=" + mIsAvailableOtt +
                ", mIsRestartAfterError=" + mIsRestartAfterError +
                ", mExpirationDate=" + mExpirationDate +
                ", mDurationSeconds=" + mDurationSeconds +
                '}' + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Fields are compared as below; only a subclass that overrides this can change how its
        // instances are matched.
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Superclass state must match before own fields are compared.
        if (!super.equals(o)) {
            return false;
        }

        UmaPlaybackParams that = (UmaPlaybackParams) o;

        return (mLastPlayedPosition == that.mLastPlayedPosition
                && mEpisodeNumber == that.mEpisodeNumber
                && mSeasonNumber == that.mSeasonNumber
                && mRecordingStartDate == that.mRecordingStartDate
                && mIsFullyWatched == that.mIsFullyWatched
                && mIsAvailableOtt == that.mIsAvailableOtt
                && mIsRestartAfterError == that.mIsRestartAfterError
                && mBroadcastDateInSeconds == that.mBroadcastDateInSeconds
                && mAdsStream == that.mAdsStream
                && mExpirationDate == that.mExpirationDate
                && mDurationSeconds == that.mDurationSeconds
                && ObjectEquality.equal(mAssetUuid, that.mAssetUuid)
                && ObjectEquality.equal(mServiceId, that.mServiceId)
                && ObjectEquality.equal(mProgrammeName, that.mProgrammeName)
                && ObjectEquality.equal(mEpisodeTitle, that.mEpisodeTitle)
                && ObjectEquality.equal(mSeriesInformation, that.mSeriesInformation)
                && ObjectEquality.equal(mEpisodeInformation, that.mEpisodeInformation)
                && ObjectEquality.equal(mGenreName, that.mGenreName)
                && ObjectEquality.equal(mStation, that.mStation)
                && ObjectEquality.equal(mPublisherBrandName, that.mPublisherBrandName)
                && ObjectEquality.equal(mChannelFeedType, that.mChannelFeedType)
                && ObjectEquality.equal(mContentStorageSource, that.mContentStorageSource)
                && ObjectEquality.equal(mOverriddenStreamingType, that.mOverriddenStreamingType)
                && ObjectEquality.equal(mSpsOttData, that.mSpsOttData)
        );
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike.
        int result = super.hashCode();
        // Folds the long's high half into the low half; example: 2^32 + 1 gives (2^32 + 1) XOR 1 =
        // 2^32, which casts to int 0.
        result = HASH * result + (int) (mLastPlayedPosition ^ (mLastPlayedPosition >>> BIT_SHIFT_32));
        result = HASH * result + (mAssetUuid != null ? mAssetUuid.hashCode() : 0);
        result = HASH * result + (mServiceId != null ? mServiceId.hashCode() : 0);
        result = HASH * result + (mProgrammeName != null ? mProgrammeName.hashCode() : 0);
        result = HASH * result + mEpisodeNumber;
        result = HASH * result + (mEpisodeTitle != null ? mEpisodeTitle.hashCode() : 0);
        result = HASH * result + mSeasonNumber;
        result = HASH * result + (mSeriesInformation != null ? mSeriesInformation.hashCode() : 0);
        result = HASH * result + (mEpisodeInformation != null ? mEpisodeInformation.hashCode() : 0);
        result = HASH * result + (mGenreName != null ? mGenreName.hashCode() : 0);
        result = HASH * result + (mStation != null ? mStation.hashCode() : 0);
        result = HASH * result + (mPublisherBrandName != null ? mPublisherBrandName.hashCode() : 0);
        result = HASH * result + (mChannelFeedType != null ? mChannelFeedType.hashCode() : 0);
        result = HASH * result + (int) (mRecordingStartDate ^ (mRecordingStartDate >>> BIT_SHIFT_32));
        result = HASH * result + (mContentStorageSource != null ? mContentStorageSource.hashCode() : 0);
        result = HASH * result + (mOverriddenStreamingType != null ? mOverriddenStreamingType.hashCode() : 0);
        result = HASH * result + (mSpsOttData != null ? mSpsOttData.hashCode() : 0);
        result = HASH * result + (mIsFullyWatched ? 1 : 0);
        result = HASH * result + (mIsAvailableOtt ? 1 : 0);
        result = HASH * result + (mIsRestartAfterError ? 1 : 0);
        result = HASH * result + (int) (mBroadcastDateInSeconds ^ (mBroadcastDateInSeconds >>> BIT_SHIFT_32));
        result = HASH * result + (mAdsStream ? 1 : 0);
        result = HASH * result + (int) (mExpirationDate ^ (mExpirationDate >>> BIT_SHIFT_32));
        // Folds the int's upper 16 bits into its lower bits; example: 65,537 XOR 1 = 65,536.
        result = HASH * result + (mDurationSeconds ^ (mDurationSeconds >>> BIT_SHIFT_16));
        return result;
    }
}
