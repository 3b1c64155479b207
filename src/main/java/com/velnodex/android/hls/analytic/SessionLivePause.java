/*
 * Tracks ad analytics for a pausable live stream, placing ad breaks on a timeline measured from
 * program date times. A session is built on EXECUTOR in one of two ways: from a proxy payload, or
 * by fetching the primary URL (falling back to a secondary one) and parsing the HLS or DASH
 * manifest for analytics and pause URLs. Once INITIALISED, a VMAP poller feeds timeline updates
 * into onSessionStateChanged, which parses each break's VAST, appends the breaks and moves the
 * window bounds. A pause poller runs only while playback is paused. Playhead updates near an
 * active break drive the content, break and advert transitions and their tracking pings.
 */
package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.DashManifestParser;
import com.velnodex.android.xml.HlsManifestParser;
import com.velnodex.android.xml.PausePoller;
import com.velnodex.android.xml.PlaylistPayload;
import com.velnodex.android.xml.VastParser;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapPayload;
import com.velnodex.android.xml.VmapPoller;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Live-pause session whose timeline positions are milliseconds relative to the first PDT received,
 * with ad breaks accumulated from successive VMAP payloads.
 */
public class SessionLivePause extends Session {
  /***
   * URL for the current Pause point
   */
  private       String                    mPauseUrl;
  /***
   * The PDT start time
   */
  private       Date                      mPdtInitial;
  /***
   * The PDT for the start of the current window
   */
  private       Date                      mPdtStart;
  /***
   * The PDT for the current window
   */
  private       Date                      mPdtEnd;
  /***
   * Creates a live pause Session asynchronously and reports it to the callback
   */
  public static void create(final EventListener<Session> callback, final SessionProperties properties) {
    // Construction and the network fetch run off the caller's thread. The callback is invoked from
    // initialiseFromSession on whichever path it ends on, and it is also kept as mCallback for the
    // first VMAP payload.
    EXECUTOR.submit(new Runnable() { public void run() {
      final SessionLivePause theSession = new SessionLivePause(callback, properties);
      theSession.initialiseFromSession(callback);
    }});
  }
  /***
   * Called when Session is received from the Proxy
   */
  /*package protected*/static void createFromProxy(final EventListener<Session> callback,
                                               final SessionProperties properties,
                                               final PlaylistPayload payload) {
    EXECUTOR.submit(new Runnable() { public void run() {
      // The payload is already parsed here, so no manifest request is made and the callback fires
      // as soon as the fields are copied.
      final SessionLivePause theSession = new SessionLivePause(callback, properties);
      theSession.initialiseFromProxy(payload);
      // Pollers are only created for the full INITIALISED state. INITIALISED_NO_PAUSE and
      // NO_ANALYTICS sessions are still reported, but without pollers.
      if (theSession.getState() == State.INITIALISED) {
        theSession.initialisePausePoller();
        theSession.initialiseVmapPoller();
      }
      callback.handle(new Event<>(theSession));
    }});
  }
  private SessionLivePause(final EventListener<Session> callback,
                           final SessionProperties properties) {
    super(properties);
    mCallback = callback;
  }
  @Override
  public int canSkip() {
    // Without a policy handler nothing can be skipped, so 0 is returned.
    return mPolicyHandler != null ? mPolicyHandler.canSkip(getPlayhead(), mAdBreaks, getDuration()) : 0;
  }
  private synchronized AdBreak currentBreak(final long playhead) {
    // Breaks are matched on a half-open interval. For a break starting at 60000 with duration
    // 30000, playhead 89999 is inside and 90000 is not. The first matching break in list order
    // wins.
    for (AdBreak adBreak : mAdBreaks) {
      if (adBreak.getStartMillis() <= playhead &&
          playhead < adBreak.getStartMillis() + adBreak.getDuration()) {
        return adBreak;
      }
    }
    return null;
  }
  public List<AdBreak> getAdBreaks() {
    // Read-only view backed by mAdBreaks, so breaks appended later by VMAP updates show through
    // it.
    return Collections.unmodifiableList(mAdBreaks);
  }
  public long getDuration() {
    // The duration is the end of the latest window measured from the stream start, so it grows as
    // new windows arrive.
    return getWindowEnd();
  }
  /***
   * PDT for start of stream
   */
  public long getStreamStart() {
    // 0 until the first VMAP payload supplies a start PDT, so the relative getters below return
    // raw epoch values before then.
    return mPdtInitial != null ? mPdtInitial.getTime() : 0L;
  }
  /***
   * PDT for end of most recently received window
   */
  public long getWindowEnd() {
    long pdtEnd = (mPdtEnd != null ? mPdtEnd.getTime() : 0L);
    // Example: initial PDT 10:00:00.000 and window end 10:35:00.000 give 2100000 ms.
    return pdtEnd - getStreamStart();
  }
  /***
   * Length of the most recently received window
   */
  public long getWindowSize() {
    long pdtStart = (mPdtStart != null ? mPdtStart.getTime() : 0L);
    long pdtEnd   = (mPdtEnd   != null ? mPdtEnd.getTime()   : 0L);
    // Example: a window from 10:05 to 10:35 gives 1800000 ms.
    return pdtEnd - pdtStart;
  }
  /***
   * PDT for start of most recently received window
   */
  public long getWindowStart() {
    long pdtStart = (mPdtStart != null ? mPdtStart.getTime() : 0L);
    // Example: initial PDT 10:00 and window start 10:05 give 300000 ms.
    return pdtStart - getStreamStart();
  }
  @Override
  /*package protected*/PlaybackMode getPlaybackMode() {
    return PlaybackMode.LIVEPAUSE;
  }
  /**
   * Runs only when onPlayerStateChange finds the playhead within a second of an active break. It
   * compares the break found at this playhead with the current break to decide which transition
   * applies.
   */
  private synchronized void handleHeartbeat(final long playhead) {
    YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "playhead: " + playhead);
    setPlayhead(playhead);
    final AdBreak adBreak = currentBreak(playhead);
    if (getCurrentAdBreak() == null) {
      if (adBreak != null) {
        //CONTENT -> BREAK
        YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "CONTENT -> BREAK (playhead:" + playhead + ")");
        onAdvertBreakStart(adBreak);
        //First Advert of the AdBreak
        onAdvertStart(adBreak.getAdverts().get(0));
      }
    } else {
      if (adBreak == null) {
        //BREAK -> CONTENT
        YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "BREAK -> CONTENT (playhead:" + playhead + ")");
        //Last Advert of the AdBreak
        onAdvertEnd(getCurrentAdBreak().getAdverts().get(getCurrentAdBreak().getAdverts().size() - 1));
        // onAdvertBreakEnd clears the current break, so the next heartbeat inside a break goes
        // through CONTENT -> BREAK again.
        onAdvertBreakEnd(getCurrentAdBreak());
      }
      else {
        // The int cast passes the playhead in the form getCurrentAdvert expects. A null result,
        // for example a gap between adverts, leaves state unchanged for this heartbeat.
        final Advert advert = getCurrentAdBreak().getCurrentAdvert((int)playhead);
        if (advert != null) {
          if (advert != getCurrentAdvert()) {
            //ADVERT -> ADVERT
            YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "ADVERT -> ADVERT (playhead:" + playhead + ")");
            // End must come first: onAdvertEnd clears the current advert, and onAdvertStart does
            // nothing while one is still set.
            onAdvertEnd(getCurrentAdvert());
            onAdvertStart(advert);
          }
          else {
            //ADVERT - fire the Tracking reports due at this offset into the advert
            fireAllDueTrackingReports( Math.max(playhead - getCurrentAdvert().getStartMillis(), 0) );
          }
        }
      }
    }
  }
  private void initialiseFromProxy(final PlaylistPayload theData) {
    // A null payload leaves the state as constructed, so the caller still receives the session but
    // no pollers are created.
    if (theData != null) {
      setScheme(theData.getScheme());
      setHostNode(theData.getHostNode());
      setSessionId(theData.getSessionIdentifier());
      setPort(theData.getPort());
      setQueryString(theData.getQueryString());
      setPlayerUrl(theData.getLocation());
      final String analyticsUrl = theData.getAnalyticUrl();
      mPauseUrl   = theData.getPauseUrl();
      // The checks are ordered: a missing analytics URL yields NO_ANALYTICS even if a pause URL
      // exists. A missing pause URL alone yields INITIALISED_NO_PAUSE.
      if (TextUtils.isEmpty(analyticsUrl)) {
        YoLog.e(Constant.getLogTag(), "Analytics URL not found in manifest payload");
        setState(State.NO_ANALYTICS);
      }
      else {
        setAnalyticsUrl(analyticsUrl);
        if (TextUtils.isEmpty(mPauseUrl)) {
          YoLog.e(Constant.getLogTag(), "Pause URL not found in manifest payload");
          setState(State.INITIALISED_NO_PAUSE);
        }
        else {
          setState(State.INITIALISED);
        }
      }
    }
  }
  /***
   * Creates the Session
   */
  private void initialiseFromSession(final EventListener<Session> callback) {
    // A non-CSM primary URL is reported straight away without any request, leaving the state
    // untouched.
    if (!isCsmUrl(getSessionProperties().getPrimaryUrl())) {
      YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Primary Url is not a CSM URL: " + getSessionProperties().getPrimaryUrl());
      callback.handle(new Event<>(this));
      return;
    }
    final SessionLivePause theSession = this;
    YoHttpConnection.get(new YoHttpRequest(getSessionProperties().getPrimaryUrl(),
        getSessionProperties().getUserAgent(),
        getSessionProperties().getConnectTimeout(),
        getSessionProperties().getReadTimeout(),
        getSessionProperties().getRequestTimeout()), new EventListener<YoHttpResponse>() { public void handle(final Event<YoHttpResponse> event) {
      final YoHttpResponse response = event.getPayload();
      if (response.isFailed()) {
        YoLog.e(Constant.getLogTag(), "Primary Url request failed: " + getSessionProperties().getPrimaryUrl() + ", status: " + response.getStatus() + ", error: " + response.getErrorCode());
        // The secondary URL is tried only after the primary request fails and only if one is
        // configured. Each branch below ends with exactly one callback.
        if (!TextUtils.isEmpty(getSessionProperties().getSecondaryUrl())) {
          if (!isCsmUrl(getSessionProperties().getSecondaryUrl())) {
            YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Secondary Url is not a CSM URL: " + getSessionProperties().getSecondaryUrl());
            callback.handle(new Event<>(theSession));
            return;
          }
          YoHttpConnection.get(new YoHttpRequest(getSessionProperties().getSecondaryUrl(),
              getSessionProperties().getUserAgent(),
              getSessionProperties().getConnectTimeout(),
              getSessionProperties().getReadTimeout(),
              getSessionProperties().getRequestTimeout()), new EventListener<YoHttpResponse>() { public void handle(final Event<YoHttpResponse> event) {
            final YoHttpResponse response = event.getPayload();
            if (response.isFailed()) {
              YoLog.e(Constant.getLogTag(), "Secondary Url request failed: " + getSessionProperties().getSecondaryUrl() + ", status: " + response.getStatus() + ", error: " + response.getErrorCode());
              setState(State.NO_ANALYTICS);
            }
            else {
              // After failover the secondary URL is used as the manifest URL, so relative
              // paths resolve against the secondary location.
              setIsFailover(true);
              parseManifestResponse(response, getSessionProperties().getSecondaryUrl());
              if (getState() == State.INITIALISED) {
                initialisePausePoller();
                initialiseVmapPoller();
              }
            }
            callback.handle(new Event<>(theSession));
          }});
        }
        else {
          setState(State.NO_ANALYTICS);
          callback.handle(new Event<>(theSession));
        }
      }
      else {
        parseManifestResponse(response, getSessionProperties().getPrimaryUrl());
        // parseManifestResponse sets INITIALISED whenever a payload parses, even if the pause or
        // analytics URL is absent. The poller initialisers skip whichever URL is null.
        if (getState() == State.INITIALISED) {
          initialisePausePoller();
          initialiseVmapPoller();
        }
        callback.handle(new Event<>(theSession));
      }
    }});
  }
  private void initialisePausePoller() {
    // With no pause URL the poller stays null, and onPlaybackPause and onPlaybackStart then skip
    // it.
    if (mPauseUrl != null) {
      mPausePoller = new PausePoller(mPauseUrl);
    }
  }
  private void initialiseVmapPoller() {
    if (getAnalyticsUrl() != null) {
      mVmapPoller = new VmapPoller(getAnalyticsUrl());
      // VMAP payloads are routed into onSessionStateChanged. The poller is only created here; it
      // is started by onPlaybackStart.
      mVmapPoller.addListener(new EventListener<VmapPayload>() { public void handle(final Event<VmapPayload> event) {
        onSessionStateChanged(event.getPayload());
      }});
    }
  }
  private synchronized boolean isPlayheadCloseToActiveBreak(final long playhead) {
    // Unlike currentBreak, the window is widened by 1000 ms on both sides and only active breaks
    // count. For a break at 60000 lasting 30000, playheads 59000 through 90999 qualify.
    for (AdBreak adBreak : mAdBreaks) {
      if (playhead >= adBreak.getStartMillis() - 1000 &&
          playhead <  adBreak.getStartMillis() + adBreak.getDuration() + 1000) {
        if (adBreak.isActive()) {
          return true;
        }
      }
    }
    return false;
  }
  private synchronized void onAdvertBreakEnd(final AdBreak adBreak) {
    // Listeners are notified before the current break is cleared, so they can still read it
    // through getCurrentAdBreak.
    for (AnalyticEventListener listener : getListeners("breakend")) {
      listener.onAdvertBreakEnd(adBreak);
    }
    setCurrentAdBreak(null);
  }
  private void onAdvertBreakStart(final AdBreak adBreak) {
    // Guarded so a repeated start for a break already in progress fires no second breakstart.
    if (getCurrentAdBreak() == null) {
      setCurrentAdBreak(adBreak);
      for (AnalyticEventListener listener : getListeners("breakstart")) {
        listener.onAdvertBreakStart(adBreak);
      }
    }
  }
  private synchronized void onAdvertEnd(final Advert advert) {
    // Due reports are fired up to the current advert's start plus its duration times 1000. This
    // uses the current advert rather than the parameter, so a current advert must be set.
    fireAllDueTrackingReports(getCurrentAdvert().getStartMillis() + (getCurrentAdvert().getDuration() * 1000));
    for (AnalyticEventListener listener : getListeners("advertend")) {
      listener.onAdvertEnd(advert);
    }
    // The advert is marked inactive after the listeners run, and the current advert is cleared so
    // the next onAdvertStart is accepted.
    advert.setActive(false);
    setCurrentAdvert(null);
  }
  private void onAdvertStart(final Advert advert) {
    // Only one advert can be current. A start while another is still set is ignored, which is why
    // handleHeartbeat ends the old one first.
    if (getCurrentAdvert() == null) {
      setCurrentAdvert(advert);
      for (AnalyticEventListener listener : getListeners("advertstart")) {
        listener.onAdvertStart(advert);
      }
      // The impression is fired before the zero-offset tracking reports.
      fireImpressionReport();
      fireAllDueTrackingReports(0);
    }
  }
  /***
   * LIVEPAUSE -> LIVEPAUSE_PAUSED
   */
  @Override
  public synchronized void onPlaybackPause() {
    final PlaybackState prevState = getPlaybackState();
    // The previous state is captured before super changes it, so the log shows the transition.
    super.onPlaybackPause();
    //Start the Poller
    if (mPausePoller != null) {
      // The pause poller is started on every pause call, but only if a pause URL was found.
      mPausePoller.start();
    }
    YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Current state: " + prevState + ", New state: " + getPlaybackState());
  }
  /***
   * LIVEPAUSE/LIVEPAUSE_PAUSED -> LIVEPAUSE_PLAYING
   */
  @Override
  public synchronized void onPlaybackStart() {
    final PlaybackState prevState = getPlaybackState();
    // A start while already PLAYING changes nothing and only logs.
    if (prevState != PlaybackState.PLAYING) {
      // The pause poller is stopped only when resuming from PAUSED. A first start from any other
      // state leaves it alone.
      if (prevState == PlaybackState.PAUSED) {
        if (mPausePoller != null) {
          //Cancel Poller
          mPausePoller.stop();
        }
      }
      super.onPlaybackStart();
      // Started on the first play, not at creation, and guarded so that resuming does not start it
      // twice.
      if (mVmapPoller != null && !mVmapPoller.isRunning()) {
        mVmapPoller.start();
      }
    }
    YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Current state: " + prevState + ", New state: " + getPlaybackState());
  }
  /***
   * LIVEPAUSE_PLAYING heartbeat - update the playhead when it is close to an active AdBreak
   */
  @Override
  protected synchronized void onPlayerStateChange(final PlayerState event) {
    if (event.getPlaybackState() == PlaybackState.PLAYHEAD_UPDATE) {
      final long playhead = event.getPlaybackPosition();
      // Heartbeats far from any active break skip ad handling entirely. Every event is still
      // passed to super.
      if (isPlayheadCloseToActiveBreak(playhead)) {
        handleHeartbeat(playhead);
      }
    }
    super.onPlayerStateChange(event);
  }
  private synchronized void onSessionStateChanged(final VmapPayload payload) {
    final List<AdBreak> adBreaks = payload.getAdBreaks();
    // Without a policy handler, static non-linear and interactive resources are prefetched but
    // iframe resources are not.
    if (!adBreaks.isEmpty()) {
      boolean mPrefetchStaticNonLinear = mPolicyHandler == null || mPolicyHandler.shouldPrefetchNonLinearStaticResources();
      boolean mPrefetchIFrame          = mPolicyHandler != null && mPolicyHandler.shouldPrefetchIFrameResources();
      boolean mPrefetchInteractive     = mPolicyHandler == null || mPolicyHandler.shouldPrefetchInteractiveUnits();

      for (AdBreak adBreak : adBreaks) {
        final VastPayload vastPayload = VastParser.parse(adBreak.getVastBytes(),
                mPrefetchStaticNonLinear,
                mPrefetchIFrame,
                mPrefetchInteractive,
                getSessionProperties());
        if (vastPayload == null) {
          YoLog.e(Constant.getLogTag(), "unable to parse VAST data for adbreak, start:" + adBreak.getStartMillis());
          // Breaks whose VAST cannot be parsed are dropped and never added to the timeline.
          continue;
        }
        adBreak.setAdverts(vastPayload.getAdverts());
        // The stored VAST bytes are replaced with the raw text of the parsed payload.
        adBreak.setVastBytes(vastPayload.getRaw().getBytes());
        // Breaks are appended with no check against ones already held.
        mAdBreaks.add(adBreak);
      }
    }
    // The window end is taken from every payload, including the first.
    mPdtEnd     = payload.getPdtEnd();
    if (mCallback != null) {
      //Awaiting initial Session
      mPdtInitial = payload.getPdtStart();
      if (mPdtInitial != null && mPdtEnd != null) {
        // The first window is anchored at the stream start, so getWindowStart starts at 0.
        mPdtStart   = new Date(mPdtInitial.getTime());
        setState(State.INITIALISED);
      }
      else {
        // If the first payload lacks either PDT, the state is not set to INITIALISED and the
        // breaks just added are discarded, since they could not be placed on the timeline.
        mAdBreaks.clear();
      }
      if (adBreaks.isEmpty()) {
        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(),
            "Received no new ad breaks, new window:" + payload.getStreamDuration() + ", start:" + getWindowStart() + ", end:" + getWindowEnd() + " (total:" + getDuration() + ")");
      }
      else {
        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(),
            "Received: " + adBreaks.size() + " new ad breaks, new window:" + payload.getStreamDuration() + ", start:" + getWindowStart() + ", end:" + getWindowEnd() + " (total:" + getDuration() + ")");
      }
      mCallback.handle(new Event<>(this));
      mCallback = null;
    }
    else {
      //All subsequent Timeline updates
      mPdtStart   = payload.getPdtStart();
      if (adBreaks.isEmpty()) {
        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(),
            "Received no new ad breaks, new window:" + payload.getStreamDuration() + " , start:" + getWindowStart() + ", end:" + getWindowEnd() + " (total:" + getDuration() + ")");
      }
      else {
        YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(),
            "Received: " + adBreaks.size() + " new ad breaks, new window:" + payload.getStreamDuration() +" , start:" + getWindowStart() + ", end:" + getWindowEnd() + " (total:" + getDuration() + ")");
      }
      // Only subsequent updates reach the vmap listeners. The first payload goes to the creation
      // callback instead.
      for (AnalyticEventListener listener : getListeners("vmap")) {
        listener.onTimelineUpdateReceived(payload);
      }
    }
  }
  private void parseManifestResponse(final YoHttpResponse response, final String manifestUrl) {
    // The bytes are decoded with the platform default charset before format detection.
    final String content = new String(response.getContent());
    PlaylistPayload payload;
    if (isHlsManifest(content)) {
      YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "Processing HLS master playlist: " + manifestUrl);
      final String baseUrl = manifestUrl.substring(0, manifestUrl.lastIndexOf("/")) + "/";
      payload = HlsManifestParser.parse(manifestUrl, content, baseUrl);
    }
    else {
      YoLog.d(YoLog.DEBUG_PROXY_INIT, Constant.getLogTag(), "Processing DASH manifest: " + manifestUrl);
      payload = DashManifestParser.parse(content.getBytes());
    }
    if (payload != null) {
      // The analytics and pause URLs may be null here; the poller initialisers check them later.
      setAnalyticsUrl(payload.getAnalyticUrl());
      mPauseUrl = payload.getPauseUrl();
      setScheme(payload.getScheme());
      setHostNode(payload.getHostNode());
      setSessionId(payload.getSessionIdentifier());
      setPort(payload.getPort());
      setQueryString(payload.getQueryString());
      setPlayerUrl(payload.getLocation());
      setState(State.INITIALISED);
      YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Successful, url: " + getPlayerUrl());
    }
    else {
      setState(State.NO_ANALYTICS);
      YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Playlist/manifest processing unsuccessful");
    }
  }
  @Override
  /*package protected*/void pingUrl(final Advert advert, final String eventName, final String urlTemplate, final SessionProperties sessionProperties, int actualDuration) {
    // Nothing is sent or reported unless an advert, an event name and a URL template are all
    // present.
    if (advert != null && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(urlTemplate)) {
      String assetUri  = advert.getLinearCreative().getAssetUri();
      String playhead  = ConversionUtils.millisToTimeString(getPlayhead());
      try {
        assetUri = URLEncoder.encode(assetUri, "UTF-8");
        playhead = URLEncoder.encode(playhead, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      // Gives a value from 10000000 to 109999999, so always 8 or 9 digits.
      String cacheBusting = Integer.toString(10000000 + (new Random()).nextInt(100000000));
      String tmpDuration = ConversionUtils.millisToTimeString(actualDuration);
      // String.replace substitutes every occurrence of each macro. Macros not listed here are left
      // in the URL unchanged.
      String pingUrl = urlTemplate.replace("[ASSETURI]", assetUri)
              .replace("[CACHEBUSTING]", cacheBusting)
              .replace("[CONTENTPLAYHEAD]", playhead)
              .replace("[YO:ACTUAL_DURATION]", tmpDuration);
      YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "PingUrl: " + pingUrl);
      // The request is fire-and-forget. Listeners are told the final URL whatever its outcome.
      YoHttpConnection.getForget(new YoHttpRequest(pingUrl, sessionProperties.getUserAgent()));
      for (AnalyticEventListener listener : getListeners(eventName)) {
        listener.onTrackingUrlCalled(advert, eventName, pingUrl);
      }
    }
  }
  @Override
  public synchronized void shutdown() {
    // super runs first, then both pollers are stopped and nulled so later pause or start calls
    // skip them.
    super.shutdown();
    if (mVmapPoller != null) {
      mVmapPoller.shutdown();
      mVmapPoller = null;
    }
    if (mPausePoller != null) {
      mPausePoller.stop();
      mPausePoller = null;
    }
    YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "resources released");
  }
  /***
   * Callback awaiting the initial Session
   */
  private EventListener<Session> mCallback;
  /**
   * Responsible for making the periodic vmap request
   */
  private VmapPoller mVmapPoller;
  /***
   * Pause Playlist poller
   */
  private PausePoller mPausePoller;
}
