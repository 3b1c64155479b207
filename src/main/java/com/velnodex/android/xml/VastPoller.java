package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.android.hls.analytic.Session;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSource;
import com.velnodex.util.event.EventSourceImpl;
import com.velnodex.util.net.YoHttpResponse;
import com.velnodex.util.poller.UrlPoller;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class makes periodic HTTP requests for the purpose of repeatedly obtaining VAST information. The object uses a
 * UrlPoller object to setup the periodic HTTP requests.
 */
public class VastPoller implements EventSource<VastPayload> {

	private final EventSourceImpl<VastPayload> mEventSourceDelegate = new EventSourceImpl<>();
	private final boolean mPrefetchStatics;
	private final boolean mPrefetchIFrames;
	private final boolean mPrefetchVPAID;
	private final Session.SessionProperties mProperties;

	private boolean mRunning;
	private UrlPoller mUrlPoller;

	private VastPayload mLastVastResponse;

	private static final double POLL_SECS = 10.0;

	/**
	 * Constructor.
	 * 
	 * @param url
	 *            URL used to setup periodic HTTP requests
	 * @param prefetchStatics
	 *            true to prefetch static creatives, false otherwise
	 * @param prefetchIFrames
	 *            true to prefetch iframing creatives, false otherwise
	 * @param prefetchVPAID
	 *            true to prefetch VPAID creatives, false otherwise
	 * @param properties
	 *            Properties of the Session, passed on to the VAST parser
	 */
	public VastPoller(final String url, final boolean prefetchStatics, final boolean prefetchIFrames,
	                  final boolean prefetchVPAID, final Session.SessionProperties properties) {

		mPrefetchStatics = prefetchStatics;
		mPrefetchIFrames = prefetchIFrames;
        mPrefetchVPAID = prefetchVPAID;
		mProperties = properties;

		initialiseUrlPoller(url);
	}

	/**
	 * Add an Event Listener to be notified when the object is updated. The object updates itself when new information
	 * is made aware through the periodic HTTP requests. 
	 * 
	 * @param eventListener
	 *            Event Listener to be added
	 */
	@Override
	public void addListener(final EventListener<VastPayload> eventListener) {
		mEventSourceDelegate.addListener(eventListener);
	}

	/**
	 * Add a collection of Event Listeners to be notified when the object is updated. The object updates itself when new
	 * information is made aware through the periodic HTTP requests.
	 * 
	 * @param eventListeners
	 *            Collection of Event Listeners to be added
	 */
	@Override
	public void addAllListeners(final Collection<EventListener<VastPayload>> eventListeners) {
		mEventSourceDelegate.addAllListeners(eventListeners);
	}

	/**
	 * Utility method to determine whether one or more Event Listeners have been added.
	 * 
	 * @return true if one or more Event Listeners exist, false otherwise
	 */
	@Override
	public boolean hasListeners() {
		return mEventSourceDelegate.hasListeners();
	}

	/**
	 * Initialises polling mechanism.
	 * 
	 * @param url
	 *            URL to poll
	 */
	private void initialiseUrlPoller(final String url) {

		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VAST) Poller initialising with url: " + url);

		mUrlPoller = new UrlPoller(url, "Velnodex-Android-SDK", true);

		final EventListener<YoHttpResponse> httpListener = new EventListener<YoHttpResponse>() {

			@Override
			public void handle(Event<YoHttpResponse> event) {
				onSessionStateChange(event.getPayload());
			}
		};

		mUrlPoller.addListener(httpListener);
	}

	/**
	 * Determines if the object is currently polling for new information. The object will not be polling if it has just
	 * been created, but polling will begin if the start method is called.
	 * 
	 * @return true if polling, false otherwise
	 * 
	 */
	public boolean isRunning() {
		return mRunning;
	}

	/**
	 * Manage the processing and persistence of returned VAST information, and notify associated Event Listeners of the
	 * associated Event.
	 * 
	 * @param response
	 *            HTTP Response obtained from the periodic HTTP requests
	 */
	private void onSessionStateChange(final YoHttpResponse response) {
		String logMessage = "";
		final Long timeNow = System.currentTimeMillis() / 1000L;
		YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "VAST content returned at: " + timeNow.toString());

		// Only a running poller schedules the next request, so a response arriving after stop() is
		// still parsed and may notify listeners but never re-arms polling.
		if (mRunning) {
			final int status = response.getStatus();
			// Any non-200 status retries after the fixed 10 second interval and skips parsing, so
			// listeners are not notified and the last payload is kept.
			if (status != HttpURLConnection.HTTP_OK) {
				YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(VAST) Poll failed, poll again in: " + POLL_SECS + " secs");
				mUrlPoller.pollDelayed((int) (1000 * POLL_SECS));
				return;
			}

			final Map<String, List<String>> headers = response.getHeaders();
			// Only the first Retry-After value is used, read as seconds; a non-numeric value such
			// as an HTTP date falls back to the fixed 10 second interval.
			final List<String> retryAfter = headers == null ? null : headers.get("Retry-After");
			double pollingTime = POLL_SECS;
			if (retryAfter != null) {
				try {
					pollingTime = Double.valueOf(retryAfter.get(0));
				} catch (NumberFormatException e) {
					pollingTime = POLL_SECS;
				}
			}

			// A Retry-After of "2.5" gives a delay of 2500 ms; the cast to int truncates any
			// fraction of a millisecond.
			mUrlPoller.pollDelayed((int) (1000 * pollingTime));
			logMessage = ", poll again in: " + pollingTime + " secs";
		}

		YoLog.d(YoLog.DEBUG_RAW_XML, Constant.getLogTag(), "VAST data: " + new String(response.getContent()));

		final VastPayload vastResponse = VastParser.parse(response.getContent(), mPrefetchStatics, mPrefetchIFrames,
		                                                  mPrefetchVPAID, mProperties);

		// Clearing the last payload means the next valid response is reported as new, even if it
		// matches the one before the empty poll.
		if (vastResponse == null) {
			YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(VAST) Poll complete, no VAST data" + logMessage);
			mLastVastResponse = null;
			return;
		}

		// Duplicate payloads are suppressed, so listeners are only notified when the parsed
		// content changes.
		if (vastResponse.equals(mLastVastResponse)) {
			YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(VAST) Poll complete, VAST content unchanged" + logMessage);
			return;
		}

		YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(VAST) Poll complete, new VAST data" + logMessage);
		mLastVastResponse = vastResponse;
		mEventSourceDelegate.notify(vastResponse);
	}

	/**
	 * Remove all associated Event Listeners.
	 */
	@Override
	public void removeAllListeners() {
		mEventSourceDelegate.removeAllListeners();
	}

	/**
	 * Remove an associated Event Listener.
	 * 
	 * @param eventListener
	 *            Event Listener to be removed
	 */
	@Override
	public void removeListener(final EventListener<VastPayload> eventListener) {
		mEventSourceDelegate.removeListener(eventListener);
	}

	/**
	 * Stop polling and shut down the underlying polling mechanism.
	 */
	public void shutdown() {
		// stop() runs first so the running flag is cleared and pending polls are cancelled before
		// the poller itself shuts down.
		stop();
		mUrlPoller.shutdown();

		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VAST) Poller shutdown");
	}

	/**
	 * Start the polling mechanism of the HTTP requests.
	 */
	public synchronized void start() {
		// Repeated start calls are ignored while running, so at most one poll chain is active.
		if (!mRunning) {
			mRunning = true;
			mUrlPoller.poll();

			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VAST) Poller started");
		}
	}

	/**
	 * Stop the polling mechanism of the HTTP requests.
	 */
	public synchronized void stop() {
		if (mRunning) {
			// Pending polls are cancelled before the flag is cleared; a response already in flight
			// will still see the flag as false and will not schedule again.
			mUrlPoller.cancelAllPolls();
			mRunning = false;

			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VAST) Poller stopped");
		}
	}
}
