/*
 * Component contract, scoped with @Singleton, that fills an AuthInjectionTarget and exposes the
 * presenter, scheduler provider, request client, disposables and focus helper. Dependent
 * components reuse these objects through the getters.
 */
package com.welravel.rangoauthentication.injection;

import com.welravel.rangoauthentication.coordinator.AuthInjectionTarget;
import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.coordinator.SignInContract.AuthPresenter;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.util.FocusHelper;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {

    /**
     * Fills the target's injectable members from this component's graph.
     */
    void inject(AuthInjectionTarget target);

    AuthPresenter getAuthPresenter();

    SchedulerProvider getSessionStore();

    RangoRequestClient getAuthRepository();

    io.reactivex.disposables.CompositeDisposable getDisposables();

    FocusHelper getConfig();
}
