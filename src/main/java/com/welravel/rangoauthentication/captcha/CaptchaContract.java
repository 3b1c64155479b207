/*
 * Pairs a captcha view, which loads an image URL and shows success or error, with a presenter that
 * plays audio or reloads the captcha.
 */
package com.welravel.rangoauthentication.captcha;

import com.welravel.rangoauthentication.ui.form.Contract;

public interface CaptchaContract {

    interface ImageLoadListener extends Contract.PageView {

        void findView(String imageUrl);

        void showSuccess();

        void showError();

    }

    interface LoginPresenter extends Contract.Lifecycle {

        void playAudio();

        void reloadCaptcha();
    }
}
