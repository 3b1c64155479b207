/*
 * Holds the per-screen listener, Context and UI entity that RangoInjectorImpl takes from a
 * LoginView; ViewControllerProvider and ViewPresenterProvider read these fields directly.
 */
package com.welravel.rangoauthentication.module;

import android.content.Context;

import com.welravel.rangoauthentication.captcha.CaptchaContract;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

public final class ViewBindingModule {
    CaptchaContract.ImageLoadListener listener;
    Context context;
    RangoUiEntity entity;

    public ViewBindingModule(CaptchaContract.ImageLoadListener listener, Context context, RangoUiEntity entity) {
        this.listener = listener;
        this.context = context;
        this.entity = entity;
    }
}
