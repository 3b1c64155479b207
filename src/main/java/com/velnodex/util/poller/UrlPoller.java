package com.velnodex.util.poller;

import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSource;
import com.velnodex.util.event.EventSourceImpl;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Issues periodic or non-periodic poll requests to a specified URL, exposing the results via the <code>EventSource<
 * YoHttpResponse></code> interface.
 */
public class UrlPoller implements EventSource<YoHttpResponse> {
    
    private final EventSourceImpl<YoHttpResponse> mEventSourceDelegate = new EventSourceImpl<YoHttpResponse>();

    /**
     * A single thread runs every poll, so immediate, delayed and repeating polls never overlap and
     * mLastContent is only touched from that thread.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    private Future<?> mIrregularFuture;

    private byte[] mLastContent;

    private boolean mNotifyOnNoChange;

    private final String mPollUrl;

    private Future<?> mRegularFuture;

    private boolean mRunning;

    private String mUserAgent;

    /**
     * Creates a <code>UrlPoller</code> instance for the specified URL with poll completion notified if there are any
     * changes in content.
     * 
     * @param url - the URL to be polled.
     */
    public UrlPoller( final String url ) {

        mPollUrl = url;
    }

    /**
     * Creates a <code>UrlPoller</code> instance for the specified URL and user agent and with poll completion notified
     * if there are any changes in content.
     * 
     * @param url - the URL to be polled.
     * @param userAgent - the user agent to be used.
     */
    public UrlPoller( final String url, final String userAgent ) {

        mPollUrl = url;
        mUserAgent = userAgent;
    }

    /**
     * Creates a <code>UrlPoller</code> instance for the specified URL.
     * 
     * @param pollUrl - the URL to be polled.
     * @param alwaysNotify - if set, there is always a notification on completion of a poll, irrespective of whether or
     *            not there is any change in the returned content.
     */
    public UrlPoller( final String pollUrl, final boolean alwaysNotify ) {

        this( pollUrl );
        mNotifyOnNoChange = alwaysNotify;
    }

    /**
     * Creates a <code>UrlPoller</code> instance for the specified URL and user agent.
     * 
     * @param pollUrl - the URL to be polled.
     * @param userAgent - the user agent to be used.
     * @param alwaysNotify - if set, there is always a notification on completion of a poll, irrespective of whether or
     *            not there is any change in the returned content.
     */
    public UrlPoller( final String pollUrl, final String userAgent, final boolean alwaysNotify ) {

        this( pollUrl, userAgent );
        mNotifyOnNoChange = alwaysNotify;
    }

    /*
     * (non-Javadoc)
     * @see com.velnodex.util.event.EventSource#addAllListeners( java.util.Collection)
     */
    @Override
    public void addAllListeners( final Collection<EventListener<YoHttpResponse>> listeners ) {

        mEventSourceDelegate.addAllListeners( listeners );
    }

    /*
     * (non-Javadoc)
     * @see com.velnodex.util.event.EventSource#addListener( com.velnodex.util.event.EventListener)
     */
    @Override
    public void addListener( final EventListener<YoHttpResponse> listener ) {

        mEventSourceDelegate.addListener( listener );
    }

    /*
     * (non-Javadoc)
     * @see com.velnodex.util.event.EventSource#hasListeners()
     */
    @Override
    public boolean hasListeners() {

        return mEventSourceDelegate.hasListeners();
    }

    /**
     * Cancels all scheduled polls (delayed and repetitive) without interrupting one already running.
     * 
     * @see UrlPoller#pollDelayed(int)
     * @see UrlPoller#pollRepeated(int, int)
     */
    synchronized public void cancelAllPolls() {

        if( null != mRegularFuture ) {

            // Passing false lets a poll already running finish; only future runs are dropped.
            mRegularFuture.cancel( false );
            mRegularFuture = null;
        }

        if( null != mIrregularFuture ) {

            mIrregularFuture.cancel( false );
            mIrregularFuture = null;
        }
    }

    /**
     * Cancels any repeating poll without interrupting one already running.
     */
    synchronized public void cancelPollRepeat() {

        if( null == mRegularFuture ) {

            // Cancelling when nothing repeats is harmless and only logged.
            YoLog.w( Constant.getLogTag(), "No repeated poll, request ignored" );
        }

        else {

            mRegularFuture.cancel( false );
            mRegularFuture = null;
        }
    }

    /**
     * @return <code>String</code> - the URL being polled.
     */
    public String getPollUrl() {

        return mPollUrl;
    }

    /**
     * @return <code>String</code> - the user agent used.
     */
    String getUserAgent() {

        return mUserAgent;
    }

    /**
     * @return the running flag of this poller.
     */
    public boolean isRunning() {

        return mRunning;
    }

    /**
     * Commences an immediate (one-off) poll.
     */
    synchronized public void poll() {

        // Immediate polls are not tracked, so cancelAllPolls cannot stop one already queued.
        mExecutor.execute( new PollTask() );
    }

    /**
     * Commences a scheduled poll after the specified delay (milliseconds). Ignored if a delayed poll is already
     * scheduled.
     * 
     * @param delay - the delay (milliseconds).
     * 
     * @see UrlPoller#pollRepeated(int, int)
     */
    synchronized public void pollDelayed( final int delay ) {

        // Only one delayed poll may be pending; the handle is cleared when that poll starts
        // running.
        if( null != mIrregularFuture ) {

            YoLog.w( Constant.getLogTag(), "Poll already scheduled, request ignored" );
        }

        else {

            mIrregularFuture = mExecutor.schedule( new PollTask(), delay, TimeUnit.MILLISECONDS );
        }
    }

    /**
     * Commences a repeating poll after the specified initial delay (milliseconds) and with the specified subsequent
     * poll interval. Ignored if a repeating poll is already active.
     * 
     * @param initDelay - the initial delay (milliseconds).
     * @param interval - the repeating interval (milliseconds).
     */
    synchronized public void pollRepeated( final int initDelay, final int interval ) {

        if( null != mRegularFuture ) {

            YoLog.w( Constant.getLogTag(), "Already polling repeatedly, request ignored" );
        }

        else {

            // Fixed rate: if a poll overruns the interval, the next one starts as soon as it ends,
            // never concurrently.
            mRegularFuture = mExecutor.scheduleAtFixedRate( new PollTask(), initDelay, interval, TimeUnit.MILLISECONDS );
        }
    }

    /*
     * (non-Javadoc)
     * @see com.velnodex.util.event.EventSource#removeAllListeners()
     */
    @Override
    public void removeAllListeners() {

        mEventSourceDelegate.removeAllListeners();
    }

    /*
     * (non-Javadoc)
     * @see com.velnodex.util.event.EventSource#removeListener( com.velnodex.util.event.EventListener)
     */
    @Override
    public void removeListener( final EventListener<YoHttpResponse> listener ) {

        mEventSourceDelegate.removeListener( listener );
    }

    /**
     * Shuts down the poller, including clearing all listeners and cancelling all delayed/repeating polls.
     */
    synchronized public void shutdown() {

        // Listeners go first so a poll finishing during shutdown has nobody to notify.
        removeAllListeners();
        cancelAllPolls();

        mExecutor.shutdown();
        // After shutdown the executor is null, so any further poll call throws
        // NullPointerException.
        mExecutor = null;

        YoLog.d( YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Poller shutdown" );
    }

    // ///////////////////////////////////////////////////////////////
    // Inner class(es)
    // ///////////////////////////////////////////////////////////////

    private class PollTask implements Runnable {

        @Override
        public void run() {

            try {

                YoLog.d( YoLog.DEBUG_POLLING, Constant.getLogTag(), "Poll commencing for URL: " + mPollUrl );

                // Clearing the delayed-poll handle here lets pollDelayed schedule again once this
                // poll starts. It runs for every task kind, so a repeating or immediate poll also
                // clears it.
                mIrregularFuture = null;

                final YoHttpRequest request = new YoHttpRequest( mPollUrl, mUserAgent );

                // The listener below compares and stores mLastContent; with notify-on-no-change
                // off, only content that differs from the previous poll is passed to listeners.
                YoHttpConnection.get( request, new EventListener<YoHttpResponse>() {
                    @Override
                    public void handle( final Event<YoHttpResponse> event ) {

                        // A non-OK status is only logged; the response still goes on to the change
                        // check and may be delivered.
                        if( event.getPayload().getStatus() != HttpURLConnection.HTTP_OK ) {
                            YoLog.w( Constant.getLogTag(), "Failed to read location [" + mPollUrl + "]" );
                        }

                        if( !mNotifyOnNoChange ) {
                            final byte[] content = event.getPayload().getContent();

                            // Arrays.equals treats two nulls as equal, so a second empty-bodied
                            // response after a first is also suppressed.
                            if( Arrays.equals( content, mLastContent ) ) {
                                YoLog.d( YoLog.DEBUG_POLLING, Constant.getLogTag(), "Poll complete, content unchanged" );
                                // If there has been no change then bail...
                                return;
                            }

                            // The first response always differs from the initial null unless its
                            // content is null too.
                            mLastContent = content;
                        }

                        mEventSourceDelegate.notify( event.getPayload() );
                    }
                } );
            }

            catch( final Throwable throwable ) {

                YoLog.e( Constant.getLogTag(), "Poll failed", throwable );
            }
        }
    }
}
