/*
 * Reads a box's system status over a websocket on the "system/status" path and delivers it to a
 * PropertiesCallback. fetch creates a new SystemStatusCallback for each request, attaches a
 * listener and only then starts it. The callback parses the incoming message with Gson and reports
 * either onStatusReceived or onFailure, and socket errors also end in onFailure.
 */
package com.welravel.uma.ethanbox.systemstatus;

import com.welravel.uma.ethanbox.model.system.SystemStatus;
import com.welravel.uma.ethanbox.network.ssdp.response.SsdpResponse;
import com.welravel.uma.ethanbox.network.websocket.BaseWebSocketClient;
import com.welravel.uma.ethanbox.connection.PropertyCallbacks;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.URI;
import java.net.URISyntaxException;

public final class SystemStatusFetcher implements PropertyCallbacks<SystemStatus>
{
    private final String host;
    final String sessionToken;
    private final int port;

    public SystemStatusFetcher(URI uri, SsdpResponse ssdpResponse, int port)
    {
        this.host = uri.getHost();
        this.sessionToken = ssdpResponse.getUuid();
        this.port = port;
    }

    /**
     * Returns null when the host and port do not form a valid socket URI, so callers must check
     * before use.
     */
    public SystemStatusCallback newStatusCall()
    {
        SystemStatusCallback statusWrapper = null;
        try
        {
            statusWrapper = new SystemStatusCallback(host, port);
        }
        catch (URISyntaxException e)
        {
            // Returns null when the socket URI cannot be built.
        }

        return statusWrapper;
    }

    @Override
    public void fetch(PropertyCallbacks.PropertiesCallback<SystemStatus> callback)
    {
        SystemStatusCallback call = newStatusCall();
        // A null call means the URI could not be built, so the caller gets onError and nothing is
        // started.
        if (call == null)
        {
            callback.onError();
            return;
        }
        // The listener must be set before start, since onMessage and onError call it without a
        // null check.
        call.listener = new SystemStatusPropertiesListener(this, callback);
        call.start();
    }

    public static final class SystemStatusCallback extends BaseWebSocketClient
    {
        public SystemStatusListener listener;
        private final Gson gson = new Gson();

        public SystemStatusCallback(String host, int port) throws URISyntaxException
        {
            super(host, port, "system/status");
        }

        @Override
        public void onMessage(String message)
        {
            // release runs before parsing, so it happens on every outcome, including a parse
            // exception.
            release();
            try
            {
                SystemStatus systemStatus = gson.fromJson(message, SystemStatus.class);

                // Gson returns null for an empty message or a JSON null, and that counts as a
                // failure.
                if (systemStatus == null)
                {
                    listener.onFailure();
                }
                else
                {
                    listener.onStatusReceived(systemStatus);
                }
            }
            catch (JsonSyntaxException e)
            {
                new StringBuilder("EBF-SystemStatusCallWrapper: Exception parsing message: ").append(e.getMessage());
                // Malformed JSON or mismatched field types land here and are reported as a failure
                // rather than thrown.
                listener.onFailure();
            }
        }

        @Override
        public void onError(Exception ex)
        {
            release();
            new StringBuilder().append(getClass().getName()).append(" onError ")
                    .append(ex != null ? ex.getMessage() : "null exception");
            listener.onFailure();
        }

        public interface SystemStatusListener
        {
            void onStatusReceived(SystemStatus status);

            void onFailure();
        }
    }
}
