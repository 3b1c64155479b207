package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastParser;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapParser;
import com.velnodex.android.xml.VmapPayload;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Analytic session for non-linear streams. To obtain <code>SessionNonLinear</code> objects use the {@link #create(com.velnodex.util.event.EventListener, com.velnodex.android.hls.analytic.Session.SessionProperties)}
 * static accessor method.
 */
public class SessionNonLinear extends Session {

	static final Pattern PATTERN_SCHEME = Pattern.compile("(.+?)://");

	private int mDuration;
	private String mSuffix;
	
	protected SessionNonLinear(SessionProperties anySessionProperties) {
		
		super(anySessionProperties);
	}
	
	/**
	 * Creates a <code>SessionNonLinear</code> object. The supplied listener will be notified of the
	 * outcome of the request. If the request was successful the Event payload will be a
	 * <code>SessionNonLinear</code> object. To determine the success of the request, use the {@link Session#getState()}
	 * method on the returned <code>Session</code>.
	 * @param aCallback Listener notified of session created event
	 * @param someProperties - Object containing various timeouts, url and user agent properties
	 */	
	public static void create(final EventListener<Session> aCallback, final SessionProperties someProperties) {
		
		Session.EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				
				final SessionNonLinear aSession = new SessionNonLinear(someProperties);
				
				aSession.initialiseSession(aCallback);
			}
		});
	}
	
	/**
	 * Non-CSM URLs are handed to the player unchanged and the session stays uninitialised. For CSM
	 * URLs, the VMAP is fetched asynchronously and the callback fires from the response handler.
	 */
	void initialiseSession(final EventListener<Session> aCallback) {
		
		String anUrl = getSessionProperties().getPrimaryUrl();
		
		if (!isCsmUrl(anUrl)) {

			this.setPlayerUrl( getSessionProperties().getPrimaryUrl() );

			YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Url is not a CSM URL: " + this.getSessionProperties().getPrimaryUrl());
			
			aCallback.handle( new Event<Session>(this));
		}
		else {

			Matcher aSchemeMatcher = PATTERN_SCHEME.matcher(anUrl);

			// Without a match the scheme is never set, so the player URL built later starts with
			// whatever getScheme() returns by default.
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
					}
					else {
	
						boolean anAssetResourceFlag;
						boolean aTrackingUrlFlag;
						boolean anInteractiveUnitFlag;
	
						// Parse vmap
	
						VmapPayload aVmap = VmapParser.parse(aResponse.getContent());
	
						if (aVmap != null) {
							
							// Wrapped as a synchronized list because the playhead callbacks
							// iterate it from another thread.
							mAdBreaks = Collections.synchronizedList(new ArrayList<AdBreak>(aVmap.getAdBreaks()));
							setHostNode(aVmap.getHostNode());
							mSuffix = aVmap.getHostSuffix();
							setPlayerUrl(getScheme() + getHostNode() + mSuffix);
							setSessionId(aVmap.getSessionIdentifier());
							setDuration(aVmap.getStreamDuration());
							// The asset and interactive-unit flags default to true when there is
							// no policy handler, but the iframe flag defaults to false.
							anAssetResourceFlag   = mPolicyHandler == null || mPolicyHandler.shouldPrefetchNonLinearStaticResources();
							aTrackingUrlFlag      = mPolicyHandler != null && mPolicyHandler.shouldPrefetchIFrameResources();
							anInteractiveUnitFlag = mPolicyHandler == null || mPolicyHandler.shouldPrefetchInteractiveUnits();
	
							// Parse associated vast
	
							for (AdBreak anAdBreak : mAdBreaks) {
	
								VastPayload aVastPayload = VastParser.parse(anAdBreak.getVastBytes(), anAssetResourceFlag, aTrackingUrlFlag, anInteractiveUnitFlag, getSessionProperties());
	
								if (aVastPayload == null) {
	
									// Returning here skips the state change, so aCallback is
									// notified with an uninitialised session when any break's
									// VAST fails to parse.
									YoLog.e(Constant.getLogTag(), "unable to parse VAST data for adbreak, start:" + anAdBreak.getStartMillis());
	
									aCallback.handle(new Event<Session>(aSession));
									return;
								}
								else {
	
									anAdBreak.setAdverts(aVastPayload.getAdverts());
									// Replaces the stored bytes with the parsed payload's raw
									// text, so a later reparse works from the parser's output
									// rather than the original bytes.
									anAdBreak.setVastBytes(aVastPayload.getRaw().getBytes());
								}
							}
	
							YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "\n--------------- AD BREAK PARSING SUMMARY ---------------");
	
							for (AdBreak anAdBreak : mAdBreaks) {
	
								YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), anAdBreak.toString());
							}
	
							YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "--------------- END PARSING SUMMARY ----------------\n");
							setState(Session.State.INITIALISED);
						}
						else {
	
							YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "unable to parse VMAP data");
						}
					}
	
					// Reached on HTTP failure, VMAP parse failure and success alike. Callers must
					// check getState() to tell them apart.
					aCallback.handle(new Event<Session>(aSession));
				}
			});
		}
	}	
	
	@Override
	public int canSkip() {
		
		// Without a policy handler this always answers 0.
		if (this.mPolicyHandler != null) {
			
			return mPolicyHandler.canSkip(getPlayhead(), this.mAdBreaks, this.mDuration);
		}
		else {
			
			return 0;
		}
	}
	
	@Override
	Session.PlaybackMode getPlaybackMode() {

		return Session.PlaybackMode.NONLINEAR;
	}
	
	String getSuffix() {
		
		return this.mSuffix;
	}
	
	/**
	 * Returns an immutable list containing adbreaks for this session
	 * @return unmodifiableList containing adbreaks
	 */
	public List<AdBreak> getAdBreaks() {
		
		// The returned view is read-only, but it reflects the live list; mAdBreaks must be
		// assigned before this is called or the wrap fails.
		return Collections.unmodifiableList(this.mAdBreaks);
	}
	
	/**
	 * @return the mDuration
	 */
	public int getDuration() {
		return mDuration;
	}

	/**
	 * @param anInt the mDuration to set
	 */
	public void setDuration(int anInt) {
		this.mDuration = anInt;
	}
	
	/**
	 * @param aString the mSuffix to set
	 */
	void setSuffix(String aString) {
		this.mSuffix = aString;
	}
	
	@Override
	void pingUrl(Advert anAdvert, String anEvent, String anUrl, SessionProperties someProperties, int anActualDuration) {

		// An empty event name or URL, or a null advert, is silently ignored with no ping and no
		// listener call.
		if (anAdvert != null && !TextUtils.isEmpty(anEvent) && !TextUtils.isEmpty(anUrl)) {

			//Perform substitution..
			String aStreamUrl       = anAdvert.getLinearCreative().getAssetUri();
			String anExpandedUrl    = null;
			// Seeded with the raw values so that an encoding failure still substitutes unencoded
			// text instead of null.
			String anEncodedUrl     = aStreamUrl;
			String aTime            = ConversionUtils.millisToTimeString(getPlayhead());
			String anEncodedTime    = aTime;
			String aCacheBustingStr = null;
			// The actual duration is substituted without URL encoding, unlike the asset URI and
			// the playhead.
			String anActualDurationStr = ConversionUtils.millisToTimeString(anActualDuration);

			try {

				anEncodedUrl  = URLEncoder.encode(aStreamUrl, "UTF-8");
				anEncodedTime = URLEncoder.encode(aTime, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

			// nextInt gives 0..99999999, so the result falls in 10000000..109999999, which is
			// eight or nine digits.
			aCacheBustingStr = Integer.toString(new Random().nextInt(100000000) + 10000000);

			// Each macro is replaced literally at every occurrence; any macro not listed stays in
			// the URL as is.
			anExpandedUrl = anUrl.
				replace("[ASSETURI]",         anEncodedUrl).
				replace("[CACHEBUSTING]",     aCacheBustingStr).
				replace("[CONTENTPLAYHEAD]",  anEncodedTime).
				replace("[YO:ACTUAL_DURATION]", anActualDurationStr);

			YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "PingUrl: " + anExpandedUrl);

			YoHttpConnection.getForget(new YoHttpRequest(
				anExpandedUrl,
				someProperties.getUserAgent()
			));

			for (AnalyticEventListener anAnalyticEventListener : getListeners(anEvent)) {

				anAnalyticEventListener.onTrackingUrlCalled(anAdvert, anEvent, anExpandedUrl);
			}
		}
	}
	
	/**
	 * @return the ad break containing the given playhead, or null if there is none
	 */
	private synchronized AdBreak currentBreak(long aPlayhead) {

		for (AdBreak anAdBreak : this.mAdBreaks) {

			// The start is inclusive and the end exclusive, so a break starting at 5000 with
			// duration 30000 covers 5000..34999.
			if ((anAdBreak.getStartMillis() <= aPlayhead) && (aPlayhead < anAdBreak.getStartMillis() + anAdBreak.getDuration())) {

				return anAdBreak;
			}
		}

		return null;
	}
	
	/**
	 * Called when the playhead is active in an Advert Break. For non-linear we heartbeat against the player
	 * reported playhead.
	 * 
	 * Called when player playhead overlaps advert break. Determines whether
	 * any heartbeat actions are required (advert break start, advert start, advert stop).
	 */
	private synchronized void handleHeartbeat(long aPlayhead) {
		
		// Set current playhead
		
		setPlayhead(aPlayhead);

		// Have we reached a break?

		AdBreak anAdBreak = currentBreak(aPlayhead);

		// The transitions follow the current break: entering a break starts the break and then its
		// first advert, and leaving it ends the last advert and then the break.
		if (getCurrentAdBreak() == null) {

			if (anAdBreak != null) {

				YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "CONTENT -> BREAK (playhead:" + aPlayhead + ")");

				onAdvertBreakStart(anAdBreak);
				// Assumes every break has at least one advert; an empty advert list would throw
				// here.
				onAdvertStart(anAdBreak.getAdverts().get(0));
			}
		}
		else {

			if (anAdBreak == null) {

				YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "BREAK -> CONTENT");

				// This ends the break's last advert regardless of which one was playing, although
				// onAdvertEnd reads getCurrentAdvert() for the tracking time.
				onAdvertEnd(getCurrentAdBreak().getAdverts().get(getCurrentAdBreak().getAdverts().size() - 1));
				onAdvertBreakEnd(getCurrentAdBreak());
			}
			else {

				Advert anAdvert = getCurrentAdBreak().getCurrentAdvert((int) aPlayhead);

				if (anAdvert != null) {

					if (anAdvert != getCurrentAdvert()) {

						YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "ADVERT -> ADVERT");

						onAdvertEnd(getCurrentAdvert());
						onAdvertStart(anAdvert);
					}
					else {

						// The offset into the advert is clamped at 0, so a playhead slightly
						// before the advert start fires only the start-time reports.
						fireAllDueTrackingReports((aPlayhead - getCurrentAdvert().getStartMillis()) > 0 ? (aPlayhead - getCurrentAdvert().getStartMillis()) : 0);
					}
				}
			}
		}
	}
	
	/**
	 * Checks VAST to see if upcoming Advert should be enabled
	 */
	private void endInteractiveUnit() {

		if (getCurrentAdBreak() != null) {

			List<Advert> anAdvertList = getCurrentAdBreak().getAdverts();
			// indexOf returns -1 when there is no current advert, which makes the first advert the
			// "upcoming" one.
			int          anIndex      = anAdvertList.indexOf(getCurrentAdvert());

			if (anAdvertList.size() > anIndex + 1) {

				Advert anUpcomingAdvert = getCurrentAdBreak().getAdverts().get(anIndex + 1);

				if (anUpcomingAdvert.hasLinearInteractiveUnit()) {

					YoLog.d(YoLog.DEBUG_HEARTBEAT_STATE, Constant.getLogTag(), "disable upcoming VPAID");

					anUpcomingAdvert.setActive(false);
				}
			}
		}
	}
	
	private synchronized void onAdvertBreakEnd(AdBreak anAdBreak) {

		for (AnalyticEventListener anAnalyticEventListener : getListeners("breakend")) {

			anAnalyticEventListener.onAdvertBreakEnd(anAdBreak);
		}

		setCurrentAdBreak(null);
	}

	private void onAdvertBreakStart(AdBreak anAdBreak) {

		if (getCurrentAdBreak() == null) {

			setCurrentAdBreak(anAdBreak);

			for (AnalyticEventListener anAnalyticEventListener : getListeners("breakstart")) {

				anAnalyticEventListener.onAdvertBreakStart(anAdBreak);
			}
		}
	}

	private synchronized void onAdvertEnd(Advert anAdvert) {

		// This must run before setCurrentAdvert(null), because it locates the upcoming advert
		// through the current one.
		endInteractiveUnit();

		// Advert duration is multiplied by 1000 here, so it is treated as seconds while
		// getStartMillis() is in milliseconds. getCurrentAdvert() must be non-null.
		fireAllDueTrackingReports(getCurrentAdvert().getStartMillis() + (getCurrentAdvert().getDuration() * 1000));

		for (AnalyticEventListener anAnalyticEventListener : getListeners("advertend")) {

			anAnalyticEventListener.onAdvertEnd(anAdvert);
		}

		anAdvert.setActive(false);
		setCurrentAdvert(null);
	}

	private void onAdvertStart(Advert anAdvert) {

		// A no-op while an advert is current, so the previous advert must be ended first or the
		// new start is dropped.
		if (getCurrentAdvert() == null) {

			setCurrentAdvert(anAdvert);

			for (AnalyticEventListener anAnalyticEventListener : getListeners("advertstart")) {

				anAnalyticEventListener.onAdvertStart(anAdvert);
			}

			fireImpressionReport();
			fireAllDueTrackingReports(0);
		}		
	}
	
	/**
	 * The playhead in player callbacks is not accurate enough for us we only take it into account that there is an advert
	 * close to the playhead then sets the playhead to be the internal one. The problem here occurs when
	 * we are close to a split point in playhead changed callbacks in playerState so the playhead in playerState
	 * will be of the previous segment rather than the one the callbacks are currently made for. The heartbeat is used
	 * to update the internal playhead (setPlayhead in handleHeartbeat), setPlayhead will not set the playhead if
	 * it is old (from the previous segment) then the one currently set (from the previous segment).
	 * 
	 */
	@Override
	protected synchronized void onPlayerStateChange(PlayerState aState) {
		
		if (aState.getPlaybackState() == PlaybackState.PLAYHEAD_UPDATE) {
			
			// The position is truncated through intValue() before widening, so positions beyond
			// the int range wrap.
			long aPlayhead = aState.getPlaybackPosition().intValue();
			
			// Only updates near an active break, or while a break is current, reach handleHeartbeat,
			// so the internal playhead is not refreshed during normal content.
			if (this.isPlayheadCloseToActiveBreak(aPlayhead) || getCurrentAdBreak() != null) {
				
				handleHeartbeat(aPlayhead);
			}
		}
		
		// Runs after heartbeat handling, so the superclass sees the break and advert state already
		// updated for this playhead.
		super.onPlayerStateChange(aState);
	}
	
	/**
	 * Called to check that any playhead updates should be considered for advert processing
	 * @param aPlayhead - playhead in milliseconds
	 * @return true if the playhead is close to a pod start
	 */
	private synchronized boolean isPlayheadCloseToActiveBreak(long aPlayhead) {
		
		boolean isCloseToActiveBreak = false;
		
		for (AdBreak anAdBreak : this.mAdBreaks) {
			
			// Widens the break window by one second on each side. With start 5000 and duration
			// 30000 this gives 4000..35999. Inactive breaks are skipped.
			if (aPlayhead >= (anAdBreak.getStartMillis() - 1000L) && aPlayhead < (anAdBreak.getStartMillis() + anAdBreak.getDuration() + 1000L) && anAdBreak.isActive()) {
				
				isCloseToActiveBreak = true;
				break;
			}
		}
		
		return isCloseToActiveBreak;
	}
}
