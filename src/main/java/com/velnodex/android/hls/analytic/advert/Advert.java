package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import com.velnodex.util.Constant;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One VAST advert with its linear creative, non-linear creatives and tracking schedule. Its start
 * time moves with pause and resume.
 */
public class Advert {

    private String mExtensionBlock;

    public enum PositionInBreak {
        END,
        MID,
        SOLE,
        START
    }

    /**
     * Creates an Advert from parsed VAST values.
     *
     * @return the Advert, or null if the id can't be split into its two parts
     */
    static public Advert create(String id, String duration, int sequence, Pricing pricing,
            String description, String adTitle, String advertiser, String surveyUrl, String errorUrl, AdSystem adSystem,
            LinearCreative creative, List<NonLinearCreative> nonLinear, TrackingReport impressions, boolean isFiller,
            String userDefinedAgent) {

        Advert advert;

        // The id must contain exactly one "_YO_". The part before it becomes the identifier and
        // the part after it the Velnodex id. Zero or more than one separator gives null.
        String[] id_parts = id.split("_YO_");

        if(id_parts.length != 2) {
            YoLog.w(Constant.getLogTag(), "Unable to parse id: " + id + ", no analytics for this advert.");
            advert = null;
        } else {
            advert = new Advert(id, id_parts[1], id_parts[0], ConversionUtils.timeStringtoMillis(duration), creative,
                    nonLinear, impressions, sequence, pricing, description, adTitle, advertiser, surveyUrl, errorUrl, adSystem, isFiller,
                    userDefinedAgent);
        }

        return advert;
    }

    /**
     * Nothing is sent when the URL is empty. Every "[ERRORCODE]" placeholder is replaced with the
     * code before a fire-and-forget GET.
     */
    static private void fireErrorUrl(String errorUrl, String code, String userAgent) {

        if(!errorUrl.isEmpty()) {
            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Url: " + errorUrl.replace("[ERRORCODE]", code));
            YoHttpConnection.getForget(new YoHttpRequest(errorUrl.replace("[ERRORCODE]", code), userAgent));
        }
    }

    private final LinearCreative mLinearCreative;
    private final List<NonLinearCreative> mNonLinearCreatives;
    private final int mSequence;

    private final int mDuration;

    private final String mId;
    private final String mDescription;
    private final String mAdTitle;
    private final String mAdvertiser;
    private final String mSurveyUrl;
    private final String mErrorUrl;
    private final Pricing mPricing;
    private final AdSystem mAdSystem;

    private long mStartMillis;

    private boolean mActive;
    private final boolean mFiller;

    private final Map<String, Creative> mCreativeMap;
    private final TrackingReport mImpressions;
    /**
     * Each advert owns its own single-thread executor, which postParse uses to run the resource
     * fetches and error reports off the calling thread.
     */
    private final ScheduledExecutorService mPrefetchExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Keys are millisecond offsets into the advert. TreeMap keeps them in ascending order, so the
     * schedule reads in playback order.
     */
    private final Map<Integer, String> mSchedule = new TreeMap<>();

    private final String mUserAgent;
    private final String mNonVelnodexId;
    private final String mVelnodexId;
    /**
     * -1 means not paused. ResumedAt only adjusts the start time while a pause is recorded.
     */
    private long mPausedMillis = -1;

    /**
     * Copies the parsed values of another advert, but not its start time, extension block, active
     * flag, pause state or schedule.
     */
    public Advert(Advert advert) {
        this(
                advert.getId(),
                advert.getVelnodexId(),
                advert.getIdentifier(),
                advert.getDuration(),
                advert.getLinearCreative(),
                advert.getNonLinearCreatives(),
                advert.getImpressions(),
                advert.getSequence(),
                advert.getPricing(),
                advert.getDescription(),
                advert.getAdTitle(),
                advert.getAdvertiser(),
                advert.getSurveyUrl(),
                advert.getErrorUrl(),
                advert.getAdSystem(),
                advert.isFiller(),
                advert.getUserAgent());
    }

    /**
     * Creates a Advert instance from values in the video manifest.
     *
     * @param id           Advert identifier
     * @param creative     Advert creative
     * @param impressions  Advert impressions
     */
    private Advert(String id, String velnodexId, String nonyospaceId, int duration, LinearCreative creative,
            List<NonLinearCreative> nonLinear, TrackingReport impressions, int sequence, Pricing pricing,
            String description, String title, String advertiser, String surveyUrl, String errorUrl, AdSystem adSystem, boolean isFiller, String userAgent) {

        mLinearCreative = creative;
        mNonLinearCreatives = (nonLinear == null) ? Collections.<NonLinearCreative>emptyList() : Collections.unmodifiableList(nonLinear);
        mDuration = duration;
        // This pushes the advert duration into the linear creative, so creative must not be null.
        mLinearCreative.setDuration(mDuration);
        mId = TextUtils.isEmpty(id) ? new String() : id;
        mImpressions = impressions;
        mNonVelnodexId = TextUtils.isEmpty(nonyospaceId) ? new String() : nonyospaceId;
        mVelnodexId = velnodexId;
        mSequence = sequence;
        mPricing = pricing;
        mDescription = TextUtils.isEmpty(description) ?  new String() : description;
        mAdTitle = TextUtils.isEmpty(title) ?  new String() : title;
        mAdvertiser = TextUtils.isEmpty(advertiser) ?  new String() : advertiser;
        mSurveyUrl = TextUtils.isEmpty(surveyUrl) ?  new String() : surveyUrl;
        mErrorUrl = TextUtils.isEmpty(errorUrl) ? new String() : errorUrl;
        mAdSystem = adSystem;
        mFiller = isFiller;
        mUserAgent = userAgent;

        // The linear creative is added first, so a non-linear creative with the same id replaces
        // it in this map.
        Map<String, Creative> creativeMap = new HashMap<String, Creative>();
        creativeMap.put(creative.getId(), creative);
        for(NonLinearCreative nonLinearCreative : mNonLinearCreatives) {
            creativeMap.put(nonLinearCreative.getId(), nonLinearCreative);
        }
        mCreativeMap = Collections.unmodifiableMap(creativeMap);

        // A new advert starts out active.
        mActive = true;
    }

    /**
     * Gets the tracking Urls of all active creatives for a given type.
     *
     * @param type Tracking url type ('impressions', 'firstQuartile' etc.)
     * @return Url list
     */
    public List<String> getAllTrackingUrls(String type) {

        List<String> list = new ArrayList<String>();

        for(Creative creative : mCreativeMap.values()) {
            if(creative.isActive()) {
            List<String> url =
                        creative.getTrackingUrl(type);
                if (url != null) {
                    list.addAll(url);
                }
            }
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Provides the Adsystem information (which providor supplied the created).
     *
     * @return AdSystem
     */
    public AdSystem getAdSystem() {

        return mAdSystem;
    }

    /**
     * Gets the advert title.
     *
     * @return Advert title String
     */
    public String getAdTitle() {

        return mAdTitle;
    }

    /**
     * Advertiser name if provided, otherwise empty.
     *
     * @return String for Advertiser
     */
    public String getAdvertiser() {

        return mAdvertiser;
    }

    /**
     * Gets a Description of the advert.
     *
     * @return String of Description
     */
    public String getDescription()
    {

        return mDescription;
    }

    /**
     * Gets the advert duration.
     *
     * @return Advert duration
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * Gets the error Url of the advert, or empty if none supplied.
     *
     * @return Error Url String
     */
    public String getErrorUrl() {

        return mErrorUrl;
    }

    /**
     * Gets the entire extension block for the advert as a String.
     *
     * @return Advert extension block as String
     */
    public String getExtensionBlock() {
        return mExtensionBlock;
    }

    /**
     * Gets the advert id.
     *
     * @return Advert id String
     */
    public String getId() {

        return mId;
    }

    /**
     * Advertised Pricing value if provided otherwise null.
     * 
     * @return Pricing description
     */
    public Pricing getPricing() {

        return mPricing;
    }


    /**
     * Gets the advert sequence number as an integer.
     *
     * @return Advert sequence number
     */
    public int getSequence() {
        return mSequence;
    }

    /**
     * Survey details if provided, one format could be:
     * <Survey type="text/javascript"><![CDATA[http://example.com/survey.js]]></Survey>
     *
     * @return Survey element
     */
    public String getSurveyUrl()
    {

        return mSurveyUrl;
    }

    /**
     * Get the impressions of an advert
     *
     * @return the impressions
     */
    public TrackingReport getImpressions() {
        return mImpressions;
    }

    /**
     * Gets the Advert Linear Creative.
     *
     * @return Advert linear Creative object
     */
    public LinearCreative getLinearCreative() {

        return mLinearCreative;
    }

    /**
     * Advert NonLinear Creative for id.
     *
     * @param id NonLinear version of creative
     * @return Creative for requested id
     */
    public Creative getNonLinearCreative(String id) {

        Iterator<NonLinearCreative> iter = mNonLinearCreatives.iterator();
        while (iter.hasNext()) {
            Creative c = iter.next();

            if(c.getId().equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Gets the advert's non-linear creatives.
     * 
     * @return Advert nonLinear Creatives list
     */
    public List<NonLinearCreative> getNonLinearCreatives() {

        return mNonLinearCreatives;
    }

    /*
     * Returns the part of the VAST Ad id before the _YO_ separator.
     */
    public String getIdentifier() {

        return mNonVelnodexId;
    }

    /**
     * Gets the start position within an adbreak in milliseconds.
     *
     * @return start position within an adbreak in milliseconds
     */
    public long getStartMillis() {

        return mStartMillis;
    }



    public TrackingReport getLinearTrackingReport(String type) {
        return mLinearCreative.getTrackingReport(type);
    }

    /**
     * Get the tracking report for a given Creative
     *
     * @param type       Type of tracking report
     * @param creativeId Identifier of non linear Creative
     * @return Array of tracking URLs
     */
    public List<TrackingReport> getNonLinearTrackingReports(String type, String creativeId) {

        List<TrackingReport> list = new ArrayList<TrackingReport>();

        // With no creative id, reports are collected from every active non-linear creative. With
        // an id, the creative is looked up even if it is inactive.
        if(TextUtils.isEmpty(creativeId)) {
            for(NonLinearCreative creative : mNonLinearCreatives) {
                if(creative.isActive()) {
                    TrackingReport temp = creative.getTrackingReport(type);
                    if (temp != null) {
                        list.add(temp);
                    }
                }
            }
        }
        else {
            Creative creative = getNonLinearCreative(creativeId);
            if(creative != null) {
                TrackingReport temp = creative.getTrackingReport(type);
                if (temp != null) {
                    list.add(temp);
                }
            }
        }

        return Collections.unmodifiableList(list);
    }

    /**
     * Get the tracking report for a given event type from the linear and non-linear creatives
     * in the Advert.
     *
     * @param type Tracking event type
     * @return Array of tracking reports
     */
    public List<TrackingReport> getTrackingReports(String type) {

        List<TrackingReport> list = new ArrayList<TrackingReport>();

        for(Creative creative : mCreativeMap.values()) {
            if(creative.isActive()) {
                TrackingReport temp;
                // Time-based types are read from the time-based map, all others from the regular
                // tracking map.
                if (TrackingReport.isTimeBased(type)) {
                    temp = creative.getTimeBasedTrackingReport(type);
                } else {
                    temp = creative.getTrackingReport(type);
                }

                if (temp != null) {
                    list.add(temp);
                }
            }
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Gets the tracking schedule.
     *
     * @return the tracking schedule
     */
    public Map<Integer, String> getTrackingSchedule() {
        return Collections.unmodifiableMap(mSchedule);
    }

    /**
     * Gets the TrackingReport Url of a Creative for a given type.
     *
     * @param aId  Identifier for Creative
     * @param type Tracking url type ('impressions', 'firstQuartile' etc.)
     * @return Url String
     */
    public List<String> getTrackingUrl(String aId, String type) {

        Creative creative = mCreativeMap.get(aId);
        return (creative == null) ? null : creative.getTrackingUrl(type);
    }

    private String getUserAgent() {

        return mUserAgent;
    }

    /**
     * Gets the Velnodex part of the advert id.
     *
     * @return Velnodex id String
     */
    public String getVelnodexId() {

        return mVelnodexId;
    }

    public boolean hasLinearInteractiveUnit() {

        return mLinearCreative.getInteractiveUnit() != null;
    }

    /**
     * Returns true if the advert is currently active, false otherwise.
     *
     * @return the advert active flag
     **/
    public boolean isActive() {
        return mActive;
    }

    public boolean isFiller() {
        return mFiller;
    }

    /**
     * Advert paused
     */
    public synchronized void PausedAt(long milliseconds) {

        mPausedMillis = milliseconds;
    }

    /**
     * Must run once, after parsing. It builds the offset schedule, hands it to the creatives and
     * then fetches resources asynchronously. errorCodes are reported to the error URL on the
     * executor thread.
     */
    public void postParse(final List<String> errorCodes) {

        // The quartile events are only scheduled when some creative has a URL for them. Their
        // offsets are fractions of the duration, so with a 20000 ms advert, midpoint lands at
        // 10000.
        if (mPrefetchExecutor != null) {
            // Add the regular VAST tracking events
            addTrackingScheduleEntry("creativeView", 0.0);
            addTrackingScheduleEntry("start", 0.0);
            addTrackingScheduleEntry("firstQuartile", 0.25);
            addTrackingScheduleEntry("midpoint", 0.5);
            addTrackingScheduleEntry("thirdQuartile", 0.75);
            addTrackingScheduleEntry("complete", 1.0);

            // Add the extended "progress" event
            for(Creative creative : mCreativeMap.values()) {
                Map<String, TrackingReport> timeMap = creative.getTimeBasedTrackingMap();

                Iterator<Map.Entry<String, TrackingReport>> entries = timeMap.entrySet().iterator();
                while(entries.hasNext()) {
                    Map.Entry<String, TrackingReport> entry = entries.next();
                    // A key of the form "progress-X" is scheduled at fraction X. A value that
                    // can't be parsed falls back to offset 0, and keys without exactly one "-" are
                    // skipped.
                    if(entry.getKey().contains("progress")) {
                        String[] params = entry.getKey().split("-");
                        if(params.length == 2) {
                            Double percentage = ConversionUtils.toDouble(params[1]);
                            addTrackingScheduleEntry(entry.getKey(), percentage != null ? percentage : 0.0);
                        }
                    }
                }
            }
            // The linear creative's offsets are set here, before the fetch task runs. The
            // non-linear offsets are set inside that task.
            mLinearCreative.setTrackingOffsets(getTrackingSchedule());
            mPrefetchExecutor.schedule(new Runnable() {
                @Override
                public void run() {

                    if (hasLinearInteractiveUnit()) {
                        mLinearCreative.getInteractiveUnit().fetchResource(new EventListener<Resource>() {
                            @Override
                            public void handle(Event<Resource> event) {
                                // Report a failed interactive unit fetch
                                if(event.getPayload().getByteData() == null) {
                                    // A failed fetch of the interactive unit reports error code
                                    // 901, and a failed non-linear resource fetch reports 502.
                                    fireErrorUrl(mErrorUrl, "901", mUserAgent);
                                }
                            }
                        });
                    }

                    for(NonLinearCreative creative : mNonLinearCreatives) {
                        creative.getResource().fetchResource(new EventListener<Resource>() {
                            @Override
                            public void handle(Event<Resource> event) {
                                if(event.getPayload().getByteData() == null) {
                                    fireErrorUrl(mErrorUrl, "502", mUserAgent);
                                }
                            }
                        });
                        creative.setTrackingOffsets(getTrackingSchedule());
                    }

                    for (String errorCode : errorCodes) {
                        fireErrorUrl(mErrorUrl, errorCode, mUserAgent);
                    }
                }
            }, 0L, TimeUnit.MILLISECONDS);
            mPrefetchExecutor.shutdown();
        }
    }

    /**
     * Advert resumed from pause.
     */
    public synchronized void ResumedAt(long milliseconds) {

        if (mPausedMillis != -1) {
            milliseconds -= mPausedMillis;
            milliseconds = Math.max(milliseconds, 0);
            mStartMillis += milliseconds;
            mPausedMillis = -1;
        }
    }

    /**
     * Allows an application to enable/disable a specified creative.
     *
     * @param creativeId identifies which creative is being set.
     */
    public void setCreativeActive(String creativeId, boolean value) {

        Creative creative = mCreativeMap.get(creativeId);
        if(creative != null) {
            creative.setActive(value);
        }
    }

    /**
     * Setter for advert active flag.
     * @param value active or deactivate
     */
    public void setActive(boolean value) {

        mActive = value;
    }

    public void setExtensionBlock(String value) {
        mExtensionBlock = value;
    }

    /**
     * Sets the start millis for the advert
     */
    public void setStartMillis(long startMillis) {
        mStartMillis = startMillis;
    }

    @Override
    public String toString() {

        String loString = "";

        if(isFiller()) {

            StringBuilder ad = new StringBuilder("");

            ad.append("\n-----");
            ad.append("\nAdvert");
            ad.append("\n-----");

            ad.append("\n - Filler");
            ad.append(" duration:");
            ad.append(this.getDuration());
            ad.append("\n");

            loString = ad.toString();
        } else {
            StringBuilder impressions = new StringBuilder("\n*Impression(s) - \n");

            if (mImpressions != null) {
                for(String url : mImpressions.getTrackingUrls()) {
                    impressions.append(url);
                    impressions.append("\n");
                }
            }
            else {
                impressions.append("NONE");
            }

            StringBuilder nonLinear = new StringBuilder("");

            for(NonLinearCreative creative : mNonLinearCreatives) {
                nonLinear.append(creative.toString());
            }

            StringBuilder pricing = new StringBuilder(" ");
            if(mPricing != null) {
                pricing.append("Pricing:");
                pricing.append(mPricing.getValue());
                pricing.append("(");
                pricing.append(mPricing.getCurrency());
                pricing.append(",");
                pricing.append(mPricing.getPricingModel());
                pricing.append(")");
            }

            StringBuilder adSystem = new StringBuilder(" ");
            if(mAdSystem != null) {
                adSystem.append("AdSystem:");
                adSystem.append(mAdSystem.getAdSystemType());
                adSystem.append("(");
                adSystem.append(mAdSystem.getVersion());
                adSystem.append(")");
            }

            StringBuilder creative = new StringBuilder("\n-----");
            creative.append("\nAdvert");
            creative.append("\n-----");
            creative.append("\n - id:");
            creative.append(mId);
            creative.append("(");
            creative.append(mNonVelnodexId);
            creative.append(")");
            creative.append(" duration:");
            creative.append(this.getDuration());
            creative.append(" sequence:");
            creative.append(mSequence);
            creative.append(TextUtils.isEmpty(mAdTitle) ? " " : " AdTitle:" + mAdTitle);
            creative.append(TextUtils.isEmpty(mDescription) ? " " : " Description:" + mDescription);
            creative.append(adSystem.toString());
            creative.append(TextUtils.isEmpty(mAdvertiser) ? " " : " Advertiser:" + mAdvertiser);
            creative.append(TextUtils.isEmpty(mSurveyUrl) ? " " : " Survey:" + mSurveyUrl);
            creative.append(pricing);
            creative.append(TextUtils.isEmpty(mExtensionBlock) ? " " : "\nExtensionData:" + mExtensionBlock);
            creative.append(impressions.toString());
            creative.append(mLinearCreative.toString());
            creative.append(nonLinear.toString());

            loString = creative.toString();
        }
        return loString;
    }

    /**
     * If an offset is already taken, the key is bumped by 1 ms until it is free, so events at the
     * same point keep separate entries. start after creativeView goes to 1.
     */
    private void addTrackingScheduleEntry(String type, double offset)
    {
        if(creativeHasTrackingType(type) == true) {
            // The product is truncated toward zero, so fractional milliseconds are dropped.
            int key = (int)((mDuration * offset));

            while(mSchedule.containsKey(key)) {
                ++key;
            }

            mSchedule.put(key, type);
        }
    }

    private boolean creativeHasTrackingType(String type)
    {
        for(Creative creative : mCreativeMap.values()) {
            if(creative.getTrackingUrl(type) != null) {
                return true;
            }
        }
        return false;
    }
}
