/*
 * Asks the presenter for a new captcha and puts the fragment back in its loading state until the
 * image arrives.
 */
package com.welravel.rangoauthentication.captcha;

import com.welravel.common.ui.view.LinkSpan;

final class RetryAction implements LinkSpan.LinkClickListener {

    private final LoginView fragment;

    RetryAction(LoginView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClick() {
        fragment.presenter.reloadCaptcha();
        fragment.setState(LoginView.State.LOADING);
    }

}
