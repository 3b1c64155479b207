package com.velnodex.android.hls.analytic;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.DashManifestParser;
import com.velnodex.android.xml.HlsManifestParser;
import com.velnodex.android.xml.PlaylistPayload;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VastPoller;
import com.velnodex.hls.TimedMetadata;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSource;
import com.velnodex.util.net.YoHttpConnection;
import com.velnodex.util.net.YoHttpRequest;
import com.velnodex.util.net.YoHttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Live session that follows advert playback from timed metadata in the stream, matched against
 * VAST ad-breaks delivered by a poller. Most state changes go through synchronized methods,
 * because metadata, poller callbacks, watchdog timers and player events can arrive on different
 * threads.
 */
public class SessionLive extends Session
{
	/**
	 * Construct a new live session from the specified properties.
	 * 
	 * @param properties Session construction properties.
	 * @param listener Listener notified once the session has been fully initialised,
	 *        ie analytics received or failed over.
	 */
	public static void create(final EventListener<Session> listener, final SessionProperties properties)
	{
		// Submit session initialisation task
		EXECUTOR.submit(new Runnable()
		{
			@Override
			public void run()
			{		
				// Initialisation runs on the executor. initialiseFromSession notifies the listener
				// itself, on every path.
				SessionLive sess = new SessionLive(properties);
				sess.initialiseFromSession(listener);
			}
		});
	}
	
	/* package */ static void createFromProxy(final EventListener<Session> listener, 
			                                  final SessionProperties properties, 
			                                  final PlaylistPayload payload)
	{
		// Submit session initialisation task
		EXECUTOR.submit(new Runnable()
		{
			@Override
			public void run()
			{				
				SessionLive sess = new SessionLive(properties);
				sess.initialiseFromProxy(payload);
				// The poller is only created once the proxy payload has supplied an analytics URL.
				if (sess.getState() == State.INITIALISED)
					sess.initialisePoller();
				
				// The listener is notified even when initialisation failed. Callers must check the
				// session state.
				listener.handle(new Event<Session>(sess));
			}			
		});
	}
	
	/**
	 * Timer task run when metadata stops arriving. It ends the whole break when asked to, or when
	 * metadata is still waiting for its VAST. Otherwise it ends only the current advert, marked as
	 * complete.
	 */
	public class MetadataWatchdog implements Runnable
	{
		private final Boolean mEndBreak;
		
		MetadataWatchdog(boolean endBreak)
		{
			mEndBreak = endBreak;
		}
				
		@Override
		public void run()
		{
			// A pending metadata means no advert could be started, so ending the advert would do
			// nothing; the break is ended instead.
			if (mEndBreak || (SessionLive.this.mPendingTimedMetadata != null))
				SessionLive.this.onAdvertBreakEnd();
			else
				SessionLive.this.onAdvertEnd(true);
		}
	}
	
	// Filler duration countdown
	private int mFillerCountdown;
	
	// Advert poller
	private VastPoller mVastPoller;
    
	// Metadata related
	private TimedMetadata mLastTimedMetadata;
	private EventSource<TimedMetadata> mTimedMetadataEventSource;
	private EventListener<TimedMetadata> mTimedMetadataEventListener;
	
	private Future<?> mAdvertEndWatchdog;
	private TimedMetadata mPendingTimedMetadata;

	private SessionLive(SessionProperties properties)
	{
		super(properties);
	}

	public void setTimedMetadataSource(EventSource<TimedMetadata> source)
	{
		mTimedMetadataEventSource = source;
		// A fresh listener is created on each call. Only the last one is kept for removal at
		// shutdown.
		mTimedMetadataEventListener = new EventListener<TimedMetadata>()
		{
			@Override
			public void handle(Event<TimedMetadata> event)
			{
				SessionLive.this.onTimedMetadata(event.getPayload());
			}			
		};
		mTimedMetadataEventSource.addListener(mTimedMetadataEventListener);
	}
	
	@Override
	public synchronized void shutdown()
	{
		super.shutdown();
		
		if (mTimedMetadataEventSource != null)
			mTimedMetadataEventSource.removeListener(mTimedMetadataEventListener);
		// The listener is cleared even without a source, so shutdown can run more than once.
		mTimedMetadataEventListener = null;
		
		if (mVastPoller != null)
		{
			mVastPoller.shutdown();
			mVastPoller = null;
		}
		
		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "resources released");
	}

	@Override
	PlaybackMode getPlaybackMode()
	{
		return PlaybackMode.LIVE;
	}
			
	/*
	 * method cancels scheduled expiry - advert & ad-break
	 */
	private synchronized void cancelScheduleWatchdog()
	{
		if (mAdvertEndWatchdog != null)
		{
			// cancel(false) does not interrupt a watchdog that is already running.
			mAdvertEndWatchdog.cancel(false);
			mAdvertEndWatchdog = null;
			
			YoLog.d(YoLog.DEBUG_WATCHDOG, Constant.getLogTag(), "Cancelled watchdog timer");
		}
	}
	
	/**
	 * Returns the watchdog delay in milliseconds. END metadata gets a fixed 2600 ms. Otherwise the
	 * delay is half the target duration, rounded; for example, a target duration of 6000 gives
	 * 3000 ms.
	 */
	private int getMetadataTimeout(TimedMetadata metadata)
	{
		int result;

		if (metadata == null)
			result = (int)Math.round(getSessionProperties().getTargetDuration() / 2.0);
		else
		{
			if (metadata.getTypeWithinSegment() == TimedMetadata.TypeWithinSegment.END)
				result = 2600;
			else
				result = (int)Math.round(getSessionProperties().getTargetDuration() / 2.0);
		}
		
		return result;
	}
	
	/*
	 * Schedule a timer task which will end the current ad advert when
	 * the given timer expired.
	 */
	private synchronized void scheduleAdvertEnd(TimedMetadata metadata)
	{
		// Only one watchdog exists at a time. Scheduling a new one always replaces the previous
		// one.
		cancelScheduleWatchdog();
		
		// With no executor, no timer is set and adverts end only through metadata.
		if (mExecutor != null)
		{
			int timeout = getMetadataTimeout(metadata);
			mAdvertEndWatchdog = mExecutor.schedule(new MetadataWatchdog(Boolean.FALSE), timeout, TimeUnit.MILLISECONDS);
			
			YoLog.d(YoLog.DEBUG_WATCHDOG, Constant.getLogTag(), "Scheduled advert end watchdog timer: " + timeout + "ms");
		}
	}
	
	private synchronized void scheduleAdvertBreakEnd()
	{
		cancelScheduleWatchdog();
		
		if (mExecutor != null)
		{
			mAdvertEndWatchdog = mExecutor.schedule(new MetadataWatchdog(Boolean.TRUE), 2600L, TimeUnit.MILLISECONDS);
			
			YoLog.d(YoLog.DEBUG_WATCHDOG, Constant.getLogTag(), "Scheduled adbreak end watchdog timer: 2600ms");
		}
	}
	
	/**
	 * Looks for the advert with the given id. When found, it drops every earlier advert in that
	 * break and every earlier break, so the match ends up first in mAdBreaks.get(0). Returns 0 in
	 * that case, or -1 if the id is not found, with nothing removed. Callers rely on this trimming
	 * when they index break 0.
	 */
	private synchronized int getFirstAdvertIndex(String mediaId)
	{
		int result = -1;
		
		if (mAdBreaks.size() != 0)
		{
			for (int j = 0; j < mAdBreaks.size(); j++)
			{
				AdBreak adBreak = mAdBreaks.get(j);
				int idx = 0;
				for (Advert advert : adBreak.getAdverts())
				{
					if (advert.getVelnodexId().equals(mediaId))
						break;
					idx++;
				}
				// idx equals the size only when the loop ran to the end without a match.
				if (idx < adBreak.getAdverts().size())
				{
					// Found media in this ad-break, remove all adverts before it
					adBreak.removeAdvertsBefore(idx);
					// Remove all ad-breaks before this one
					if (j > 0)
						for (int k = 0; k < j; k++)
							mAdBreaks.remove(0);

					result = 0;
					break;
				}
			}			
		}
		
		return result;
	}
	
	/**
	 * The order matters. The previous advert is ended first, because that can end its break. Only
	 * then does the next break start, so listeners see end events before start events.
	 */
	private synchronized void onAdvertStart(final Advert advert, long offset)
	{
		// Fire advert end on current advert if appropriate
		onAdvertEnd(true);
		
		// Fire advert break start for new ad-break if appropriate
		onAdvertBreakStart();
		
		// Set current advert
		setCurrentAdBreak(mAdBreaks.size() > 0 ? mAdBreaks.get(0) : null);
		// The ad-break can be null only if no VAST break is queued. In that case no advert is
		// started.
		if (getCurrentAdBreak() == null)
			YoLog.e(Constant.getLogTag(), "*** AdBreak is NULL ***");
		else
		{
			setCurrentAdvert(advert);
			advert.setStartMillis(offset);
		
			if (advert.isFiller())
			{
				// Filler adverts have no closing metadata. Their duration is counted down by
				// target durations instead (see hasFillerExpired).
				mFillerCountdown = advert.getDuration();
				YoLog.d(YoLog.DEBUG_FILLER, Constant.getLogTag(), "Filler duration countdown: " + mFillerCountdown);
			}
			
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "*** Advert count: " + getCurrentAdBreak().getAdverts().size());
			
			// Notify analytic listeners
			for (AnalyticEventListener listener : getListeners("advertstart"))
				listener.onAdvertStart(advert);
			
			// Fire impression report
			fireImpressionReport();
			// To ensure timing of 'start' related tracking report is correct, fire immediately
			fireAllDueTrackingReports(0);
		}
	}
	
	/**
	 * Each call uses up one target duration of the filler. For example, with duration 20000 and
	 * target 6000, the countdown reads 14000, 8000, 2000, then -4000, which expires on the fourth
	 * call. The caller only reaches this on END metadata for a filler.
	 */
	private boolean hasFillerExpired()
	{
		mFillerCountdown -= getSessionProperties().getTargetDuration();
		YoLog.d(YoLog.DEBUG_FILLER, Constant.getLogTag(), "- (" + getSessionProperties().getTargetDuration() + ") countdown: " + mFillerCountdown);
		return mFillerCountdown <= 0;
	}
	
	/*
	 * Ends the current advert, if any, and notifies listeners. Ends the ad-break
	 * when it has no adverts left, otherwise schedules its expiry.
	 */	
	private synchronized void onAdvertEnd(boolean markAsComplete)
	{
		// Cancelled first, so a pending watchdog cannot end this advert a second time.
		cancelScheduleWatchdog();
		
		if (getCurrentAdvert() != null)
		{
			// Clear filler countdown since we are explicitly firing the end of advert
			mFillerCountdown = 0;
			
			if (markAsComplete)
			{
				// Handle potential missing tracking events from advert
				fireAllDueTrackingReports(getCurrentAdvert().getDuration());
			}
			
			// Notify analytic listeners
			for (AnalyticEventListener listener : getListeners("advertend"))
				listener.onAdvertEnd(getCurrentAdvert());
			
			getCurrentAdBreak().removeAdvert(getCurrentAdvert());
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "*** Removed advert, remaining: " + getCurrentAdBreak().getAdverts().size());
			
			setCurrentAdvert(null);
			// If adverts remain, the break is not ended at once. It ends after 2600 ms unless new
			// metadata arrives before then.
			if (getCurrentAdBreak().getAdverts().isEmpty())
				onAdvertBreakEnd();
			else
				scheduleAdvertBreakEnd();
		}
	}

	@Override
	public synchronized void onPlaybackBufferingEnd()
	{
		super.onPlaybackBufferingEnd();
		
		// Timers are only re-armed when buffering ends into PLAYING. A paused player stays without
		// a watchdog.
		if (getPlaybackState() == PlaybackState.PLAYING)
		{
			if (getCurrentAdvert() != null)
			{
				getCurrentAdvert().ResumedAt(System.currentTimeMillis());
				scheduleAdvertEnd(null);
			}
			else
			{
				scheduleAdvertBreakEnd();
			}
		}
	}

	@Override
	public synchronized void onPlaybackBufferingStart()
	{
		super.onPlaybackBufferingStart();
		
		// When already paused, onPlaybackPause has already cancelled the timer and recorded the
		// pause time.
		if (getPlaybackState() != PlaybackState.PAUSED)
		{
			cancelScheduleWatchdog();
			
			// Record when the current advert was paused
			if (getCurrentAdvert() != null)
				getCurrentAdvert().PausedAt(System.currentTimeMillis());
		}
	}

	@Override
	public synchronized void onPlaybackPause()
	{
		PlaybackState state = getPlaybackState();
		if (state != PlaybackState.PAUSED)
		{
			super.onPlaybackPause();
			
			cancelScheduleWatchdog();
			
			if (getCurrentAdvert() != null)
			{
				// While buffering, the pause time was already recorded when buffering started.
				if (!isPlaybackBuffering())
					getCurrentAdvert().PausedAt(System.currentTimeMillis());
			}
		}
	}

	@Override
	public synchronized void onPlaybackStart()
	{
		PlaybackState state = getPlaybackState();
		if (state == PlaybackState.PAUSED)
		{
			// Resuming from pause while still buffering leaves the timers to
			// onPlaybackBufferingEnd.
			if (!isPlaybackBuffering())
			{
				if (getCurrentAdvert() != null)
				{
					getCurrentAdvert().ResumedAt(System.currentTimeMillis());
					scheduleAdvertEnd(null);
				}
				else
					scheduleAdvertBreakEnd();
			}
		}
		
		if (state != PlaybackState.PLAYING)
		{
			super.onPlaybackStart();
			
			// The VAST poller starts on first playback, and again after a pause if it has stopped.
			if ((mVastPoller != null) && (!mVastPoller.isRunning()))
				mVastPoller.start();
		}
	}
	
	private synchronized void onSessionStateChanged(VastPayload payload)
	{
		List<Advert> adverts = payload.getAdverts();
		YoLog.d(YoLog.DEBUG_POLLING, Constant.getLogTag(), "Received: " + adverts.size() + " adverts");
		if (!adverts.isEmpty())
		{
			/*
			 * Get time duration of all the adverts in this ad-break.
			 */
			int breakDuration = 0;
			for (Advert advert : adverts)
			{
				breakDuration += advert.getDuration();
			}
			
			AdBreak adBreak = new AdBreak(adverts.get(0).getStartMillis(), breakDuration);
			adBreak.setAdverts(adverts);
			adBreak.setVastBytes(payload.getRaw().getBytes());
			// Breaks are queued in arrival order. Break 0 is always the one being played or next
			// to play.
			mAdBreaks.add(adBreak);
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Parsed VAST, added new AdBreak (number of breaks:" + mAdBreaks.size() + ")");
			
			// Process metadata that was waiting for this VAST
			if (mPendingTimedMetadata != null)
			{
				YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Process pending metadata: " + mPendingTimedMetadata);
				// Replayed only after the break is added, so getFirstAdvertIndex can now find the
				// advert's media id.
				onTimedMetadataImpl(mPendingTimedMetadata);
				mPendingTimedMetadata = null;
			}

			// Notify analytic listeners
			for (AnalyticEventListener listener : getListeners("vast"))
				listener.onVastReceived(payload);
		}		
	}
	
	private synchronized void onAdvertBreakStart()
	{
		// Only fires once per break. Repeated calls during a break do nothing.
		if (!isInAdBreak())
		{
			setInAdBreak(true);
			
			setCurrentAdBreak(mAdBreaks.size() > 0 ? mAdBreaks.get(0) : null);

			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "*** AdBreak count: " + mAdBreaks.size());
			
			// Notify analytic listeners
			for (AnalyticEventListener listener : getListeners("breakstart"))
				listener.onAdvertBreakStart(getCurrentAdBreak());
		}
	}
	
	private synchronized void onAdvertBreakEnd()
	{
		if (isInAdBreak())
		{		
			setInAdBreak(false);
			
			// Notify analytic listeners
			for (AnalyticEventListener listener : getListeners("breakend"))
				listener.onAdvertBreakEnd(getCurrentAdBreak());
			// The finished break is always at index 0. getFirstAdvertIndex has already removed
			// older breaks.
			if (mAdBreaks.size() > 0)
			{
				mAdBreaks.remove(0);
				YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "*** Removed AdBreak, remaining: " + mAdBreaks.size());
			}
			
			// Sequence tracking restarts for the next break, so its first metadata is not seen as
			// a duplicate or as out of sequence.
			mLastTimedMetadata = null;
			mPendingTimedMetadata = null;
			setCurrentAdvert(null);
			setCurrentAdBreak(null);
		}
	}
	
	private boolean isMetadataInSequence(TimedMetadata lastMeta, TimedMetadata currentMeta)
	{
		// While metadata waits for its VAST, all later metadata is treated as out of sequence.
		if (mPendingTimedMetadata != null)
		{
			// There is pending metadata - don't process anything until those VAST have arrived
			YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Pending metatdata");
			return false;
		}
		else
			return currentMeta.isInSequence(lastMeta);
	}
	
	private synchronized void onTimedMetadata(TimedMetadata metadata)
	{
		YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "(Session:" + 
		                                   Integer.toHexString(System.identityHashCode(this)) +
		                                   ") Received metadata: " + metadata + ", " +
		                                   "timestamp: " + metadata.getTimestamp());
	
		onTimedMetadataImpl(metadata);
	}
	
	private synchronized void onTimedMetadataImpl(final TimedMetadata currentMeta)
	{
		// Metadata received while buffering is dropped completely, and no watchdog is scheduled.
		if (isPlaybackBuffering())
		{
			YoLog.w(Constant.getLogTag(), "Playback buffering - should not be receiving timed metadata");
			return;
		}
		
		// Only advert metadata is processed
		if ((currentMeta != null) && (currentMeta.isAdvert()))
		{
			// Schedule advert expiry
			scheduleAdvertEnd(currentMeta);
			
			if (currentMeta.isDuplicate(mLastTimedMetadata))
			{
				// Duplicate metadata - ignore
				YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Duplicate metadata: " + currentMeta);
			}
			else
			{
				// Index of the media item that we are going to use to start the advert
				String mediaId = currentMeta.getMediaId();
				// If found, the matching advert is now at adEntryIdx in break 0, and earlier
				// entries have been removed.
				int adEntryIdx = getFirstAdvertIndex(mediaId);
				if (adEntryIdx == -1)
				{
					/*
					 * No advert entry found - if this is the first-in-sequence then we don't yet have the VAST
					 * and need to wait for it before we can process the ad-break and any of its adverts.
					 */
					if (currentMeta.isFirstInSequence())
					{
						YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Pending metadata for advert: " + mediaId);
						// Stash it for when we finally receive the VAST for it
						mPendingTimedMetadata = currentMeta;
						
						// Reset last received metadata as this will be pending
						mLastTimedMetadata = null;
					}
					/*
					 * If this is a last-in-sequence then we cannot process it as we should have already
					 * received the first one for the same ad-advert which is now missing. No need to 
					 * stash it as pending metadata.
					 */
					
					// Fire ad-break start if appropriate
					onAdvertBreakStart();
				}
				else
				{
					// Get the advert that we are going to start
					Advert nextAdvert = mAdBreaks.get(0).getAdverts().get(adEntryIdx);

					// Get current advert
					Advert currentAdvert = getCurrentAdvert();
					
					if (isMetadataInSequence(mLastTimedMetadata, currentMeta))
					{
						if (currentMeta.isFirstInSequence())
						{
							// We should start the first advert we received as part of the ad-break
							onAdvertStart(nextAdvert, System.currentTimeMillis());
						}
						else if (currentMeta.isLastInSequence())
						{
							// Advert completed
							if ((currentAdvert != null) && (!currentAdvert.isFiller()))
								onAdvertEnd(true);
						}
						else
						{
							// Interstitial tracking events
							if (currentAdvert != null)
							{
								if ((currentMeta.getTypeWithinSegment() == TimedMetadata.TypeWithinSegment.END) &&
	                                (currentAdvert.isFiller()) && 
	                                (hasFillerExpired()))
								{
									// Filler advert "duration" expired - end this advert and ad-break
									YoLog.d(YoLog.DEBUG_FILLER, Constant.getLogTag(), "Filler expired, ending advert and break");
									onAdvertEnd(true);
								}
								else
									fireAllDueTrackingReports(Math.max(currentMeta.getTimestamp() - currentAdvert.getStartMillis(), 0));
							}
							else
							{
								/*
								 * Can happen if joined a live stream in the middle of an ad break. We
								 * don't have advert information but midway metadata has been set for
								 * us that we should pick up.
								 */
								onAdvertBreakStart();
							}
						}
						// We have processed this metadata. Stash as last received
						mLastTimedMetadata = currentMeta;
					}
					else
					{
						/*
						 * Metadata out of sequence, e.g. part of a set of metadata was omitted
						 * or one or more metadata was missed.
						 */
						YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Metadata out of sequence");

						// Clear any pending metadata anyway
						mPendingTimedMetadata = null;

						// When no advert is playing, only first-in-sequence metadata can start
						// one. Anything else just gives the break 2600 ms to end.
						if (currentAdvert == null)
						{
							if (currentMeta.isFirstInSequence())
								onAdvertStart(nextAdvert, System.currentTimeMillis());
							else
								scheduleAdvertBreakEnd();
						}
						else if ((currentAdvert != null) &&
								 (!currentAdvert.getVelnodexId().equals(nextAdvert.getVelnodexId())))
						{
							// Previous advert finished prematurely
							
							onAdvertEnd(true);
							
							// Trigger start of current advert automatically if it is a first-in-sequence
							if (currentMeta.isFirstInSequence())
								onAdvertStart(nextAdvert, System.currentTimeMillis());
						}
						
						// Recorded even when out of sequence, so the next metadata is checked
						// against this one.
						mLastTimedMetadata = currentMeta;
					}
				}
			}
		}
		else
			YoLog.d(YoLog.DEBUG_ID3TAG, Constant.getLogTag(), "Non-advert metadata: " + currentMeta);
	}

	private void initialiseFromProxy(final PlaylistPayload payload)
	{
		if (payload != null)
		{
			setScheme(payload.getScheme());
			setHostNode(payload.getHostNode());
			setSessionId(payload.getSessionIdentifier());
			setPort(payload.getPort());
			setQueryString(payload.getQueryString());
			setPlayerUrl(payload.getLocation());
			
			String analyticUrl = payload.getAnalyticUrl();
			// Without an analytics URL, the session can only play the stream, with no tracking.
			if (TextUtils.isEmpty(analyticUrl))
			{
				YoLog.e(Constant.getLogTag(), "Analytics URL not found in manifest payload");
				YoLog.w(Constant.getLogTag(), "Playlist/manifest processing unsuccessful");
				setState(State.NO_ANALYTICS);
			}
			else
			{
				setAnalyticsUrl(analyticUrl);
				setState(State.INITIALISED);
			}
		}
	}

	private void initialiseFromSession(final EventListener<Session> listener)
	{
		// A non-CSM URL skips the request, and the state is left as the constructor set it.
		if (!isCsmUrl(getSessionProperties().getPrimaryUrl()))
		{
			YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Primary Url is not a CSM URL: " + getSessionProperties().getPrimaryUrl());
			listener.handle(new Event<Session>(this));
		}
		else
		{
			YoHttpRequest request = new YoHttpRequest(getSessionProperties().getPrimaryUrl(),
			                                          getSessionProperties().getUserAgent(),
			                                          getSessionProperties().getConnectTimeout(),
			                                          getSessionProperties().getReadTimeout().intValue(),
			                                          getSessionProperties().getRequestTimeout().intValue());
			YoHttpConnection.get(request, new EventListener<YoHttpResponse>()
			{
				@Override
				public void handle(Event<YoHttpResponse> event)
				{
					YoHttpResponse response = event.getPayload();
					if (response.isSuccess())
					{
						// Follow the redirect location if there is one
						String url = (response.getRedirectUrl() == null)
								? getSessionProperties().getPrimaryUrl() : response.getRedirectUrl();
						parseManifestResponse(response, url);
						if (getState() == State.INITIALISED)
							initialisePoller();
						
						listener.handle(new Event<Session>(SessionLive.this));
					}
					else
					{
						YoLog.e(Constant.getLogTag(), "Primary Url request failed: " + getSessionProperties().getPrimaryUrl() +
						                              ", status: " + response.getStatus() +
						                              ", error: " + response.getErrorCode());
						
						// Fail over to the secondary url if one is available
						if (!TextUtils.isEmpty(getSessionProperties().getSecondaryUrl()))
						{
							setIsFailover(true);
							setPlayerUrl(getSessionProperties().getSecondaryUrl());
							YoLog.w(Constant.getLogTag(), "Returning Secondary Url: " + getSessionProperties().getSecondaryUrl());
							// With no secondary URL, the state is left unchanged and the listener
							// is still notified.
							setState(State.NO_ANALYTICS);
						}
						
						listener.handle(new Event<Session>(SessionLive.this));
					}
				}
			});
		}
	}
		
	private void parseManifestResponse(final YoHttpResponse response, final String url)
	{
		// Check content type to determine if HLS or DASH
		byte[] bytes = response.getContent();
		// Decoded with the platform default charset.
		String data = new String(bytes);
		final PlaylistPayload payload;
		if (isHlsManifest(data))
		{
			int idx = url.lastIndexOf("/");

			YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Processing HLS master playlist: " + url);
			// The base URL is everything up to and including the last slash of the manifest URL.
			payload = HlsManifestParser.parse(url, data, url.substring(0, idx) + "/");
		}
		else
		{
			YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Processing DASH manifest: " + url);
			payload = DashManifestParser.parse(data.getBytes());
		}
		
		// On failure, the player is given the manifest URL unchanged.
		if ((payload == null) || (TextUtils.isEmpty(payload.getAnalyticUrl())))
		{
			setPlayerUrl(url);
			setState(State.NO_ANALYTICS);
			YoLog.w(Constant.getLogTag(), "Playlist/manifest processing unsuccessful");
		}
		else
		{
			setAnalyticsUrl(payload.getAnalyticUrl());
			setScheme(payload.getScheme());
			setHostNode(payload.getHostNode());
			setSessionId(payload.getSessionIdentifier());
			setPort(payload.getPort());
			setQueryString(payload.getQueryString());
			setPlayerUrl(payload.getLocation());
			setState(State.INITIALISED);
			
			YoLog.d(YoLog.DEBUG_SERVER_INIT, Constant.getLogTag(), "Successful, url: " + getPlayerUrl());
		}
	}
	
	private void initialisePoller()
	{
		if ((getAnalyticsUrl() != null) && (getState() == State.INITIALISED))
		{
			// With no policy handler, linear and interactive resources are prefetched, but iframe
			// resources are not.
			boolean prefetchLinear = (mPolicyHandler == null) || (mPolicyHandler.shouldPrefetchNonLinearStaticResources());
			boolean prefetchEmbedded = (mPolicyHandler != null) && (mPolicyHandler.shouldPrefetchIFrameResources());
			boolean prefetchInteractive = (mPolicyHandler == null) || (mPolicyHandler.shouldPrefetchInteractiveUnits());
			
			mVastPoller = new VastPoller(getAnalyticsUrl(), prefetchLinear, prefetchEmbedded, prefetchInteractive, getSessionProperties());
			mVastPoller.addListener(new EventListener<VastPayload>()
			{
				@Override
				public void handle(Event<VastPayload> event)
				{
					SessionLive.this.onSessionStateChanged(event.getPayload());
				}
			});
		}	
	}
	
	@Override
	void pingUrl(Advert advert, String assetUri, String pingTemplate, SessionProperties properties, int millisBufftime)
	{
		if ((advert != null) && (!TextUtils.isEmpty(pingTemplate)) && (!TextUtils.isEmpty(assetUri)))
		{
			// The asset URI always comes from the advert's linear creative. The argument is only
			// checked for being non-empty.
			assetUri = advert.getLinearCreative().getAssetUri();
			String contentPlayhead = "00:00:00";
			
			// Encode for URI
			try
			{
				assetUri = URLEncoder.encode(assetUri, "UTF-8");
				contentPlayhead = URLEncoder.encode(contentPlayhead, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			
			Random rand = new Random();
			// The cache buster is a random value from 10000000 to 109999999.
			String cachebust = Integer.toString(rand.nextInt(100000000) + 10000000);
			String actualDurationStr = ConversionUtils.millisToTimeString(millisBufftime);
			
			String pingUrl = pingTemplate.replace("[ASSETURI]", assetUri);
			pingUrl = pingUrl.replace("[CACHEBUSTING]", cachebust);
			pingUrl = pingUrl.replace("[CONTENTPLAYHEAD]", contentPlayhead);
			pingUrl = pingUrl.replace("[YO:ACTUAL_DURATION]", actualDurationStr);
			
			YoLog.d(YoLog.DEBUG_REPORTS, Constant.getLogTag(), "Ping report url: " + pingUrl);
			YoHttpRequest request = new YoHttpRequest(pingUrl, properties.getUserAgent());
			// Sent as fire-and-forget. The response is not checked.
			YoHttpConnection.getForget(request);
		}
	}
	
}
