// Stand-in for the AppDynamics mobile agent (not served by any registry): the moment an event
// was recorded.
package com.appdynamics.eumagent.runtime;

public final class Timestamp {
    public final long millis;

    public Timestamp() {
        this(System.currentTimeMillis());
    }

    public Timestamp(long millis) {
        this.millis = millis;
    }

    @Override
    public String toString() {
        return String.valueOf(millis);
    }
}
