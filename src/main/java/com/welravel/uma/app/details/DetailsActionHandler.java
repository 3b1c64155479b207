/*
 * Connects the details screen's action buttons and error reports back to the DetailsActivity that
 * owns it. It lends the activity as the context and its support fragment manager for dialogs, and
 * shows an error dialog with the reported title. When an action completes, it may point the
 * presenter at a new item and reload, and it always hides the progress dialog.
 */
package com.welravel.uma.app.details;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.error22.ErrorListener;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.utils.ErrorDialogs;

/**
 * This class deals with the responses to Display Actions.
 */
public final class DetailsActionHandler implements ActionHost, ErrorListener {

    /**
     * The screen whose presenter, progress dialog and fragment manager every callback below uses;
     * set once in the constructor.
     */
    private DetailsActivity activity;

    public DetailsActionHandler(DetailsActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public final void onError(PlaybackErrorDialog messageBundle) {
        // Only the title of the reported bundle reaches the dialog.
        ErrorDialogs.showErrorDialog(messageBundle.title, getFragmentManager());
    }

    @Override
    public final Context getContext() {
        return activity;
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @Override
    public final void onUmaActionStarted(ActionButton button) {}

    @Override
    public final void onUmaActionCompleted(boolean success, ActionButton button) {
        // A positive label resource is read as the new item id string, so the presenter reloads
        // for that item; 0 or less skips the reload.
        DetailsActivity activity = this.activity;

        if (button.getLabelRes() > 0) {
            activity.presenter.setItemId(activity.getString(button.getLabelRes()));
            activity.presenter.reload();
        }

        // Runs whether the action succeeded or failed, closing the progress dialog that
        // performAction opened before the action started.
        activity.hideNow();
    }


    @Override
    public final Context getApplicationContext() {
        // Comes from ContextUtils rather than from the activity.
        return ContextUtils.getAppContext();
    }
}
