/*
 * Persists the single string that ConfigStep compares against the current version.
 */
package com.welravel.bootstrap.uma.steps.device;

public interface ValueStore {
    String getValue();

    void setValue(String value);
}
