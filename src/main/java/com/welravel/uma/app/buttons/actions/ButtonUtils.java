/*
 * Static helpers for picking buttons out of a list or group by their ButtonType.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ActionSection;
import com.welravel.uma.app.buttons.SecondaryActionBuilder;
import com.welravel.uma.app.images.ImageIconType;

import java.util.List;

public final class ButtonUtils {

    /**
     * Builds a watch ActionSection from the buttons that pass a ButtonTypeFilter for buttonType,
     * and returns the first item of that section's group. Returns null when no section is built or
     * the group is empty.
     */
    public static ActionButton findFirstButton(List<ActionButton> buttons,ImageIconType iconType, ButtonType buttonType) {
        SecondaryActionBuilder builder = new SecondaryActionBuilder();
        ActionSection actionSection = builder.buildWatchAction(iconType, buttons, new ButtonTypeFilter(buttonType));
        return (actionSection != null && actionSection.group.items.size() > 0) ? actionSection.group.items.get(0) : null;
    }

    /**
     * True only when the group is non-null, holds exactly one item, and that item's type is WATCH.
     */
    public static boolean isSingleWatchButton(ActionGroup group){
           return group != null && group.items.size() == 1 && group.items.get(0).getButtonType() == ButtonType.WATCH;

    }
}
