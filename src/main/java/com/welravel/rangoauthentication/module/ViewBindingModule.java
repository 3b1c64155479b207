package com.welravel.rangoauthentication.module;

import android.content.Context;

import com.welravel.rangoauthentication.ui.login.LoginContract;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

/**
 * Per-view state for login injection. Fields are package-private for the providers in this
 * package.
 */
public final class ViewBindingModule {
    LoginContract.ImageLoadListener listener;
    Context context;
    RangoUiEntity entity;

    public ViewBindingModule(LoginContract.ImageLoadListener listener, Context context, RangoUiEntity entity) {
        this.listener = listener;
        this.context = context;
        this.entity = entity;
    }
}
