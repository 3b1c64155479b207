/*
 * Wraps a list of strings that PinHistoryTracker searches by position.
 */
package com.welravel.uma.app.pinhistory;

import java.util.List;

public final class PinHistory {
    List<String> entries;

    public PinHistory(List<String> entries) {
        this.entries = entries;
    }
}
