/*
 * Turns a captcha response into its list of links, so flatMapIterable emits each link to
 * CaptchaResponseConsumer separately.
 */
package com.welravel.rangoauthentication.captcha;

import com.welravel.rangoauthentication.response.HalEntity;

import io.reactivex.functions.Function;

final class ResponseExtractor implements Function {

    static final Function instance = new ResponseExtractor();

    private ResponseExtractor() {
    }

    @Override
    public Object apply(Object t) throws Exception {
        return ((HalEntity) t).links;
    }
}
