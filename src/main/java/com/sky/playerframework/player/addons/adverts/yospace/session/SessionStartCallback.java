package com.sky.playerframework.player.addons.adverts.yospace.session;

import com.velnodex.android.hls.analytic.SessionLive;

/**
 * Told once a session start has finished, on the session's own thread.
 */
public interface SessionStartCallback {

    /** The session was set up with its analytics. */
    void onSessionCreated(SessionLive session);

    /** The session came up without analytics; AdvertSession.getSession() still holds it. */
    void onSessionFailed();
}
