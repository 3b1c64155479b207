/*
 * Sorts ActionButtons into titled ActionSections. buildSecondaryActions filters the list by button
 * type into up to five sections in the order watch, record, download, cancel, delete, and leaves
 * out empty ones. The static buildWatchAction builds a single section chosen from an icon type.
 * Both rely on buildAction, which turns one filter pass into a section or null. The instance
 * filter is retargeted before each buildAction call, so calls to buildSecondaryActions on one
 * builder should not overlap.
 */
package com.welravel.uma.app.buttons;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.ButtonTypeFilter;
import com.welravel.uma.app.buttons.actions.SideloadPlayButton;
import com.welravel.uma.app.buttons.actions.ServiceAction;
import com.welravel.uma.app.buttons.actions.WatchFromStartButton;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.utils.CollectionFilters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SecondaryActionBuilder {

    // Shared filter, retargeted to each button type before it is used
    private ButtonTypeFilter filter = new ButtonTypeFilter();

    /**
     * Maps the icon type to a title: play icons give watch, download icons give download, and
     * ICON_RECORD gives record. For download and record, the caller's filter, not the title,
     * decides which buttons are collected.
     */
    public static ActionSection buildWatchAction(ImageIconType iconType,
                                                 List<ActionButton> buttons, ButtonTypeFilter filter) {
        ActionSection action = null;
        // Stays -1 for any icon type not listed below; buildAction then runs with title -1 and the
        // caller's filter.
        int title = -1;
        // Switching on a null iconType throws NullPointerException.
        switch (iconType) {
            case ICON_PLAY:
            case ICON_PLAY_OTT:
            case ICON_PLAY_LINEAR:
            case ICON_PLAY_LINEAR_OTT:
            case ICON_PLAY_IPLAYER:
            case ICON_PLAY_UHD:
                title = R.string.secondary_action_watch;
                break;
            case ICON_DOWNLOAD:
            case ICON_DOWNLOAD_ANIMATED:
            case ICON_DOWNLOAD_QUEUED:
            case ICON_OTT_DOWNLOAD:
                title = R.string.secondary_action_download;
                break;
            case ICON_RECORD:
                title = R.string.secondary_action_record;
                break;
        }
        if (title == R.string.secondary_action_watch) {
            ActionButton button = null;
            // Selection rule, traced: for WATCH buttons [plain A, sideload S, plain B], A is
            // taken, S replaces it, and B is skipped because a sideload button is held, giving S.
            // The first ServiceAction that is not a WatchFromStartButton ends the loop and wins
            // over all of these.
            for (ActionButton currentButton : CollectionFilters.filter(buttons, new ButtonTypeFilter(
                    ButtonType.WATCH))) {

                boolean isServiceActionExceptWill = currentButton instanceof
                        ServiceAction && !(currentButton instanceof WatchFromStartButton);

                if (isServiceActionExceptWill) {
                    // A ServiceAction other than WatchFromStartButton is taken straight away
                    button = currentButton;
                    break;
                } else if (currentButton instanceof SideloadPlayButton) {
                    // Keep the first sideload play button found
                    if (!(button instanceof SideloadPlayButton)) {
                        button = currentButton;
                    }
                } else if (!(button instanceof SideloadPlayButton)) {
                    // Otherwise take the latest button unless a sideload play button is held
                    button = currentButton;
                }
            }
            // If no WATCH button is found, the result is a null section, not an empty one.
            if (button != null) {
                action = new ActionSection(R.string.secondary_action_watch, new
                        ActionGroup(button));
            }
        } else {
            action = buildAction(title, buttons, filter);
        }
        return action;
    }

    /**
     * Returns an empty list, never null, when buttons is null or empty.
     */
    public List<ActionSection> buildSecondaryActions(List<ActionButton> buttons) {

        ArrayList<ActionSection> actions = new ArrayList<>();
        if (buttons != null && !buttons.isEmpty()) {

            ActionSection watchAction = null;
            // Uses its own filter, so the shared field is untouched until the record pass.
            List<ActionButton> watchButtons = CollectionFilters.filter(buttons, new ButtonTypeFilter(
                    ButtonType.WATCH));

            if (!watchButtons.isEmpty()) {
                watchAction = new ActionSection(R.string.secondary_action_watch,
                        new ActionGroup(watchButtons));

                // Only groups of two or more watch buttons are sorted. The sort works on the
                // group's own items list, so callers see the new order.
                if (watchAction.group.items.size() > 1) {
                    Collections.sort(watchAction.group.items, new Comparator<ActionButton>() {
                        @Override
                        public int compare(ActionButton lhs, ActionButton rhs) {

                            boolean serviceActionLhs = lhs instanceof ServiceAction;
                            boolean serviceActionRhs = rhs instanceof ServiceAction;

                            if (serviceActionLhs && !serviceActionRhs) {
                                return -1;
                            }

                            return 0;
                        }
                    });
                }
            }

            // Each pass retargets the shared filter just before buildAction reads it; moving these
            // assignments away from their calls would collect the wrong type.
            filter.type = ButtonType.RECORDINGS;
            ActionSection recordAction = buildAction(R.string.secondary_action_record,
                    buttons, filter);

            filter.type = ButtonType.DOWNLOADS;
            ActionSection downloadAction = buildAction(R.string.secondary_action_download,
                    buttons, filter);

            filter.type = ButtonType.CANCEL;
            ActionSection cancelAction = buildAction(R.string.secondary_action_cancel, buttons,
                    filter);

            filter.type = ButtonType.DELETE;
            ActionSection deleteAction = buildAction(R.string.secondary_action_delete, buttons,
                    filter);

            // Appending in this fixed order sets the section order; a null section means no button
            // matched that type.
            if (watchAction != null) {
                actions.add(watchAction);
            }
            if (recordAction != null) {
                actions.add(recordAction);
            }
            if (downloadAction != null) {
                actions.add(downloadAction);
            }
            if (cancelAction != null) {
                actions.add(cancelAction);
            }
            if (deleteAction != null) {
                actions.add(deleteAction);
            }
        }
        return actions;
    }

    /**
     * Returns null rather than an empty section when the filter matches nothing, which is why
     * callers test each result.
     */
    private static ActionSection buildAction(int title, List<ActionButton> buttons,
                                             ButtonTypeFilter filter) {

        List<ActionButton> filteredButtons = CollectionFilters.filter(buttons, filter);
        return !filteredButtons.isEmpty() ? new ActionSection(title, new
                ActionGroup(filteredButtons)) : null;
    }
}
