package com.welravel.uma.ethanbox.network.websocket;

import com.welravel.uma.ethanbox.EthanBox;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Base for websocket clients that connect to ws://host:port/as/ followed by a path.
 */
public abstract class BaseWebSocketClient extends WebSocketClient {

    /**
     * ethanBox must not be null; its address and port form the URI.
     */
    public BaseWebSocketClient(final EthanBox ethanBox, final String uri) throws URISyntaxException {
        this(ethanBox.host, ethanBox.port, uri);
    }

    public BaseWebSocketClient(final String ipAddress, final int port, final String uri) throws URISyntaxException {
        super(new URI(String.format(Locale.US, "ws://%s:%d/as/", ipAddress, port) + uri));
    }

    /**
     * Opens the socket in the background.
     */
    public final void start() {
        connect();
    }

    public final void stop() {
        close();
    }

    /**
     * Closes the socket once its answer has arrived.
     */
    public final void release() {
        close();
    }

    /**
     * Receives each text message from the box.
     */
    public void handleMessage(String message) {
    }

    @Override
    public void onMessage(String message) {
        handleMessage(message);
    }

    @Override
    public final void onOpen(ServerHandshake handshake) {
    }

    @Override
    public final void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
