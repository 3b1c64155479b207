/*
 * Members injector for the sign-in fragment. It holds providers for the presenter, the input
 * method manager and the focus helper, and injectMembers sets each of the three @Inject fields
 * from its provider's get. Instances come only from create, because the constructor is private.
 */
package com.welravel.rangoauthentication.coordinator;

import android.view.inputmethod.InputMethodManager;

import com.welravel.rangoauthentication.util.FocusHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewInjector implements MembersInjector<AuthInjectionTarget>
{

    private final Provider<SignInContract.AuthPresenter> presenterProvider;
    private final Provider<InputMethodManager> inputMethodManagerProvider;
    private final Provider<FocusHelper> authHelperProvider;

    private ViewInjector(Provider<SignInContract.AuthPresenter> presenterProvider,
                         Provider<InputMethodManager> inputMethodManagerProvider,
                         Provider<FocusHelper> authHelperProvider)
    {
        // These asserts only run when the runtime has assertions enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert inputMethodManagerProvider != null;
        this.inputMethodManagerProvider = inputMethodManagerProvider;
        assert authHelperProvider != null;
        this.authHelperProvider = authHelperProvider;
    }

    @Override
    public void injectMembers(AuthInjectionTarget instance)
    {
        // A null target fails at once with a clear message instead of on the first field write.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether get hands back a new or shared object is up to each provider.
        instance.presenter = presenterProvider.get();
        instance.inputMethodManager = inputMethodManagerProvider.get();
        instance.focusHelper = authHelperProvider.get();
    }

    public static MembersInjector<AuthInjectionTarget> create(Provider<SignInContract.AuthPresenter> presenterProvider,
                                                              Provider<InputMethodManager> inputMethodManagerProvider,
                                                              Provider<FocusHelper> authHelperProvider)
    {
        return new ViewInjector(presenterProvider, inputMethodManagerProvider, authHelperProvider);
    }
}
