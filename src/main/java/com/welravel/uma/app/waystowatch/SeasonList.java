package com.welravel.uma.app.waystowatch;

import java.util.ArrayList;

/**
 * A list of seasons.
 */
public final class SeasonList {
    ArrayList<SeasonGroup> seasons = new ArrayList<>(0);

    /**
     * Adds the given {@link SeasonGroup} to the end of the list.
     *
     * @param newSeason The {@link SeasonGroup} to add to the end of this list.
     */
    public final void addSeason(SeasonGroup newSeason) {
        this.seasons.add(newSeason);
    }

    /**
     * Returns the {@link SeasonGroup} corresponding to the given index, or null if the index is past the end of the list.
     *
     * @param seasonIndex The index to obtain a {@link SeasonGroup} for.
     * @return {@link SeasonGroup}[seasonIndex] or null if the index is past the end of the list.
     */
    public final SeasonGroup getSeason(int seasonIndex) {
        // Negative indices are not guarded and throw from the underlying list.
        return (seasonIndex < seasons.size()) ? seasons.get(seasonIndex) : null;
    }
}
