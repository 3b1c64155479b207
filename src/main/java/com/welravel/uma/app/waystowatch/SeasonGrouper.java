package com.welravel.uma.app.waystowatch;

import com.welravel.uma.app.programme.ItemTextFormatter;

import java.util.ArrayList;

/**
 * Orders groups of ways to watch programmes by their series.
 */
public final class SeasonGrouper {
    ItemTextFormatter stringResources;

    private SeasonGrouper(){}

    public SeasonGrouper(ItemTextFormatter stringResources) {
        this.stringResources = stringResources;
    }
    /**
     * Given a list of SeasonGroups, returns a new list in which the groups of the same series follow each other,
     * followed by the groups holding a single programme.
     *
     * @param programmeList The list of SeasonGroups to process.
     * @return The reordered list of SeasonGroups.
     */
    static SeasonList groupSeasons(final SeasonList programmeList) {
        // Result order: multi-programme groups clustered by series, in first-seen order, then all
        // single-programme groups in their original order.
        final SeasonList groupedList = new SeasonList();
        final ArrayList<String> pastSeriesUuids = new ArrayList<>();

        int nSize = programmeList.seasons.size();

        // Loop through and group all series into the grouped list. While we do that, we also
        // keep a note of the series they've come from, to avoid duplicates through multiple iterations of the loop.
        for (int nCnt = 0; nCnt < nSize; ++nCnt) {
            final SeasonGroup nextSeason = programmeList.getSeason(nCnt);

            // A series UUID is recorded once, so later groups of the same series are not added
            // again as new clusters; they were already appended by the inner loop.
            if (!nextSeason.isSingleProgramme() && !pastSeriesUuids.contains(nextSeason.getSeriesUuid())) {
                // This is a unique series, we haven't processed it before. Add the UUID, and append all seasons with matching series UUIDs
                // to this new object.
                pastSeriesUuids.add(nextSeason.getSeriesUuid());
                groupedList.addSeason(nextSeason);

                for (int nInnerCnt = nCnt + 1; nInnerCnt < nSize; ++nInnerCnt) {
                    final SeasonGroup nextInnerSeason = programmeList.getSeason(nInnerCnt);
                    // Compares the outer group's series UUID ignoring case; a null series UUID
                    // matches only later multi-programme groups whose series UUID is also null.
                    if (!nextInnerSeason.isSingleProgramme() && (nextSeason.getSeriesUuid() == null
                            ? nextInnerSeason.getSeriesUuid() == null
                            : nextSeason.getSeriesUuid().equalsIgnoreCase(nextInnerSeason.getSeriesUuid()))) {
                        // If the series UUID's match, and this isn't a single programme, add it to the pile too.
                        groupedList.addSeason(nextInnerSeason);
                    }
                }
            }
        }

        // Iterate through our entire list again. This time the only things we care about are the single programmes, which
        // are added to the end of the list.
        nSize = programmeList.seasons.size();
        for (int nCnt = 0; nCnt < nSize; ++nCnt) {
            final SeasonGroup nextSeason = programmeList.getSeason(nCnt);
            if (nextSeason.isSingleProgramme()) {
                groupedList.addSeason(nextSeason);
            }
        }

        return groupedList;
    }
}
