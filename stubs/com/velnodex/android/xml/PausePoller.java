// Stand-in for the ad-insertion SDK's pause poller (com.velnodex.android.xml.PausePoller), which no
// registry serves: while playback is paused it calls the session's pause url every few seconds, so
// that the server keeps the paused session.
package com.velnodex.android.xml;

import com.velnodex.util.poller.UrlPoller;

public class PausePoller {

    private static final int POLL_INTERVAL_MS = 5000;

    private final UrlPoller mUrlPoller;
    private boolean mRunning;

    public PausePoller(String pauseUrl) {
        mUrlPoller = new UrlPoller(pauseUrl);
    }

    public synchronized void start() {
        if (!mRunning) {
            mRunning = true;
            mUrlPoller.pollRepeated(0, POLL_INTERVAL_MS);
        }
    }

    public synchronized void stop() {
        if (mRunning) {
            mUrlPoller.cancelAllPolls();
            mRunning = false;
        }
    }
}
