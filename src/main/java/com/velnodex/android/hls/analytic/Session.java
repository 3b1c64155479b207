package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.hls.analytic.advert.Creative;
import com.velnodex.android.hls.analytic.advert.IndustryIcon;
import com.velnodex.android.hls.analytic.advert.TrackingReport;
import com.velnodex.android.hls.analytic.policy.PolicyHandler;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSource;
import com.velnodex.util.net.YoHttpConnection;

import java.net.CookieManager;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Abstract class for active linear / non linear analytic sessions. Implementations of this class
 * manage the classes associated to an active session with a client end-point.
 */
public abstract class Session implements PlaybackEvents, PlaybackPolicy {

    /**
     * Enumeration describes the state of a session.
     */
    public enum State {
        /**
         * The user has specified new stream information and the stream manifest has been
         * analysed
         */
        INITIALISED,
        /**
         * The stream manifest could not be analysed, or there was no stream manifest to be
         * analysed. As such no report events will be raised.
         */
        NO_ANALYTICS,
        /**
         * The session has not been initialised.
         */
        NOT_INITIALISED,
        /**
         * The user has specified new stream information and the stream manifest has been
         * analysed, but playback can not be paused.
         */
        INITIALISED_NO_PAUSE
    }

    /**
     * Enumeration that describes the playback mode that the session is currently in.
     */
    public enum PlaybackMode {
        /**
         * Expresses a pure linear session, without PAUSE / REWIND or SKIP / SEEK operations.
         */
        LIVE,
        /**
         * Expresses a linear session in which pause() and seek() are allowed within a certain
         * range.
         */
        LIVEPAUSE,
        /**
         * Expresses an VOD / NON-LINEAR session.
         */
        NONLINEAR,
        /**
         * Expresses a linear session played back in VOD mode.
         */
        NONLINEARSTARTOVER
    }

    private static boolean SECURE_LIBRARY_LOADED = false;

    /**
     * Centralised async task executor
     */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Service schedules asynchronous calls to media end points
     */
    ScheduledExecutorService mExecutor;

    /**
     * Raw analytics / reporting url
     */
    private String mAnalyticsUrl;

    /**
     * Currently active ad-break
     */
    private AdBreak mCurrentAdBreak;

    /**
     * Currently active advert
     */
    private Advert mCurrentAdvert;

    /**
     * An optional PlayerState event source set by the user from which player state change
     * notifications may originate
     */
    private EventSource<PlayerState> mPlayerEventSource;

    /**
     * Set when client subscribes to player state events
     */
    private EventListener<PlayerState> mPlayerEventListener;

    /**
     * Client listeners
     */
    private final Collection<AnalyticEventListener> mListeners;

    /**
     * The hostNode obtained from the stream manifest parser
     */
    private String mHostNode;

    /**
     * Flag indicates the session is active and analytic events occurring within the context of an
     * ad-break
     */
    private boolean mInAdBreak;

    /**
     * Stores information about ad-breaks found in a master or media stream
     */

    List<AdBreak> mAdBreaks;

    private PlaybackState mPlaybackState;

    private boolean mPlaybackBuffering;

    private long mPlayhead;

    /**
     * Specifies whether the stream should be treated as a failover
     */
    private boolean mIsFailover;

    /**
     * The current Session state
     */
    private State mState;

    /**
     * Store the port found when originally specifying analytic information
     */
    private String mPort;

    /**
     * Current url to stream
     */
    private String mPlayerUrl;

    /**
     * Stores any query string component of a stream url
     */
    private String mQueryString;

    /**
     * Stores the last observed CSM session Id
     */
    private String mSessionId;

    /**
     * Particular details for how to interact with the stream end-points
     */
    private final SessionProperties mSessionProperties;

    /**
     * Store the scheme found when originally specifying analytic information
     */
    private String mScheme;

    /**
     * Stores any streamId found from the originating manifest.
     */
    private String mStreamId;

    PolicyHandler mPolicyHandler;

    /// When set, tracking reports are stored internally rather than fired
    private boolean mSuppressReports;
    /// The collection of tracking reports suppressed while reports are suppressed
    private final ArrayList<TrackingReport> mSuppressedReports;

    /**
     * Constructor.
     */

    public Session(SessionProperties sessionProperties) {
        mExecutor = Executors.newSingleThreadScheduledExecutor();
        // The listener set is copy-on-write, so listeners can be added or removed while reports
        // are being raised to them, and each listener is held only once.
        mListeners = new CopyOnWriteArraySet<AnalyticEventListener>();
        // Ad-breaks are a synchronized list because it is shared with the policy handler calls
        // below.
        mAdBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());
        mPlaybackState = PlaybackState.INITIALISING;
        mPlaybackBuffering = false;
        mPlayhead = 0;
        mIsFailover = false;
        mState = State.NOT_INITIALISED;
        mPolicyHandler = null;
        mSuppressReports = false;
        mSuppressedReports = new ArrayList<>();

        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "SDK version: 2.2.1");

        // Keep hold of the properties
        mSessionProperties = sessionProperties;
    }

    /**
     * Add a listener to the Session
     *
     * @param listener to be added
     */
    public void addAnalyticListener(AnalyticEventListener listener) {
        mListeners.add(listener);
    }

    /**
     * Scan all tracking reports due for the current advert and "fire" them.
     *
     * @param playhead Time to compare against tracking event time offsets.
     */
    void fireAllDueTrackingReports(long playhead) {
        Advert advert = this.mCurrentAdvert;

        if (advert != null) {
            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                    "Firing due tracking for advert: " + advert.getId() + " at: " + playhead);
            String eventType;

            for (Map.Entry<Integer, String> trackingTimes : advert.getTrackingSchedule().entrySet()) {

                // Reports due within 10 ms of the playhead are treated as due
                if ((10 + playhead) >= trackingTimes.getKey()) {
                    eventType = trackingTimes.getValue();
                    List<TrackingReport> reports = advert.getTrackingReports(eventType);
                    YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                            "Tracking Reports retrieved: " + reports.size());
                    for (TrackingReport report : reports) {
                        scheduleTrackingReport(this.mCurrentAdvert, report);
                    }

                }
            }
            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                    "Due tracking fired for advert: " + advert.getId() + " at: " + playhead);
        }
    }

    /**
     * Schedules the impression report of the current advert
     */
    void fireImpressionReport() {

        Advert advert = this.mCurrentAdvert;
        if (advert != null) {
            TrackingReport impression = advert.getImpressions();
            scheduleTrackingReport(advert, impression);
        }
    }

    private void fireLinearReport(String eventType) {
        final Advert advert = mCurrentAdvert;
        if ((advert != null) && !TextUtils.isEmpty(eventType)) {
            TrackingReport report = null;

            // A click report is built from the linear creative's click-tracking urls and only when
            // there is at least one. Other event types are looked up on the advert and may come
            // back null.
            if (eventType.equalsIgnoreCase("ClickTracking")) {
                List<String> trackingURLs = advert.getLinearCreative().getVideoClicks().getClicktrackings();

                if (!trackingURLs.isEmpty()) {
                    report = new TrackingReport(eventType, advert.getIdentifier(), trackingURLs);
                }
            } else {
                report = advert.getLinearTrackingReport(eventType);
            }

            if (report != null) {
                scheduleTrackingReport(advert, report);
            }
        }
    }

    private void fireNonLinearReports(String eventType, String clickThroughID) {

        Advert advert = this.mCurrentAdvert;

        if ((advert != null) && !TextUtils.isEmpty(eventType)) {
            List<TrackingReport> reports = new ArrayList<TrackingReport>();

            // Non-linear click reports come from the creative matched by clickThroughID. A missing
            // creative or an empty url list means nothing fires.
            if (eventType.equalsIgnoreCase(
                        "NonLinearClickTracking")) {
                Creative creative = advert.getNonLinearCreative(clickThroughID);

                if (creative != null) {
                    List<String> trackingURLs = creative.getVideoClicks()
                                                        .getClicktrackings();

                    if (!trackingURLs.isEmpty()) {
                        reports.add(new TrackingReport(eventType,
                                                       advert.getIdentifier(),
                                                       trackingURLs));
                    }
                }
            } else {

                // Get the report based on eventType
                reports = advert.getNonLinearTrackingReports(eventType, clickThroughID);
            }

            for (TrackingReport report : reports) {
                scheduleTrackingReport(advert, report);
            }
        }
    }

    /**
     * Fires report for icon view and click tracking referring to a particular icon in icon Id based
     * lookup
     *
     * @param eventType Icon click or icon view tracking event
     * @param index     Icon Id : Lookup index for Icon event tracking
     */
    private void fireIconReports(String eventType, int index) {
        Advert advert = this.mCurrentAdvert;
        if ((advert != null) && !TextUtils.isEmpty(eventType)) {
            List<String> trackingURLs = null;
            List<IndustryIcon> icons = advert.getLinearCreative().getIndustryIcons();

            // An index at or above the icon count is ignored. A negative index is not checked here
            // and would make icons.get throw.
            if (index < icons.size()) {
                if (eventType.equalsIgnoreCase("IconClickTracking")) {
                    trackingURLs = icons.get(index).getVideoClicks()
                                        .getClicktrackings();
                } else if (eventType.equalsIgnoreCase("IconViewTracking")) {
                    trackingURLs = icons.get(index).getViewTrackings();
                }

                // An event type other than icon click or view leaves the urls null, so nothing is
                // reported.
                if (trackingURLs != null && !trackingURLs.isEmpty()) {
                    TrackingReport report = new TrackingReport(eventType, advert.getIdentifier(),
                                                               trackingURLs);
                    scheduleTrackingReport(advert, report);
                }
            }
        }
    }

    /**
     * Getter
     *
     * @return Returns the raw analytic url obtained from the variant playlist
     */
    String getAnalyticsUrl() {
        return this.mAnalyticsUrl;
    }

    /**
     * Getter
     *
     * @return Returns the cookie manager shared by the library's network requests
     */
    public CookieManager getCookieHandler() {
        return YoHttpConnection.COOKIE_MANAGER;
    }

    /**
     * Getter for Current Ad Break
     *
     * @return Returns the currently active ad-break
     */
    public synchronized AdBreak getCurrentAdBreak() {
        return mCurrentAdBreak;
    }

    /**
     * Getter for Current Advert
     *
     * @return Returns the currently active advert
     */
    synchronized Advert getCurrentAdvert() {
        return mCurrentAdvert;
    }

    /**
     * Getter
     *
     * @return Returns a collection of AnalyticListeners to be invoked with the supplied event
     */
    Collection<AnalyticEventListener> getListeners(String evt) {
        if (TextUtils.isEmpty(evt)) {
            return Collections.emptyList();
        }

        // While suppression is on, an "advertstart" event clears the stored reports, so only
        // reports from the current advert remain. Only advertStart and advertEnd still reach the
        // listeners; every other event gets an empty list.
        if (mSuppressReports) {
            if (evt.equalsIgnoreCase("advertstart")) {
                mSuppressedReports.clear();
                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                        "Cleared suppressed list (" + evt + ")");
            }

            // advertStart and advertEnd events are still raised while reports are suppressed
            if (evt.equalsIgnoreCase("advertstart")
                    || evt.equalsIgnoreCase("advertend")) {
                ;
            } else {
                /// Suppressing reports, return empty list so nothing will be scheduled
                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                        "Reports suppressed, return empty list (" + evt + ")");
                return Collections.emptyList();
            }
        }

        return this.mListeners;
    }

    /**
     * Getter
     *
     * @return Returns hostnode obtained from CSM
     */
    String getHostNode() {
        return this.mHostNode;
    }

    /**
     * Getter
     *
     * @return Returns the current playback state
     */
    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    /**
     * Getter
     *
     * @return Returns the current url to stream
     */
    public String getPlayerUrl() {
        return mPlayerUrl;
    }

    /**
     * Getter
     *
     * @return Returns the current playhead position
     */
    long getPlayhead() {
        return mPlayhead;
    }

    /**
     * Getter
     *
     * @return Returns the port
     */
    String getPort() {
        return mPort;
    }

    /**
     * Getter
     *
     * @return Returns the query string of the stream url
     */
    String getQueryString() {
        return mQueryString;
    }

    /**
     * Getter
     *
     * @return Returns the scheme, ending in "://"
     */
    String getScheme() {
        return mScheme;
    }

    /**
     * Getter
     *
     * @return Returns the last observed CSM session Id
     */
    String getSessionId() {
        return mSessionId;
    }

    /**
     * Getter
     *
     * @return Returns the session properties
     */
    SessionProperties getSessionProperties() {
        return mSessionProperties;
    }

    /**
     * Getter
     *
     * @return Returns the current Session state
     */
    public State getState() {
        return mState;
    }

    /**
     * Getter
     *
     * @return Returns the stream id
     */
    String getStreamId() {
        return mStreamId;
    }

    /**
     * Checks whether a host name belongs to a CSM server
     *
     * @param host Host name to check
     * @return Returns true if the host is a CSM host
     */
    private static boolean isCsmHost(String host) {
        // A null host is rejected. Otherwise a host counts as CSM by its fixed prefixes or its
        // suffix.
        return host != null && (host.startsWith("csm-e") || host.startsWith("vod-e")
                || host.endsWith("streaming.example"));
    }

    /**
     * Checks whether a url refers to a CSM server, either by its host or by one of the
     * configured CSM url patterns
     *
     * @param url Url to check
     * @return Returns true if the url is a CSM url
     */
    boolean isCsmUrl(String url) {
        // A url that cannot be parsed is never a CSM url. A host match is tried before the
        // configured patterns, and each pattern may match anywhere in the full url string, because
        // find() is used and not matches().
        URL parsedUrl = YoHttpConnection.getUrl(url);
        if (parsedUrl == null) {
            return false;
        }
        if (isCsmHost(parsedUrl.getHost())) {
            return true;
        }
        List<Pattern> csmUrlPatterns = mSessionProperties.getCsmUrlPatterns();
        if (csmUrlPatterns != null) {
            for (Pattern pattern : csmUrlPatterns) {
                if (pattern.matcher(url).find()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the content starts with the HLS playlist tag
     *
     * @param content Playlist content
     * @return Returns true if the content is an HLS manifest
     */
    static boolean isHlsManifest(String content) {
        // The string must be at least 7 characters long, or substring throws. Only the first 7
        // characters are searched, and "#EXTM3U" is exactly 7 long, so it must start at index 0.
        return content.substring(0, 7).contains("#EXTM3U");
    }

    /**
     * Getter
     *
     * @return Returns if true if client is in an advert break
     */
    public synchronized boolean isInAdBreak() {
        return this.mInAdBreak;
    }

    /**
     * Checks whether the stream to be loaded should be treated as a "fail over". The user may use
     * this flag to "re-start" whatever activity they used to indicate the stream is being
     * actively watched.
     *
     * @return The value of mIsFailover
     */
    public boolean isFailover() {

        return mIsFailover;
    }

    /**
     * Method that detects whether the session is in an initialised state or not
     *
     * @return Returns true if the session has successfully initialised, false otherwise
     */
    public boolean isInitialised() {

        return mState == State.INITIALISED;
    }

    /**
     * Method detects whether playback is buffering or not
     *
     * @return Returns buffering state
     */
    public boolean isPlaybackBuffering() {

        return mPlaybackBuffering;
    }

    /**
     * Method invoked to indicate buffering period has ended
     */
    public synchronized void onPlaybackBufferingEnd() {
        this.mPlaybackBuffering = false; // playback is no longer buffering
    }

    /**
     * Method invoked to indicate buffering period has started. The mPlaybackBuffering member is
     * set to indicate information about the current playback state
     */
    public synchronized void onPlaybackBufferingStart() {
        this.mPlaybackBuffering = true; // playback is buffering
    }

    /**
     * Method invoked to indicate playback has paused. This method sets the playback state
     * appropriately and a report event is fired depending on whether the player was already paused
     * or not
     */
    public synchronized void onPlaybackPause() {
        // The pause report fires only on a change into PAUSED, so repeated pause calls do not
        // report twice.
        if (this.mPlaybackState != PlaybackState.PAUSED) {
            fireLinearReport("pause");
        }

        mPlaybackState = PlaybackState.PAUSED;
    }

    /**
     * Method invoked to indicate playback has started
     */
    public synchronized void onPlaybackStart() {
        // if we were paused or beforehand stopped, then we are resuming
        if ((this.mPlaybackState == PlaybackState.PAUSED) || (this.mPlaybackState
                                                              == PlaybackState.STOPPED)) {
            fireLinearReport("resume");
        }

        mPlaybackState = PlaybackState.PLAYING;
    }

    /**
     * Method invoked when playback has stopped
     */
    public synchronized void onPlaybackStop() {
        // fire any events if we were just playing or paused
        if ((this.mPlaybackState != PlaybackState.STOPPED) && (this.mPlaybackState
                                                               != PlaybackState.INITIALISING)) {
            fireLinearReport("closeLinear");
        }

        mPlaybackState = PlaybackState.STOPPED;
    }

    /**
     * Handler invoked when playerstate changes
     *
     * @param state The new player state
     */
    protected synchronized void onPlayerStateChange(PlayerState state) {
        // Touched states are ignored, and so is a state equal to the current playback state. Any
        // other state is mapped to the matching handler below; states without a case are dropped.
        if (!state.isTouched()) {
            PlaybackState playbackState = state.getPlaybackState();

            if (playbackState != this.mPlaybackState) {
                // Update play session state
                switch (playbackState) {
                    case BUFFERING_END:
                        onPlaybackBufferingEnd();
                        break;
                    case BUFFERING_START:
                        onPlaybackBufferingStart();
                        break;
                    case PAUSED:
                        onPlaybackPause();
                        break;
                    case PLAYING:
                        onPlaybackStart();
                        break;
                    case STOPPED:
                        onPlaybackStop();
                        break;
                }
            }
        }
    }

    @Override
    public void onFullScreenModeChange(boolean fullscreen) {
        if (fullscreen) {
            fireLinearReport("fullscreen");
            fireNonLinearReports("fullscreen", null);
        } else {
            fireLinearReport("exitFullscreen");
            fireNonLinearReports("exitFullscreen", null);
        }
    }

    /**
     * Function invoked when a particular type of linear report is fired
     *
     * @param eventType Type of linear report
     */
    @Override
    public void onLinearEvent(String eventType) {
        fireLinearReport(eventType);
    }

    /**
     * Function invoked when a particular type of non linear report is fired
     *
     * @param eventType Type of non-linear report
     */
    @Override
    public void onNonLinearEvent(String eventType, String creativeId) {
        fireNonLinearReports(eventType, creativeId);

    }

    /**
     * This function when invoked causes a linear clickthrough beacon to be fired
     */
    @Override
    public void onLinearClickThrough() {
        fireLinearReport("ClickTracking");
    }

    /**
     * Function is invoked when a non-linear clickthrough beacon must be fired
     */
    @Override
    public void onNonlinearClickThrough(String clickThroughID) {
        fireNonLinearReports("NonLinearClickTracking", clickThroughID);
    }

    @Override
    public void onIconClickThrough(int iconId) {
        fireIconReports("IconClickTracking", iconId);
    }

    /*
    * Handler for onIconView
    */
    @Override
    public void onIconView(int iconId) {
        fireIconReports("IconViewTracking", iconId);
    }

    /**
     * Function invoked to fire the mute or unmute report on a volume change
     *
     * @param isMuted Specifies new volume state
     */
    @Override
    public void onVolumeChange(boolean isMuted) {
        if (isMuted) {
            fireLinearReport("mute");
        } else {
            fireLinearReport("unmute");
        }
    }

    /**
     * Pings all urls within a tracking report
     *
     * @param advert Advert for which the tracking report belongs
     * @param report The report whose urls are pinged
     */
    private void pingTrackingReportUrls(final Advert advert, final int duration,
                                        final TrackingReport report) {
        if ((advert != null) && (report != null)) {
            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                    "Firing URLs for report: " + report.getEventType());
            for (String url : report.getTrackingUrls()) {
                pingUrl(advert, report.getEventType(), url, mSessionProperties, duration);
            }
        }
    }

    /**
     * Abstract method - respnsible for pinging a particular url
     */
    abstract void pingUrl(Advert advert, String eventType, String url,
                          SessionProperties properties, int duration);

    /**
     * Remove a listener from the Session
     *
     * @param listener to be removed
     */
    public void removeAnalyticListener(AnalyticEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Raise a tracking report to the listeners and schedule an immediate call to ping its urls
     *
     * @param advert Advert for which the report belongs to
     * @param report Report to ping
     */
    private synchronized void scheduleTrackingReport(final Advert advert,
                                                     final TrackingReport report) {
        // mExecutor is null only after shutdown(), so no report is raised or scheduled once the
        // session has shut down. Filler adverts never produce reports.
        if (this.mExecutor != null) {
            if ((advert != null) && (report != null) && !advert.isFiller()) {
                // An inactive report has already been fired or suppressed. Returning here is what
                // stops fireAllDueTrackingReports from pinging the same report again on every
                // later playhead update.
                if (!report.isActive()) {

                    // If it's not still active, we have pinged it already so no work to do
                    YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                            "Report (" + report.getEventType() + ") is inactive, returning");
                    return;
                }

                // While suppressed, the report is disabled and stored instead of raised, so it
                // cannot fire later from the schedule. suppressAnalytics(false) hands the stored
                // reports back to the caller.
                if (mSuppressReports) {
                    report.setActive(false); // pre-emptively make it disabled
                    mSuppressedReports.add(report);
                    YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                            "Report is added to suppressed list: " + report.getEventType());
                } else {
                    String evt = report.getEventType();

                    // Raise report to all monitoring listeners
                    for (AnalyticEventListener listener : getListeners(evt)) {
                        for (String url : report.getTrackingUrls()) {
                            YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                                    "raise tracking report: " + evt + " url: " + url);

                            listener.onTrackingUrlCalled(advert, evt, url);
                        }
                    }

                    YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                            "Report is active, scheduling ping(" + report.getEventType() + "): "
                                    + report.getAdvertIdentifier() + " with "
                                    + report.getTrackingUrls().size() + " URL(s)");

                    // The ping runs later on mExecutor, so it is handed its own Advert built from
                    // this one, and changes to the session's current advert after scheduling do
                    // not reach the ping.
                    final Advert advertCopy = new Advert(advert);

                    // Duration of the current ad-break, captured for the ping
                    final int duration = getCurrentAdBreak().getDuration();

                    mExecutor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pingTrackingReportUrls(advertCopy, duration, report);
                            } catch (Exception e) {
                                YoLog.e(Constant.getLogTag(),
                                        "Unable to ping tracking report Url:"
                                                + e.getMessage());
                                e.printStackTrace();
                                // The exception is rethrown so the scheduled future completes
                                // exceptionally. The single-threaded executor keeps running
                                // further tasks.
                                throw new RuntimeException(e);
                            }
                        }
                    }, 0, TimeUnit.MILLISECONDS);

                    // Only time-based reports are disabled once fired, so each one is pinged at
                    // most once. Other reports stay active and can fire again, for example one
                    // pause report per pause.
                    if (TrackingReport.isTimeBased(report.getEventType())) {
                        report.setActive(false); // pre-emptively make it disabled

                        YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(),
                                "Report is now disabled: " + report.getEventType());
                    }
                }
            }
        }
    }

    /**
     * Returns enumerated value that specifies what the play mode is currently in
     *
     * @return PlaybackMode
     */
    abstract PlaybackMode getPlaybackMode();

    /**
     * Setter
     *
     * @param acmUrl
     */
    void setAnalyticsUrl(String acmUrl) {
        this.mAnalyticsUrl = acmUrl;
    }

    synchronized void setCurrentAdBreak(AdBreak currentBreak) {
        this.mCurrentAdBreak = currentBreak;
    }

    /**
     * Setter
     */
    synchronized void setCurrentAdvert(Advert currentAdvert) {
        this.mCurrentAdvert = currentAdvert;
    }

    /**
     * Setter
     *
     * @param hostNode
     */
    void setHostNode(String hostNode) {
        this.mHostNode = hostNode;
    }

    /**
     * Sets whether the client should be treated as currently in an ad-break
     *
     * @param inAdBreak
     */
    void setInAdBreak(boolean inAdBreak) {
        this.mInAdBreak = inAdBreak;
    }

    /**
     * Assigns the "is failover" state.
     *
     * @param isFailover
     */
    void setIsFailover(boolean isFailover) {
        this.mIsFailover = isFailover;
    }

    /**
     * Method specifies a source whose event action should be associated with updating the
     * playstate
     *
     * @param eventSource
     */
    public void setPlayerStateSource(EventSource<PlayerState> eventSource) {
        // Each call adds a new listener to the given source and replaces the stored listener
        // without removing the old one from its previous source.
        mPlayerEventSource = eventSource;
        mPlayerEventListener = new EventListener<PlayerState>() {
            @Override
            public void handle(Event<PlayerState> event) {
                onPlayerStateChange(event.getPayload());
            }
        };

        mPlayerEventSource.addListener(mPlayerEventListener);
    }

    /**
     * Method specifies the policy handler implementation for the session.
     *
     * @param policyHandler
     */
    public void setPlayerPolicy(PolicyHandler policyHandler) {
        mPolicyHandler = policyHandler;
        // The handler gets the session's playback mode at the moment it is set. The policy handler
        // must not be null, or this call throws.
        policyHandler.setPlaybackMode(getPlaybackMode());
    }

    /**
     * Setter
     *
     * @param playerUrl
     */
    void setPlayerUrl(String playerUrl) {
        this.mPlayerUrl = playerUrl;
    }

    /**
     * Setter
     *
     * @param playHead
     */
    void setPlayhead(long playHead) {
        this.mPlayhead = playHead;
    }

    /**
     * Setter for port
     *
     * @param port
     */
    void setPort(String port) {
        this.mPort = port;
    }

    /**
     * Setter for query string
     *
     * @param queryString
     */
    void setQueryString(String queryString) {
        this.mQueryString = queryString;
    }

    /**
     * Set the scheme & protocol as provided to the Session configuration.
     *
     * @param scheme
     */
    void setScheme(String scheme) {
        if (!scheme.endsWith("://")) {
            this.mScheme = scheme + "://";
        } else {
            this.mScheme = scheme;
        }
    }

    /**
     * Setter
     */
    void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * Sets the current Session state
     *
     * @param state
     */
    void setState(State state) {
        mState = state;
    }

    /**
     * Setter for stream id
     *
     * @param streamId
     */
    void setStreamId(String streamId) {
        this.mStreamId = streamId;
    }

    /**
     * Can be muted - temporarily permission to report tracking events.
     *
     * @param suppressAnalytics
     */
    public List<TrackingReport> suppressAnalytics(boolean suppressAnalytics) {
        List<TrackingReport> reportList = Collections.emptyList();

        // The call only acts when the flag changes. Turning suppression off returns a copy of the
        // stored reports and empties the store, so each stored report is returned only once.
        // Repeated or first calls return an empty list.
        if (suppressAnalytics != mSuppressReports) {
            mSuppressReports = suppressAnalytics;

            if (mSuppressReports) {
                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Suppressing reports");
            } else {
                YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Unsuppressing reports");
                reportList = new ArrayList<>(mSuppressedReports);
                mSuppressedReports.clear();
            }
        }

        return reportList;
    }

    /**
     * Shutdown the playback
     */
    public synchronized void shutdown() {
        // Stop the player
        onPlaybackStop();

        // Nullify the executor
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    @Override
    public boolean canStart() {
        // When no policy handler is set, every operation is allowed, skip returns 0 and seeks keep
        // the requested position.
        return (mPolicyHandler == null
                || mPolicyHandler.canStart(mPlayhead, mAdBreaks));
    }

    @Override
    public boolean canStop() {
        return (mPolicyHandler == null
                || mPolicyHandler.canStop(mPlayhead, mAdBreaks));
    }

    @Override
    public boolean canPause() {
        return (mPolicyHandler == null
                || mPolicyHandler.canPause(mPlayhead, mAdBreaks));
    }

    @Override
    public boolean canRewind() {
        return (mPolicyHandler == null
                || mPolicyHandler.canRewind(mPlayhead, mAdBreaks));
    }

    @Override
    public int canSkip() {
        return (mPolicyHandler != null) ? mPolicyHandler.canSkip(mPlayhead, mAdBreaks,
                                                                 0) : 0;
    }

    @Override
    public boolean canSeek() {
        return (mPolicyHandler == null
                || mPolicyHandler.canSeek(mPlayhead, mAdBreaks));
    }

    @Override
    public long willSeekTo(long position) {

        return (mPolicyHandler != null) ? mPolicyHandler.willSeekTo(position, mAdBreaks)
                                        : position;
    }

    @Override
    public boolean canMute() {
        return (mPolicyHandler == null
                || mPolicyHandler.canMute(mPlayhead, mAdBreaks));
    }

    @Override
    public boolean canChangeFullScreenMode(boolean fullscreen) {
        boolean result = false;

        if (fullscreen) {
            result = (mPolicyHandler == null
                    || mPolicyHandler.canGoFullScreen(mPlayhead, mAdBreaks));

        } else {
            result = (mPolicyHandler == null
                    || mPolicyHandler.canExitFullScreen(mPlayhead, mAdBreaks));

        }
        return result;
    }

    @Override
    public boolean canExpandCreative() {
        return (mPolicyHandler == null
                || mPolicyHandler.canExpandCreative(mPlayhead, mAdBreaks));
    }

    @Override
    public boolean canCollapseCreative() {
        return (mPolicyHandler == null
                || mPolicyHandler.canCollapseCreative(mPlayhead, mAdBreaks));
    }

    @Override
    public boolean canClickThrough(String creativeURL) {
        return (mPolicyHandler == null
                || mPolicyHandler.canClickThrough(creativeURL,
                                                  mPlayhead,
                                                  mAdBreaks));
    }

    /**
     * Specific details required for interaction with the stream end-points
     */
    public static class SessionProperties {

        private String mPrimaryUrl;
        private String mSecondaryUrl;
        private int mTargetDuration = 11000;

        // Default http request timeouts, in milliseconds
        private int mConnectTimeout = 5000;
        private int mReadTimeout = 5000;
        private int mRequestTimeout = 15000;

        // Set user agent
        private String mUserAgent;

        private boolean mKeepProxyAlive;
        private List<Pattern> mCsmUrlPatterns;

        /**
         * Create a vanilla set of session properties.
         * @param primaryUrl Mandatory - primary stream URL
         */
        public SessionProperties(String primaryUrl) {
            mPrimaryUrl = primaryUrl;
        }

        /**
         * Create a set of session properties based on a set of existing
         * properties. This enables global settings to be configured and
         * shared, a new stream URL can be quickly added to a modified global
         * configuration.
         * @param baseProperties Base properties
         */
        protected SessionProperties(SessionProperties baseProperties) {
            mPrimaryUrl = baseProperties.getPrimaryUrl();
            mSecondaryUrl = baseProperties.getSecondaryUrl();
            mTargetDuration = baseProperties.getTargetDuration();
            mConnectTimeout = baseProperties.getConnectTimeout();
            mReadTimeout = baseProperties.getReadTimeout();
            mUserAgent = baseProperties.getUserAgent();

            // The copy wraps the base's pattern list and does not copy it again. mRequestTimeout
            // and mKeepProxyAlive are not copied, so they keep their defaults of 15000 and false.
            if (baseProperties.getCsmUrlPatterns() != null) {
                mCsmUrlPatterns =
                        Collections.unmodifiableList(baseProperties.getCsmUrlPatterns());
            }
        }

        /**
         * Mutator method for creation of properties class.
         * (Mandatory)
         * @param primaryUrl Primary streams url
         * @return SessionProperties
         */
        public SessionProperties primaryUrl(String primaryUrl) {
            mPrimaryUrl = primaryUrl;
            return this;
        }

        /**
         * Mutator method for creation of properties class.
         * Alternate stream url for the stream being vended. (Optional)
         * @param secondaryUrl Secondary stream url
         * @return SessionProperties
         */
        public SessionProperties secondaryUrl(String secondaryUrl) {
            mSecondaryUrl = secondaryUrl;
            return this;
        }

        /**
         * Mutator method for creation of properties class.
         * Target on-wall duration in milliseconds. (Optional)
         * @param targetDuration
         * @return SessionProperties
         */
        public SessionProperties targetDuration(int targetDuration) {
            mTargetDuration = targetDuration;
            return this;
        }

        /**
         * Mutator method for creation of properties class.
         * Connect timeout in milliseconds. (Optional)
         * @param connectTimeout
         * @return SessionProperties
         */
        public SessionProperties connectTimeout(int connectTimeout) {
            mConnectTimeout = connectTimeout;
            return this;
        }

        /**
         * Mutator method for creation of properties class.
         * Read timeout in milliseconds. (Optional)
         * @param readTimeout
         * @return SessionProperties
         */
        public SessionProperties readTimeout(int readTimeout) {
            mReadTimeout = readTimeout;
            return this;
        }

        /**
         * Mutator method for creation of properties class.
         * Request timeout in milliseconds.
         * (Optional)
         * @param requestTimeout
         * @return SessionProperties
         */
        public SessionProperties requestTimeout(int requestTimeout) {
            mRequestTimeout = requestTimeout;
            return this;
        }

        /**
         * Mutator method for creation of properties class.
         * User agent to be used in HTTP request headers.
         * (Optional)
         * @param userAgent
         * @return SessionProperties
         */
        public SessionProperties userAgent(String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        /**
         * Sets whether the proxy is kept alive.
         *
         * @param flag
         * @return SessionProperties
         */
        public SessionProperties keepProxyAlive(boolean flag) {
            mKeepProxyAlive = flag;
            return this;
        }

        /**
         * Sets pattern list for CSM urls.
         *
         * @param csmPatterns
         * @return SessionProperties
         */
        public SessionProperties csmUrlPatterns(String... csmPatterns) {
            // Passing null leaves any earlier patterns in place. An invalid regular expression
            // makes Pattern.compile throw, and then nothing is replaced.
            if (csmPatterns != null) {
                List<Pattern> patterns = new ArrayList<>();
                for (String pattern : csmPatterns) {
                    patterns.add(Pattern.compile(pattern));
                }
                mCsmUrlPatterns = Collections.unmodifiableList(patterns);
            }
            return this;
        }

        /**
         * Adds the given flags to the log debug flags.
         *
         * @param flags
         * @return SessionProperties
         */
        public SessionProperties addDebugFlags(int flags) {
            // Debug flags are global to YoLog, so this affects logging for every session, not only
            // this one.
            YoLog.DEBUG_FLAGS |= flags;
            return this;
        }

        /**
         * Sets the log debug flags.
         *
         * @param debugFlags
         * @return SessionProperties
         */
        public SessionProperties debugFlags(int debugFlags) {
            YoLog.DEBUG_FLAGS = debugFlags;
            return this;
        }

        public String getUserAgent() {
            return mUserAgent;
        }

        public String getPrimaryUrl() {
            return mPrimaryUrl;
        }

        String getSecondaryUrl() {
            return mSecondaryUrl;
        }

        Integer getTargetDuration() {
            return mTargetDuration;
        }

        int getConnectTimeout() {
            return mConnectTimeout;
        }

        boolean getKeepProxyAlive() {
            return mKeepProxyAlive;
        }

        Integer getReadTimeout() {
            return mReadTimeout;
        }

        Integer getRequestTimeout() {
            return mRequestTimeout;
        }

        List<Pattern> getCsmUrlPatterns() {
            return mCsmUrlPatterns;
        }
    }

}
