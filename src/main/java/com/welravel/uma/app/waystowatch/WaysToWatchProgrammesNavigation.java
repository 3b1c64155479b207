/*
 * Creates one text tab per season in the SeasonList, in order. Each tab uses the group's title, or
 * seasonTitleFormat applied to the title and number when the season number is positive.
 * getProgrammes returns the programmes of the season at the selected tab.
 */
package com.welravel.uma.app.waystowatch;

import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.TextNavMenuItem;

import java.util.List;

/**
 * Navigation menu with one tab for each season group of the model.
 */
public final class WaysToWatchProgrammesNavigation extends NavMenu {

    private SeasonList model;

    public WaysToWatchProgrammesNavigation(String title, SeasonList model) {
        this.title = title;
        this.model = model;

        // Tab i is built from season i, so selectedIndex maps straight back through getSeason.
        for (int i = 0; i < this.model.seasons.size(); i++) {
            // A null group still gets a tab, with an empty label, so tab and season indexes stay
            // aligned.
            String label = "";

            SeasonGroup group = this.model.getSeason(i);

            if (group != null) {
                label = group.title;

                if (group.getSeasonNumber() > 0) {
                    int num = group.getSeasonNumber();
                    // For example, a group with season number 3 gets the format applied to its
                    // title and 3. A number of 0 or below keeps the bare title.
                    label = String.format(group.stringResources.strings.seasonTitleFormat, group.title, num);
                }
            }
            TextNavMenuItem item = new TextNavMenuItem(label, i);
            items.add(item);
        }
    }

    public final List<WaysToWatchProgramme> getProgrammes() {
        SeasonGroup selected = this.model.getSeason(selectedIndex);
        // Returns null when no group exists at the selected index.
        return selected != null ? selected.programmes : null;
    }
}
