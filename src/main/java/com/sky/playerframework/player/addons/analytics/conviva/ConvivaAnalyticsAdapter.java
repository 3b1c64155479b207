/*
 * Connects player framework playback to a Conviva client. init builds one static Client,
 * updateContentMetadata builds content metadata and opens a session, and attachPlayer ties a
 * PlayerStateManager and NexPlayer bridge to that session and registers a listener that forwards
 * player errors. startSession tears all of this down again. The methods share the static client,
 * sessionId (CONVIVA_SESSION_ID_NULL, -2, when no session exists), contentMetadata and adPlaying,
 * and updateContentMetadata must run before attachPlayer, reportEvent or setBitrate because those
 * read contentMetadata.
 */
package com.sky.playerframework.player.addons.analytics.conviva;

import android.content.Context;

import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.Client;
import com.conviva.api.ClientSettings;
import com.conviva.api.ContentMetadata;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.api.system.SystemInterface;
import com.conviva.playerinterface.lanlaza.CVNexPlayerInterface;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.sky.playerframework.player.coreplayer.CorePlayerBase;
import com.sky.playerframework.player.coreplayer.DefaultPlayerListener;
import com.sky.playerframework.player.coreplayer.Player;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ConvivaAnalyticsAdapter extends CorePlayerBase implements ConvivaTracker {
	private final static String TAG = ConvivaAnalyticsAdapter.class.getSimpleName();
	private final SessionLock sessionLock;

	private boolean initialized;
	private ClientSettings clientSettings;
	private SystemFactory systemFactory;
	private SystemSettings systemSettings;
	private SystemInterface systemInterface;
	private String playerFrameworkVersion;
	private ContentMetadata contentMetadata;
	private CVNexPlayerInterface nexPlayerInterface;
	private PlayerStateManager playerStateManager;
	private boolean adPlaying = false;

	/**
	 * Static, so it is shared by every adapter instance; only init assigns it, and only when the
	 * system interface reports it is initialized.
	 */
	static Client client;

	private String playerName;
    private String appVersion;
    private String deviceId;
    private String viewerId;

    private WeakReference<PlayerInterface> playerRef;

	public ConvivaAnalyticsAdapter() {
		this(new SessionLock());
	}

    private ConvivaAnalyticsAdapter(SessionLock sessionLock) {
        this.sessionLock = sessionLock;
    }

	@Override
	public void init(ConvivaClientBase convivaClientData, Context context) {
		playerName = convivaClientData.getPlayerName();
        viewerId = convivaClientData.getViewerId();
        appVersion = convivaClientData.getAppVersion();
        deviceId = convivaClientData.getDeviceId();
        playerFrameworkVersion = convivaClientData.getPfVersion();

		new StringBuilder("initialize: player name = '").append(playerName).append("'");
		String conviviaClientKey = convivaClientData.getClientKey();
		new StringBuilder("initialize: client key = '").append(conviviaClientKey).append("'");
		try {
			String convivaGatewayUrl = convivaClientData.getGatewayUrl();
			if (!initialized) {
				initialized = true;
				systemInterface = AndroidSystemInterfaceFactory.buildSecure(context);
				if (systemInterface.isInitialized()) {

					systemSettings = new SystemSettings();
					systemSettings.allowUncaughtExceptions = false;
					systemFactory = new SystemFactory(systemInterface, systemSettings);

					clientSettings = new ClientSettings(conviviaClientKey);

					// A null or empty gateway URL leaves the client settings at their default
					// gateway.
					if (convivaGatewayUrl != null && !convivaGatewayUrl.isEmpty()) {
						clientSettings.gatewayUrl = convivaGatewayUrl;
					}

					client = new Client(clientSettings, systemFactory);
				} else {
					// System interface not ready: no client is created and a later init call may retry
					initialized = false;
				}
			}
		} catch (Exception e) {
			new StringBuilder("initialize: Exception: ").append(e.toString());
		}
	}

	@Override
    public void updateContentMetadata(ConvivaAnalyticsData convivaAnalyticsData) {
		new StringBuilder("createSession called with [").append(convivaAnalyticsData).append("]");
		// A session is opened at most once: sessionId stays -2 until createSession returns an id,
		// so later calls do nothing until startSession resets it.
		if (initialized && client != null && sessionId < 0) {
			try {
				ContentMetadata metadata = new ContentMetadata();
				metadata.streamType = convivaAnalyticsData.isLive()? ContentMetadata.StreamType.LIVE : ContentMetadata.StreamType.VOD;
                // A viewer id in the per-content data takes precedence over the one given to init.
                metadata.viewerId = convivaAnalyticsData.getViewerId() != null ? convivaAnalyticsData.getViewerId() : viewerId;

				String assetName;

				// Picks the name in priority order: explicit name, then live, then episodic, then
				// plain. For example, live content with asset id A1 and channel News gives
				// "Live-A1-News", and asset X, series Show, season 2, episode 5 and content Pilot
				// gives "X-Show|S2|E5|Pilot".
				if(convivaAnalyticsData.getAssetName() != null) {
                    assetName = convivaAnalyticsData.getAssetName();
				} else if(convivaAnalyticsData.isLive()) {
                    assetName = "Live-" + convivaAnalyticsData.getAssetId() + "-" + convivaAnalyticsData.getChannelName();
				} else if(convivaAnalyticsData.getSeason() != null && convivaAnalyticsData.getEpisode() != null){
					// Name convention is:
					// <Asset ID>-<Series Name>|S<Season>|E<Episode>|<Content Name>
                    assetName = convivaAnalyticsData.getAssetId() + "-" + convivaAnalyticsData.getSeriesName() + "|S" + convivaAnalyticsData.getSeason() + "|E" + convivaAnalyticsData.getEpisode() + "|" +
							convivaAnalyticsData.getContentName();
				} else {
					// Name convention is:
					// <Asset ID>-<Content Name>
					// e.g. "TEST001-Perception, Series 1, Episode 1"
                    assetName = convivaAnalyticsData.getAssetId() + "-" + convivaAnalyticsData.getContentName();
				}

                metadata.assetName = assetName;
				metadata.applicationName = playerName;
				metadata.duration = convivaAnalyticsData.getDuration();

				Map<String, String> tags = new HashMap<>();
				tags.put("channelname", convivaAnalyticsData.getChannelName());
				tags.put("contenttype", convivaAnalyticsData.getContentType());
				tags.put("appversion", appVersion);
				tags.put("deviceid", deviceId);
				tags.put("playerframeworkversion", playerFrameworkVersion);

				// Content name, season and episode tags are added only for non-live content; a
				// null value is stored as null, which HashMap allows.
				if (!convivaAnalyticsData.isLive()) {
					tags.put("contentname", convivaAnalyticsData.getContentName());
					tags.put("season", convivaAnalyticsData.getSeason());
					tags.put("episode", convivaAnalyticsData.getEpisode());
				}

				// Custom tags are added last, so they replace any built-in tag with the same key.
				tags.putAll(convivaAnalyticsData.getCustomTags());
                metadata.custom = tags;
				contentMetadata = metadata;

				// The returned id is the one that every later client call in this class passes.
				sessionId = client.createSession(contentMetadata);
				new StringBuilder("createSession: Session created with ID ").append(sessionId);

			} catch (ConvivaException e) {
				new StringBuilder("createSession: Exception: ").append(e.toString());
			}
		}
	}

	@Override
	public void reportError(String error) {
		new StringBuilder("reportError called with [").append(error).append("]");
		try {
			// Does nothing if init never created a client.
			if (client != null) {
				client.reportError(sessionId, error, Client.ErrorSeverity.FATAL);
			}
		} catch (ConvivaException e) {
			e.printStackTrace();
		}
	}

	@Override
    public void reportEvent(String streamUrl) {
		// Searching for "http" from index 1 skips a leading "http" and finds the start of a URL
		// embedded after a localhost prefix, so everything before it is dropped; without a second
		// occurrence the URL is kept whole.
		if(streamUrl.contains("localhost")){
			int httpIndex = streamUrl.indexOf("http", 1);
			if (httpIndex >= 0) {
				streamUrl = streamUrl.substring(httpIndex);
			}
		}

		// Keeps the cached metadata in step, while the update sent to the client carries only the
		// changed field.
		contentMetadata.streamUrl = streamUrl;
		ContentMetadata cm = new ContentMetadata();
		cm.streamUrl = streamUrl;
		try {
			client.updateContentMetadata(sessionId, cm);
		} catch (ConvivaException e) {
			new StringBuilder("updateStreamUrl: Exception: ").append(e.toString());
			e.printStackTrace();
		}
	}

	@Override
    public void setBitrate(int duration) {
		contentMetadata.duration = duration;
		ContentMetadata contentMetaData = new ContentMetadata();
		contentMetaData.duration = duration;
		try {
			client.updateContentMetadata(sessionId, contentMetaData);
		} catch (ConvivaException e) {
			new StringBuilder("updateStreamDuration: Exception: ").append(e.toString());
			e.printStackTrace();
		}
	}

	@Override
    public void setPosition(int position){
		try {
			playerStateManager.setPlayerSeekStart(position);
		} catch (ConvivaException e) {
			new StringBuilder("setPlayerSeekStart: Exception: ").append(e.toString());
		}
	}

	@Override
    public void release(){
		try {
			playerStateManager.setPlayerSeekEnd();
		} catch (ConvivaException e) {
			new StringBuilder("setPlayerSeekEnd: Exception: ").append(e.toString());
		}
	}



	@Override
	public void reportAdStart(Client.AdStream adStream, Client.AdPlayer adPlayer, Client.AdPosition adPosition) {
		try {
			new StringBuilder("detachStreamer: Detaching [").append(sessionId).append("]");
			client.detachPlayer(sessionId);
		} catch (Exception e) {
			new StringBuilder("detachStreamer: Exception: ").append(e.toString());
		}

		try {
			client.adStart(sessionId, adStream, adPlayer, adPosition);
		} catch (ConvivaException e) {
			new StringBuilder("adStart: Exception: ").append(e.toString());
		}

		adPlaying = true;
	}



	@Override
    public void stopSession() {
		if(adPlaying) {
			try {
				client.adEnd(sessionId);
			} catch (ConvivaException e) {
				new StringBuilder("adEnd: Exception: ").append(e.toString());
			}
			adPlaying = false;
		}
	}

	@Override
    public void startSession() {
		new StringBuilder("cleanupSession: ").append(sessionId);
		// Release session
		if(!releaseSessionIfNeeded()) {
			sessionId = CONVIVA_SESSION_ID_NULL;
		}

		if(playerRef != null && playerRef.get() != null){
			playerRef.get().removePlayerListener(playerListener);
		}

		adPlaying = false;
		contentMetadata = null;

		// Release player state manager if it still exists and set it to null ready to be recreated during attaching a new player
		if (playerStateManager != null) {
			try {
				client.releasePlayerStateManager(playerStateManager);
			} catch (ConvivaException e) {
				new StringBuilder("cleanupSession: Exception: ").append(e.toString());
			} finally {
				// Cleared in finally so a failed release still leaves a null manager for
				// attachPlayer to replace.
				playerStateManager = null;
			}
		}

		if (nexPlayerInterface  != null) {
			nexPlayerInterface.cleanup();
			nexPlayerInterface = null; // Removes the need to hold a reference to NexPlayer
		}
	}

	@Override
	public void attachPlayer(PlayerInterface corePlayer) {
		try {
			Player player = (Player) corePlayer;
			NexPlayer nexPlayer = null;
			if(player.playerEngine != null){
				nexPlayer = player.playerEngine.player;
			}
			playerStateManager = client.getPlayerStateManager();

			// Only VOD content has a known duration to pass on; live content is left without one.
			if (contentMetadata.streamType.equals(ContentMetadata.StreamType.VOD)) {
				playerStateManager.setDuration(contentMetadata.duration);
			}

			// nexPlayer is null here when the player has no engine.
			nexPlayerInterface = new CVNexPlayerInterface(playerStateManager, nexPlayer);
			new StringBuilder("attachStreamer: Attaching [").append(sessionId).append(", ").append(playerStateManager).append(", using ")
					.append(nexPlayer).append("]");
			client.attachPlayer(sessionId, playerStateManager);
		} catch (Exception e) {
			new StringBuilder("attachStreamer: Exception: ").append(e.toString());

		}

		corePlayer.addPlayerListener(playerListener);
		// A weak reference does not keep the player reachable through this adapter.
		playerRef = new WeakReference<>(corePlayer);
	}

	/**
	 * Formats each error as its enum name, plus " : code" when the extra code is nonzero (code 3
	 * gives "NAME : 3"), and drops errors while an ad is playing.
	 */
	private DefaultPlayerListener playerListener = new DefaultPlayerListener(){
		@Override
		public void onPlaybackError(PlaybackError error, int additionalCode) {
			if(!adPlaying) {
				reportError(error.name() + (additionalCode != 0 ? " : " + additionalCode : ""));
			}
		}
		@Override
		public void onDrmError(DrmError error, int additionalCode) {
			if(!adPlaying) {
				reportError(error.name() + (additionalCode != 0 ? " : " + additionalCode : ""));
			}
		}
		@Override
		public void onSecureSessionError(SecureSessionError error, int additionalCode) {
			if(!adPlaying) {
				reportError(error.name() + (additionalCode != 0 ? " : " + additionalCode : ""));
			}
		}
		@Override
		public void onDuration(int duration) {
			// Sends the duration as an error message, so 120 becomes "120", again only when no ad
			// is playing.
			if(!adPlaying) {
				reportError(Integer.toString(duration) + "");
			}
		}

		@Override
		public void onMetadata(Map<String,Object> metadata){
			// Sends the metadata as a DAI-Failover custom event only while a session id is
			// non-negative.
			if (sessionId >= 0) {
				String tag = "DAI-Failover";
				new StringBuilder("reportError failover for session: ").append(sessionId).append(", tag: ")
						.append(tag).append(" and data: ").append(metadata);
				try {
					client.sendCustomEvent(sessionId, tag, metadata);
				} catch (ConvivaException e) {
					new StringBuilder("sendEvent: Exception: ").append(e.toString());
					e.printStackTrace();
				}
			}
		}
	};

	int sessionId = CONVIVA_SESSION_ID_NULL;
	/**
	 * Marks that no session exists; updateContentMetadata and onMetadata treat any negative id as
	 * no session.
	 */
	private static final int CONVIVA_SESSION_ID_NULL = -2;


	/**
	 * Returns true whenever init has succeeded or a client exists, whether or not a session was
	 * open. If cleanupSession throws, sessionId keeps its old value and startSession does not
	 * reset it.
	 */
	private boolean releaseSessionIfNeeded() {
		boolean killed = false;
		if (initialized || client != null) { // Only release session if the Conviva client is initiated
			try {
				if (sessionId != CONVIVA_SESSION_ID_NULL) {
					client.cleanupSession(sessionId);
					sessionId = CONVIVA_SESSION_ID_NULL;
				}
			} catch (ConvivaException e) {
				new StringBuilder("createSession: Exception: ").append(e.toString());
			}
			killed = true;
		}
		return killed;
	}

    /**
     * Empty; its only instance is held in the adapter's sessionLock field.
     */
    static final class SessionLock {
	}
}
