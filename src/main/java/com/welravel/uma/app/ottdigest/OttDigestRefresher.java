/*
 * Keeps the local digest store in step with the server. refresh requests a digest only on WiFi;
 * otherwise it marks the request pending, and the next DiscoveryEvent seen while on WiFi performs
 * it. Each result other than 304 is written to the store through the main-thread executor and,
 * when it carries a max-age, a Timer schedules the next refresh after that many seconds. While
 * that timer is pending, refresh calls are ignored, so at most one timed refresh exists at a time.
 */
package com.welravel.uma.app.ottdigest;

import android.content.Context;

import com.welravel.uma.app.common.l.BulkStore;
import com.welravel.uma.app.common.l.Loader;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.ethan.api.client.ClientWithBaseUrl;
import com.welravel.uma.ethan.api.digest.DigestEntry;
import com.squareup.otto.Subscribe;
import com.sky.playerframework.player.addons.b.ConnectionType;

import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

public final class OttDigestRefresher implements Loader.Listener<OttDigestResponse> {

    private final TaskExecutor mainThread;
    private final Loader<OttDigestResponse> digestSource;
    private final BulkStore<DigestEntry> store;
    private final ConnectionTypeDetector connectivity;

    /**
     * Cancelled and replaced whenever a new max-age arrives.
     */
    private Timer refreshTimer;
    /**
     * True when a refresh was requested while not on WiFi and has not yet run.
     */
    private boolean pendingWifi;
    private Runnable updateTask;

    private String etag;
    private int maxAge;

    /**
     * True from scheduling the timer until it fires; during that time refresh does nothing.
     */
    private boolean refreshScheduled;

    public OttDigestRefresher(Context context,
                              TaskExecutor mainThread,
                              ClientWithBaseUrl client,
                              ConnectionTypeDetector connectivity) {
        this(mainThread, new OttDigestFetcher(client), new OttDigestWriter(context), connectivity);
    }

    private OttDigestRefresher(TaskExecutor mainThread,
                              Loader<OttDigestResponse> digestSource,
                              BulkStore<DigestEntry> store,
                              ConnectionTypeDetector connectivity) {
        this.mainThread = mainThread;
        this.digestSource = digestSource;
        this.store = store;
        this.connectivity = connectivity;
    }

    /** Refreshes the digest. */
    public final void refresh() {
        // Skipped entirely while a timed refresh is pending, so a manual call neither fetches nor
        // sets pendingWifi.
        if (!refreshScheduled) {
            if (isWifiConnected()) {
                requestDigest();
                pendingWifi = false;
            } else {
                pendingWifi = true;
            }
        }
    }

    private boolean isWifiConnected() {
        return ConnectionType.WIFI.equals(connectivity.getConnectionType());
    }

    private void requestDigest() {
        digestSource.load(this);
    }

    /** Runs a pending refresh once WiFi is available. */
    @Subscribe
    public final void onDiscoveryEvent(DiscoveryEvent e) {
        // Only a refresh deferred for lack of WiFi is replayed; other discovery events are
        // ignored.
        if (isWifiConnected() && pendingWifi) {
            requestDigest();
            pendingWifi = false;
        }
    }

    @Override
    public final void onResult(final OttDigestResponse response) {
        etag = response.etag;
        maxAge = response.maxAge;

        // 304 Not Modified leaves the store unchanged and schedules no further refresh.
        if (response.statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            updateTask = new Runnable() {
                @Override
                public final void run() {
                    store.addAll(response.digest.items);
                }
            };
            // The store write is posted to the mainThread executor rather than done inline.
            mainThread.execute(updateTask);

            // Example: max-age 300 schedules the refresh after 300 * 1000 = 300000 ms; any earlier
            // timer is cancelled first.
            if (maxAge != -1) {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                new StringBuilder("Queuing refresh in ").append(maxAge).append(" seconds");
                refreshTimer = new Timer();
                refreshTimer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        // The flag is cleared before calling refresh so the call is not skipped;
                        // if WiFi is gone at that point the refresh becomes pending instead.
                        refreshScheduled = false;
                        refresh();
                    }
                }, maxAge * 1000);
                refreshScheduled = true;
            }
        }
    }
}
