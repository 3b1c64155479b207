package com.welravel.rangoauthentication.captcha;

import com.welravel.rangoauthentication.response.HalEntity;

import io.reactivex.functions.Predicate;

final class HasCaptchaPredicate implements Predicate {
    static final Predicate instance = new HasCaptchaPredicate();

    private HasCaptchaPredicate() {
    }

    @Override
    public boolean test(Object t) throws Exception {
        // Responses without properties or captchaId are dropped with no error, so the view stays in its
        // loading state.
        HalEntity response = ((HalEntity) t);
        return response.properties != null && response.properties.captchaId != null;
    }
}
