package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.LoginView;

/**
 * Makes sure every button it creates shares the same holder and login presenter.
 */
public final class RemoteRecordButtonFactory {
    private final ActionHolder host;
    private final LoginPresenter loginManager;

    public RemoteRecordButtonFactory(final ActionHolder host, final LoginPresenter loginManager) {
        this.host = host;
        this.loginManager = loginManager;
    }

    public final RemoteRecordButton createButton(final int labelRes, final LoginView loginView,
                                                 final ButtonType type) {
        return new RemoteRecordButton(labelRes, type, loginView, host, loginManager);
    }
}
