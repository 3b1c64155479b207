/*
 * Side step in the captcha request stream: stores each response's captchaId on the presenter,
 * which later returns it as the value of the captchaId form field.
 */
package com.welravel.rangoauthentication.captcha;

import com.welravel.rangoauthentication.response.HalEntity;

import io.reactivex.functions.Consumer;

final class CaptchaIdConsumer implements Consumer {

    private final CaptchaPresenter presenter;

    CaptchaIdConsumer(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object item) throws Exception {
        HalEntity response = (HalEntity) item;
        presenter.captchaId = response.properties.captchaId;
    }
}
