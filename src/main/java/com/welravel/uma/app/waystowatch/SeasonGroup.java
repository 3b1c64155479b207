package com.welravel.uma.app.waystowatch;

import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import java.util.ArrayList;

/**
 * Represents a group of ways to watch programmes which belong to the same season.
 */
public final class SeasonGroup {
    public String title = "";
    public String subtitle = "";

    public String seasonUuid = "";
    public String imageUrl = "";

    ArrayList<WaysToWatchProgramme> programmes = new ArrayList<>();
    ItemTextFormatter stringResources;

    private SeasonGroup() {}

    public SeasonGroup(String title, String subtitle, String seasonUuid, ItemTextFormatter stringResources) {
        this.title = title;
        this.subtitle = subtitle;
        this.seasonUuid = seasonUuid;
        this.stringResources = stringResources;
    }

    /**
     * Returns the season number. This is extracted from the first programme.
     *
     * @return The season number of the first programme, or -1 if the list is empty.
     */
    public final int getSeasonNumber() {
        // Empty group gives -1, matching the negative value treated as seasonless elsewhere.
        return !programmes.isEmpty() ? programmes.get(0).getSeasonNumber() : -1;
    }

    /**
     * Returns the series UUID. This is extracted from the first programme.
     *
     * @return The series UUID of the first programme, or null if no programmes are in the list.
     */
    public final String getSeriesUuid() {
        // Taken from the first programme only; other programmes in the group may differ.
        return !programmes.isEmpty() ? programmes.get(0).seriesuuid : null;
    }

    /**
     * Returns true if this SeasonGroup just represents a single programme, or false otherwise.
     *
     * @return True if this represents a single item.
     */
    public final boolean isSingleProgramme() {
        // An empty group is not a single programme, so groupSeasons treats it as a series group.
        return programmes.size() == 1;
    }
}
