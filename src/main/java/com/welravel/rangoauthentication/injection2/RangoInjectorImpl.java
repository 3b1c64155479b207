/*
 * Holds one process-wide injector that builds the shared authentication component once and then
 * makes a fresh child component for each screen it injects. initialize only records the headers,
 * URLs and callback. The first inject(AuthInjectionTarget) turns them into a ConfigModule and
 * caches the built AppComponent. The sign-in, login view and account-locked injections pass that
 * cached component as the parent, so they expect inject(AuthInjectionTarget) to have run first.
 * destroy drops the component and the configuration, and the next inject(AuthInjectionTarget)
 * rebuilds from whatever initialize has stored since.
 */
package com.welravel.rangoauthentication.injection2;

import com.welravel.rangoauthentication.coordinator.AppSettings;
import com.welravel.rangoauthentication.coordinator.AuthInjectionTarget;
import com.welravel.rangoauthentication.injection.AppComponent;
import com.welravel.rangoauthentication.injection.AppComponentImpl;
import com.welravel.rangoauthentication.injection.LoginComponentImpl;
import com.welravel.rangoauthentication.injection.VerificationComponentImpl;
import com.welravel.rangoauthentication.module.AndroidModule;
import com.welravel.rangoauthentication.module.ConfigModule;
import com.welravel.rangoauthentication.module.DefaultModule;
import com.welravel.rangoauthentication.module.FragmentArgs;
import com.welravel.rangoauthentication.module.SingletonModule;
import com.welravel.rangoauthentication.module.ViewBindingModule;
import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedFragment;
import com.welravel.rangoauthentication.captcha.LoginView;
import com.welravel.rangoauthentication.signin.SignInFragment;
import com.welravel.rangoauthentication.uimodel.RangoUiEntity;

import java.util.Map;

/**
 * As an enum constant, INSTANCE is created once by the JVM, and getInstance always returns it.
 */
public enum RangoInjectorImpl implements RangoInjector {
    INSTANCE;

    /**
     * Null until the first inject(AuthInjectionTarget) and again after destroy; the screen
     * injections read it as it stands.
     */
    private AppComponent mRangoAuthenticationComponent;
    private Map<String, String> mHeaders;
    private String mSignInUrl;
    private String mAuthorizeUrl;
    private AppSettings mRangoAuthenticationCallback;

    public static RangoInjector getInstance() {
        return INSTANCE;
    }

    @Override
    public final void inject(AuthInjectionTarget target) {
        getRangoAuthenticationComponent(target).inject(target);
    }

    /**
     * Builds the component only while the cache is empty, so the target and context of the first
     * caller are the ones bound into AndroidModule; later targets get that same component.
     */
    private AppComponent getRangoAuthenticationComponent(AuthInjectionTarget target) {
        if (mRangoAuthenticationComponent == null) {
            AppComponentImpl.Builder builder = AppComponentImpl.builder();
            builder.networkModule = new SingletonModule();
            // Copies the current field values into the module; if initialize was not called, the
            // config providers throw when a null header map, URL or callback is requested.
            builder.appModule = new ConfigModule(mHeaders, mSignInUrl, mAuthorizeUrl, mRangoAuthenticationCallback);
            builder.uiModule = new AndroidModule(target, target.getContext());
            builder.serviceModule = new DefaultModule();
            mRangoAuthenticationComponent = new AppComponentImpl(builder, (byte) 0);
        }
        return mRangoAuthenticationComponent;
    }

    @Override
    public final void inject(SignInFragment signInFragment, RangoUiEntity rangoUiEntity) {
        // A new child component is built on every call and not kept, so each fragment gets its own
        // screen-level objects.
        VerificationComponentImpl.builder().setViewModule(new FragmentArgs(signInFragment, signInFragment.getFragmentManager(), rangoUiEntity))
                .setAppComponent(mRangoAuthenticationComponent)
                .build().inject(signInFragment);
    }

    @Override
    public final void inject(LoginView target, RangoUiEntity rangoUiEntity) {
        LoginComponentImpl.Builder builder = LoginComponentImpl.builder();
        builder.screenModule = new ViewBindingModule(target, target.getContext(), rangoUiEntity);
        builder.appComponent = mRangoAuthenticationComponent;
        new LoginComponentImpl(builder, (byte) 0).inject(target);
    }

    @Override
    public final void inject(AccountLockedFragment accountLockedFragment, RangoUiEntity rangoUiEntity) {
        VerificationComponentImpl.builder().setViewModule(new FragmentArgs(accountLockedFragment, accountLockedFragment.getFragmentManager(), rangoUiEntity))
                .setAppComponent(mRangoAuthenticationComponent)
                .build().inject(accountLockedFragment);
    }

    @Override
    public final void initialize(Map<String, String> headers, String signInUrl, String authorizeUrl, AppSettings callback){
        // Only stores the values: a component that already exists keeps the configuration it was
        // built with until destroy clears it.
        this.mHeaders = headers;
        this.mSignInUrl = signInUrl;
        this.mAuthorizeUrl = authorizeUrl;
        this.mRangoAuthenticationCallback = callback;
    }

    @Override
    public final void destroy(){
        mRangoAuthenticationComponent = null;
        mHeaders = null;
        mSignInUrl = null;
        mAuthorizeUrl = null;
        mRangoAuthenticationCallback = null;
    }
}
