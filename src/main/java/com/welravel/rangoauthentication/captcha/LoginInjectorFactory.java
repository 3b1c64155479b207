/*
 * Members injector for LoginView. create wraps three providers, and injectMembers fills the view's
 * image loader, presenter and link formatter fields by calling each provider's get on every
 * injection.
 */
package com.welravel.rangoauthentication.captcha;

import com.welravel.rangoauthentication.util.ImageLoader;
import com.welravel.rangoauthentication.util.LinkTextFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginInjectorFactory
    implements MembersInjector {
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<CaptchaContract.LoginPresenter> presenterProvider;
    private final Provider<LinkTextFormatter>
        viewHelperProvider;

    @Override
    public void injectMembers(Object object) {
        LoginView loginView = (LoginView) object;
        // The cast comes first, so an argument that is not a LoginView fails with
        // ClassCastException before this check; null casts fine and is caught here.
        if (loginView == null) {
            throw new java.lang.NullPointerException("Cannot inject members into a null reference");
        }
        loginView.imageLoader = imageLoaderProvider.get();
        loginView.presenter = presenterProvider.get();
        loginView.viewHelper = viewHelperProvider.get();
    }

    private LoginInjectorFactory(Provider<ImageLoader> imageLoaderProvider, Provider<CaptchaContract.LoginPresenter> presenterProvider, Provider<LinkTextFormatter>
        viewHelperProvider) {
        // These null checks are asserts, so they only run when assertions are enabled.
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert viewHelperProvider != null;
        this.viewHelperProvider = viewHelperProvider;
    }

    public static MembersInjector<LoginView> create(Provider<ImageLoader> imageLoaderProvider, Provider<CaptchaContract.LoginPresenter> presenterProvider, Provider<LinkTextFormatter>
        viewHelperProvider) {
        return new LoginInjectorFactory(
            imageLoaderProvider, presenterProvider, viewHelperProvider);
    }


}
