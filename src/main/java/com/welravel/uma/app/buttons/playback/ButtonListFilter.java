/*
 * Rebuilds a list of action sections so that a watch section holding several buttons is replaced
 * by a section with the given watch group, followed by a section for the existing watch-from-start
 * button when one is found. Sections of other types are copied through in their original order.
 * The single-button overload wraps its button in a group and delegates. The input list comes back
 * untouched when an input is null, the new group is not of watch type, or a watch section has one
 * button or none.
 */
package com.welravel.uma.app.buttons.playback;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ActionSection;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.ButtonTypeFilter;
import com.welravel.uma.utils.CollectionFilters;

import java.util.ArrayList;
import java.util.List;

public final class ButtonListFilter {
    public static List<ActionSection> addWatchFromStartButtons(List<ActionSection> sections, ActionButton newButton) {
        if (newButton == null || sections == null) {
            return sections;
        } else {
            return addWatchFromStartButtons(sections, new ActionGroup(newButton));
        }
    }

    public static List<ActionSection> addWatchFromStartButtons(List<ActionSection> sections, ActionGroup newButtons) {
        List<ActionSection> newSections = new ArrayList<>();

        if (sections == null || newButtons == null
            || !ButtonType.WATCH.equals(newButtons.getType())) {
            return sections;
        }

        for (ActionSection actionSection : sections) {
            if (ButtonType.WATCH.equals(actionSection.group.getType())) {
                // The first watch section with one button or none ends the call and returns the
                // input list, dropping any sections already collected.
                if (actionSection.group.items.size() > 1) {
                    ArrayList<ActionButton> itemList = actionSection.group.items;

                    // We have more than 1 button and a watch one.
                    newSections.add(new ActionSection(actionSection.title, newButtons));

                    // Keeps only watch-type buttons titled with the watch-from-start string; just
                    // the first match gets its own section.
                    List<ActionButton> existingWatchFromStart = CollectionFilters.filter(itemList, new ButtonTypeFilter(ButtonType.WATCH) {
                        @Override
                        public final boolean apply(ActionButton input) {
                            boolean isWatchFromStart = input.titleRes == R.string.more_options_watch_from_start_button_title;
                            return super.apply(input) && isWatchFromStart;
                        }
                    });

                    ActionButton watchFromStartButton = existingWatchFromStart.isEmpty() ? null : existingWatchFromStart.get(0);

                    if (watchFromStartButton != null) {
                        newSections.add(new ActionSection(R.string.secondary_action_watch_from_start, new ActionGroup(watchFromStartButton)));
                    }

                } else {
                    /* Return the existing list. We don't need to modify it */
                    return sections;
                }

            } else {
                newSections.add(actionSection);
            }
        }

        return newSections;
    }
}
