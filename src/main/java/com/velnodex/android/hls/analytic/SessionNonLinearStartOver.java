/*
 * Start-over variant of the non-linear session, where the ad timeline keeps changing during
 * playback. Initialisation fetches the VMAP from the primary URL and parses each break's VAST. It
 * then asks the CSM session endpoint for a session id and node, and rewrites the player and
 * analytics URLs with a jsessionid path parameter. Once INITIALISED it builds a VmapPoller on the
 * analytics URL, which is started by onPlaybackStart and stopped by shutdown. Each polled VMAP
 * updates the duration and appends newly parsed breaks to the mAdBreaks list that the inherited
 * heartbeat logic iterates.
 */
package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.xml.VastParser;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapParser;
import com.velnodex.android.xml.VmapPayload;
import com.velnodex.android.xml.VmapPoller;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Non linear session that behaves like the dynamic manifest, i.e. it has periodic updates to the VAST/stream duration
 */
public class SessionNonLinearStartOver extends SessionNonLinear {

	/**
	 * Built only by initialisePoller after a successful initialisation and set back to null by
	 * shutdown, so every use checks for null first.
	 */
	private VmapPoller mVmapPoller;
	
	/**
	 * Private, so the static create method is the only way to obtain an instance.
	 */
	private SessionNonLinearStartOver(SessionProperties anySessionProperties) {

		super(anySessionProperties);
	}
	
	/**
	 * Creates a <code>SessionNonLinearStartOver</code> object. The supplied listener will be notified of
	 * the outcome of the request. If the request was successful the Event payload will be a <code>SessionNonLinear</code>
	 * object. To determine the success of the request, use the {@link Session#getState()} method on the returned <code>Session</code>.
	 * @param aCallback Listener notified of session created event
	 * @param someProperties - Object containing various timeouts, url and user agent properties
	 */
	public static void create (final EventListener<Session> aCallback, final SessionProperties someProperties) {
		
		// Construction and initialisation are handed to the shared executor so create returns at
		// once; the callback receives the session whatever the outcome, and callers must check
		// getState to tell success from failure.
		Session.EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				
				final SessionNonLinearStartOver aSession = new SessionNonLinearStartOver(someProperties);
				
				aSession.initialiseSession(aCallback);
			}
		});
	}
	

	/**
	 * Extends the parent's flow with a second request to the CSM session endpoint. Every outcome
	 * branch below notifies aCallback itself, so each path through this method reaches the
	 * callback once.
	 */
	@Override
	void initialiseSession(final EventListener<Session> aCallback) {
		
		String anUrl = getSessionProperties().getPrimaryUrl();
		
		// For a non-CSM URL the primary URL is played as-is, the state stays uninitialised and no
		// poller is created.
		if (!isCsmUrl(anUrl)) {

			this.setPlayerUrl( getSessionProperties().getPrimaryUrl() );

			YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Url is not a CSM URL: " + this.getSessionProperties().getPrimaryUrl());
			
			aCallback.handle( new Event<Session>(this));
		}
		else {

			Matcher aSchemeMatcher = PATTERN_SCHEME.matcher(anUrl);

			if (aSchemeMatcher.find()) {
				this.setScheme(aSchemeMatcher.group(1));
			}
			
			final Session aSession = this;
			
			YoHttpConnection.get(new YoHttpRequest(
				this.getSessionProperties().getPrimaryUrl(),
				this.getSessionProperties().getUserAgent(),
				this.getSessionProperties().getConnectTimeout(),
				this.getSessionProperties().getReadTimeout(),
				this.getSessionProperties().getRequestTimeout()
			),
			
			new EventListener<YoHttpResponse>() {
				
				@Override
				public void handle(Event<YoHttpResponse> anEvent) {
					
					YoHttpResponse aResponse = anEvent.getPayload();
					
					if (aResponse.isFailed()) {
						
						YoLog.e(Constant.getLogTag(), "VMAP request failed, url: " + getSessionProperties().getPrimaryUrl() + ", status: " +  aResponse.getStatus() + ", error: " +  aResponse.getErrorCode());
						aCallback.handle(new Event<Session>(aSession));
					}
					else {
						
						boolean anAssetResourceFlag;
						boolean aTrackingUrlFlag;
						boolean anInteractiveUnitFlag;
						
						// Parse vmap
						
						VmapPayload aVmap = VmapParser.parse(aResponse.getContent());
						
						if (aVmap != null) {

							// Wrapped as a synchronized list because onSessionStateChanged later
							// appends polled breaks to this same list.
							mAdBreaks = Collections.synchronizedList(new ArrayList<AdBreak>(aVmap.getAdBreaks()));

							setHostNode(aVmap.getHostNode());
							setSuffix(aVmap.getHostSuffix());
							// A provisional player URL; its path and query are reused below when
							// the URL is rebuilt with the session node and id.
							setPlayerUrl(getScheme() + getHostNode() + getSuffix());
							setSessionId(aVmap.getSessionIdentifier());
							setDuration(aVmap.getStreamDuration());
							// With no policy handler, static resources and interactive units are
							// prefetched and iframe resources are not.
							anAssetResourceFlag   = mPolicyHandler == null || mPolicyHandler.shouldPrefetchNonLinearStaticResources();
							aTrackingUrlFlag      = mPolicyHandler != null && mPolicyHandler.shouldPrefetchIFrameResources();
							anInteractiveUnitFlag = mPolicyHandler == null || mPolicyHandler.shouldPrefetchInteractiveUnits();
							
							// Parse associated vast
							
							for (AdBreak anAdBreak : mAdBreaks) {
								
								// Each break's VAST bytes are replaced by the parser's raw output
								// once parsing succeeds.
								VastPayload aVastPayload = VastParser.parse(anAdBreak.getVastBytes(), anAssetResourceFlag, aTrackingUrlFlag, anInteractiveUnitFlag, getSessionProperties());
								
								if (aVastPayload == null) {
									
									YoLog.e(Constant.getLogTag(), "unable to parse VAST data for adbreak, start:" + anAdBreak.getStartMillis());
									
									// The callback is notified with the uninitialised session and no
									// session request is made.
									aCallback.handle(new Event<Session>(aSession));
									// Returning abandons the whole initialisation, even when
									// earlier breaks already have their adverts set.
									return;
								}
								else {
									
									anAdBreak.setAdverts(aVastPayload.getAdverts());
									anAdBreak.setVastBytes(aVastPayload.getRaw().getBytes());
								}
							}
							
							YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "\n--------------- AD BREAK PARSING SUMMARY ---------------");
							
							for (AdBreak anAdBreak : mAdBreaks) {
								
								YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), anAdBreak.toString());
							}
							
							YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "--------------- END PARSING SUMMARY ----------------\n");
							
							{
								// Establish session 
								
								final String aSessionEndpointUrl = getScheme() + getHostNode() + "/csm/session";
								
								// The session endpoint is built from the scheme and node taken
								// from the VMAP; its response headers then supply the session id
								// and the node to use from here on.
								YoHttpConnection.get(new YoHttpRequest(
									aSessionEndpointUrl,
									getSessionProperties().getUserAgent(),
									getSessionProperties().getConnectTimeout(),
									getSessionProperties().getReadTimeout(),
									getSessionProperties().getRequestTimeout()
								),
								
								new EventListener<YoHttpResponse>() {
									
									@Override
									public void handle(Event<YoHttpResponse> anEvent) {
										
										YoHttpResponse aResponse = anEvent.getPayload();
										
										if (aResponse.isFailed()) {
											
											YoLog.e(Constant.getLogTag(), "Session request failed, url: " + aSessionEndpointUrl + ", status: " +  aResponse.getStatus() + ", error: " +  aResponse.getErrorCode());
											aCallback.handle(new Event<Session>(aSession));
										}
										else {
											
											//SessionId
											
											List<String> aJsessionidHeader = aResponse.getHeader("X-VELNODEX-CSM-SESSION-ID");
											
											// Only the first header value is used, and it
											// overwrites the session id that came from the VMAP.
											setSessionId(aJsessionidHeader.get(0));
											
											if (TextUtils.isEmpty(getSessionId())) {
												
												YoLog.e(Constant.getLogTag(), "response did not contain SessionId header");
												aCallback.handle(new Event<Session>(aSession));
											}
											else {
												
												// Node
												
												List<String> aNodeHeader = aResponse.getHeader("X-VELNODEX-CSM-NODE");
												
												// The node is replaced, so the analytics and player
												// URLs built below point at the node named by the
												// session endpoint rather than the one in the VMAP.
												setHostNode(aNodeHeader.get(0));
												
												if (TextUtils.isEmpty(getHostNode())) {
													
													YoLog.e(Constant.getLogTag(), "response did not contain host node header");
													aCallback.handle(new Event<Session>(aSession));
												}
												else {

													// For session id "abc" the analytics URL ends in
													// "/csm/vmapanalytics;jsessionid=abc"; the poller
													// polls this URL.
													setAnalyticsUrl(getScheme() + getHostNode() + "/csm/vmapanalytics" + ";"  + "jsessionid" + "=" + getSessionId());
													
													YoLog.i(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "analytics Url: " + getAnalyticsUrl());

													// Parses the provisional player URL to split it into
													// path and query; a null result ends initialisation
													// without changing the state.
													URL aUrl = YoHttpConnection.getUrl(getPlayerUrl());
													
													if (aUrl == null) {

														aCallback.handle(new Event<Session>(aSession));
													}
													else {
														
														// For path "/a/b.m3u8", query "x=1" and session id
														// "abc", the rebuilt player URL ends in
														// "/a/b.m3u8;jsessionid=abc?x=1".
														String aQuery = aUrl.getQuery();
														String aPath  = aUrl.getPath();
														
														// Construct player url including session identifier as a path parameter
														
														setPlayerUrl(getScheme() + getHostNode() + aPath + ";"  + "jsessionid" + "=" + getSessionId() + "?" + aQuery);
														
														// The state must be set before initialisePoller,
														// which only creates the poller when the state is
														// INITIALISED; the callback comes last so it sees
														// both.
														setState(Session.State.INITIALISED);
														initialisePoller();
														aCallback.handle(new Event<Session>(aSession));
													}
												}
											}
										}
									}
								});
							}
						}
						else {
							
							YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "unable to parse VMAP data");
							aCallback.handle(new Event<Session>(aSession));
						}
					}
				}
			});
		}
	}
	
	/**
	 * Reports the start-over mode in place of the parent's NONLINEAR mode.
	 */
	@Override
	Session.PlaybackMode getPlaybackMode() {

		return Session.PlaybackMode.NONLINEARSTARTOVER;
	}
	
	/**
	 * Initialises the vmap poller if necessary
	 */
	private void initialisePoller() {
		
		// Both the analytics URL and the INITIALISED state are needed, so a failed or non-CSM
		// initialisation never gets a poller.
		if (this.getAnalyticsUrl() != null && this.getState() == State.INITIALISED) {
			
			this.mVmapPoller = new VmapPoller(this.getAnalyticsUrl());
			
			// Each VMAP the poller delivers goes to onSessionStateChanged. The poller is only
			// created here and is started later by onPlaybackStart.
			this.mVmapPoller.addListener(new EventListener<VmapPayload>() {
				
				@Override
				public void handle(Event<VmapPayload> anEvent) {
					
					onSessionStateChanged(anEvent.getPayload());
				}
			});
		}
	}
	
	/**
	 * Called when the vmap poller has received a new vmap from the csm. If adbreaks exist these are
	 * processed and added to the list of adbreaks for this session
	 * @param aVmap the received vmap
	 */
	private synchronized void onSessionStateChanged(VmapPayload aVmap) {
		
		boolean anAssetResourceFlag;
		boolean aTrackingUrlFlag;
		boolean anInteractiveUnitFlag;
		
		// Update adbreaks and any other vmap related info that may have changed
		List<AdBreak> aNewAdBreakList = aVmap.getAdBreaks();
		// The stream duration is updated from every polled VMAP, even one that carries no breaks.
		int aNewDuration = aVmap.getStreamDuration();
		
		setDuration(aNewDuration);
		
		if (aNewAdBreakList.isEmpty() == true) {
			
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Received:" + 0 + " ad breaks, new duration: " + getDuration());
		}
		else {
			
			YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "Received:" + aNewAdBreakList.size() + "ad breaks, new duration: " + getDuration());
		}
		
		if (aNewAdBreakList.isEmpty() == false) {
			
			anAssetResourceFlag   = mPolicyHandler == null || mPolicyHandler.shouldPrefetchNonLinearStaticResources();
			aTrackingUrlFlag      = mPolicyHandler != null && mPolicyHandler.shouldPrefetchIFrameResources();
			anInteractiveUnitFlag = mPolicyHandler == null || mPolicyHandler.shouldPrefetchInteractiveUnits();
			
			for (AdBreak anAdBreak : aNewAdBreakList) {
				
				// Uses the same prefetch flags as initialisation, recomputed from the current
				// policy handler.
				VastPayload aVastPayload = VastParser.parse(anAdBreak.getVastBytes(), anAssetResourceFlag, aTrackingUrlFlag, anInteractiveUnitFlag, getSessionProperties());
				
				if (aVastPayload == null) {
					
					YoLog.e(Constant.getLogTag(), "unable to parse VAST data for adbreak, start:" + anAdBreak.getStartMillis());
					// Unlike initialisation, a break whose VAST fails to parse is skipped and the
					// remaining breaks are still processed.
					continue;
				}
				else {
					
					anAdBreak.setAdverts(aVastPayload.getAdverts());
					anAdBreak.setVastBytes(aVastPayload.getRaw().getBytes());
					// Appended as received; nothing here compares it with breaks already in the
					// list or re-sorts the list.
					this.mAdBreaks.add(anAdBreak);
				}
			}
			
		}
		
		// The "vmap" listeners receive the whole payload on every poll, whether or not any breaks
		// were added.
		for (AnalyticEventListener anAnalyticEventListener : getListeners("vmap")) {
			
			anAnalyticEventListener.onTimelineUpdateReceived(aVmap);
		}
	}
	
	/**
	 * Called when playback starts, unless already playing.
	 * 
	 * Also starts the VmapPoller if it is not running
	 */
	@Override
	public synchronized void onPlaybackStart() {
		
		// Repeated start calls while already PLAYING do nothing; otherwise the poller is started
		// if it exists and is not running.
		if (getPlaybackState() != PlaybackState.PLAYING) {
			
			super.onPlaybackStart();
			
			if (this.mVmapPoller != null && this.mVmapPoller.isRunning() == false) {
				
				this.mVmapPoller.start();
			}
		}
	}
	
	/**
	 * Calls super.shutdown and then shuts down the vmap poller if present
	 */
	@Override
	public synchronized void shutdown() {
		
		// The parent shuts down first; then the poller is stopped and cleared so a later
		// onPlaybackStart cannot restart it.
		super.shutdown();
		
		if (this.mVmapPoller != null) {
			
			this.mVmapPoller.shutdown();
			this.mVmapPoller = null;
		}
		
		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "resources released");
	}
}
