package com.welravel.uma.app.connectivity;

import com.welravel.uma.utils.dialog.BaseDialogFragment;

/**
 * Asks the box connectivity fragment to show a dialog.
 */
public final class BoxDialogEvent {

    /**
     * Dialog to show
     */
    final BaseDialogFragment dialog;

    /**
     * Dialog tag
     */
    final String tag;

    /**
     * @param dialog Dialog to show
     * @param tag Dialog tag
     */
    public BoxDialogEvent(BaseDialogFragment dialog, String tag) {
        // Nulls are accepted here, but the fragment ignores an event missing either value.
        this.dialog = dialog;
        this.tag = tag;
    }
}
