package com.welravel.android.websockets.messages;

/**
 * Reasons a remote endpoint gives for closing a session.
 */
public class ReasonCodes {

    /**
     * The remote has closed the connection
     */
    public static final int REASON_CLOSED_BY_RCU = 1;
    /**
     * The remote endpoint has terminated the session due to this client sending another connect
     * message
     */
    public static final int REASON_CLOSED_NEW_SESSION = 2;
    /**
     * The remote endpoint has terminated the session because the client has not sent a ping message
     * for longer than the timeout duration
     */
    public static final int REASON_CLOSED_TIMED_OUT = 3;
}
