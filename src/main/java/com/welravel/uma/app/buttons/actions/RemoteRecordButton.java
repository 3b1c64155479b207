/*
 * Button that gates a remote record or download behind sign-in. execute reports the start, points
 * the login flow at the host's fragment manager and runs it; on confirmation it hands the host to
 * the attached Callback. The result callbacks later set labelRes and dialogBuilder, which
 * getLabelRes and getDialog return; until then these give 0 and null.
 */
package com.welravel.uma.app.buttons.actions;

import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

public final class RemoteRecordButton
        extends ActionButton {
    public ApplicationBranding branding;
    public Callback callback;
    int labelRes;
    BaseDialogFragment.Builder dialogBuilder;
    private final LoginView loginResolver;
    private final LoginPresenter loginFlow;

    public RemoteRecordButton(final int title, final ButtonType type, final LoginView login,
                              final ActionHolder orientationController, final LoginPresenter flow) {
        super(orientationController, title);
        loginFlow = flow;
        buttonType = type;
        loginResolver = login;
    }

    @Override
    public final int getLabelRes() {
        return labelRes;
    }

    @Override
    public final BaseDialogFragment.Builder getDialog() {
        return dialogBuilder;
    }

    @Override
    public final void execute(final ActionHost host) {
        // If no callback is attached, confirmation does nothing further and the host gets no
        // completion.
        final ConfirmationCallback actionCallback = new ConfirmationCallback() {
            @Override
            public final void onConfirmed() {
                if (callback != null) {
                    callback.onComplete(host);
                }
            }
        };
        host.onUmaActionStarted(this);
        // The fragment manager is stored on the login host before init and login run, so any
        // sign-in prompt is shown through this host. The cast requires loginHost to be a
        // DialogHost.
        final FragmentManager fragmentManager = host.getFragmentManager();
        ((DialogHost) loginFlow.loginHost).fragmentManager = fragmentManager;
        loginFlow.init(actionCallback, null, R.string.error_login_signin_required_to_remote_record);
        loginFlow.login(loginResolver.isLoggedIn());
    }

    public interface Callback {
        void onComplete(ActionHost actionCallback);
    }
}
