/*
 * Stand-in for NexID3TagInformation of the NexPlayer video engine, a native renderer that is not rebuilt.
 * Timed metadata of a stream: its main text and extra frames.
 */
package com.lanlaza.nexplayerengine;

import java.util.ArrayList;

public class NexID3TagInformation {
    private final NexID3TagText text;
    private final ArrayList<NexID3TagText> arrExtraData;

    public NexID3TagInformation(NexID3TagText text, ArrayList<NexID3TagText> arrExtraData) {
        this.text = text;
        this.arrExtraData = arrExtraData;
    }

    public NexID3TagText getText() {
        return text;
    }

    public ArrayList<NexID3TagText> getArrExtraData() {
        return arrExtraData;
    }
}
