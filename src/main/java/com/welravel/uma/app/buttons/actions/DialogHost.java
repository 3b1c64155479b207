/*
 * Turns sideload and restriction callbacks into dialogs. All of them are shown on the public
 * fragmentManager field, which the caller must assign before any show method runs. The message
 * given to the constructor is the text shown when a PIN restriction check fails.
 */
package com.welravel.uma.app.buttons.actions;

import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.parentalcontrol.PinDialogFragment;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.sideload.SideloadView;
import com.welravel.uma.utils.ErrorDialogs;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

public final class DialogHost implements SideloadView {
    private final String message;
    public FragmentManager fragmentManager;

    public DialogHost(final String message) {
        this.message = message;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Shows a two-button prompt tagged dialog_login. The body is the given string resource, and
     * the ok and cancel labels come from fixed resources.
     */
    @Override
    public void showLoginContainer(int resourceId) {

        final BaseDialogFragment fragment = BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.TWO_BUTTONS, "dialog_login").
                setText(UmaApplicationBase.getInstance().getString(resourceId)).
                setLeftButtonText(UmaApplicationBase.getInstance().getString(R.string.login_dialog_prompt_ok)).
                setRightButtonText(UmaApplicationBase.getInstance().getString(R.string.login_dialog_prompt_cancel)).build();

        fragment.show(fragmentManager, "dialog_login");
    }

    @Override
    public void showMessage(String message) {
        ErrorDialogs.showErrorDialog(message, fragmentManager);
    }

    /**
     * Completion needs no dialog, so this is left empty.
     */
    @Override
    public void onFinished() {
        // Nothing to do.
    }

    @Override
    public void onSuccess(RestrictionView view) {
        // A successful restriction result is shown as the PIN dialog.
        showRestrictionDialog(view);
    }

    public void showRestrictionDialog(RestrictionView view) {

        // Only PinDialogFragment views are shown; any other RestrictionView is ignored.
        if (view instanceof PinDialogFragment) {
            PinDialogFragment dialog = (PinDialogFragment) view;
            // Skips showing the PIN dialog when it is already added.
            if (!dialog.isAdded()) {
                dialog.show(fragmentManager, "Pin");
            }
        }
    }

    @Override
    public void onFailure(RestrictionView view) {
        // Failure shows the constructor's message, and only for PIN dialogs; other views produce
        // nothing.
        if (view instanceof PinDialogFragment) {
            showMessage(message);
        }
    }

}
