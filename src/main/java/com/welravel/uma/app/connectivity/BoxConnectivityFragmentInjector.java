/*
 * Sets the injected fields of a BoxConnectivityFragment from five providers. The base fragment's
 * RefWatcher is filled first through InjectableFragmentMembersInjector, then the context,
 * features, build info and navigator. Instances come only from the static create method. Each
 * injectMembers call asks every provider again, so whether fragments share a navigator depends on
 * how that provider is scoped.
 */
package com.welravel.uma.app.connectivity;

import android.content.Context;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.BuildInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BoxConnectivityFragmentInjector implements MembersInjector {

    private final Provider<ConnectivityNavigator> connectivityNavigatorProvider;
    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<BuildInfo> buildInfoProvider;

    @Override
    public final void injectMembers(Object instance) {
        // Rejects null explicitly, with a descriptive message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Any other type fails this cast with a ClassCastException.
            BoxConnectivityFragment fragment = (BoxConnectivityFragment) instance;
            InjectableFragmentMembersInjector.injectField(fragment, refWatcherProvider);
            fragment.context = contextProvider.get();
            fragment.appFeatures = appFeaturesProvider.get();
            fragment.commonState = buildInfoProvider.get();
            fragment.presenter = connectivityNavigatorProvider.get();
        }
    }

    private BoxConnectivityFragmentInjector(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<Context> contextProvider, Provider<AppFeatures> appFeaturesProvider, Provider<BuildInfo> buildInfoProvider, Provider<ConnectivityNavigator> connectivityNavigatorProvider) {
        // Each assert runs only when assertions are enabled; otherwise a null provider surfaces as
        // a NullPointerException in injectMembers.
        assert (refWatcherProvider != null);
        this.refWatcherProvider = refWatcherProvider;
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
        assert (appFeaturesProvider != null);
        this.appFeaturesProvider = appFeaturesProvider;
        assert (buildInfoProvider != null);
        this.buildInfoProvider = buildInfoProvider;
        assert (connectivityNavigatorProvider != null);
        this.connectivityNavigatorProvider = connectivityNavigatorProvider;
    }

    /**
     * Arguments go refWatcher, context, features, build info, navigator, and the private
     * constructor takes them in the same order.
     */
    public static MembersInjector<BoxConnectivityFragment> create(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<Context> contextProvider, Provider<AppFeatures> appFeaturesProvider, Provider<BuildInfo> buildInfoProvider, Provider<ConnectivityNavigator> connectivityNavigatorProvider) {
        return new BoxConnectivityFragmentInjector(refWatcherProvider, contextProvider, appFeaturesProvider, buildInfoProvider, connectivityNavigatorProvider);
    }
}
