/*
 * Wrapper whose one final field holds a WaysToWatchProgramme.
 */
package com.welravel.uma.app.playaction;

import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

public final class WaysToWatchItem {
    public final WaysToWatchProgramme programme;

    public WaysToWatchItem(WaysToWatchProgramme programme) {
        this.programme = programme;
    }
}
