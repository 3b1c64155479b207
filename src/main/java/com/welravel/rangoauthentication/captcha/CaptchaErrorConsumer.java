/*
 * Error handler for the captcha request: whatever the failure, it switches the presenter's view to
 * its error state.
 */
package com.welravel.rangoauthentication.captcha;

import io.reactivex.functions.Consumer;

final class CaptchaErrorConsumer implements Consumer {

    private final CaptchaPresenter presenter;

    CaptchaErrorConsumer(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object x) {
        presenter.captchaView.showError();
    }
}
