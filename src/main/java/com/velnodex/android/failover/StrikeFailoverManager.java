package com.velnodex.android.failover;

import android.annotation.SuppressLint;

import com.velnodex.android.streamswitch.StreamManager;
import com.velnodex.util.net.TransferDetails;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Pattern;

/**
 * {@code StrikeFailoverManager} evaluates a media segment or playlist level download using configured criteria
 * for deciding if the underlying network is deemed to be unhealthy on a given {@link StreamManager.Stream Stream}
 *
 */
public class StrikeFailoverManager extends AbstractFailoverManager
{
    /**
     * {@code StrikeFailoverManagerProperties} is used to specify properties to a {@code StrikeFailoverManager}
     *
     */
    public static class StrikeFailoverManagerProperties extends AbstractFailoverManager.FailoverManagerProperties
    {
        String mSegmentRegex;
        int mCautionaryManifestErrorPercentage = 0;
        int mManifestDownloadDurationThreshold = 5000;
        int mManifestErrorPercentageThreshold = 25;
        int mMaximumSampleSizeManifests = 10;
        int mMaximumSampleSizeSegments = 10;
        int mMaximumStrikesManifestErrors = 5;
        int mMaximumStrikesSlowManifests = 5;
        int mMinimumSampleSizeManifests = 5;
        int mMinimumSampleSizeSegments = 5;
        int mNetworkBitratePercentageThreshold = 60;
        int mNetworkBitrateThreshold = 350000;
        int mNumberOfStaleDurations = 3;
        int mSegmentBitrateThreshold = 0;
        int mSlowManifestDownloadDuration = 1500;
        boolean mCheckForStaleManifestAcrossLevels = false;
        int mMaximumSegmentErrors = 1;
        
        /**
         * Sets the cautionary manifest error percentage
         * 
         * Default value is {@code 0}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties cautionaryManifestErrorPercentage(int propertyValue)
        {
            mCautionaryManifestErrorPercentage = propertyValue;
            return this;
        }
        
        /**
         * Sets if playlist level data should be compared across levels. If set to {@code true}, a match check on
         * sequence number and segment count of a media playlist with the most recently changed media playlist of
         * any level is performed as an additional means of determining if a playlist is stale.
         * 
         * Default value is {@code false}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties checkForStaleManifestAcrossLevels(boolean propertyValue)
        {
            mCheckForStaleManifestAcrossLevels = propertyValue;
            return this;
        }
        
        /**
         * {@inheritDoc}
         * 
         * @return {@code StrikeFailoverManagerProperties} self
         */
        @Override
        public StrikeFailoverManagerProperties enableVerboseLogging(boolean enableVerboseLogging)
        {
            super.enableVerboseLogging(enableVerboseLogging);
            return this;
        }
        
        /**
         * Sets the manifest download timeout, specified in {@code ms}, beyond which an immediate failover will occur
         * 
         * Default value is {@code 5000}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties manifestDownloadDurationThreshold(int propertyValue)
        {
            mManifestDownloadDurationThreshold = propertyValue;
            return this;
        }
        
        /**
         * Sets the percentage of the most recent manifest downloads which must be exceeded by failures to trigger
         * an immediate failover
         * 
         * Default value is {@code 25}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties manifestErrorPercentageThreshold(int propertyValue)
        {
            mManifestErrorPercentageThreshold = propertyValue;
            return this;
        }
        
        /**
         * Sets the maximum number of most recent manifest downloads to be stored and computed upon when deciding upon
         * manifest download error rates
         * 
         * Default value is {@code 10}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties maximumSampleSizeManifests(int propertyValue)
        {
            mMaximumSampleSizeManifests = propertyValue;
            return this;
        }
        
        /**
         * Sets the maximum number of most recent media segment downloads to be stored and computed upon when deciding
         * upon network error rates
         * 
         * Default value is {@code 10}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties maximumSampleSizeSegments(int propertyValue)
        {
            mMaximumSampleSizeSegments = propertyValue;
            return this;
        }
        
        /**
         * Sets the number maximum count of failed manifest downloads beyond which a failover should occur
         * 
         * Default value is {@code 5}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties maximumStrikesManifestErrors(int propertyValue)
        {
            mMaximumStrikesManifestErrors = propertyValue;
            return this;
        }
        
        /**
         * Sets the maximum number of media segment errors which will be tolerated before a failover occurs
         * 
         * Default value is {@code 1}
         * 
         * @param propertyValue
         *            - the value to use
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties maximumSegmentErrors(int propertyValue)
        {
            mMaximumSegmentErrors = propertyValue;
            return this;
        }
        
        /**
         * Sets the number maximum count of slow manifest downloads beyond which a failover should occur
         * 
         * Default value is {@code 5}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties maximumStrikesSlowManifests(int propertyValue)
        {
            mMaximumStrikesSlowManifests = propertyValue;
            return this;
        }
        
        /**
         * Sets the minimum number of most recent manifest downloads which must exist for computing manifest download
         * error rate failover criteria
         * 
         * Default value is {@code 5}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties minimumSampleSizeManifests(int propertyValue)
        {
            mMinimumSampleSizeManifests = propertyValue;
            return this;
        }
        
        /**
         * Sets the minimum number of most recent media segment downloads which must exist for computing segment download
         * speed failover criteria
         * 
         * Default value is {@code 5}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties minimumSampleSizeSegments(int propertyValue)
        {
            mMinimumSampleSizeSegments = propertyValue;
            return this;
        }
        
        /**
         * Sets the percentage of the most recent media segment downloads running above the
         * {@link StrikeFailoverManagerProperties#networkBitrateThreshold(int)} threshold which must be exceeded
         * for manifest download speed to be considered
         * 
         * Default value is {@code 60}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties networkBitratePercentThreshold(int propertyValue)
        {
            mNetworkBitratePercentageThreshold = propertyValue;
            return this;
        }
        
        /**
         * Sets the network speed, specified in {@code bps}, at or below which media segments are deemed to be
         * slow
         * 
         * Default value is {@code 350000}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties networkBitrateThreshold(int propertyValue)
        {
            mNetworkBitrateThreshold = propertyValue;
            return this;
        }
        
        /**
         * Sets the number of target durations to wait after the last media playlist has changed content before
         * it is considered stale when compared to the last {@link PlaylistLevelData} instance
         * 
         * Default value is {@code 3}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties numberOfStaleDurations(int propertyValue)
        {
            mNumberOfStaleDurations = propertyValue;
            return this;
        }
        
        /**
         * Sets the average media segment speed, specified in {@code bps}, below which segment throughput is deemed
         * to be low
         * 
         * If this value is set to {@code 0}, segment speed examination is not performed as a failover criterion.
         * 
         * Default value is {@code 0}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties segmentBitrateThreshold(int propertyValue)
        {
            mSegmentBitrateThreshold = propertyValue;
            return this;
        }
        
        /**
         * Sets a regex {@code String} which causes an HTTP 404 on a segment download with a URL which matches
         * this regex to be considered an indicator of a bad CDN and to strike the underlying CDN.
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties segmentRegex(String propertyValue)
        {
            mSegmentRegex = propertyValue;
            return this;
        }
        
        /**
         * Sets the manifest download duration, specified in {@code ms}, beyond which a manifest download is
         * deemed to be slow and counts as a strike
         * 
         * Default value is {@code 1500}
         * 
         * @param propertyValue
         *            - the desired value
         * @return {@code StrikeFailoverManagerProperties} self
         */
        public StrikeFailoverManagerProperties slowManifestDownloadDuration(int propertyValue)
        {
            mSlowManifestDownloadDuration = propertyValue;
            return this;
        }
    }

    /**
     * Simple class designed to be used to keep track of media playlist level download details so that either play head progression
     * or an unchanged playlist can be determined
     * 
     */
    static class PlaylistLevelData
    {
        int mMediaSequence;
        int mSegmentCount;
        long mTimestamp;
        
        PlaylistLevelData(int mediaSequence, int segmentCount, long timestamp)
        {
            mMediaSequence = mediaSequence;
            mSegmentCount = segmentCount;
            mTimestamp = timestamp;
        }
        
        /**
         * Copy constructor, so the map entry does not share an instance with mLastPLD.
         */
        PlaylistLevelData(PlaylistLevelData playlistLevelData)
        {
            mMediaSequence = playlistLevelData.getMediaSequence();
            mSegmentCount = playlistLevelData.getSegmentCount();
            mTimestamp = playlistLevelData.getTimestamp();
        }
        
        int getMediaSequence()
        {
            return mMediaSequence;
        }
        
        int getSegmentCount()
        {
            return mSegmentCount;
        }
        
        long getTimestamp()
        {
            return mTimestamp;
        }
        
        /**
         * Stale here only means unchanged. The time threshold is applied in
         * StrikeFailoverManager.isPlaylistStale.
         */
        boolean isStale(int mediaSequence, int segmentCount)
        {
            return (mediaSequence == mMediaSequence && segmentCount == mSegmentCount);
        }
    }
    
    private boolean mLowSegmentThroughput = false;
    private final Queue<Boolean> mManifestErrors = new LinkedList<>();
    private Pattern mSegmentRegex = null;
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, PlaylistLevelData> mPlaylistLevelDataMap = new HashMap<>();
    private final Queue<Long> mSegmentBitrates = new LinkedList<>();
    private int mTargetDuration = -1;
    
    private final int mMaximumStrikesManifestErrors;
    private final int mMaximumStrikesSlowManifests;
    private int mManifestErrorStrikes;
    private int mManifestSlowStrikes;
    private final int mMinimumSampleSizeManifests;
    private final int mMaximumSampleSizeManifests;
    private final int mMinimumSampleSizeSegments;
    private final int mMaximumSampleSizeSegments;
    private final int mMaximumStrikesStaleManifests;
    private final boolean mCheckForStaleManifestAcrossLevels;
    private final int mMaximumSegmentErrors;
    private int mConsecutiveSegmentErrors;
    private final int mCautionaryManifestErrorPercentage;
    private final int mManifestErrorPercentageThreshold;
    private final int mManifestDownloadDurationThreshold;
    private final int mSlowManifestDownloadDuration;
    private final int mSegmentBitrateThreshold;
    private final int mNetworkBitrateThreshold;
    private final int mNetworkBitratePercentageThreshold;
    
    private boolean mWasErrorStrikeout;
    private boolean mWasTimeoutStrikeout;
    private PlaylistLevelData mLastPLD;
    
    private StrikeFailoverManager(StrikeFailoverManagerProperties builder)
    {
        super(builder);
    
        mMaximumStrikesManifestErrors = builder.mMaximumStrikesManifestErrors;
        mMaximumStrikesSlowManifests = builder.mMaximumStrikesSlowManifests;
        // Strike counters start full and count down; a value of 0 means the criterion has struck
        // out and evalFailoverMap reports it.
        mManifestErrorStrikes = builder.mMaximumStrikesManifestErrors;
        mManifestSlowStrikes = builder.mMaximumStrikesSlowManifests;
        mMinimumSampleSizeManifests = builder.mMinimumSampleSizeManifests;
        mMaximumSampleSizeManifests = builder.mMaximumSampleSizeManifests;
        mMinimumSampleSizeSegments = builder.mMinimumSampleSizeSegments;
        mMaximumSampleSizeSegments = builder.mMaximumSampleSizeSegments;
        // The stale limit is a count of target durations, not strikes. isPlaylistStale multiplies
        // it by the target duration in seconds to get a wait in ms.
        mMaximumStrikesStaleManifests = builder.mNumberOfStaleDurations;
        mCheckForStaleManifestAcrossLevels = builder.mCheckForStaleManifestAcrossLevels;
        mMaximumSegmentErrors = builder.mMaximumSegmentErrors;
        // Counts down on each 404 for a segment URL matching the regex and back up on other
        // statuses. With the default maximum of 1, a single 404 strikes out.
        mConsecutiveSegmentErrors = builder.mMaximumSegmentErrors;
        
        // With no regex configured, mSegmentRegex stays null and evalSegmentTransfer never checks
        // segments for CDN 404s.
        if(builder.mSegmentRegex != null)
        {
            mSegmentRegex = Pattern.compile(builder.mSegmentRegex);
        }
        
        mCautionaryManifestErrorPercentage = builder.mCautionaryManifestErrorPercentage;
        mManifestErrorPercentageThreshold = builder.mManifestErrorPercentageThreshold;
        mManifestDownloadDurationThreshold = builder.mManifestDownloadDurationThreshold;
        mSlowManifestDownloadDuration = builder.mSlowManifestDownloadDuration;
        mSegmentBitrateThreshold = builder.mSegmentBitrateThreshold;
        mNetworkBitrateThreshold = builder.mNetworkBitrateThreshold;
        mNetworkBitratePercentageThreshold = builder.mNetworkBitratePercentageThreshold;
    }

    /**
     * Creation method for a {@code StrikeFailoverManager} instance
     * 
     * @param builder
     *            - the {@link StrikeFailoverManagerProperties} which will
     *            be used by this instance.
     * @return an instance of {@code StrikeFailoverManager}, or {@code null} if {@code builder} is {@code null}
     */
    public static StrikeFailoverManager create(StrikeFailoverManagerProperties builder)
    {
        return (builder == null) ? null : new StrikeFailoverManager(builder);
    }
    
    /**
     * Records the result of a new manifest download
     * 
     * @param isAnError
     *            - whether the download failed
     */
    private void addManifestError(boolean isAnError)
    {
        // Both the window update and the percentage read lock the queue itself, so a reader never
        // sees a half-updated window.
        synchronized(mManifestErrors)
        {
            // Sliding window: the oldest result is dropped once the window is full, so the queue
            // never holds more than mMaximumSampleSizeManifests entries.
            if(mManifestErrors.size() >= mMaximumSampleSizeManifests)
            {
                mManifestErrors.remove();
            }
            
            mManifestErrors.add(isAnError);
        }
    }
    
    /**
     * Adds a new segment download bitrate
     * 
     * @param segmentBitRate
     *            - see description
     */
    private void addSegmentBitRate(long segmentBitRate)
    {
        synchronized(mSegmentBitrates)
        {
            // Same sliding window as for manifests, capped at mMaximumSampleSizeSegments bitrates.
            if(mSegmentBitrates.size() >= mMaximumSampleSizeSegments)
            {
                mSegmentBitrates.remove();
            }
            
            mSegmentBitrates.add(segmentBitRate);
        }
    }
    
    /**
     * Evaluates if the state of this {@code StrikeFailoverManager} implies that a failover should occur and returns
     * a {@link java.util.Map Map&lt;String, String&gt;} with appropriate data if so, {@code null} otherwise
     * 
     * @param stream
     *             - the {@link StreamManager.Stream} on which failover evaluation is occurring
     * @param isPlaylistStale
     *             - indicates if the playlist in question is stale
     * @param error
     *             - the associated {@link TransferDetails.ContentValidation}, if any, which occurred
     * @return {@code null} if a failover should not occur, a {@link java.util.Map Map&lt;String, String&gt;} with
     *         the failure reason otherwise.
     */
    private Map<String, String> evalFailoverMap(StreamManager.Stream stream, boolean isPlaylistStale, TransferDetails.ContentValidation error)
    {
        // Each check below overwrites errorReason, so the last matching check wins. Priority from
        // low to high is stale, slow manifest, manifest errors, low throughput, segment errors,
        // then content validation.
        String errorReason = null;
        
        if(isPlaylistStale)
        { errorReason = Constant.REASON_STALE_MANIFEST; }
        
        if(mManifestSlowStrikes == 0)
        {
            // mWasTimeoutStrikeout is set only when one download took longer than
            // mManifestDownloadDurationThreshold. Otherwise the zero count came from repeated slow
            // downloads.
            errorReason = (mWasTimeoutStrikeout) ? Constant.REASON_EXCEEDED_MANIFEST_TIME :
                Constant.REASON_SLOW_MANIFEST_TIME;
        }
        
        if(mManifestErrorStrikes == 0)
        {
            // mWasErrorStrikeout is set only when the windowed error percentage forced the count
            // to 0. Otherwise the count ran down one error at a time.
            errorReason = (mWasErrorStrikeout) ? Constant.REASON_HTTP_ERROR_PERCENT_EXCEEDED :
                Constant.REASON_HTTP_ERROR_COUNT_EXCEEDED;
        }
        
        if(mLowSegmentThroughput)
        {
            errorReason = Constant.REASON_LOW_SEGMENT_THROUGHPUT;
        }
        
        if(mConsecutiveSegmentErrors == 0)
        {
            errorReason = Constant.REASON_SEGMENT_ERROR_COUNT_EXCEEDED;
        }
        
        // getValidationError returns null for any value it does not map, which replaces any reason
        // found above.
        if(error != TransferDetails.ContentValidation.NO_ERROR)
        {
            errorReason = getValidationError(error);
        }
        
        Map<String, String> failoverMap = null;

        // A failover reason is never reported while on the SECONDARY stream; the result there is
        // always null.
        if(errorReason != null && stream != StreamManager.Stream.SECONDARY)
        {
            failoverMap = new HashMap<String, String>();
            failoverMap.put("reason", errorReason);
        }
        
        return failoverMap;
    }
    
    /**
     * Performs the required logic for a {@link StrikeFailoverManager} when the
     * underlying {@link TransferDetails} describes the transfer of a media
     * segment.
     *
     * @param transferDetails
     *             - the {@link TransferDetails} describing the downloaded segment
     */
    private void evalSegmentTransfer(TransferDetails transferDetails)
    {
        // Track segment bitrate
        addSegmentBitRate(transferDetails.getBitsPerSecond());

        // If monitoring for slow segment downloads
        if(mSegmentBitrateThreshold != 0)
        {
            // getSegmentBitRate returns Long.MAX_VALUE until the minimum sample size is reached,
            // so the threshold cannot trip before then.
            log("considering segment bitrate, average: " + getSegmentBitRate() + ", threshold: " + mSegmentBitrateThreshold);
            
            // If slow download
            if(getSegmentBitRate() < mSegmentBitrateThreshold)
            {
                // Set low throughput flag
                mLowSegmentThroughput = true;
            }
            else
            {
                // Clear low throughput flag once the average recovers
                mLowSegmentThroughput = false;
            }
        }
        
        // Check for CDN failure by evaluating URLs against configured regex
        if(mSegmentRegex != null && mSegmentRegex.matcher(transferDetails.getUrl()).find())
        {
            // If failure
            if(transferDetails.getStatus() == HttpURLConnection.HTTP_NOT_FOUND)
            {
                // Record failure
                mConsecutiveSegmentErrors = Math.max(0, --mConsecutiveSegmentErrors);
            }
            else
            {
                // Record success
                mConsecutiveSegmentErrors = Math.min(++mConsecutiveSegmentErrors, mMaximumSegmentErrors);
            }
        }
    }
    
    /**
     * Computes the percentage of segment bitrates in the recent sample set which
     * are above {@link #mNetworkBitrateThreshold}, returning {@code 100.0}
     * unless {@link #mSegmentBitrates} contains
     * {@link #mMinimumSampleSizeSegments}
     *
     * @return the computed value, specified in the range {@code 0..100}
     */
    private double getPercentageFastSegmentBitrates()
    {
        synchronized(mSegmentBitrates)
        {
            // With fewer than the minimum samples the network counts as fully fast, so manifest
            // speed is still judged early in playback.
            double percentageFast = 100.0;
            
            if(mSegmentBitrates.size() >= mMinimumSampleSizeSegments)
            {
                int totalFast = 0;
                
                for(long bitRate : mSegmentBitrates)
                {
                    // Strictly above the threshold. A segment exactly at mNetworkBitrateThreshold
                    // counts as slow, matching the "at or below" rule.
                    totalFast += (bitRate > mNetworkBitrateThreshold) ? 1 : 0;
                }
                
                // Example: 10 samples with 7 above 350000 bps gives 70.0, which exceeds the
                // default 60, so manifest speed is considered.
                percentageFast = (totalFast * 100.0) / (double)mSegmentBitrates.size();
            }
            
            return percentageFast;
        }
    }

    /**
     * Computes the percentage of {@code true} values in the recent sample set, returning 0.0 unless {@link #mManifestErrors} contains {@link #mMinimumSampleSizeManifests}
     *
     * @return the computed value, specified in the range {@code 0..100}
     */
    private double getPercentageManifestErrors()
    {
        // Returning 0.0 below the minimum sample size keeps a few early errors from forcing an
        // immediate strikeout.
        double retVal = 0.0;
        
        synchronized(mManifestErrors)
        {
            if(mManifestErrors.size() >= mMinimumSampleSizeManifests)
            {
                int total = 0;
                
                for(boolean isAnError : mManifestErrors)
                {
                    total += isAnError ? 1 : 0;
                }
                
                // Example: 3 errors in a window of 10 gives 30.0, which is above the default 25
                // and zeroes the error strikes.
                retVal = (total * 100.0)/(double)mManifestErrors.size();
            }
            
        }
        return retVal;
    }
    
    /**
     * Computes the average segment bitrate in the recent sample set, returning {@code Long.MAX_VALUE} unless {@link #mSegmentBitrates} contains {@link #mMinimumSampleSizeSegments}
     *
     * @return the computed value, specified in {@code bps}
     */
    private long getSegmentBitRate()
    {
        synchronized(mSegmentBitrates)
        {
            // Long.MAX_VALUE means "not enough data"; it is never below any threshold.
            long retVal = Long.MAX_VALUE;
            
            if(mSegmentBitrates.size() >= mMinimumSampleSizeSegments)
            {
                double total = 0.0;
                int index = 1;
                
                // Running mean
                for(long bitRate : mSegmentBitrates)
                {
                    // Incremental mean avoids summing longs into a possibly overflowing total.
                    // Example: 100, 200, 300 gives 100, then 150, then 200.
                    total = total + ((bitRate - total) / index++);
                }
                
                // Truncates toward zero, so an average of 349999.9 reports 349999.
                retVal = (long) total;
            }
            
            return retVal;
        }
    }
    
    /**
     * Returns the validation error as a {@code String}
     * 
     * @param error
     *            - the {@link TransferDetails.ContentValidation} error to return
     * @return the validation error as a {@code String}
     */
    private String getValidationError(TransferDetails.ContentValidation error)
    {
        String errorReason = null;
        
        // Maps each content validation failure to the reason string placed in the failover map.
        if(error == TransferDetails.ContentValidation.NON_NUMERIC_MSN)
        {
            errorReason = Constant.REASON_NON_NUMERIC_MSN;
        }
        else if(error == TransferDetails.ContentValidation.NON_NUMERIC_DSN)
        {
            errorReason = Constant.REASON_NON_NUMERIC_DSN;
        }
        else if(error == TransferDetails.ContentValidation.EXT_INF_MISSING)
        {
            errorReason = Constant.REASON_EXT_INF_MISSING;
        }
        else if(error == TransferDetails.ContentValidation.KEY_REGEX)
        {
            errorReason = Constant.REASON_NO_MATCH_ON_KEY_REGEX;
        }
        else if(error == TransferDetails.ContentValidation.KEY_URL_REGEX)
        {
            errorReason = Constant.REASON_NO_MATCH_ON_KEY_URL_REGEX;
        }
        else if(error == TransferDetails.ContentValidation.URL_REGEX)
        {
            errorReason = Constant.REASON_NO_MATCH_ON_URL_REGEX;
        }
        
        return errorReason;
    }

    /**
     * The strikeout flags describe only the current request, so they are cleared before every
     * platform-driven call. The two-argument overload does not clear them.
     */
    @Override
    public Map<String, String> handle(TransferDetails transferDetails)
    {
        // Clear request data
        mWasErrorStrikeout = false;
        mWasTimeoutStrikeout = false;
        
        // Call main, platform driven, error handling logic
        return handle(transferDetails, getStreamSwitch().getStream());
    }
    
    /**
     * Evaluates one transfer against all criteria and returns a map with a "reason" entry when
     * failover is due, null otherwise.
     */
    public Map<String, String> handle(TransferDetails transferDetails, StreamManager.Stream stream)
    {
        // Do not fail this StrikeFailoverManager by default
        boolean isPlaylistStale = false;
        
        // Evaluate transfer type
        switch(transferDetails.getType())
        {
            // Segments return early: they feed only throughput and CDN 404 tracking, never the
            // manifest strike counters.
            case SEGMENT:
                // Evaluate segment transfer
                evalSegmentTransfer(transferDetails);

                // And return failover result
                return evalFailoverMap(stream, isPlaylistStale, transferDetails.getValidationError());
            // Only media playlists are checked for staleness; the result is passed to
            // evalFailoverMap below.
            case MEDIA_PLAYLIST:
                // Check for staleness (or lack of playhead
                // progression)
                isPlaylistStale = isPlaylistStale(transferDetails);
                break;
            case MASTER_PLAYLIST:
                // Master playlists are not checked for staleness
                break;
            // Unknown transfer types skip manifest tracking but still report any existing
            // strikeout or validation error.
            default:
                // Unknown transfer, return failover result
                return evalFailoverMap(stream, isPlaylistStale, transferDetails.getValidationError());
        }
    
        // Monitor slow manifest downloads only when
        // recent segment downloads show a good network
        if(getPercentageFastSegmentBitrates() > mNetworkBitratePercentageThreshold)
        {
            // Slow manifests are penalised only when segments show the network itself is healthy,
            // so a generally slow connection does not strike the CDN.
            log("good network bitrate percentage: " + getPercentageFastSegmentBitrates() + ", considering manifest speed");
            
            // If the manifest download speed was extremely
            // slow then immediately trigger a failover
            if(transferDetails.getElapsed() > mManifestDownloadDurationThreshold)
            {
                // Set failover flag
                mManifestSlowStrikes = 0;
                // Exceeding the hard duration limit strikes out at once instead of using up
                // strikes one at a time.
                mWasTimeoutStrikeout = true;
                log("slow manifest, immediate strikeout, elapsed: " + transferDetails.getElapsed());
            }
            // Else if manifest download was above slow
            // threshold then decrement strike count
            else if(transferDetails.getElapsed() > mSlowManifestDownloadDuration)
            {
                // Decrement strike count
                mManifestSlowStrikes = Math.max(0, mManifestSlowStrikes-1);
                log("slow manifest, elapsed: " + transferDetails.getElapsed() + ", strikes remaining: " + mManifestSlowStrikes);
            }
        }
        else
        {
            log("bad network bitrate percentage: " + getPercentageFastSegmentBitrates() + ", not considering manifest speed");
        }
        
        // Reward fast manifest downloads
        if(transferDetails.getElapsed() < mSlowManifestDownloadDuration)
        {
            // Increment strike count on fast manifest
            // download
            if(mManifestSlowStrikes != mMaximumStrikesSlowManifests)
            {
                log("fast manifest, elapsed: " + transferDetails.getElapsed() + ", strikes remaining: " + (mManifestSlowStrikes + 1));
            }
            // Capped so a long run of fast downloads cannot bank more than the configured number
            // of strikes.
            mManifestSlowStrikes = Math.min(mManifestSlowStrikes + 1, mMaximumStrikesSlowManifests);
        }
    
        // Add the new download to the error tracking
        addManifestError(transferDetails.isError());
        
        // Compute the error rate of recent manifest downloads
        double errorRate = getPercentageManifestErrors();
    
        // If error
        // Decrement manifest error strike count
        if(transferDetails.isError())
        {
            // A master playlist error fails over at once and returns before the strike counters
            // and the SECONDARY check. It is reported even on the secondary stream.
            if(transferDetails.getType() == TransferDetails.Type.MASTER_PLAYLIST)
            {
                // In master manifest error case force an
                // immediate failover
                HashMap<String, String> results = new HashMap<String, String>();
                log("master manifest error, immediate failover");
        
                results.put("reason", Constant.REASON_MASTER_MANIFEST_ERROR);
        
                return results;
            }
            
            // Decrement strike count
            mManifestErrorStrikes = Math.max(0, --mManifestErrorStrikes);
            log("manifest error, strikes remaining: " + mManifestErrorStrikes);
        }
        else
        {
            // Increment strike count on successful download
            if(mManifestErrorStrikes != mMaximumStrikesManifestErrors)
            {
                log("manifests good, strikes remaining: " + (mManifestErrorStrikes + 1));
            }
            // A successful download restores one strike, up to the configured maximum.
            mManifestErrorStrikes = Math.min(mManifestErrorStrikes + 1, mMaximumStrikesManifestErrors);
        }
        
        // On too many errors in too few requests zero out the error
        // count to force failover
        if(errorRate > mManifestErrorPercentageThreshold)
        {
            log("manifest error, immediate strike out, rate: " + errorRate);
            mManifestErrorStrikes = 0;
            mWasErrorStrikeout = true;
        }

        // Fulfill handling request with platform logic results
        return evalFailoverMap(stream, isPlaylistStale, transferDetails.getValidationError());
    }
    
    /**
     * Check playlist for stale condition
     * 
     * @param transferDetails
     *            - the {@link TransferDetails} which are to be examined
     * @return {@code true} if possibly stale, {@code false} otherwise
     */
    private boolean isPlaylistStale(TransferDetails transferDetails)
    {
        // A playlist is stale if it has been unchanged for at least the configured number of
        // target durations since it last changed
    
        // Start setting up data to evaluate
        boolean retVal = false;
        // Defaults to now for a level not seen before; it is replaced by the time of the last
        // content change when one is known.
        long timestamp = System.currentTimeMillis();
        
        // Check to see if we have examined this level before
        if(mPlaylistLevelDataMap.containsKey(transferDetails.getLevel()))
        {
            // Obtain level data for this level
            PlaylistLevelData playlistLevelData = mPlaylistLevelDataMap.get(transferDetails.getLevel());
    
            // Check for manifest staleness
            retVal = playlistLevelData.isStale(transferDetails.getMediaSequenceNumber(), transferDetails.getSegmentCount());
            
            // Retain level timestamp
            timestamp = playlistLevelData.mTimestamp;
        }
        
        // If we are checking for staleness across levels, perform across check
        if(mCheckForStaleManifestAcrossLevels && mLastPLD != null)
        {
            // Compares against the playlist that changed most recently on any level, so a level
            // switch cannot restart the stale timer.
            if(mLastPLD.isStale(transferDetails.getMediaSequenceNumber(), transferDetails.getSegmentCount()))
            {
                retVal = true;
                timestamp = mLastPLD.getTimestamp();
                log("playlist stale check across all levels, unchanged: TRUE");
            }
        }
        
        // Capture the target duration of the stream but do not override the existing value
        mTargetDuration = (mTargetDuration == -1) ? transferDetails.getTargetDuration() : mTargetDuration;
        
        if(retVal)
        {
            // Stale only once the unchanged playlist has reached the threshold
            if(mTargetDuration == -1
                    || System.currentTimeMillis() - timestamp < (this.mTargetDuration * mMaximumStrikesStaleManifests * 1000))
            {
                retVal = false;
            }
            else
            {
                retVal = true;
            }
            log("playlist unchanged, stale: " + retVal);
        }
        else
        {
            // store the latest PLD
            mLastPLD = new PlaylistLevelData(transferDetails.getMediaSequenceNumber(), transferDetails.getSegmentCount(), System.currentTimeMillis());
            // A copy is stored so the per-level entry and mLastPLD are separate objects.
            mPlaylistLevelDataMap.put(transferDetails.getLevel(), new PlaylistLevelData(mLastPLD));
        }
    
        return retVal;
    }
}
