/*
 * Turns a discovered SSDP response into an EthanBox. The LOCATION header is parsed to a URI, and a
 * PropertyLoader fetches the box's properties from that host. The listener then gets either the
 * built box or an error. Port and client factory are fixed per connector and passed unchanged to
 * the loader and to every box it creates.
 */
package com.welravel.uma.ethanbox.connection;

import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.ethanbox.errorreporting.ErrorReporter;
import com.welravel.uma.ethanbox.network.ssdp.response.SsdpResponse;
import com.welravel.uma.ethanbox.network.retrofit.EthanBoxClientFactory;

import java.net.URI;
import java.net.URISyntaxException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * So a box has been found, time to load its properties
 * - we need properties to instantiate an EthanBox
 */
public final class BoxConnector {
    public final int port;
    public final EthanBoxClientFactory clientFactory;

    public BoxConnector(int port, EthanBoxClientFactory clientFactory) {
        this.port = port;
        this.clientFactory = clientFactory;
    }

    public interface BoxListener {
        void onBoxFound(@Nonnull EthanBox box);
        void onError();
    }

    /**
     * The listener hears the outcome either at once, when the location is unusable, or later
     * through the loader's callback.
     */
    public void makeBoxFromResponse(final SsdpResponse response, final BoxListener boxListener) {
        final URI uri = parseUri(response.getHeader("LOCATION"));
        if (uri != null && uri.getHost() != null) {
            final PropertyLoader loader = new PropertyLoader(clientFactory, response, uri, port);
            loader.load(new PropertyLoader.Listener() {
                @Override
                public void onLoaded(EthanBoxProperties properties) {
                    final String host = uri.getHost();
                    final String uuid = response.getUuid();
                    final EthanBox box = new EthanBox(host, uuid, port, properties, clientFactory);
                    boxListener.onBoxFound(box);
                }

                @Override
                public void onError() {
                    boxListener.onError();
                }
            });
        } else {
            boxListener.onError();
        }
    }

    /**
     * Syntax errors are reported and turned into null, so callers treat them like a missing host.
     */
    @Nullable
    public static URI parseUri(final String location) {
        try {
            return new URI(location);
        } catch (URISyntaxException e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
