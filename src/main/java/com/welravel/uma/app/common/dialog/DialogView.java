package com.welravel.uma.app.common.dialog;

import com.welravel.uma.app.connectivity.BoxDialogHost;

/**
 * View displaying some dialogs
 */
public interface DialogView extends BoxDialogHost {

    /**
     * Dismiss the dialog.
     */
    void dismiss();
}
