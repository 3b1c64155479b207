/*
 * Extends the Java-WebSocket client and forwards each of its callbacks to a ChannelListener,
 * adding the channel type to open and error reports. Connecting and sending are inherited from the
 * library class.
 */
package com.welravel.android.socket;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * One websocket channel of a SocketConnection: reports its opening, messages, closing and errors,
 * tagged with its channel type, to the listener.
 */
public final class WebSocketClient extends org.java_websocket.client.WebSocketClient {

    public enum ChannelType {
        CONTROL, DATA
    }

    public interface ChannelListener {
        void onChannelOpen(ChannelType type);

        void onChannelClosed();

        void onChannelError(ChannelType type);

        void onMessage(String message);
    }

    private final ChannelListener listener;
    private final ChannelType type;

    public WebSocketClient(ChannelListener listener, URI url, ChannelType type) throws URISyntaxException {
        // The URI is rebuilt from its text, which is why the constructor declares
        // URISyntaxException.
        super(new URI(url.toString()));
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        listener.onChannelOpen(type);
    }

    @Override
    public void onMessage(String message) {
        listener.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // The close code, the reason and whether the remote end closed are not passed on, nor is
        // the channel type.
        listener.onChannelClosed();
    }

    @Override
    public void onError(Exception ex) {
        // Only the channel type reaches the listener, not the exception.
        listener.onChannelError(type);
    }
}
