// Stand-in for a class of the streams measurement library (not served by any registry):
// a request kept in the offline buffer, with the time it was made.
package de.ixravan.util.android;

import java.io.Serializable;

public class BufferObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Serializable object;
    private final long time;

    public BufferObject(Serializable object, long time) {
        this.object = object;
        this.time = time;
    }

    public Object getObject() {
        return object;
    }

    public long getTime() {
        return time;
    }
}
