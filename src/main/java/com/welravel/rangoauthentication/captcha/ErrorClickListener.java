/*
 * Lets a tap anywhere on the image error message run the same retry action as the retry link.
 */
package com.welravel.rangoauthentication.captcha;

import android.view.View;

import com.welravel.common.ui.view.LinkSpan;

final class ErrorClickListener implements View.OnClickListener {

    private final LinkSpan.LinkClickListener retryAction;

    ErrorClickListener(LinkSpan.LinkClickListener retryAction) {
        this.retryAction = retryAction;
    }

    @Override
    public void onClick(View view) {
        LoginView.runAction(retryAction);
    }
}
