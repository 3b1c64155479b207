/*
 * Fills a VodCollectionFragment's injected fields from nine providers. create is the only way to
 * build one, and injectMembers casts the object, rejects null, then fills the fields in
 * class-hierarchy order. Base-class fields go first through the InjectableFragment helper, then
 * the collection fields through the CollectionFragment helpers. The logger, request handler and
 * region manager are assigned directly. Each provider is asked for a value once per injection, so
 * scoping is decided by the providers, not here.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.collectionview.CollectionFragmentMembersInjector;
import com.welravel.uma.app.common.collectionview.NavigatorHolder;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VodCollectionFragmentMembersInjector implements MembersInjector {
    /**
     * One provider per dependency, in the same order as the constructor and create parameters.
     */
    private final Provider<RefWatcher> refWatcherProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<TopMarginSetter> topMarginSetterProvider;
    private final Provider<ImageUrlFactory> imageUrlFactoryProvider;
    private final Provider<NavigatorHolder> navigatorHolderProvider;
    private final Provider<ConfigurationProvider> configurationProviderProvider;
    private final Provider<VodRequestHandler> vodRequestHandlerProvider;
    private final Provider<MutableRegionManager> mutableRegionManagerProvider;

    /**
     * Any object other than a VodCollectionFragment fails the cast with ClassCastException; a null
     * passes the cast and is then rejected explicitly.
     */
    @Override
    public final void injectMembers(final Object object) {
        final VodCollectionFragment vodCollectionFragment = (VodCollectionFragment)object;
        if (vodCollectionFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected first, before the CollectionFragment and
        // VodCollectionFragment fields below.
        InjectableFragmentMembersInjector.injectField(vodCollectionFragment, this.refWatcherProvider);
        vodCollectionFragment.logger = this.analyticsTrackerProvider.get();
        // Each CollectionFragment helper receives exactly one provider in the pairing written
        // here; keep the pairing when reordering or adding providers.
        CollectionFragmentMembersInjector.injectTemplateSource(vodCollectionFragment, this.deviceInfoProvider);
        CollectionFragmentMembersInjector.injectCellFactory(vodCollectionFragment, this.topMarginSetterProvider);
        CollectionFragmentMembersInjector.injectImageLoader(vodCollectionFragment, this.imageUrlFactoryProvider);
        CollectionFragmentMembersInjector.injectSectionStore(vodCollectionFragment, this.navigatorHolderProvider);
        CollectionFragmentMembersInjector.injectAnalytics(vodCollectionFragment, this.configurationProviderProvider);
        // These two fields are what VodCollectionFragment.configure later hands to its presenter.
        vodCollectionFragment.vodRequestHandler = this.vodRequestHandlerProvider.get();
        vodCollectionFragment.regionManager = this.mutableRegionManagerProvider.get();
    }

    /**
     * Private so instances come only from create; the null checks are plain asserts, so with
     * assertions disabled a null provider is stored and only fails when injection calls it.
     */
    private VodCollectionFragmentMembersInjector(final Provider<RefWatcher> refWatcherProvider,
                                                 final Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                 final Provider<DeviceInfo> deviceInfoProvider,
                                                 final Provider<TopMarginSetter> topMarginSetterProvider,
                                                 final Provider<ImageUrlFactory> imageUrlFactoryProvider,
                                                 final Provider<NavigatorHolder> navigatorHolderProvider,
                                                 final Provider<ConfigurationProvider> configurationProviderProvider,
                                                 final Provider<VodRequestHandler> vodRequestHandlerProvider,
                                                 final Provider<MutableRegionManager> mutableRegionManagerProvider) {
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert topMarginSetterProvider != null;
        this.topMarginSetterProvider = topMarginSetterProvider;
        assert imageUrlFactoryProvider != null;
        this.imageUrlFactoryProvider = imageUrlFactoryProvider;
        assert navigatorHolderProvider != null;
        this.navigatorHolderProvider = navigatorHolderProvider;
        assert configurationProviderProvider != null;
        this.configurationProviderProvider = configurationProviderProvider;
        assert vodRequestHandlerProvider != null;
        this.vodRequestHandlerProvider = vodRequestHandlerProvider;
        assert mutableRegionManagerProvider != null;
        this.mutableRegionManagerProvider = mutableRegionManagerProvider;
    }
    
    /**
     * Returns the injector typed for VodCollectionFragment; arguments are passed through to the
     * constructor unchanged and in the same order.
     */
    public static MembersInjector<VodCollectionFragment> create(final Provider<RefWatcher> refWatcherProvider,
                                                  final Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                  final Provider<DeviceInfo> deviceInfoProvider,
                                                  final Provider<TopMarginSetter> topMarginSetterProvider,
                                                  final Provider<ImageUrlFactory> imageUrlFactoryProvider,
                                                  final Provider<NavigatorHolder> navigatorHolderProvider,
                                                  final Provider<ConfigurationProvider> configurationProviderProvider,
                                                  final Provider<VodRequestHandler> vodRequestHandlerProvider,
                                                  final Provider<MutableRegionManager> mutableRegionManagerProvider) {
        return new VodCollectionFragmentMembersInjector(refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider, topMarginSetterProvider, imageUrlFactoryProvider,
                                                        navigatorHolderProvider, configurationProviderProvider, vodRequestHandlerProvider, mutableRegionManagerProvider);
    }
}
