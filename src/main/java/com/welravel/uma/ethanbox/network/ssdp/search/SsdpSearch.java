package com.welravel.uma.ethanbox.network.ssdp.search;

import com.welravel.uma.ethanbox.errorreporting.ErrorReporter;
import com.welravel.uma.ethanbox.network.ssdp.response.SsdpResponse;
import com.welravel.uma.ethanbox.network.ssdp.socket.SocketFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Represents the state of an SSDP broadcast. Broadcasting is not thread safe.
 *
 * Search results are pushed back from the search thread via the {@link SearchListener}
 * interface.
 */
public final class SsdpSearch {
    public interface SearchListener {
        void onDeviceFound(SsdpResponse deviceResponse);
        void onSearchComplete();
    }

    public DatagramSocket socket;
    public SearchListener listener;
    public final SocketFactory socketFactory;

    static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    boolean cancelled = false;

    public SsdpSearch(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    /**
     * Attempts to start an SSDP broadcast thread.
     *
     * If no socket can be created or no search packet can be built then no
     * broadcast thread will be started.
     *
     * @return true when a broadcast has been started and onSearchComplete will
     * be expected from the new thread; otherwise false if we were not able to
     * start a search thread and onSearchComplete should be immediately invoked
     * on the calling thread.
     */
    public boolean execute() {
        boolean result = false;

        // Reuses an existing socket and creates one only when none is set; repeated calls
        // therefore share one socket across search threads.
        boolean success = (socket != null) || ((socketFactory != null) && ((socket = socketFactory.createSocket()) != null));
        if (success) {
            // The MX of 3 seconds in this request is shorter than the 5 second receive timeout
            // from SocketFactory.
            String searchRequest = buildSearchRequest("urn:schemas-nds-com:device:GatewaySkyControl:2");
            final DatagramPacket searchPacket = buildSearchPacket(searchRequest);

            if (searchPacket != null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // cancelled only skips the send; the receive loop below still runs
                            // until the socket times out or fails.
                            if (!cancelled && (socket != null)) {
                                socket.send(searchPacket);
                            }

                            // Datagrams longer than 1024 bytes are truncated to the buffer, so
                            // trailing headers can be lost.
                            byte[] packetBuffer = new byte[1024];
                            DatagramPacket receivePacket = new DatagramPacket(packetBuffer, packetBuffer.length);

                            // Exits only through an exception, normally the receive timeout; a
                            // socket without a timeout blocks here indefinitely.
                            while (socket != null) {
                                socket.receive(receivePacket);
                                byte[] data = receivePacket.getData();
                                if (data != null) {
                                    String postData = new String(data, receivePacket.getOffset(), receivePacket.getLength(), UTF8_CHARSET);

                                    SsdpResponse response = new SsdpResponse(postData);
                                    // Responses without a LOCATION header are discarded without
                                    // notifying the listener.
                                    if (response.hasLocation()) {
                                        if (listener != null) {
                                            listener.onDeviceFound(response);
                                        }
                                    }
                                }
                            }
                        } catch (SocketTimeoutException ste) {
                            // the receive timeout ends the search
                        } catch (IOException ioe) {
                            // a socket error ends the search
                        } finally {
                            // The finally block gives exactly one completion per started thread,
                            // even after an unchecked exception.
                            onSearchComplete();
                        }
                    }
                };

                Thread searchThread = new Thread(runnable);
                searchThread.start();

                result = true;
            }
        }

        return result;
    }

    /**
     * Returns null when the address cannot be resolved, which makes execute return false.
     */
    public static DatagramPacket buildSearchPacket(final String searchMessage) {
        DatagramPacket result = null;
        try {
            // The settings uma.ssdp.address and uma.ssdp.port point the search at another address.
            InetAddress group = InetAddress.getByName(System.getProperty("uma.ssdp.address", "239.255.255.250"));
            byte[] message = searchMessage.getBytes(UTF8_CHARSET);
            // Length is the string's char count, which matches the byte count only for ASCII text
            // like the request built here.
            result = new DatagramPacket(message, searchMessage.length(), group, Integer.getInteger("uma.ssdp.port", 1900));
        } catch (UnknownHostException uhe) {
            ErrorReporter.report(uhe);
        }
        return result;
    }

    /**
     * Headers are CRLF-terminated and end with a blank line; ST is the requested device type.
     */
    public static String buildSearchRequest(final String deviceType) {
        return String.format(
                Locale.US,
                "M-SEARCH * HTTP/1.1\r\n" +
                        "HOST: 239.255.255.250:1900\r\n" +
                        "ST: %s\r\n" +
                        "MAN: \"ssdp:discover\"\r\n" +
                        "MX: %d\r\n\r\n", deviceType, 3);
    }

    public void onSearchComplete() {
        if (listener != null) {
            listener.onSearchComplete();
        }
    }
}
