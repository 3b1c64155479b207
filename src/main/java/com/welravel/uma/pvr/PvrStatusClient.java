/*
 * Listens on the box's pvr/status WebSocket and forwards each message to a PvrUpdateListener. A
 * parsed status goes to onStatusUpdated, while unparseable input or a socket error calls
 * clearStatus. start runs at the end of the constructor, after the listener and Gson are stored.
 */
package com.welravel.uma.pvr;

import com.welravel.uma.ethan.api.client.pvr.PvrUpdateListener;
import com.welravel.uma.ethan.api.pvr.PvrUpdateStatus;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.network.websocket.BaseWebSocketClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URISyntaxException;

/**
 * Monitors the EthanBox pvr/status for updates.
 */

public final class PvrStatusClient extends BaseWebSocketClient {

    private PvrUpdateListener listener;
    private Gson gson;

    public PvrStatusClient(EthanBox box, PvrUpdateListener listener)
            throws URISyntaxException {
        super(box, "pvr/status");
        this.listener = listener;
        gson = new Gson();
        start();
    }

    @Override
    public void handleMessage(String message) {
        // Stays null when parsing fails. Gson also returns null for empty input, and both cases
        // lead to clearStatus.
        PvrUpdateStatus data = null;

        try {
            data = gson.fromJson(message, PvrUpdateStatus.class);
        } catch (JsonSyntaxException ex) {
            new StringBuilder("Exception parsing message: ").append(ex.getMessage());
        }

        // With a null listener, messages and errors are ignored.
        if (listener != null) {
            if (data != null) {
                listener.onStatusUpdated(data);
            } else {
                listener.clearStatus();
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        if (listener != null) {
            listener.clearStatus();
        }
    }
}
