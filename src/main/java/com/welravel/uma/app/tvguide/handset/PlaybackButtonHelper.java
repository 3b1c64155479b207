package com.welravel.uma.app.tvguide.handset;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.RemoteRecordButton;
import com.welravel.uma.app.buttons.actions.ServiceAction;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.box.AppFeatures;

import java.util.Iterator;
import java.util.List;

/**
 * Helper class to decide what playback button/icon should be used for More Options.
 * The icon returned by this class depends on general state of the application and
 * content being put into the More Options screen
 */
public final class PlaybackButtonHelper {

    private final AppFeatures appFeatures;

    public PlaybackButtonHelper(AppFeatures appFeatures) {
        this.appFeatures = appFeatures;
    }

    /**
     * Finds the icon to be used in More Options Screen
     *
     * @param primaryButton currently used primary button
     * @param buttons       main set of buttons
     * @return the icon type to show
     */
    public ImageIconType iconFor(ActionButton primaryButton, List<ActionButton> buttons) {
        final boolean ottAvailable = appFeatures.isOttAvailable();
        final boolean linearAvailable = appFeatures.isLinearAvailable();

        ImageIconType itemType = ImageIconType.ICON_NONE;

        // With a primary button the icon depends on its title and availability; without one, only
        // a record action can give an icon.
        if (primaryButton != null) {
            if (linearAvailable && primaryButton.titleRes == R.string.more_options_play_button_title) {
                itemType = ImageIconType.ICON_PLAY_LINEAR;
            } else if (ottAvailable && primaryButton.titleRes == R.string.more_options_watch_online_button_title) {
                itemType = ImageIconType.ICON_PLAY_OTT;
            }
        } else {
            if (containsRecordAction(buttons)) {
                itemType = ImageIconType.ICON_RECORD;
            }
        }

        return itemType;
    }

    private static boolean containsRecordAction(List<ActionButton> buttons) {
        boolean containsRecordingAction = false;

        if (buttons != null) {
            Iterator<ActionButton> actionButtons = buttons.iterator();
            // Stops at the first recording action found.
            while (actionButtons.hasNext() && !containsRecordingAction) {
                ActionButton button = actionButtons.next();
                // Both remote record buttons and service actions count as recording actions.
                containsRecordingAction = button instanceof RemoteRecordButton || button instanceof ServiceAction;
            }
        }

        return containsRecordingAction;
    }

    /**
     * Finds primary Button to be used on More Options Screen
     *
     * @param baseActionGroup set of buttons to be checked
     * @return found primary button to be used
     */
    public ActionButton findPrimaryButton(ActionGroup baseActionGroup) {
        final boolean ottAvailable = appFeatures.isOttAvailable();
        final boolean linearAvailable = appFeatures.isLinearAvailable();
        ActionButton replacementButton = null;

        // Linear takes precedence over online playback, which takes precedence over recording; if
        // the preferred button is missing, null is returned without trying the others.
        if (linearAvailable) {
            replacementButton = findButtonByTitle(R.string.more_options_play_button_title, baseActionGroup);
        } else if (ottAvailable) {
            replacementButton = findButtonByTitle(R.string.more_options_watch_online_button_title, baseActionGroup);

        } else if (containsRecordAction(baseActionGroup.items)) {
            replacementButton = findButtonByTitle(R.string.cd_record, baseActionGroup);
        }

        return replacementButton;
    }

    private static ActionButton findButtonByTitle(int titleResId, ActionGroup baseActionGroup) {
        if (baseActionGroup != null && !baseActionGroup.isEmpty()) {
            for (ActionButton currentActionButton : baseActionGroup.items) {
                // Returns the first match in item order.
                if (currentActionButton.titleRes == titleResId) {
                    return currentActionButton;
                }
            }
        }

        return null;
    }
}
