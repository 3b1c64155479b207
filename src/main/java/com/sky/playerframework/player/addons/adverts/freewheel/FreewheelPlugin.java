/*
 * Runs advert breaks around content playback. open builds an ad request from the session config
 * and the content's playback params, then fetches break cue points asynchronously. When they
 * arrive it either starts a break at the play position or hands the content params back through
 * the callback. The player then reports progress, state changes, item completion and errors. These
 * decide when a break starts, step through its adverts with playNextAd, send tracking events and
 * hand back to content in endAdBreak. The callbacks share fields such as cuePoints, currentBreak,
 * currentAdIndex and playheadMs; a non-null currentBreak means a break is active. stop resets the
 * session fields, so initAdvertSession must supply them again before the next open.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sky.playerframework.player.addons.adverts.core.AdvertOverlay;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlaybackCallback;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlayerListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlugin;
import com.sky.playerframework.player.addons.adverts.core.AdvertSettings;
import com.sky.playerframework.player.addons.adverts.core.OttPlaybackParams;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.AdConstants;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.BreakKeyFunc;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.BreakMatchFunc;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.ClickTrackingSubscriber;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.ImpressionSubscriber;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.RemoveBreakFunc;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.VmapBreaksFunc;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdRequest;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdagioConfigParams;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdRequestConfigParams;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.ErrorType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEventType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackState;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.SingleSubscriber;

/**
 * Used as a lazily created singleton through getInstance. It receives both player callbacks and
 * overlay click callbacks.
 */
public class FreewheelPlugin implements AdvertPlugin, AdvertPlayerListener {

    private static final String TAG = FreewheelPlugin.class.getSimpleName();
    private static FreewheelPlugin instance;
    /**
     * Media file map keys are lower-cased before being looked up here, so these entries must stay
     * lower case to match.
     */
    private static Set<String> VALID_MIME_TYPES = new HashSet<>(Arrays.asList("video/dash", "video/hls", "video/mp4", "video/mss", "video/ogg", "video/ogv", "video/ts", "video/wmv", "video/mp4-h264", "application/x-mpegurl", "application/xml-ms-smoothstreaming"));

    /**
     * -1 means no advert of the current break has started yet; playNextAd pre-increments it, so
     * the first advert played is index 0.
     */
    int currentAdIndex = -1;
    /**
     * The only field that isAdvertActive tests; it is set in startBreakAt and cleared in
     * endAdBreak and stop.
     */
    AdBreakTrackingEvents currentBreak;
    /**
     * Last known position in milliseconds, set by onProgress, initAdvertSession and the cue-point
     * response; break lookup and the part and clip index calculations read it.
     */
    int playheadMs;
    /**
     * Content params to return to after a break; their analytics id keys the viewed-break sets.
     */
    OttPlaybackParams ottPlaybackParams;
    /**
     * Reused for every advert of a break: startBreakAt creates it and playNextAd overwrites its
     * url before each open.
     */
    PlaybackParams playbackParams;
    /**
     * Break offsets from the ad response; an index into this array is also the index passed to
     * getAdvertBreak.
     */
    Integer[] cuePoints;
    /**
     * Set when content finishes with no break active; from then on break lookup uses
     * Integer.MAX_VALUE, and endAdBreak does not reopen content.
     */
    boolean contentComplete;

    private com.sky.playerframework.player.addons.adverts.freewheel.lib.AdConstants freewheelAdapter;
    private IntervalSearch cuePointResolver;
    private FreewheelConfig configData;
    private PlaybackParams currentPlaybackParams;
    /**
     * Sum of the durations of the adverts of the current break that have already finished;
     * onProgress subtracts it to get the remaining break time.
     */
    private int breakOffset;
    /**
     * Cached from getStartMarkerCount and getNumCue when cue points arrive, so getNumberOfClips
     * and getNumberOfParts do not recompute them.
     */
    private int startMarkerCount;
    private int cueCount;
    /**
     * Held weakly, so the plugin does not keep the player alive; the player is only called after
     * checking that get() is non-null.
     */
    private WeakReference<com.sky.playerframework.player.coreplayer.api.player.PlayerInterface> playerRef;
    private AdvertOverlay advertView;
    private String requestId;
    private AdvertSettings viewedStore;
    /**
     * Ensures the skip countdown starts once per break rather than on every PLAYING state; open
     * and endAdBreak reset it.
     */
    private boolean skipOffsetStarted;
    private TimeParser skipOffsetParser;
    /**
     * Per analytics id, the in-memory set of break offsets already watched; it is checked before
     * the persistent viewedStore.
     */
    private Map<String, Set<Long>> viewedCuePoints;
    /**
     * Drives the one-second skip countdown ticks; stop removes its pending callbacks.
     */
    private Handler handler;

    /**
     * Casts the untyped config to FreewheelConfig, so any other type throws ClassCastException,
     * and starts the session at position 0.
     */
    @Override
    public final void initialize(Object adConfig, PlayerInterface player, AdvertOverlay advertScreen, String requestId, AdvertSettings viewedAds) {
        //Initialise with placeholder position
        initAdvertSession((FreewheelConfig) adConfig, player, advertScreen, 0, requestId, viewedAds);
    }

    /**
     * Takes its collaborators as arguments; the no-argument constructor below supplies the
     * defaults.
     */
    private FreewheelPlugin(com.sky.playerframework.player.addons.adverts.freewheel.lib.AdConstants freewheelAdapter, IntervalSearch cuePointResolver, TimeParser skipOffsetParser, Handler handler) {
        this.freewheelAdapter = freewheelAdapter;
        this.cuePointResolver = cuePointResolver;
        this.skipOffsetParser = skipOffsetParser;
        this.viewedCuePoints = new HashMap<>();
        this.handler = handler;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static FreewheelPlugin getInstance() {
        if (instance == null) {
            instance = new FreewheelPlugin();
        }
        return instance;
    }

    /**
     * The handler is bound to the main looper, so countdown ticks and overlay updates run on the
     * UI thread.
     */
    private FreewheelPlugin() {
        this(new com.sky.playerframework.player.addons.adverts.freewheel.lib.AdConstants(), new IntervalSearch(), new TimeParser(), new Handler(Looper.getMainLooper()));
    }

    /**
     * Stores the configuration, player and overlay for an advert session
     */
    public final void initAdvertSession(FreewheelConfig apiKeys, PlayerInterface player, AdvertOverlay advertScreen, long startPosition, String requestId, AdvertSettings viewedAds) {
        this.playerRef = new WeakReference<>(player);
        this.configData = apiKeys;
        this.playheadMs = (int) startPosition;
        this.advertView = advertScreen;
        // Registers this plugin as the overlay's click listener, which is how onAdvertClicked gets
        // called.
        this.advertView.setOnClickAdvertListener(this);
        this.advertView.setConfigData(configData);
        this.viewedStore = viewedAds;
        this.requestId = requestId;
    }

    /**
     * Request Advert's for a VOD/Live asset
     */
    @Override
    public final void open(OttPlaybackParams params, AdvertPlaybackCallback callback) {
        // While a break is active, every open just passes the params through. Otherwise a request
        // is skipped only when the url matches the params currently playing, e.g. reopening the
        // content that endAdBreak already restored.
        boolean playbackSame = isAdvertActive() || (params != null && currentPlaybackParams != null && currentPlaybackParams.getUrl().equals(params.getUrl()));
        if (playbackSame) {
            //An advert is playing or the content is unchanged, so play it without requesting adverts
            callback.onPlaybackParamsReady(params);
        } else {
            this.ottPlaybackParams = params;
            String id = this.ottPlaybackParams.getAnalyticsId();
            Set<Long> viewedFreewheelIds = viewedCuePoints.get(id);
            // Creates an empty viewed set for this content id so that endAdBreak has somewhere to
            // record watched breaks.
            if (viewedFreewheelIds == null) {
                viewedCuePoints.put(id, new HashSet<Long>());
            }

            FreewheelConfig config = this.configData;
            String requestId = this.requestId;
            AdRequest request;
            // The platform setting chooses the request type; this branch also sends the connection
            // type, ad type and request id as the device identifier.
            if (config.platform == AdPlatform.ADAGIO) {
                AdagioConfigParams adagioRequest = new AdagioConfigParams();
                ConnectionType networkType = config.connectionType;
                String connectionType;
                switch (networkType) {
                    case WIFI:
                        connectionType = "wifi";
                        break;
                    case MOBILE_DATA:
                        connectionType = "3g";
                        break;
                    // Any other connection type leaves the field null.
                    default:
                        connectionType = null;
                        break;
                }
                adagioRequest.connectionType = connectionType;
                // Linear items are requested as "LINEAR"; every other item type is requested as
                // "VOD".
                adagioRequest.adType = params.getItemType().isLinear() ? "LINEAR" : "VOD";
                adagioRequest.uniqueDeviceIdentifier = requestId;
                request = adagioRequest;
            } else {
                request = new AdRequestConfigParams();
            }
            request.contentId = params.getContentId();
            request.profile = config.profile;
            request.deviceType = config.deviceType;
            request.skyId = config.customerId;
            request.networkId = config.networkId;
            request.server = config.serverUrl;
            // With no crid the channel id is used. Otherwise the optional prefix is put in front
            // of the crid, e.g. prefix "abc" and crid "42" give "abc42".
            if (params.getCrid() == null) {
                request.advertId = params.getChannelId();
            } else {
                String crid = params.getCrid();
                String cridPrefix = config.cridPrefix;
                StringBuilder builder = new StringBuilder();
                if (cridPrefix != null && !cridPrefix.isEmpty()) {
                    builder.append(cridPrefix);
                }
                request.advertId = builder.append(crid).toString();
            }
            // A null or empty setting leaves the request default; non-numeric text makes
            // Integer.parseInt throw NumberFormatException.
            if (config.maxAds != null && config.maxAds.length() > 0) {
                request.slotGraceTimeOut = Integer.parseInt(config.maxAds);
            }
            if (config.maxDuration != null && config.maxDuration.length() > 0) {
                request.slotWindowTimeOut = Integer.parseInt(config.maxDuration);
            }
            if (config.timeout != null && config.timeout.length() > 0) {
                request.requestTimeout = Integer.parseInt(config.timeout);
            }
            request.flags = config.keyValues;

            // stop nulls the adapter and handler, so an open after stop creates fresh ones here.
            if (freewheelAdapter == null) {
                freewheelAdapter = new AdConstants();
            }
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            skipOffsetStarted = false;
            AdConstants adapter = freewheelAdapter;

            // On success this stores the cue points and caches the clip and part counts. If a
            // break can start at the play position, e.g. a pre-roll with play position 0,
            // onComplete starts it and playNextAd opens the advert, and the callback is not
            // called. Otherwise the content params go back through the callback.
            SingleSubscriber<Integer[]> observer = new SingleSubscriber<Integer[]>() {
                @Override
                public final void onSuccess(Integer[] response) {
                    cuePoints = response;
                    startMarkerCount = getStartMarkerCount();
                    cueCount = getNumCue();
                    boolean startedBreak = canStartBreakAt((int) params.getPlayPosition());
                    if (startedBreak) {
                        playheadMs = (int) params.getPlayPosition();
                        onComplete();
                    } else {
                        callback.onPlaybackParamsReady(params);
                    }
                }

                // A failed ad request falls back to playing the content without adverts.
                @Override
                public final void onError(Throwable throwable) {
                    callback.onPlaybackParamsReady(params);
                }
            };
            // The config must be set before fetching, because impression, click and break tracking
            // later read adapter.config.
            adapter.config = request;
            if (request.requestTimeout != null) {
                adapter.repository.setTimeout(request.requestTimeout);
            }
            // The response is mapped to cue points by VmapBreaksFunc; the subscription is kept so
            // that stop can cancel it.
            Subscription subscription = adapter.repository.getAds(adapter.config).map(new VmapBreaksFunc(adapter)).subscribe(observer);
            adapter.subscriptions.add(subscription);
        }
    }

    /**
     * Release Resources from Advert SDK
     */
    @Override
    public final void stop() {
        if (freewheelAdapter != null) {
            AdConstants adapter = freewheelAdapter;
            // Cancels outstanding ad, impression and click requests, then clears the breaks, and
            // drops the adapter so the next open builds a new one.
            if (adapter.subscriptions.hasSubscriptions() && !adapter.subscriptions.isUnsubscribed()) {
                adapter.subscriptions.unsubscribe();
                //Drop the subscriptions still held by the composite
                adapter.subscriptions.clear();
            }
            if (adapter.advertBreaks != null) {
                adapter.advertBreaks.clear();
            }
            freewheelAdapter = null;
        }
        currentBreak = null;
        currentAdIndex = -1;
        playheadMs = 0;
        currentPlaybackParams = null;
        ottPlaybackParams = null;
        playbackParams = null;
        breakOffset = 0;
        viewedStore = null;
        // Destroys the overlay and forgets it; a new overlay comes only through initAdvertSession.
        if (advertView != null) {
            advertView.destroy();
            advertView = null;
        }
        configData = null;
        cuePoints = null;
        playerRef = null;
        // Removing the pending callbacks stops any scheduled skip countdown tick from running
        // after the session ends.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        contentComplete = false;
    }

    /**
     * On PLAYING during a break, this shows the overlay and click-through url for the current
     * advert and starts the skip countdown once per break. On COMPLETE with no break active, the
     * content is marked finished and the break found for Integer.MAX_VALUE is made active without
     * starting an advert. On COMPLETE during a pending post-roll with no further advert,
     * playNextAd finishes the current advert and the break.
     */
    @Override
    public final void onStateChanged(PlaybackState state) {
        switch (state) {
            case PLAYING:
                if (isAdvertActive()) {
                    TrackingEvents trackingEvents = getCurrentAd();
                    if (trackingEvents != null) {
                        advertView.setOverlayVisible(true);
                        advertView.setClickThroughUrl(trackingEvents.clickThroughUrl);
                        String skipOffset = trackingEvents.skipOffset;

                        if (!skipOffsetStarted) {
                            // A skip offset that yields null hides the skip button, so the advert
                            // cannot be skipped.
                            Long millis = TimeParser.parseTime(skipOffset);
                            if (millis != null) {
                                skipOffsetStarted = true;
                                countDownSkipOffset(millis);
                            } else {
                                advertView.hideSkipButton();
                            }
                        }
                    }
                }
                break;
            case COMPLETE:
                if (!isAdvertActive()) {
                    contentComplete = true;
                    if (canStartBreakAt(Integer.MAX_VALUE)) {
                        startBreakAt(Integer.MAX_VALUE);
                    }
                } else if (isPostRollPending() && getAdAt(currentBreak, currentAdIndex + 1) == null) {
                    //No more adverts left to play so finish up the postroll
                    playNextAd();
                }
                break;
        }
    }

    private boolean isPostRollPending() {
        // True only after the content has finished and the active break sits at the
        // Integer.MAX_VALUE offset.
        return currentBreak != null && currentBreak.timeOffset == Integer.MAX_VALUE && contentComplete;
    }

    /**
     * Reports a playback error of the current advert.
     */
    @Override
    public final void onError(PlaybackError error) {
        // Only reported while an advert is current. Player errors are grouped into IO, unsupported
        // feature and timeout categories, and all others are reported as unknown. Playback is not
        // advanced here.
        if (isAdvertActive() && getCurrentAd() != null) {
            ErrorType errorType;
            switch (error) {
                case PLAYBACK_MEDIA_NOT_FOUND:
                case PLAYBACK_PROTOCOL_ERROR:
                case PLAYBACK_INACTIVITY_ERROR_OTT:
                case PLAYBACK_INACTIVITY_ERROR_STB:
                    errorType = ErrorType.IO;
                    break;
                case PLAYBACK_AUDIO_CODEC_NOT_SUPPORTED:
                case PLAYBACK_GENERAL_ERROR:
                case PLAYBACK_CODEC_DECODING_ERROR:
                case PLAYBACK_INVALID_MEDIA:
                case PLAYBACK_MEDIA_NOT_SUPPORTED:
                case PLAYBACK_VIDEO_CODEC_NOT_SUPPORTED:
                case PLAYBACK_VIDEO_RESOLUTION_NOT_SUPPORTED:
                    errorType = ErrorType.UNSUPPORTED_THIRD_PARTY_FEATURE;
                    break;
                case PLAYBACK_SOURCE_OPEN_TIMEOUT_OTT:
                case PLAYBACK_SOURCE_OPEN_TIMEOUT_STB:
                    errorType = ErrorType.TIMEOUT;
                    break;
                default:
                    errorType = ErrorType.UNKNOWN;
                    break;
            }
            freewheelAdapter.reportError(getCurrentAd(), errorType);
        }
    }

    /**
     * Timed metadata is not used by this plugin.
     */
    @Override
    public final void onTimedMetaData(TimedMetaData data) {
    }

    /**
     * Called when the current item finishes. With no break active, it starts any break found at
     * the playhead, or at Integer.MAX_VALUE after the content has finished. If a break is then
     * active, the next advert plays. canStartBreakAt and startBreakAt both resolve the cue index
     * with findFloor, so the break that was checked is the break that starts.
     */
    @Override
    public final void onComplete() {
        if (cuePoints == null || cuePoints.length <= 0) {
            return; //Nothing to do
        }

        if (!isAdvertActive()) {
            int position = contentComplete ? Integer.MAX_VALUE : playheadMs;
            if (canStartBreakAt(position)) {
                startBreakAt(position);
            }
        }

        if (isAdvertActive()) {
            playNextAd();
        }
    }

    /**
     * Advances through the current break one advert at a time, and ends the break once the index
     * runs past the last advert.
     */
    private void playNextAd() {
        // On the first call of a break the index is -1, so there is no previous advert to
        // complete.
        if (currentAdIndex >= 0) {
            endCurrentAd();
        }
        TrackingEvents ad = getAdAt(currentBreak, ++currentAdIndex);
        if (ad != null) {
            TrackingEvents lastAd = getAdAt(currentBreak, currentAdIndex - 1);
            if (lastAd != null) {
                // Adds the duration of the advert just finished, so onProgress can compute the
                // time left in the whole break.
                breakOffset += lastAd.duration;
            }
            // The countdown is 1-based, e.g. the second of three adverts shows 2 of 3.
            advertView.setCountdown(currentAdIndex + 1, currentBreak.adverts.size());
            String url = null;
            if (ad.mediaFileMap != null) {
                // The first key whose lower-cased mime type is in VALID_MIME_TYPES wins, and that
                // key's first url is used.
                for (String key : ad.mediaFileMap.keySet()) {
                    String mimeType = key.toLowerCase();
                    if (VALID_MIME_TYPES.contains(mimeType)) {
                        url = ad.mediaFileMap.get(key).get(0);
                        break;
                    }
                }
            }

            if (url != null) {
                // The shared advert params are marked as non-main VOD OTT and become
                // currentPlaybackParams, so getPlaybackParams reports the advert while it plays.
                playbackParams.setUrl(url);
                playbackParams.setItemType(ItemType.VOD_OTT);
                playbackParams.setMainContent(false);
                currentPlaybackParams = playbackParams;
                if (playerRef.get() != null) {
                    playerRef.get().open(playbackParams);
                }
                AdConstants adapter = freewheelAdapter;
                adapter.checkConfigured();
                // Impression tracking is sent as soon as the advert is opened; the subscription is
                // kept so that stop can cancel it.
                Observable observable = adapter.repository.notifyImpression(adapter.config, ad);
                Subscription subscription = observable.subscribe(new ImpressionSubscriber(adapter));
                adapter.subscriptions.add(subscription);
            } else {
                // An unsupported format is reported only when the advert listed media files; an
                // advert with no media is skipped silently. Each recursive call advances the
                // index, so the recursion ends at endAdBreak after the last advert.
                if (ad.mediaFileMap != null && ad.mediaFileMap.size() > 0) {
                    freewheelAdapter.reportError(ad, ErrorType.UNSUPPORTED_MEDIA_FORMAT);
                }
                // When no playable url is found, the current advert is completed and the next
                // advert, or the end of the break, is started straight away.
                playNextAd();
            }
        } else {
            endAdBreak();
        }
    }

    /**
     * Shows the whole seconds left before skipping and reschedules itself every second, decreasing
     * by 1000 ms each time. For example, 3000 ms shows 3, 2 and 1, then shows the skip button at 0
     * and stops rescheduling.
     */
    private void countDownSkipOffset(final Long offsetMs) {
        final long offsetSecs = TimeUnit.MILLISECONDS.toSeconds(offsetMs);
        if (offsetSecs == 0) {
            advertView.showSkipButton(new View.OnClickListener() {
                @Override
                public void
                onClick(View v) {
                    // Read before endAdBreak clears currentBreak, because afterwards the post-roll
                    // state can no longer be known.
                    boolean postRollPending = isPostRollPending();

                    if (currentBreak != null) {
                        TrackingEvents currentAd = getCurrentAd();
                        if (currentAd != null) {
                            freewheelAdapter.trackAdvertEvent(TrackingEventType.ADVERT_SKIPPED, currentAd, false);
                        }
                    }

                    endAdBreak();

                    // After a skipped post-roll, endAdBreak does not reopen content, so the
                    // overlay is told that playback is complete.
                    if (postRollPending) {
                        advertView.notifyComplete();
                    }
                }
            });
        } else {
            advertView.showSkipTime(offsetSecs);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (offsetMs > 0) {
                    countDownSkipOffset(offsetMs - TimeUnit.SECONDS.toMillis(1));
                }
            }
        }, TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Must run before currentAdIndex advances, because getCurrentAd reads the index to choose the
     * advert to mark COMPLETE.
     */
    private void endCurrentAd() {
        advertView.setClickThroughUrl((String) null);
        freewheelAdapter.trackAdvertEvent(TrackingEventType.COMPLETE, getCurrentAd());
    }

    /**
     * During content, this asks the player to prepare when a break would start at this position.
     * During a break, the position is relative to the current advert. Remaining time is break
     * total minus breakOffset minus position, in whole seconds: a 30000 ms break with 10000 ms
     * played and position 4000 shows 16.
     */
    @Override
    public final void onProgress(int position) {
        playheadMs = position;

        //Start buffering for next media
        boolean shouldBuffer = !isAdvertActive() && canStartBreakAt(position) && playerRef.get() != null;
        if (shouldBuffer) {
            playerRef.get().prepare();
        }

        if (isAdvertActive() && currentAdIndex >= 0) {
            advertView.setRemainingTime((currentBreak.getTotalDuration() - breakOffset - position) / 1000);
            TrackingEvents ad = getCurrentAd();
            long duration = ad.duration;
            TrackingEventType eventType = null;
            // Any update that falls within one second of a quartile selects that quartile's event,
            // e.g. for a 20000 ms advert the first quartile window is 4000 to 6000 ms.
            if (isWithinQuartile(1, duration, position)) {
                eventType = TrackingEventType.FIRST_QUARTILE;
            } else if (isWithinQuartile(2, duration, position)) {
                eventType = TrackingEventType.MID_POINT;
            } else if (isWithinQuartile(3, duration, position)) {
                eventType = TrackingEventType.THIRD_QUARTILE;
            }

            if (eventType != null) {
                freewheelAdapter.trackAdvertEvent(eventType, ad);
            }

            // A progress update at exactly 0 marks the start of the advert.
            if (position == 0) {
                freewheelAdapter.trackAdvertEvent(TrackingEventType.ADVERT_START, ad);
            }
        }
    }

    /**
     * Dividing by 4d keeps fractional quartile times; for quartile 2 of 20000 ms the point is
     * 10000, so the window is 9000 to 11000 inclusive.
     */
    private static boolean isWithinQuartile(int quartile, long duration, long position) {
        double quartileTime = quartile * duration / 4d;
        return (quartileTime - 1000) <= position && position <= (quartileTime + 1000);
    }

    @Override
    public final boolean isAdvertActive() {
        return currentBreak != null;
    }

    @Override
    public final PlaybackParams getPlaybackParams() {
        return currentPlaybackParams;
    }

    @Override
    public final boolean isAdvertOverlayShown() {
        return true;
    }

    @Override
    public final int getNumberOfClips() {
        return startMarkerCount;
    }

    @Override
    public final int getNumberOfParts() {
        return cueCount;
    }

    /**
     * Counts the cue points at or before the playhead, and adds one for the leading content part
     * when there is no pre-roll. For cues {300000, 600000} and playhead 400000 the count is 1 + 1
     * = 2; with no cue points it is 1.
     */
    @Override
    public final int getCurrentPartIndex() {
        if (cuePoints == null || cuePoints.length == 0) {
            return 1;
        } else {
            int slot = 0;
            int time = playheadMs;
            for (int i = 0; i < cuePoints.length; i++) {
                if (cuePoints[i] <= time) {
                    ++slot;
                }
            }
            boolean initialAdPlaying = cuePoints[0] == 0;
            if (!initialAdPlaying) {
                ++slot;
            }
            return slot;
        }
    }

    /**
     * Clips alternate between content and breaks. With cues {0, 600000}: pre-roll 1, content 2,
     * mid break 3, content 4. With cues {300000}: content 1, break 2, content 3. During a break,
     * if no cue equals the break offset, the result stays -1, or 0 with a pre-roll.
     */
    @Override
    public final int getCurrentClipIndex() {
        if (isAdvertActive()) {
            int pos = -1;
            Integer[] cues = cuePoints;
            AdBreakTrackingEvents currentBreak = this.currentBreak;
            //ads are pre-roll if they occur before any content has played
            boolean preRoll = cues[0] == 0;
            for (int i = 0; i < cues.length; i++) {
                if (cues[i] == currentBreak.timeOffset) {
                    // Break at cue i: 2i with a pre-roll before the increment below, so the break
                    // at 600000 in {0, 600000} gives 2 + 1 = 3. Without a pre-roll it is 2(i + 1),
                    // so cue 0 of {300000} gives 2.
                    pos = preRoll ? i * 2 : ((i + 1) * 2);
                }
            }
            if (preRoll) {
                pos++;
            }
            return pos;

        } else {
            if (cuePoints == null || cuePoints.length == 0) {
                return 1;
            } else {
                int time = playheadMs;
                boolean initialAdPlaying = cuePoints[0] == 0;
                int pos = -1;
                for (int i = 0; i < cuePoints.length; i++) {
                    if (cuePoints[i] > time) {
                        // Content before cue i is clip 2i + 1, less one with a pre-roll. For {0,
                        // 600000} and playhead 100000, i = 1 gives 3 - 1 = 2; past the last cue
                        // the result is 2n + 1, which is 4 in that case.
                        pos = i * 2 + 1;
                        break;
                    }
                }

                if (pos == -1) {
                    pos = cuePoints.length * 2 + 1;
                }

                if (initialAdPlaying) {
                    pos--;
                }

                return pos;
            }
        }
    }

    /**
     * During a break, this returns the break's total duration. During content, it returns the gap
     * between the cues on each side of the playhead. For cues {0, 600000} and playhead 100000 that
     * is 600000; past the last cue it is the content duration minus the last cue. With no player,
     * the content duration counts as 0.
     */
    @Override
    public final int getCurrentClipLength() {
        int time = playheadMs;
        if (isAdvertActive()) {
            return currentBreak.getTotalDuration();
        } else {
            int totalContentDuration = playerRef.get() != null ? playerRef.get().getCurrentContentDurationInMilliseconds() : 0;
            if (cuePoints == null || cuePoints.length == 0) {
                return totalContentDuration;
            } else {
                int pos = -1;
                for (int i = 0; i < cuePoints.length; i++) {
                    int cueDuration = cuePoints[i];
                    if (cueDuration > time) {
                        pos = i;
                        break;
                    }
                }
                if (pos == -1) {
                    return totalContentDuration - cuePoints[cuePoints.length - 1];
                } else {
                    int gap = cuePoints[pos];
                    if (pos > 0) {
                        gap -= cuePoints[pos - 1];
                    }
                    return gap;
                }
            }
        }
    }

    /**
     * Wall-clock start time in milliseconds, set in startBreakAt; requires an active break.
     */
    @Override
    public final long getAdvertBreakDatetime() {
        return this.currentBreak.startTime;
    }

    @Override
    public final int getAdvertBreakDuration() {
        return this.currentBreak.getTotalDuration();
    }

    @Override
    public final boolean isAdvertBreakPending() {
        // True only while a break at offset 0, the pre-roll, is active.
        return this.currentBreak != null && this.currentBreak.timeOffset == 0;
    }

    /**
     * Number of content parts: the cue count, plus one when the content starts before the first
     * break. For example, {300000, 600000} gives 3 and {0, 600000} gives 2; with no cue points it
     * gives 1.
     */
    private int getNumCue() {
        if (cuePoints == null || cuePoints.length == 0) {
            return 1;
        } else {
            boolean initialAdPlaying = cuePoints[0] == 0;
            int num = 0;
            for (Integer cue : cuePoints) {
                num++;
            }
            if (!initialAdPlaying) {
                ++num;
            }
            return num;
        }
    }

    /**
     * Number of clips when content and breaks alternate: 2n with a pre-roll and 2n + 1 without,
     * e.g. {0, 600000} gives 4 and {300000} gives 3.
     */
    private int getStartMarkerCount() {
        if (cuePoints == null || cuePoints.length == 0) {
            return 1;
        } else {
            boolean initialAdPlaying = cuePoints[0] == 0;
            int num = 0;
            if (initialAdPlaying) {
                num += cuePoints.length * 2;
            } else {
                num += 1 + (cuePoints.length * 2);
            }
            return num;
        }
    }

    private void endAdBreak() {
        if (isAdvertActive()) {
            // Only SVOD items record watched breaks, in memory and in the persistent store, and
            // only when open created the in-memory set, so the same break is not offered again.
            if (ottPlaybackParams.getItemType().isSvod()) {
                Set<Long> segment = viewedCuePoints.get(ottPlaybackParams.getAnalyticsId());
                if (segment != null) {
                    segment.add(currentBreak.timeOffset);
                    viewedStore.addViewedBreak(ottPlaybackParams.getAnalyticsId(), currentBreak.timeOffset);
                }
            }
            freewheelAdapter.trackBreakEvent(TrackingEventType.BREAK_END, currentBreak);
            AdConstants adapter = freewheelAdapter;
            AdBreakTrackingEvents adBreak = currentBreak;
            adapter.checkConfigured();
            //Process this break's tracked entries and block until the stream completes
            rx.observables.BlockingObservable blocking = rx.observables.BlockingObservable.from(Observable.from(adapter.advertBreaks.entrySet()).filter(new BreakMatchFunc(adapter, adBreak))
                    .map(new BreakKeyFunc(adapter)).filter(new RemoveBreakFunc(adapter)).last());
            blocking.subscribe();
            // The break state is cleared only after tracking finishes, because isAdvertActive()
            // depends on currentBreak being non-null.
            skipOffsetStarted = false;
            currentBreak = null;
            currentAdIndex = -1;
        }

        // Once the content has finished, the overlay stays up and content is not reopened;
        // otherwise the content params replace the advert params and playback resumes.
        if (!contentComplete) {
            advertView.setOverlayVisible(false);
            currentPlaybackParams = ottPlaybackParams;
            if (playerRef.get() != null) {
                playerRef.get().open(ottPlaybackParams);
            }
        }
    }

    /**
     * Returns null when no break is active or when the position is outside the break's advert
     * list, which is how playNextAd detects the end of a break.
     */
    private TrackingEvents getAdAt(AdBreakTrackingEvents breakRequest, int position) {
        if (currentBreak != null && position >= 0 && breakRequest.adverts.size() > position) {
            return breakRequest.adverts.get(position);
        }

        return null;
    }

    /**
     * Requires an active break and a currentAdIndex inside the advert list; callers check
     * isAdvertActive or the index first.
     */
    private TrackingEvents getCurrentAd() {
        return currentBreak.adverts.get(currentAdIndex);
    }

    /**
     * Uses the in-memory viewed set, falling back to the persistent store while that set is empty.
     * True only when no break is active, cue points exist, a break exists at the floor index and
     * its offset has not been viewed. Reads ottPlaybackParams and viewedStore, so open and a
     * session must already be set up.
     */
    private boolean canStartBreakAt(int position) {
        int pos = IntervalSearch.findFloor(cuePoints, position);
        AdBreakTrackingEvents ads = null;
        if (pos >= 0) {
            ads = freewheelAdapter.getAdvertBreak(pos);
        }
        Set<Long> segment = viewedCuePoints.get(ottPlaybackParams.getAnalyticsId());
        if (segment == null || segment.isEmpty()) {
            segment = viewedStore.getViewedBreaks(ottPlaybackParams.getAnalyticsId());
        }
        boolean isViewed = segment != null && ads != null && segment.contains(ads.timeOffset);
        return currentBreak == null && cuePoints != null && cuePoints.length > 0 && ads != null && !isViewed;
    }

    /**
     * Makes the break active and resets per-break state, but opens no advert; setting the index to
     * -1 lets the next playNextAd start at the first advert.
     */
    private void startBreakAt(int position) {
        int pos = IntervalSearch.findFloor(cuePoints, position);
        if (pos >= 0) {
            AdBreakTrackingEvents adBreakTrackingEvents = freewheelAdapter.getAdvertBreak(pos);
            if (adBreakTrackingEvents != null) {
                playbackParams = new PlaybackParams();
                breakOffset = 0;
                currentBreak = adBreakTrackingEvents;
                // The start time is taken from the wall clock when the break starts, and
                // getAdvertBreakDatetime reports it.
                currentBreak.startTime = new Date().getTime();
                advertView.setRemainingTime(currentBreak.getTotalDuration() / 1000);
                freewheelAdapter.trackBreakEvent(TrackingEventType.BREAK_START, currentBreak);
                currentAdIndex = -1;
            }
        }
    }

    //Sent in by advertPlayerListener
    @Override
    public final void onAdvertClicked() {
        // Click tracking is sent only once an advert of the active break has started; the
        // subscription is kept so that stop can cancel it.
        if (currentAdIndex >= 0 && currentBreak != null) {
            AdConstants adapter = freewheelAdapter;
            TrackingEvents ad = currentBreak.adverts.get(currentAdIndex);
            adapter.checkConfigured();
            Observable observable = adapter.repository.notifyClickTracking(adapter.config, ad);
            Subscription subscription = observable.subscribe(new ClickTrackingSubscriber(adapter));
            adapter.subscriptions.add(subscription);
        }
    }
}
