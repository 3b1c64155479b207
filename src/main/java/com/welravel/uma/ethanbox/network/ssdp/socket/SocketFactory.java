package com.welravel.uma.ethanbox.network.ssdp.socket;

import com.welravel.uma.ethanbox.errorreporting.ErrorReporter;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Responsible for the creation of sockets.
 */
public final class SocketFactory {
    /**
     * Port 0 lets the OS pick a free port; returns null after reporting failure.
     */
    private static DatagramSocket createEphemeralSocket() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(0); // ephemeral port will be chosen for us by the network stack
        } catch (SocketException se) {
            ErrorReporter.report(se);
        }
        return socket;
    }

    /**
     * Creates a new UDP socket with a 5 second receive timeout
     * @return concrete UDP socket or null if we couldn't create the socket
     */
    public static DatagramSocket createSocket() {
        DatagramSocket socket = null;
        try {
            socket = createEphemeralSocket();
            if (socket != null) {
                // This 5000 ms timeout is what ends the receive loop in SsdpSearch; if setting it
                // fails, the socket is still returned without one.
                socket.setSoTimeout(5000);
            }
        } catch (SocketException se) {
            ErrorReporter.report(se);
        }
        return socket;
    }
}
