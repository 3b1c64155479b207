/*
 * start ends any earlier session, then asks the library to create a new one asynchronously. The
 * result arrives on the session's thread, where a token decides whether it still belongs to the
 * latest start. getSession and endSession may run on other threads, so the token and the session
 * change only under this object's lock.
 */
package com.sky.playerframework.player.addons.adverts.yospace.session;

import com.velnodex.android.hls.analytic.Session;
import com.velnodex.android.hls.analytic.SessionLive;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;

import java.util.regex.Pattern;

/**
 * Holds the live Velnodex session of a playback: start opens one for a stream url, endSession
 * shuts it down.
 */
public class AdvertSession {

    /**
     * getSession reads this field without the lock; volatile makes the value set inside the lock
     * visible to that read.
     */
    private volatile SessionLive session;

    /**
     * A fresh object per start, and null once endSession runs, so no pending creation matches it.
     */
    private Object startToken;

    /**
     * Opens a live session on the url, with failoverUrl as its secondary stream; the callback is
     * told on the session's thread, and the listener hears the session's adverts.
     */
    public void start(String url, final SessionStartCallback callback, final AdvertListenerWrapper listener,
            String failoverUrl) {
        // Ending first means two starts in a row never leave two sessions open.
        endSession();
        final Object token = new Object();
        synchronized (this) {
            startToken = token;
        }
        Session.SessionProperties properties = new Session.SessionProperties(url).secondaryUrl(failoverUrl);
        // A session server besides the SDK's own hosts: the setting uma.csm.url (a stand-in's address).
        String csmUrl = System.getProperty("uma.csm.url");
        if (csmUrl != null) {
            // Pattern.quote makes the whole setting match literally, so a dot in a host is not a
            // wildcard.
            properties.csmUrlPatterns(Pattern.quote(csmUrl));
        }
        SessionLive.create(new EventListener<Session>() {
            @Override
            public void handle(Event<Session> event) {
                SessionLive live = (SessionLive) event.getPayload();
                synchronized (AdvertSession.this) {
                    // Example: start A, then start B before A's session arrives; A's handler finds
                    // B's token, shuts its own session down and tells no callback.
                    if (startToken != token) {
                        live.shutdown();
                        return;
                    }
                    // The session is stored before the state check, so even one that did not
                    // initialise is held, and the next endSession shuts it down.
                    session = live;
                }
                // The listener and callback run outside the lock, so other threads can start or
                // end sessions meanwhile.
                if (live.getState() == Session.State.INITIALISED) {
                    live.addAnalyticListener(listener);
                    callback.onSessionCreated(live);
                } else {
                    callback.onSessionFailed();
                }
            }
        }, properties);
    }

    /** The session last opened, or null when none is open. */
    public SessionLive getSession() {
        return session;
    }

    /**
     * The session is taken and the fields are cleared under the lock, then it is shut down outside
     * it; a creation still in flight then sees a null token and shuts its own session down.
     */
    public void endSession() {
        SessionLive live;
        synchronized (this) {
            startToken = null;
            live = session;
            session = null;
        }
        if (live != null) {
            live.shutdown();
        }
    }
}
