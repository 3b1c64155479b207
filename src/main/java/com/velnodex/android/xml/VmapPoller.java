package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.Constant;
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
 * This class makes periodic HTTP requests for the purpose of repeatedly obtaining VMAP information. The object uses a
 * UrlPoller object to setup the periodic HTTP requests.
 */
public class VmapPoller implements EventSource<VmapPayload> {

    private final EventSourceImpl<VmapPayload> mEventSourceDelegate = new EventSourceImpl<VmapPayload>();

    private boolean mRunning;
    private UrlPoller mUrlPoller; // Provides URL poller
    private VmapPayload mLastVmapResponse;

    private static final double POLL_SECS = 10.0;

    /**
     * Constructor.
     * 
     * @param url
     *            URL used to setup periodic HTTP requests
     */
    public VmapPoller(final String url) {
        initialiseUrlPoller(url);
    }

    /**
     * Add a collection of Event Listeners to be notified when the object is updated. The object updates itself when new
     * information is made aware through the periodic HTTP requests.
     * 
     * @param eventListeners
     *            Collection of Event Listeners to be added
     */
    @Override
    public void addAllListeners(final Collection<EventListener<VmapPayload>> eventListeners) {
        mEventSourceDelegate.addAllListeners(eventListeners);
    }

    /**
     * Add an Event Listener to be notified when the object is updated. The object updates itself when new information
     * is made aware through the periodic HTTP requests.
     * 
     * @param eventListener
     *            Event Listener to be added
     */
    @Override
    public void addListener(final EventListener<VmapPayload> eventListener) {
        mEventSourceDelegate.addListener(eventListener);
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

        mUrlPoller = new UrlPoller(url, "Velnodex-Android-SDK", true);

        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VMAP) Poller initialising with url: " + url);


        final EventListener<YoHttpResponse> httpResponseEventListener = new EventListener<YoHttpResponse>() {

            @Override
            public void handle(final Event<YoHttpResponse> event) {
                onSessionStateChange(event.getPayload());
            }
        };

        mUrlPoller.addListener(httpResponseEventListener);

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
     * Manage the processing and persistence of returned VMAP information, and notify associated Event Listeners of the
     * associated Event.
     * 
     * @param response
     *            HTTP Response obtained from the periodic HTTP requests
     */
    private void onSessionStateChange(final YoHttpResponse response) {

        String logMessage = "";
        final Long timeNow = System.currentTimeMillis() / 1000;

        YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "VMAP content returned at: " + timeNow.toString());

        // Only a running poller schedules the next request; a response that arrives after stop()
        // is parsed and may notify listeners, but polling is not re-armed.
        if (mRunning) {
            final int status = response.getStatus();

            // Failed requests retry after the fixed 10 seconds and skip parsing, so listeners are
            // not notified and the last payload is kept.
            if (status != HttpURLConnection.HTTP_OK) {
                YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(VMAP) Poll failed, poll again in: " + POLL_SECS + " secs");
                mUrlPoller.pollDelayed((int) (1000 * POLL_SECS));
                return;
            }

            final Map<String, List<String>> headers = response.getHeaders();
            // Only the first Retry-After value is used, read as seconds; a value that is not a
            // number falls back to the fixed 10 seconds.
            final List<String> retryAfter = headers == null ? null : headers.get("Retry-After");
            double pollingTime;
            if (retryAfter == null) {
                pollingTime = POLL_SECS;
            } else {
                try {
                    pollingTime = Double.valueOf(retryAfter.get(0));
                } catch (final NumberFormatException e) {
                    pollingTime = POLL_SECS;
                }
            }

            // A Retry-After of "2.5" gives a delay of 2500 ms.
            mUrlPoller.pollDelayed((int) (1000 * pollingTime));
            logMessage = ", poll again in: " + pollingTime + " secs";
        }

        YoLog.d(YoLog.DEBUG_RAW_XML, Constant.getLogTag(), "VMAP data: " + new String(response.getContent()));

        final VmapPayload newVmapResponse = VmapParser.parse(response.getContent());

        // Clearing the last payload makes the next valid response count as new, even if its
        // content is identical.
        if (newVmapResponse == null) {
            YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(VMAP) Poll complete, no VMAP data" + logMessage);
            mLastVmapResponse = null;
            return;
        }

        // Comparison is on the raw VMAP text, so any byte change, such as a new session id,
        // triggers a notification.
        if (newVmapResponse.equals(mLastVmapResponse)) {
            YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(VMAP) Poll complete, VMAP content unchanged" + logMessage);
            return;
        }

        YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "(VMAP) Poll complete, new VMAP data " + logMessage);

        mLastVmapResponse = newVmapResponse;
        // Notify Event Listeners of the VMAP Event
        mEventSourceDelegate.notify(newVmapResponse);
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
    public void removeListener(final EventListener<VmapPayload> eventListener) {
        mEventSourceDelegate.removeListener(eventListener);
    }

    /**
     * Stop polling and shut down the underlying polling mechanism.
     */
    public void shutdown() {
        // stop() runs first so pending polls are cancelled before the underlying poller shuts
        // down.
        stop();
        mUrlPoller.shutdown();

        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VMAP) Poller shutdown");
    }

    /**
     * Start the polling mechanism of the HTTP requests.
     */
    public synchronized void start() {
        if (!mRunning) {
            mRunning = true;
            mUrlPoller.poll();

            YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VMAP) Poller started");
        }
    }

    /**
     * Start the polling mechanism of the HTTP requests, but delay the initial HTTP request by a specific amount.
     * 
     * @param delay
     *            Delay in milliseconds until the HTTP request is first executed
     */
    public synchronized void startDelayed(final int delay) {
        // Ignored if already running; the delay applies only to the first request, and later
        // requests follow the response timing.
        if (!mRunning) {
            mRunning = true;
            mUrlPoller.pollDelayed(delay);

            YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VMAP) Poller delayed start (" + delay + " milliseconds)");
        }
    }

    /**
     * Stop the polling mechanism of the HTTP requests.
     */
    public synchronized void stop() {
        if (mRunning) {
            // Pending polls are cancelled before the flag is cleared; an in-flight response will
            // see the flag as false and not reschedule.
            mUrlPoller.cancelAllPolls();
            mRunning = false;

            YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "(VMAP) Poller stopped");
        }
    }
}
