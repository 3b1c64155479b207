/*
 * Fills an IPlayerDialogFragment's injected members from two Dagger providers. create() builds the
 * injector. Each injectMembers() call first passes the RefWatcher provider to the shared fragment
 * injector, then sets the presenter field from a fresh get() on the ErrorMapper provider.
 */
package com.welravel.uma.app.common.dialog;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.error22.ErrorMapper;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DialogFragmentMembersInjector implements MembersInjector {

    private final Provider<RefWatcher> refWatcherProvider;
    private final Provider<ErrorMapper> errorMapperProvider;

    /**
     * These asserts reject null providers only when JVM assertions are enabled; otherwise a null
     * provider fails later, inside injectMembers().
     */
    private DialogFragmentMembersInjector(final Provider<RefWatcher> refWatcherProvider, final Provider<ErrorMapper> errorMapperProvider) {
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert errorMapperProvider != null;
        this.errorMapperProvider = errorMapperProvider;
    }

    @Override
    public final void injectMembers(final Object object) {
        // The cast runs before the null check because casting null succeeds. An argument of any
        // other type throws ClassCastException instead.
        IPlayerDialogFragment instance = (IPlayerDialogFragment) object;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
        instance.presenter = errorMapperProvider.get();
    }

    public static MembersInjector<IPlayerDialogFragment> create(final Provider<RefWatcher> refWatcherProvider,
                                                                final Provider<ErrorMapper> errorMapperProvider) {
        return new DialogFragmentMembersInjector(refWatcherProvider, errorMapperProvider);
    }
}
