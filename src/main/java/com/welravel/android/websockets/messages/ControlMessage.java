/*
 * Lists control messages, each with a fixed numeric code; toString renders a constant as a small
 * JSON object with its code and name.
 */
package com.welravel.android.websockets.messages;

public enum ControlMessage {
    FILESTART(101),
    FILEEND(102),
    FILEABORT(105),
    EXIT(1),
    SHOWSTART(201),
    SHOWEND(202),
    PLAY(211),
    PAUSE(212),
    PING(10),
    PONG(11);

    private int code;

    public final int getCode() {
        return code;
    }

    ControlMessage(int code) {
        this.code = code;
    }

    @Override public final String toString() {
        // super.toString() yields the constant name, so PING renders as {"code":10,"name":"PING"}.
        return "{\"code\":" + code + ",\"name\":\""+ super.toString() + "\"}";
    }
}
