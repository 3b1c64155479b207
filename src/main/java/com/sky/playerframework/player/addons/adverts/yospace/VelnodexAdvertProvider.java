/*
 * Implements the advert plugin for a Velnodex live session. initialize must run first: it stores
 * the settings, registers the overlay click listener and creates the FailoverController that
 * attachSession and release later use without a null check. open adds the timed ID3 key and
 * entitlement query, then starts the session; on success or failure the session is attached, which
 * wires fresh SessionSources and may route the URL through stream failover before params go back
 * to the caller. Player callbacks then feed those sources, advert events update the overlay and
 * advertPlaying, and stop, the CLOSED state or a failover end the session.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

import android.text.TextUtils;

import com.sky.playerframework.player.addons.adverts.core.AdvertOverlay;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlaybackCallback;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlayerListener;
import com.sky.playerframework.player.addons.adverts.core.AdvertPlugin;
import com.sky.playerframework.player.addons.adverts.core.AdvertSettings;
import com.sky.playerframework.player.addons.adverts.core.OttPlaybackParams;
import com.sky.playerframework.player.addons.adverts.yospace.session.AdvertEventListener;
import com.sky.playerframework.player.addons.adverts.yospace.session.AdvertListenerWrapper;
import com.sky.playerframework.player.addons.adverts.yospace.session.AdvertSession;
import com.sky.playerframework.player.addons.adverts.yospace.session.Id3Tag;
import com.sky.playerframework.player.addons.adverts.yospace.session.SessionSettings;
import com.sky.playerframework.player.addons.adverts.yospace.session.SessionSources;
import com.sky.playerframework.player.addons.adverts.yospace.session.SessionStartCallback;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.velnodex.android.failover.FailoverDetails;
import com.velnodex.android.failover.StrikeFailoverManager;
import com.velnodex.android.hls.analytic.SessionLive;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.streamswitch.StreamSwitch;
import com.velnodex.hls.TimedMetadata;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

/**
 * Bridges a Velnodex live session to the player: forwards ID3 timed metadata and player state into
 * the session, drives the advert overlay from advert events, and sets up stream failover when the
 * settings enable it.
 */
public class VelnodexAdvertProvider implements FailoverCallback,AdvertPlugin,AdvertPlayerListener {

	private static final String TAG = VelnodexAdvertProvider.class.getSimpleName();

	private SessionSettings settings;
	/**
	 * open starts this session, release and onFailover end it, and onAdvertClicked reads its
	 * current live session.
	 */
	final AdvertSession session;
	private AdvertOverlay adView;
	/**
	 * Set only by the public constructor; onFailover and onAdvertEnd post their overlay work here.
	 */
	private Executor executor;
	/**
	 * Config from initialize, cast to AdvertsSettings; open and the advert listener read it, so
	 * initialize must come before them.
	 */
	private AdvertsSettings sessionState;
	/**
	 * Replaced on each attachSession and null before the first; onStateChanged skips all work
	 * while it is null.
	 */
	private SessionSources sources;
	/**
	 * Created by the first initialize only; attachSession and release read it without a null
	 * check.
	 */
	private FailoverController failoverController;
	/**
	 * Set on PAUSED and cleared on PLAYING or when a new session is created; while set, advert
	 * starts do not enable click-through.
	 */
	boolean paused;
	/**
	 * True while the current advert has a click-through URL; the pause path hides the overlay
	 * without clearing it.
	 */
	private boolean advertPlaying;

	/**
	 * Leaves executor null and the controller unset until initialize.
	 */
	private VelnodexAdvertProvider(AdvertSession velnodexSession,
			SessionSettings velnodexSettings) {
		session = velnodexSession;
		settings = velnodexSettings;
		failoverController = null;
	}

	public VelnodexAdvertProvider(Executor mainThreadExecutor) {
		this(new AdvertSession(), new SessionSettings());
		executor = mainThreadExecutor;
	}

	@Override
	public void initialize(Object config, PlayerInterface player, AdvertOverlay advertOverlay, String licenseServerUrl, AdvertSettings additionalAdTargettingInfo) {
		// A config that is not an AdvertsSettings throws ClassCastException here.
		sessionState = (AdvertsSettings) config;
		adView = advertOverlay;
		adView.setOnClickAdvertListener(this);
		// Only the first initialize builds the controller, so a later call keeps the first
		// settings but takes the new player.
		if (failoverController == null) {
			failoverController = new FailoverController(sessionState, player);
		} else {
			failoverController.player = player;
		}
	}

	@Override
	public void open(final OttPlaybackParams params, final AdvertPlaybackCallback callback) {
		// Set before the session starts, so the params handed back by either callback already
		// carry the key.
		params.setTimedID3Key(sessionState.timedId3Key);

		// Both outcomes attach a session and return params to the caller; only success clears
		// paused. onSessionFailed has no parameter, so its session means this provider's
		// AdvertSession field, and that session's current live session is attached.
		SessionStartCallback sessionStartCallback = new SessionStartCallback() {
			@Override
			public void onSessionCreated(SessionLive session) {
				paused = false;
				attachSession(session, params);
				callback.onPlaybackParamsReady(params);
			}

			@Override
			public void onSessionFailed() {
				attachSession(session.getSession(), params);
				callback.onPlaybackParamsReady(params);
			}
		};

		String newURL = params.getUrl();
		if (sessionState != null) {
			// Entitlement parameters are appended only when settings exist; see buildEntitledURL.
			newURL = buildEntitledURL(newURL, sessionState);
		}
		// The listener is wrapped before the session receives it, and the failover URL is passed
		// along with the entitled URL.
		session.start(newURL, sessionStartCallback, new AdvertListenerWrapper(listener), params
				.getVelnodexFailoverUrl());
	}

	private String buildEntitledURL(String finalURL,
			AdvertsSettings playbackSessionContextData) {
		String assetID = playbackSessionContextData.assetId;
		String assetPartner = playbackSessionContextData.assetPartner;
		StringBuffer buffer = new StringBuffer(finalURL);
		if ((assetPartner != null) && (assetPartner.length() > 0)
				&& (assetID != null) && (assetID.length() > 0)) {
			if (finalURL.contains("?")) {
				buffer.append("&");
			} else {
				buffer.append("?");
			}
			buffer.append("csid=").append(assetPartner);
			buffer.append("&vcid=").append(assetID);
			buffer.append("&vcid2=").append(assetID);
		}
		return buffer.toString();
	}

	/**
	 * Installs a new SessionSources on the live session so later player callbacks feed it. When
	 * the session reports a non-empty player URL, params' URL is replaced by the controller's
	 * primary URL: the player URL itself when failover is disabled, or the URL read back from the
	 * stream switch when it is enabled. A null or empty player URL leaves params' URL as it was.
	 */
	final void attachSession(SessionLive live, final OttPlaybackParams params) {
		this.sources = new SessionSources();
		final SessionSources sources = this.sources;
		live.setTimedMetadataSource(sources.timedMetadataSource);
		live.setPlayerStateSource(sources.playerStateSource);
		if (live.getPlayerUrl() != null && live.getPlayerUrl().length() > 0) {
			final FailoverController controller = this.failoverController;
			String playerUrl = live.getPlayerUrl();
			// Defaults are written into the shared config object, so they persist for later
			// sessions too.
			if (controller.config.failoverEnabled) {
				// patterns that are not configured match everything
				if (TextUtils.isEmpty(controller.config.segmentRegex)) {
					controller.config.segmentRegex = ".+";
				}
				if (TextUtils.isEmpty(controller.config.mediaSegmentRegex)) {
					controller.config.mediaSegmentRegex = ".+";
				}
				if (TextUtils.isEmpty(controller.config.encryptionKeyRegex)) {
					controller.config.encryptionKeyRegex = ".+";
				}
				if (TextUtils.isEmpty(controller.config.encryptionUrlRegex)) {
					controller.config.encryptionUrlRegex = ".+";
				}
				// Zero is raised to one and written back to config before the manager receives it.
				if (controller.config.maximumSegmentErrors == 0) {
					controller.config.maximumSegmentErrors = 1;
				}
				// Every property comes from config except verbose logging, which is always off.
				StrikeFailoverManager.StrikeFailoverManagerProperties properties = new StrikeFailoverManager.StrikeFailoverManagerProperties();
				properties.cautionaryManifestErrorPercentage(controller.config.cautionaryManifestErrorPercentage);
				properties.manifestDownloadDurationThreshold(controller.config.manifestDownloadDurationThreshold);
				properties.manifestErrorPercentageThreshold(controller.config.manifestErrorPercentageThreshold);
				properties.maximumSampleSizeManifests(controller.config.maximumSampleSizeManifests);
				properties.maximumSampleSizeSegments(controller.config.maximumSampleSizeSegments);
				properties.maximumStrikesManifestErrors(controller.config.maximumStrikesManifestErrors);
				properties.maximumStrikesSlowManifests(controller.config.maximumStrikesSlowManifests);
				properties.minimumSampleSizeManifests(controller.config.minimumSampleSizeManifests);
				properties.minimumSampleSizeSegments(controller.config.minimumSampleSizeSegments);
				properties.segmentBitrateThreshold(controller.config.segmentBitrateThreshold);
				properties.slowManifestDownloadDuration(controller.config.slowManifestDownloadDuration);
				properties.numberOfStaleDurations(controller.config.numberOfStaleDurations);
				properties.networkBitrateThreshold(controller.config.networkBitrateThreshold);
				properties.enableVerboseLogging(false);
				properties.checkForStaleManifestAcrossLevels(controller.config.checkStaleManifestAcrossLevels);
				properties.segmentRegex(controller.config.segmentRegex);
				properties.maximumSegmentErrors(controller.config.maximumSegmentErrors);
				controller.failoverManager = StrikeFailoverManager.create(properties);
				// On each failover event: stamp the shared failover time that
				// FailoverController.isEnabled compares against, pass device, channel (the content
				// id) and the event's reason property to the player as options, then end the
				// session and destroy the overlay through onFailover. controller.player is read
				// when the event arrives, so it is whatever player the latest initialize set.
				controller.failoverManager.addListener(new EventListener<FailoverDetails>() {
					@Override
					public void handle(Event<FailoverDetails> event) {
						FailoverController.setLastFailoverTime(System.currentTimeMillis());
						FailoverDetails payload = event.getPayload();
						PlayerInterface player = controller.player;
						FailoverResult result = new FailoverResult(payload, params.getContentId());
						Map<String, Object> failoverEvent = new HashMap<>();
						failoverEvent.put("device", "Android");
						failoverEvent.put("channel", result.contentId);
						failoverEvent.put("error-code", result.details.getProperty("reason"));
						player.setOptions(failoverEvent);
						VelnodexAdvertProvider.this.onFailover();
					}
				});
				// The session's player URL is the primary stream and the params' failover URL the
				// secondary. Each configured regex is compiled here, so an invalid pattern throws
				// PatternSyntaxException out of attachSession.
				StreamSwitch.StreamSwitchProperties switchProperties = new StreamSwitch.StreamSwitchProperties()
						.primaryStreamUrl(playerUrl).secondaryStreamUrl(params.getVelnodexFailoverUrl())
						.enableVerboseLogging(false).encryptionKeyRegEx(Pattern.compile(controller.config.encryptionKeyRegex))
						.encryptionUrlRegEx(Pattern.compile(controller.config.encryptionUrlRegex))
						.mediaSegmentRegEx(Pattern.compile(controller.config.mediaSegmentRegex));
				// The manager must already exist: it is registered as a listener of the switch,
				// and the switch is then set back on the manager, linking the two both ways.
				switchProperties.listeners(controller.failoverManager);
				controller.streamSwitch = StreamSwitch.create(switchProperties);
				controller.failoverManager.setStreamSwitch(controller.streamSwitch);
				// The primary URL is read back from the switch rather than reusing playerUrl, and
				// that is what params receives.
				controller.primaryUrl = controller.streamSwitch.getPrimaryStreamUrl();
			} else {
				controller.primaryUrl = playerUrl;
			}
			params.setUrl(this.failoverController.primaryUrl);
		}
	}

	@Override
	public void stop() {
		// stop and the CLOSED state both go through release.
		release();
	}

	@Override
	public void onError(PlaybackError error) {
	}

	@Override
	public void onTimedMetaData(TimedMetaData timedMetaData) {
		// The local copy keeps one SessionSources for the whole call even if attachSession
		// replaces the field meanwhile.
		final SessionSources sources = this.sources;
		// Builds metadata from the four Velnodex ID3 tags; nothing is sent when the result is null.
		// Assumes attachSession already set sources.
		TimedMetadata metaData = TimedMetadata.createFromId3Tags(
				timedMetaData.getTag(Id3Tag.YMID.name()),
				timedMetaData.getTag(Id3Tag.YSEQ.name()),
				timedMetaData.getTag(Id3Tag.YTYP.name()),
				timedMetaData.getTag(Id3Tag.YDUR.name()));

		if (metaData != null) {
			sources.timedMetadataSource.notify(metaData);
		}
	}

	@Override
	public void onStateChanged(com.sky.playerframework.player.coreplayer.api.player.PlaybackState currentState) {
		// State changes that arrive before the first attachSession are dropped.
		if (sources != null) {
			final SessionSources sources = this.sources;
			// Only PLAYING, PAUSED and STOPPED reach the session, each as a PlayerState with 0 and
			// false as its other arguments; other states are not forwarded.
			switch (currentState) {
				case PLAYING: {
					sources.playerStateSource
							.notify(new PlayerState(PlaybackState.PLAYING, 0, false));
					break;
				}
				case PAUSED: {
					sources.playerStateSource
							.notify(new PlayerState(PlaybackState.PAUSED, 0, false));
					break;
				}
				case STOPPED: {
					sources.playerStateSource
							.notify(new PlayerState(PlaybackState.STOPPED, 0, false));
					break;
				}
				default: {

				}
			}

			// CLOSED releases everything; PAUSED disables click-through until PLAYING or the next
			// session clears the paused flag.
			switch (currentState) {
				case PLAYING: {
					paused = false;
					break;
				}
				case CLOSED: {
					release();
					break;
				}
				case PAUSED: {
					paused = true;
					// Hiding the overlay does not clear advertPlaying, so isAdvertActive can stay
					// true while paused.
					adView.setOverlayVisible(false);
					break;
				}
			}
		}
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public boolean isAdvertActive() {
		return advertPlaying;
	}

	@Override
	public void onComplete() {

	}

	@Override
	public boolean isAdvertBreakPending() {
		return false;
	}

	@Override
	public void onAdvertClicked() {
		// A click before any live session exists is ignored.
		if (session.getSession() != null) {
			session.getSession().onLinearClickThrough();
		}
	}

	@Override
	public void onFailover() {
		// The session ends on the calling thread, while destroying the overlay is posted to the
		// executor.
		session.endSession();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				adView.destroy();
			}
		});

	}

	/**
	 * Ends the session, shuts down the stream switch when failover set one up, and detaches the
	 * player from the controller; the controller and its stream switch reference are kept.
	 */
	private void release() {
		session.endSession();
		FailoverController controller = this.failoverController;
		if (controller.streamSwitch != null) {
			controller.streamSwitch.shutdown();
		}
		controller.player = null;
	}

	/**
	 * Handed to session.start through AdvertListenerWrapper in open. Each callback first updates
	 * overlay state, then forwards the event to sessionState.advertListener when one is set.
	 */
	AdvertEventListener listener = new AdvertEventListener() {

		@Override
		public void onAdvertEnd(final Advert advert) {

			// Without an executor the overlay is left alone. With one, the hide and the
			// advertPlaying reset run later on the executor, while the click-through URL is
			// cleared at once on the calling thread.
			if (adView != null) {
				if (executor != null) {
					executor.execute(new Runnable() {
						@Override
						public void run() {
							VelnodexAdvertProvider.this.advertPlaying = false;
							adView.setOverlayVisible(false);
						}
					});
					// remove our overlay
					adView.setClickThroughUrl((String) null);
				}
			}
			if (sessionState.advertListener != null) {
				sessionState.advertListener.onAdvertEnd(advert);
			}
		}

		@Override
		public void onAdvertBreakEnd() {
			// Unlike onAdvertEnd, this resets advertPlaying and hides the overlay directly on the
			// calling thread.
			if (adView != null) {
				VelnodexAdvertProvider.this.advertPlaying = false;
				adView.setOverlayVisible(false);
			}
			if (sessionState.advertListener != null) {
				sessionState.advertListener.onAdvertBreakEnd();
			}
		}

		@Override
		public void onAdvertStart(Advert advert) {

			if (adView != null) {
				// While paused, the overlay and advertPlaying stay as they were. Otherwise an
				// advert missing its linear creative or video clicks sets advertPlaying false,
				// hides the overlay and clears the URL; one with both shows the overlay with its
				// click-through URL.
				if (!paused) {
					advertPlaying = hasClickThrough(advert);
					adView.setOverlayVisible(advertPlaying);
					adView.setClickThroughUrl(advertPlaying ? getClickThroughUrl(advert) : null);

				}
			}
			if (sessionState.advertListener != null) {
				sessionState.advertListener.onAdvertStart(advert);
			}
		}

		@Override
		public void onAdvertBreakStart() {
			if (sessionState.advertListener != null) {
				sessionState.advertListener.onAdvertBreakStart();
			}
		}
	};

	/**
	 * These getters return fixed values whatever the session does: no overlay shown even after
	 * setOverlayVisible(true), one clip and one part at index 0, zero clip length, break time and
	 * duration, and null params.
	 */
	@Override
	public boolean isAdvertOverlayShown() {
		return false;
	}

	@Override
	public int getNumberOfClips() {
		return 1;
	}

	@Override
	public int getNumberOfParts() {
		return 1;
	}

	@Override
	public int getCurrentClipIndex() {
		return 0;
	}

	@Override
	public int getCurrentPartIndex() {
		return 0;
	}

	@Override
	public int getCurrentClipLength() {
		return 0;
	}

	@Override
	public long getAdvertBreakDatetime() {
		return 0L;
	}

	@Override
	public PlaybackParams getPlaybackParams() {
		return null;
	}

	@Override
	public int getAdvertBreakDuration() {
		return 0;
	}

	private static boolean hasClickThrough(Advert advert) {
		return advert.getLinearCreative() != null && advert.getLinearCreative().getVideoClicks() != null;
	}

	/**
	 * Call only when hasClickThrough is true; otherwise a null creative or null video clicks
	 * throws NullPointerException.
	 */
	private static String getClickThroughUrl(Advert advert) {
		return advert.getLinearCreative().getVideoClicks().getClickThroughUrl();
	}

}
