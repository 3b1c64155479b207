/*
 * Carries the auth view and its Context into the component: InputMethodManagerProvider reads
 * context, and RangoComponentProvider passes target into the presenter.
 */
package com.welravel.rangoauthentication.module;

import android.content.Context;

import com.welravel.rangoauthentication.coordinator.SignInContract;

import javax.inject.Singleton;

/**
 * Dagger module for providing {@link Context} and AuthBaseView
 */
@Singleton
public final class AndroidModule {
    SignInContract.AuthView target;
    Context context;

    public AndroidModule(SignInContract.AuthView target, Context context) {
        this.target = target;
        this.context = context;
    }
}
