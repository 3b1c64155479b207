package com.velnodex.android.hls.analytic;

import com.velnodex.android.hls.analytic.impl.ProxyResponseHandler;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.TransferDetails;
import com.velnodex.util.net.YoProxyServer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The factory class creates a local proxy server and keeps the primary URL
 * from the {@link Session.SessionProperties}, so that the player can be pointed
 * at the proxy.
 */
public class SessionFactory
{
    private final String mPlayerUrl;
    private final YoProxyServer mProxyServer;

    /**
     * Only called with a non-null proxy, so the port can be logged here without a null check.
     */
    private SessionFactory(final YoProxyServer proxyServer, final Session.SessionProperties props)
    {
        mProxyServer = proxyServer;
        mPlayerUrl = props.getPrimaryUrl();
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(),
                "SessionFactory constructed (proxy is listening on port " + mProxyServer.getPort() + ")");
    }

    /**
     * Access the port for the proxy.
     * 
     * @return The port number, or 0 if there is no proxy.
     */
    public int getPort()
    {
        return ((null != mProxyServer) ? mProxyServer.getPort() : 0);
    }

    /**
     * Retrieve the url to pass to the player.
     * 
     * @return The local url, or an empty string if there is no proxy.
     */
    public String getPlayerUrl()
    {
        return ((null != mProxyServer) ? "http://localhost:" + mProxyServer.getPort() + "/" + mPlayerUrl : "");
    }


    /**
     * Shutdown and release the proxy server resources.
     * Call this method when you have finished using the factory to avoid the proxy
     * server continuing to execute.
     */
    public void shutdown()
    {
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Shutting down SessionFactory");
        // Shutdown may also have run already from the transfer listener; this call is made whether
        // or not it has.
        if (null != mProxyServer)
        {
            mProxyServer.shutdown();
        }
    }
    
    /**
     * Utility function creates new proxy server to initialise {@link SessionLive}, retrieving prefetched
     * responses from the proxy once ready. This is a convenience function, that hides fetching the initial
     * playlists from the caller thread, but provides the basic functionality of {@link SessionLive}
     * 
     * @param flistener The listener to call once creation is complete.
     * @param fprops The analytic session properties used to create the session.
     * @return The factory, or null if the listener is null or the proxy could not be created.
     */
    public static SessionFactory createForLiveWithThread(final EventListener<Session> flistener,
                                                         final Session.SessionProperties fprops)
    {
        // Stays null when the listener is null or the proxy cannot be created; callers must check
        // the result before use.
        SessionFactory factory = null;
        if (null != flistener)
        {
            final ProxyResponseHandler handler = new ProxyResponseHandler();
            // The proxy's connect, read and request timeouts come from the session properties and
            // are fixed when it is created.
            YoProxyServer proxyTemp = YoProxyServer.create(null,
                                                           handler,
                                                           fprops.getConnectTimeout(),
                                                           fprops.getReadTimeout(),
                                                           fprops.getRequestTimeout());
            final YoProxyServer proxy = proxyTemp;
            if (null != proxy)
            {
                // The listener is registered before the factory is returned, so the caller can
                // point the player at the proxy only after this hook is in place.
                proxy.addListener(new EventListener<TransferDetails>()
                {
                    private final AtomicBoolean mCreated = new AtomicBoolean(false);

                    @Override
                    public void handle(Event<TransferDetails> fevent)
                    {
                        // Without keep-alive, the proxy is shut down on its first transfer event,
                        // before the session is built, so it serves only the initial prefetch.
                        if (false == fprops.getKeepProxyAlive())
                        {
                            proxy.shutdown();
                        }
                        TransferDetails details = fevent.getPayload();
                        // An error does not stop creation: the error is logged and the session is
                        // still created from whatever playlist details the handler holds.
                        if (details.isError())
                        {
                            YoLog.e(Constant.getLogTag(), "Live proxy initialisation failed (" + fevent.getPayload().getStatus() + ")");
                        }
                        // This runs on the proxy's event thread, not the caller's, so the listener
                        // is called back later on that thread.
                        if (mCreated.compareAndSet(false, true))
                        {
                            SessionLive.createFromProxy(flistener, fprops, handler.getPlaylistDetails());
                        }
                    }
                });
                factory = new SessionFactory(proxy, fprops);
            }
        }
        return factory;
    }
   
    /**
     * Utility function creates new proxy server to initialise {@link SessionLivePause}, retrieving 
     * prefetched response from the proxy once ready. This is a convenience function, that hides
     * fetching the initial playlists from the caller thread, but provides the basic functionality
     * of {@link SessionLivePause}.
     *  
     * @param flistener The listener to call once creation is complete.
     * @param fprops The analytic session properties used to create the session.
     * @return The factory, or null if the listener is null or the proxy could not be created.
     */
    public static SessionFactory createForLivePauseWithThread(final EventListener<Session> flistener, 
                                                              final Session.SessionProperties fprops)
    {
        SessionFactory factory = null;
        if (null != flistener)
        {
            final ProxyResponseHandler handler = new ProxyResponseHandler();
            
            YoProxyServer proxyTemp = YoProxyServer.create(null,
                                                           handler,
                                                           fprops.getConnectTimeout(),
                                                           fprops.getReadTimeout(),
                                                           fprops.getRequestTimeout());
            final YoProxyServer proxy = proxyTemp;
            if (null != proxy)
            {
                proxy.addListener(new EventListener<TransferDetails>()
                {
                    private final AtomicBoolean mCreated = new AtomicBoolean(false);

                    @Override
                    public void handle(Event<TransferDetails> fevent)
                    {
                        // Same rule as the live variant: the proxy stops on the first transfer
                        // event unless keep-alive is set.
                        if (false == fprops.getKeepProxyAlive())
                        {
                            proxy.shutdown();                            
                        }
                        TransferDetails details = fevent.getPayload();
                        if (details.isError())
                        {
                            YoLog.e(Constant.getLogTag(), "Live Pause Proxy Initialisation failed (" + fevent.getPayload().getStatus() + ")");
                        }
                        // Creation continues even after an error, with whatever the handler has
                        // collected.
                        if (mCreated.compareAndSet(false, true))
                        {
                            SessionLivePause.createFromProxy(flistener, fprops, handler.getPlaylistDetails());
                        }
                    }
                });
                factory = new SessionFactory(proxy, fprops);
            }
        }
        return factory;
    }

}
