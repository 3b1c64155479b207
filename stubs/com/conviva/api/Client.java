// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// opens monitoring sessions and keeps, per session, the metadata and events that it would send
// to the gateway.
package com.conviva.api;

import com.conviva.api.player.PlayerStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Client {
    private final ClientSettings settings;
    private final SystemFactory systemFactory;
    private final Map<Integer, Session> sessions = new HashMap<>();
    private int nextSessionId;

    public enum ErrorSeverity {
        FATAL,
        WARNING
    }

    public enum AdStream {
        CONTENT,
        SEPARATE
    }

    public enum AdPlayer {
        CONTENT,
        SEPARATE
    }

    public enum AdPosition {
        PREROLL,
        MIDROLL,
        POSTROLL
    }

    /** Every session opened, in order, with what it would send, ended ones included. */
    public static final List<Session> sent = new ArrayList<>();

    /** One monitored playback. */
    public static final class Session {
        public final ContentMetadata metadata = new ContentMetadata();
        public PlayerStateManager player;
        public final List<String> events = new ArrayList<>();
        public boolean ended;
    }

    public Client(ClientSettings settings, SystemFactory systemFactory) throws ConvivaException {
        if (settings == null || settings.customerKey == null || settings.customerKey.isEmpty()) {
            throw new ConvivaException("A customer key is required");
        }
        this.settings = settings;
        this.systemFactory = systemFactory;
    }

    public synchronized int createSession(ContentMetadata metadata) throws ConvivaException {
        Session session = new Session();
        if (metadata != null) {
            merge(session.metadata, metadata);
        }
        int id = nextSessionId++;
        sessions.put(id, session);
        // The Conviva SDK reports a session to its gateway; this stub sends nothing and only adds
        // the session to the static list, which is shared by every Client, so it is guarded by its
        // own lock.
        synchronized (sent) {
            sent.add(session);
        }
        return id;
    }

    public synchronized Session getSession(int sessionId) throws ConvivaException {
        Session session = sessions.get(sessionId);
        if (session == null) {
            throw new ConvivaException("No session " + sessionId);
        }
        return session;
    }

    /** Only the fields set in the update replace those of the session. */
    public synchronized void updateContentMetadata(int sessionId, ContentMetadata update) throws ConvivaException {
        merge(getSession(sessionId).metadata, update);
    }

    private static void merge(ContentMetadata target, ContentMetadata update) {
        if (update.assetName != null) {
            target.assetName = update.assetName;
        }
        if (update.custom != null) {
            target.custom = new HashMap<>(update.custom);
        }
        if (update.viewerId != null) {
            target.viewerId = update.viewerId;
        }
        if (update.applicationName != null) {
            target.applicationName = update.applicationName;
        }
        if (update.streamUrl != null) {
            target.streamUrl = update.streamUrl;
        }
        if (update.streamType != ContentMetadata.StreamType.UNKNOWN) {
            target.streamType = update.streamType;
        }
        if (update.duration >= 0) {
            target.duration = update.duration;
        }
    }

    public synchronized void reportError(int sessionId, String message, ErrorSeverity severity) throws ConvivaException {
        getSession(sessionId).events.add("error " + severity + ": " + message);
    }

    public synchronized void sendCustomEvent(int sessionId, String name, Map<String, Object> attributes) throws ConvivaException {
        getSession(sessionId).events.add("event " + name + ": " + attributes);
    }

    public synchronized void adStart(int sessionId, AdStream adStream, AdPlayer adPlayer, AdPosition adPosition) throws ConvivaException {
        getSession(sessionId).events.add("adStart " + adStream + " " + adPlayer + " " + adPosition);
    }

    public synchronized void adEnd(int sessionId) throws ConvivaException {
        getSession(sessionId).events.add("adEnd");
    }

    public synchronized PlayerStateManager getPlayerStateManager() throws ConvivaException {
        return new PlayerStateManager();
    }

    public synchronized void releasePlayerStateManager(PlayerStateManager playerStateManager) throws ConvivaException {
        for (Session session : sessions.values()) {
            if (session.player == playerStateManager) {
                session.player = null;
            }
        }
        playerStateManager.release();
        playerStateManager.events = null;
    }

    /** The manager's player states and seeks go to the session from now on. */
    public synchronized void attachPlayer(int sessionId, PlayerStateManager playerStateManager) throws ConvivaException {
        Session session = getSession(sessionId);
        session.player = playerStateManager;
        playerStateManager.events = session.events;
    }

    public synchronized void detachPlayer(int sessionId) throws ConvivaException {
        Session session = getSession(sessionId);
        if (session.player != null) {
            session.player.events = null;
        }
        session.player = null;
    }

    public synchronized void cleanupSession(int sessionId) throws ConvivaException {
        getSession(sessionId).ended = true;
        sessions.remove(sessionId);
    }

    public ClientSettings getSettings() {
        return settings;
    }

    public SystemFactory getSystemFactory() {
        return systemFactory;
    }
}
