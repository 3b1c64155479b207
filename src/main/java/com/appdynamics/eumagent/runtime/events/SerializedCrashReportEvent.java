/*
 * Wraps already-serialized crash report JSON as a beacon stamped with the wall-clock time at
 * construction.
 */
package com.appdynamics.eumagent.runtime.events;

public class SerializedCrashReportEvent extends SerializedBeacon {

    public SerializedCrashReportEvent(String beaconJson) {
        super(System.currentTimeMillis(), beaconJson);
    }

    @Override
    public String toString() {
        return "SerializedCrashReportEvent{" +
                "beaconJson='" + contents + '\'' +
                '}';
    }
}
