// Stand-in for the AppDynamics mobile agent (not served by any registry): one unit of data the
// agent would upload.
package com.appdynamics.eumagent.runtime.events;

import java.io.IOException;
import java.io.Writer;

public abstract class Beacon {
    public final long timestamp;

    protected Beacon(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract void writeTo(Writer writer) throws IOException;

    public abstract String getContents();
}
