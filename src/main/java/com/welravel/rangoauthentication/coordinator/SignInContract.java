/*
 * Contract between the sign-in fragment and its presenter: the presenter adds retry and teardown
 * to the form callbacks, and the view shows loading, page, error and container states.
 */
package com.welravel.rangoauthentication.coordinator;

import com.welravel.rangoauthentication.ui.form.Contract;

public interface SignInContract
{

    interface AuthPresenter extends Contract.ViewCallbacks
    {

        void onViewDestroyed();

        void onRetry();
    }

    interface AuthView
    {

        void showLoading();

        void showMessage(AuthInjectionTarget.ProgressMessage message);

        void showFragment(Contract.PageView fragment);

        void showError();

        void showContainer();
    }
}
