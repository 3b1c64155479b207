package com.welravel.rangoauthentication.injection2;

import com.welravel.rangoauthentication.coordinator.AppSettings;
import com.welravel.rangoauthentication.coordinator.AuthInjectionTarget;
import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedFragment;
import com.welravel.rangoauthentication.captcha.LoginView;
import com.welravel.rangoauthentication.signin.SignInFragment;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

import java.util.Map;

/**
 * Entry point for wiring the authentication screens. Call initialize before the first inject,
 * because the shared component is built from the stored configuration. Call destroy to drop both
 * the component and the configuration.
 */
public interface RangoInjector {
    /**
     * Injects the authentication target.
     *
     * @param target auth base view to be injected
     */
    void inject(AuthInjectionTarget target);

    /**
     * Injects the sign in fragment.
     *
     * @param loginFragment the fragment to inject
     * @param entity        ui entity containing the data to be displayed
     */
    void inject(SignInFragment loginFragment, RangoUiEntity entity);

    /**
     * Injects the login view to be used.
     *
     * @param loginView login view to be injected
     * @param entity    ui entity containing the data to be displayed
     */
    void inject(LoginView loginView, RangoUiEntity entity);

    /**
     * Injects the account locked fragment.
     *
     * @param accountLockedFragment the fragment to inject
     * @param entity                ui entity containing the data to be displayed
     */
    void inject(AccountLockedFragment accountLockedFragment, RangoUiEntity entity);

    /**
     * Stores the configuration used to build the authentication component.
     *
     * @param headers     http headers
     * @param signInUrl   url to sign in to
     * @param authorizeUrl url to authorize the user
     * @param callback    Authentication callback
     */
    void initialize(Map<String, String> headers,
                    String signInUrl,
                    String authorizeUrl,
                    AppSettings callback);

    /**
     * Releases the component and the stored configuration.
     */
    void destroy();
}
