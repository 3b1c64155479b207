/*
 * Listens on the box's apps/status WebSocket, parses each message as an AppsList, stores the
 * latest result and posts it as an event. The constructor starts the connection at once.
 * produceAppsList is an Otto producer, so subscribers that register later receive the stored list.
 */
package com.welravel.uma.pvr;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.ethan.api.apps.AppsList;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.network.websocket.BaseWebSocketClient;
import com.squareup.otto.Produce;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URISyntaxException;

/**
 * Monitors the EthanBox apps/status for information on running apps.
 */

public final class AppsStatusClient extends BaseWebSocketClient {

    private AppsList apps;
    private final Gson gson;

    public AppsStatusClient(EthanBox box)
            throws URISyntaxException {
        super(box, "apps/status");
        gson = new Gson();
        start();
    }

    @Override
    public void handleMessage(String message) {
        try {
            apps = gson.fromJson(message, AppsList.class);
        } catch (JsonSyntaxException ex) {
            new StringBuilder("Exception parsing message: ").append(ex.getMessage());
            // A parse failure clears the stored list, so the producer stops offering a stale one.
            // postEvent below still runs with null.
            apps = null;
        }

        UmaApplicationBase.postEvent(apps);
    }

    @Produce
    public AppsList produceAppsList() {
        return apps;
    }
}
