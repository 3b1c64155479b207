/*
 * Carries one integer reason code, read by ControlMessageResponse.getReasonCode.
 */
package com.welravel.android.websockets.messages;

public class Data {

    private int reasonCode;

    public int getReasonCode() {
        return reasonCode;
    }

    public Data(int reasonCode) {
        this.reasonCode = reasonCode;
    }
}
