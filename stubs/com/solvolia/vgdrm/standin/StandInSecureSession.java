/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). A secure session with a set-top box: opening it checks, on the agent's thread,
 * that the box answers on its address and port, and broadcasts the outcome.
 */
package com.solvolia.vgdrm.standin;

import android.content.Intent;

import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.api.security.VGDrmSecureSessionException;
import com.solvolia.vgdrm.api.security.VGDrmSecureSessionStatus;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

final class StandInSecureSession implements VGDrmSecureSession {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    /** The box did not answer: its proximity cannot be checked. */
    static final int STATUS_PEER_UNREACHABLE = -41942858;

    private final transient StandInDrmAgent agent;
    private String peerIp;
    private int peerPort;
    private boolean closed;
    /** Set once the box has answered, until the session is closed. */
    volatile boolean open;

    StandInSecureSession(StandInDrmAgent agent) {
        this.agent = agent;
    }

    @Override
    public void setPeerIP(String peerIp) {
        this.peerIp = peerIp;
    }

    @Override
    public void setPeerPort(int peerPort) {
        this.peerPort = peerPort;
    }

    @Override
    public void openAsync() throws VGDrmSecureSessionException {
        if (peerIp == null || peerIp.isEmpty() || closed) {
            throw new VGDrmSecureSessionException(-35651538, "No peer to open a secure session with");
        }
        agent.runInBackground(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(peerIp, peerPort), CONNECT_TIMEOUT_MS);
                } catch (IOException | IllegalArgumentException e) {
                    status = STATUS_PEER_UNREACHABLE;
                } finally {
                    open = status == 0 && !closed;
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
                Intent extras = new Intent();
                extras.putExtra("vgdrmSecureSessionObj", StandInSecureSession.this);
                extras.putExtra("vgdrmSecureSessionStatus", new Status(status));
                agent.broadcast("com.solvolia.vgdrm.security.category.VGDRM_CATEGORY_SECURE_SESSION_STATUS", extras);
            }
        });
    }

    @Override
    public void close() {
        closed = true;
        open = false;
    }

    @Override
    public String toString() {
        return "secure session with " + peerIp + ":" + peerPort;
    }

    private static final class Status implements VGDrmSecureSessionStatus {
        private final int secureSessionStatus;

        Status(int secureSessionStatus) {
            this.secureSessionStatus = secureSessionStatus;
        }

        @Override
        public int getSecureSessionStatus() {
            return secureSessionStatus;
        }

        @Override
        public int getSecureSessionPayload() {
            return 0;
        }

        @Override
        public int getProximityStatus() {
            return 0;
        }

        @Override
        public int getProximityPayload() {
            return 0;
        }
    }
}
