/*
 * Holds an enabled flag, a cell listener and a season group, copied from a mutable Builder whose
 * unset fields arrive as false or null.
 */
package com.welravel.uma.app.waystowatch2;

import com.welravel.uma.app.waystowatch.SeasonGroup;

public final class WaysToWatchSettings {

    public final boolean enabled;
    public final WayToWatchCellListener formatter;
    public final SeasonGroup group;

    public WaysToWatchSettings(final Builder builder) {
        this.enabled = builder.enabled;
        this.formatter = builder.formatter;
        this.group = builder.group;
    }

    public static final class Builder {

        public boolean enabled;
        public SeasonGroup group;
        public WayToWatchCellListener formatter;
    }

}
