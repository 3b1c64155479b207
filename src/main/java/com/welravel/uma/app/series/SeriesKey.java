/*
 * Mutable holder that wraps a single String key in a public field.
 */
package com.welravel.uma.app.series;

public final class SeriesKey {
    public String value;

    public SeriesKey(String key) {
        this.value = key;
    }
}
