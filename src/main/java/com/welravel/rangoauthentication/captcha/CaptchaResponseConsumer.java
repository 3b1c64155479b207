/*
 * Routes each link from a captcha response by its type: an image link goes to the view to load,
 * and an audio link becomes the sound player's source.
 */
package com.welravel.rangoauthentication.captcha;

import com.welravel.rangoauthentication.response.RawLink;

import io.reactivex.functions.Consumer;

import java.util.Locale;

final class CaptchaResponseConsumer implements Consumer {

    private final CaptchaPresenter presenter;

    CaptchaResponseConsumer(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object item) {
        RawLink response = (RawLink) item;
        // The type is upper-cased with the root locale, so "captchaImage" maps to CAPTCHAIMAGE; a
        // type matching neither constant makes valueOf throw.
        switch (CaptchaPresenter.CaptchaType.valueOf(response.type.toUpperCase(Locale.ROOT))) {
            case CAPTCHAIMAGE: {
                presenter.captchaView.findView(response.href);
                break;
            }
            case CAPTCHAAUDIO: {
                presenter.audioPlayer.source = response.href;
                break;
            }
        }
    }
}
