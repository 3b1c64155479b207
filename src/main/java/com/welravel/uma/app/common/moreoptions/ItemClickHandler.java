/*
 * Handles a tap on a more-options list row by looking up the action at the tapped position in the
 * group. The action runs on the popup's owner only when neither is null, and the popup is then
 * dismissed.
 */
package com.welravel.uma.app.common.moreoptions;

import android.view.View;
import android.widget.AdapterView;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;

/** Performs the selected action on the popup's owner and dismisses the popup. */
final class ItemClickHandler implements AdapterView.OnItemClickListener {

    final MoreOptionsPopup popup;
    final ActionGroup group;

    ItemClickHandler(MoreOptionsPopup popup, final ActionGroup group) {
        this.popup = popup;
        this.group = group;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        ActionButton action = group.getItem(position);
        if (popup.owner != null && action != null) {
            action.perform(popup.owner);
        }
        // This runs even when no action was performed, so every tap closes the popup.
        popup.dismiss();
    }
}
