package com.welravel.uma.app.connectivity;

import android.content.Context;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.BuildInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a box connectivity fragment from its providers.
 */
public final class BoxConnectivityFragmentInjector implements MembersInjector {

    private final Provider<ConnectivityNavigator> presenterProvider;
    private final Provider<com.squareup.leakcanary.RefWatcher> eventBusProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AppFeatures> boxFunctionsProvider;
    private final Provider<BuildInfo> commonStateProvider;

    @Override
    public final void injectMembers(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BoxConnectivityFragment fragment = (BoxConnectivityFragment) instance;
            // Base class fields are injected first, then this class's own; the presenter is set
            // last.
            InjectableFragmentMembersInjector.injectField(fragment, eventBusProvider);
            fragment.context = contextProvider.get();
            fragment.boxFunctions = boxFunctionsProvider.get();
            fragment.commonState = commonStateProvider.get();
            fragment.presenter = presenterProvider.get();
        }
    }

    /**
     * The asserts check non-null providers only when assertions are on; otherwise a null shows up
     * on injection.
     */
    private BoxConnectivityFragmentInjector(Provider<com.squareup.leakcanary.RefWatcher> eventBusProvider, Provider<Context> contextProvider, Provider<AppFeatures> boxFunctionsProvider, Provider<BuildInfo> commonStateProvider, Provider<ConnectivityNavigator> presenterProvider) {
        assert (eventBusProvider != null);
        this.eventBusProvider = eventBusProvider;
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
        assert (boxFunctionsProvider != null);
        this.boxFunctionsProvider = boxFunctionsProvider;
        assert (commonStateProvider != null);
        this.commonStateProvider = commonStateProvider;
        assert (presenterProvider != null);
        this.presenterProvider = presenterProvider;
    }

    /**
     * Parameter order differs from the field order; callers must pass the event bus provider first
     * and the presenter provider last.
     */
    public static MembersInjector<BoxConnectivityFragment> create(Provider<com.squareup.leakcanary.RefWatcher> eventBusProvider, Provider<Context> contextProvider, Provider<AppFeatures> boxFunctionsProvider, Provider<BuildInfo> commonStateProvider, Provider<ConnectivityNavigator> presenterProvider) {
        return new BoxConnectivityFragmentInjector(eventBusProvider, contextProvider, boxFunctionsProvider, commonStateProvider, presenterProvider);
    }
}
