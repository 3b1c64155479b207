package com.welravel.uma.app.sideload;

import com.welravel.uma.app.login.LoginListener;
import com.welravel.uma.app.login.LoginView;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

/**
 * LoginListener for Sideload use cases.
 * <p/>
 * The sideload is confirmed once the login succeeds, or fails with error "1018"; any other
 * error is passed on to the error listener.
 */
public final class SideloadLoginHandler implements LoginListener {

    /**
     * Holds the login manager that receives the result callback on each login start.
     */
    private final LoginView loginManager;

    public SideloadLoginHandler(LoginView loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public final void startLogin(final ConfirmationCallback confirmation, final SideloadErrorListener errorListener) {
        loginManager.addCallback(new ResultCallback<Object>() {
            @Override
            public final void onResult(Object result) {
                confirmation.onConfirmed();
            }

            @Override
            public final void onError(ErrorResult errorResult) {
                // Error "1018" counts as confirmation, so the caller sees it as a successful
                // login.
                if ("1018".equals(errorResult.message)) {
                    confirmation.onConfirmed();
                } else {
                    // Other errors pass on with no login request.
                    errorListener.onError(errorResult.message, null);
                }
            }
        });
    }

    @Override
    public final void onLoginCancelled() {
        // nothing to do
    }
}
