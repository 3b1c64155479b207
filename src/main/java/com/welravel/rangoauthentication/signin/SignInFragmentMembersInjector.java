/*
 * Fills the two injected fields of a SignInFragment from providers given to create. Each
 * injectMembers call asks the providers again, so the bindings decide whether fragments share a
 * presenter or formatter.
 */
package com.welravel.rangoauthentication.signin;

import com.welravel.rangoauthentication.ui.form.Contract;
import com.welravel.rangoauthentication.util.LinkTextFormatter;

import javax.inject.Provider;

public final class SignInFragmentMembersInjector implements dagger.MembersInjector<SignInFragment> {
    private final Provider<Contract.Lifecycle> presenterProvider;
    private final Provider<LinkTextFormatter> linkTextFormatterProvider;

    @Override
    public final void injectMembers(SignInFragment instance) {
        // A null fragment is rejected with an explicit message before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.linkTextFormatter = linkTextFormatterProvider.get();
    }

    private SignInFragmentMembersInjector(Provider<Contract.Lifecycle> presenterProvider, Provider<LinkTextFormatter>
        linkTextFormatterProvider) {
        // Asserts run only when JVM assertions are enabled. Without them, a null provider fails
        // later inside injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert linkTextFormatterProvider != null;
        this.linkTextFormatterProvider = linkTextFormatterProvider;
    }

    public static dagger.MembersInjector<SignInFragment> create(Provider<Contract.Lifecycle> presenterProvider,
        Provider<LinkTextFormatter> linkTextFormatterProvider) {
        return new SignInFragmentMembersInjector(presenterProvider, linkTextFormatterProvider);
    }

}
