package com.welravel.uma.ethanbox.network.websocket;

import com.welravel.uma.ethanbox.EthanBox;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.a.a.c;

/**
 * Base for websocket clients that connect to ws://host:port/as/ followed by a path.
 */
public abstract class BaseWebSocketClient extends c {

    /**
     * ethanBox must not be null; its address and port form the URI.
     */
    public BaseWebSocketClient(final EthanBox ethanBox, final String uri) throws URISyntaxException {
        this(ethanBox.ipAddress, ethanBox.port, uri);
    }

    public BaseWebSocketClient(final String ipAddress, final int port, final String uri) throws URISyntaxException {
        super(new URI(String.format(Locale.US, "ws://%s:%d/as/", ipAddress, port) + uri));
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(int code, String reason) {
    }

    @Override
    public void a(Exception ex) {
    }
}
