package com.welravel.uma.app.common.dialog;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.error22.ErrorMapper;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the bus field through InjectableFragmentMembersInjector and the presenter field directly on
 * the fragment.
 */
public final class DialogFragmentMembersInjector implements MembersInjector {

    private final Provider<RefWatcher> busProvider;
    private final Provider<ErrorMapper> presenterProvider;

    private DialogFragmentMembersInjector(final Provider<RefWatcher> busProvider, final Provider<ErrorMapper> presenterProvider) {
        // Asserts only run when assertions are enabled; otherwise a null provider is stored and
        // fails later, at injection time.
        assert busProvider != null;
        this.busProvider = busProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public final void injectMembers(final Object object) {
        // A non-IPlayerDialogFragment argument throws ClassCastException before the null check
        // runs.
        IPlayerDialogFragment instance = (IPlayerDialogFragment) object;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass fields are injected before the subclass field, in that order.
        InjectableFragmentMembersInjector.injectField(instance, busProvider);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<IPlayerDialogFragment> create(final Provider<RefWatcher> busProvider,
                                                                final Provider<ErrorMapper> presenterProvider) {
        return new DialogFragmentMembersInjector(busProvider, presenterProvider);
    }
}
