/*
 * Coordinates sign-in between the host, the login view and the login flow. init must run first: it
 * stores the sideload callback, the dismiss callback and a non-zero container id, and login and
 * onError throw IllegalStateException without it. A positive click on the "dialog_login" prompt
 * opens a login dialog whose DismissListener is kept in dialog until onAction clears it. Login
 * results come back through the ResultListener methods: a login code is passed to the view's
 * loginWithCode, and either outcome restarts bookmark sync, dismisses the dialog and starts the
 * login flow again.
 */
package com.welravel.uma.app.login;

import android.content.DialogInterface;

import com.welravel.common.Converter;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.events.LoginRequest;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.sideload.SideloadErrorListener;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.sps.listener.ResultListener;

public final class LoginPresenter implements SideloadErrorListener,
        ActionCallback, ResultListener {
    /**
     * Shared static fallback used by onError when no result is supplied; each such call overwrites
     * its label.
     */
    public static final LoginRequest defaultResult
            = new LoginRequest();

    /**
     * Returns its input unchanged, so until mapper is replaced the label set in onError equals the
     * raw error code.
     */
    private static final Converter<String, String> identityMapper
            = new IdentityMapper();

    private final LoginView dialogController;

    private final BookmarksSynchronizationService.SyncServiceControl bookmarkSync;

    private final CrashReporter sessionTracker;

    private final FeaturesConfiguration appConfiguration;

    /**
     * Maps error codes to the label set on the posted result.
     */
    Converter<String, String> mapper;

    /**
     * Public and mutable, so callers can swap the host or flow after construction.
     */
    public LoginHost loginHost;
    public LoginListener loginFlow;
    /**
     * Set only by showLoginDialog and cleared only by onAction; null means no dialog is tracked.
     */
    private DismissListener dialog;
    private ConfirmationCallback sideloadRequest;
    /**
     * Passed to the view when a dialog opens; either the callback given to init or this presenter.
     */
    private ActionCallback dismissCallback;
    /**
     * Zero counts as not initialised, so init must be given a non-zero id.
     */
    private int containerId;

    private static final class IdentityMapper
            implements Converter<String, String> {

        @Override
        public String convert(String from) {
            return from;
        }
    }

    public LoginPresenter(LoginHost loginHost, LoginView dialogController,
                          LoginListener loginFlow, BookmarksSynchronizationService.SyncServiceControl bookmarkSync,
                          CrashReporter sessionTracker, FeaturesConfiguration appConfiguration) {
        this.loginHost = loginHost;
        this.dialogController = dialogController;
        this.loginFlow = loginFlow;
        this.bookmarkSync = bookmarkSync;
        this.sessionTracker = sessionTracker;
        this.appConfiguration = appConfiguration;
        mapper = identityMapper;
    }

    /**
     * A null refresh makes this presenter the dismiss callback, so closing the dialog runs this
     * class's onAction.
     */
    public void init(ConfirmationCallback sideloadRequest,
                      ActionCallback refresh,
                      int containerId) {
        this.sideloadRequest = sideloadRequest;
        if (refresh == null) {
            this.dismissCallback = this;
        } else {
            this.dismissCallback = refresh;
        }
        this.containerId = containerId;
    }

    /**
     * With requiresLogin true the login flow starts with this presenter as its error listener;
     * otherwise the event is logged and the stored container is shown.
     */
    public void login(boolean requiresLogin) {
        if (!isInitialised())
            throw new IllegalStateException("Dependencies not initialised, call init()");
        if (requiresLogin)
            requestLogin();
        else {
            sessionTracker.log(this);
            loginHost.showLoginContainer(containerId);
        }
    }

    /**
     * When a login dialog option is clicked, parse the output
     */
    @com.squareup.otto.Subscribe
    public void onDialogButtonClicked(DialogButtonEvent response) {
        // Only events tagged "dialog_login" are handled; a null tag throws NullPointerException.
        // Any button on that prompt is logged, but only the positive one opens the dialog.
        if (response.tag.equals("dialog_login")) {
            sessionTracker.logWarning(this);
            if (response.buttonId == DialogInterface.BUTTON_POSITIVE) {
                showLoginDialog();
            }
        }
    }

    private void requestLogin() {
        loginFlow.startLogin(sideloadRequest, this);
    }

    public void showLoginDialog() {
        android.support.v4.app.FragmentManager fragmentManager = loginHost.getFragmentManager();
        // A dialog cannot be shown without a live FragmentManager, so this fails fast instead.
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            throw new IllegalStateException("Fragment Manager was null or destroyed while trying to accept Login Prompt on LoginPresenter");
        }
        // The configuration flag picks the silent or the regular sign-in; both return the
        // DismissListener kept for later dismissal.
        if (appConfiguration.rangoAuthenticationEnabled) {
            dialog = dialogController.signInSilently(this, fragmentManager, dismissCallback);
        } else {
            dialog = dialogController.signIn(this, fragmentManager, dismissCallback);
        }
    }

    @Override
    public void onFailure(String result) {
        dialogController.loginWithCode(result, new LoginView.LoginViewListener() {
            @Override
            public void onSuccess() {
                bookmarkSync.start();
                // Marking the dialog cancelled first makes WebLoginDialogFragment skip its own
                // dismiss callback; this presenter's onAction still runs through dismissDialog.
                if (dialog instanceof CancellableDismissListener) {
                    ((CancellableDismissListener) dialog).onUserCancelled();
                }
                dismissDialog();
                // Starts the login flow again after the dialog is gone, reusing the sideload
                // callback from init.
                requestLogin();
            }

            @Override
            public void onError() {
                bookmarkSync.start();
                if (dialog instanceof CancellableDismissListener) {
                    ((CancellableDismissListener) dialog).onUserCancelled();
                }
                dismissDialog();
                requestLogin();
            }
        });
    }

    @Override
    public void onSuccess() {
        dismissDialog();
    }

    public void dismissDialog() {
        // onAction runs even when no dialog is tracked, so the reference is cleared and the event
        // logged in every case.
        if (dialog != null) {
            dialog.dismiss();
        }
        onAction();
    }

    @Override
    public void onError(String errorCode, LoginRequest returnTo) {
        if (!isInitialised())
            throw new IllegalStateException("Dependencies not initialised, call init()");
        if (returnTo == null)
            returnTo = defaultResult;
        if ("OVP_00200".equals(errorCode)) {
            // clear the session and show the login again
            dialogController.clearSession();
            login(false);
        } else {
            returnTo.label = mapper.convert(errorCode);
            sessionTracker.logError(returnTo);
        }
    }

    private boolean isInitialised() {
        // Both fields must be set; an init call with a null callback or a zero container id still
        // fails this check.
        return sideloadRequest != null && containerId != 0;
    }

    @Override
    public void onAction() {
        dialog = null;
        sessionTracker.logWarning(this);
    }
}
