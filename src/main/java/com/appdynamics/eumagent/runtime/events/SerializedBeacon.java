/*
 * A beacon whose JSON body is already a string: writeTo appends it verbatim and getContents
 * returns that same string, while the timestamp goes to Beacon.
 */
package com.appdynamics.eumagent.runtime.events;

import java.io.IOException;
import java.io.Writer;

public class SerializedBeacon extends Beacon {
    public final String contents;

    public SerializedBeacon(long timestamp, String beaconJson) {
        super(timestamp);
        this.contents = beaconJson;
    }

    @Override
    public String toString() {
        return "SerializedBeacon{" +
                "contents=" + contents +
                '}';
    }

    @Override
    public final void writeTo(Writer writer) throws IOException {
        writer.append(this.contents);
    }

    @Override
    public final String getContents() {
        return contents;
    }
}
