/*
 * Click handler that forwards a click to the presenter with the action name it was built with, so
 * each bound action gets its own listener.
 */
package com.welravel.rangoauthentication.ui.form;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private final AuthPresenter presenter;
    private final String actionName;

    ActionClickListener(AuthPresenter presenter, String actionName) {
        this.presenter = presenter;
        this.actionName = actionName;
    }

    @Override
    public void onClick(View v) {
        presenter.onActionClicked(actionName);
    }

}
