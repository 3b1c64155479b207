/*
 * Listens on the box's system/status WebSocket and reacts to the smart card state. When the card
 * is available, its bouquet, subbouquet and country code become the STB region through the region
 * manager. When it is unavailable, playback is reset through the DRM manager. The constructor
 * stores all collaborators before start, so handleMessage can use them as soon as the socket
 * delivers. Messages without a smart card, with any other state, or that fail to parse are
 * ignored.
 */
package com.welravel.uma.pvr;

import android.os.Handler;

import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.region.RegionSource;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.model.system.SystemStatus;
import com.welravel.uma.ethanbox.network.websocket.BaseWebSocketClient;
import com.welravel.uma.services.DrmManagerProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URISyntaxException;

/**
 * Monitors the EthanBox system/status for smart card changes.
 */

public final class SystemStatusClient extends BaseWebSocketClient {

    private final MutableRegionManager listener;
    private final Gson gson;
    private final Handler handler;
    private final DrmManagerProvider services;

    public SystemStatusClient(final Handler handler, EthanBox box, MutableRegionManager listener,
                              DrmManagerProvider services)
            throws URISyntaxException {
        super(box, "system/status");
        this.listener = listener;
        this.gson = new Gson();
        this.handler = handler;
        this.services = services;
        start();
    }

    @Override
    public void handleMessage(String message) {
        try {
            final SystemStatus systemStatus = gson.fromJson(message, SystemStatus.class);
            if (systemStatus != null && systemStatus.smartCard != null) {
                if ("available".equals(systemStatus.smartCard.state)) {
                    // The region change is posted to the given Handler, so it runs on that
                    // handler's thread rather than the socket's. The playback reset below runs
                    // directly on the thread that delivered the message.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final Region region = new Region(systemStatus.smartCard.bouquet, systemStatus.smartCard.subbouquet, systemStatus.smartCard.countryCode);
                            listener.changeRegion(RegionSource.STB, region);
                        }
                    });
                } else if ("unavailable".equals(systemStatus.smartCard.state)) {
                    services.getDrmManager().resetPlayback();
                }
            }
        } catch (JsonSyntaxException ex) {
            new StringBuilder("Exception parsing message: ").append(ex.getMessage());
        }
    }
}
