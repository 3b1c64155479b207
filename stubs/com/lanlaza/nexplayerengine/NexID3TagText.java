/*
 * Stand-in for NexID3TagText of the NexPlayer video engine, a native renderer that is not rebuilt.
 * A text frame: its bytes, encoding and frame id.
 */
package com.lanlaza.nexplayerengine;

public class NexID3TagText {
    private final byte[] textData;
    private final int encodingType;
    private final byte[] extraDataID;

    public NexID3TagText(byte[] textData, int encodingType, byte[] extraDataID) {
        this.textData = textData;
        this.encodingType = encodingType;
        this.extraDataID = extraDataID;
    }

    public byte[] getTextData() {
        return textData;
    }

    public int getEncodingType() {
        return encodingType;
    }

    public byte[] getExtraDataID() {
        return extraDataID;
    }
}
