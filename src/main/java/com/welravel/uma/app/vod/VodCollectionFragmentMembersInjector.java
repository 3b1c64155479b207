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

/**
 * Fills the fields of VodCollectionFragment from its providers, in the same order as its
 * superclass chain.
 */
public final class VodCollectionFragmentMembersInjector implements MembersInjector {
    private final Provider<RefWatcher> busProvider;
    private final Provider<AnalyticsTracker> configProvider;
    private final Provider<DeviceInfo> contextProvider;
    private final Provider<TopMarginSetter> adapterProvider;
    private final Provider<ImageUrlFactory> imageLoaderProvider;
    private final Provider<NavigatorHolder> collectionPresenterProvider;
    private final Provider<ConfigurationProvider> analyticsProvider;
    private final Provider<VodRequestHandler> vodPresenterProvider;
    private final Provider<MutableRegionManager> navigatorProvider;

    @Override
    public final void injectMembers(final Object object) {
        // The cast happens before the null check; a null object passes the cast and then throws
        // NullPointerException below.
        final VodCollectionFragment vodCollectionFragment = (VodCollectionFragment)object;
        if (vodCollectionFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base fragment fields come first, then collection fields, then this class's own fields.
        InjectableFragmentMembersInjector.injectField(vodCollectionFragment, this.busProvider);
        vodCollectionFragment.logger = this.configProvider.get();
        CollectionFragmentMembersInjector.injectTemplateSource(vodCollectionFragment, this.contextProvider);
        CollectionFragmentMembersInjector.injectCellFactory(vodCollectionFragment, this.adapterProvider);
        CollectionFragmentMembersInjector.injectImageLoader(vodCollectionFragment, this.imageLoaderProvider);
        CollectionFragmentMembersInjector.injectSectionStore(vodCollectionFragment, this.collectionPresenterProvider);
        CollectionFragmentMembersInjector.injectAnalytics(vodCollectionFragment, this.analyticsProvider);
        // Each call to get takes a fresh value from the provider, which may or may not be shared,
        // depending on how the provider is scoped.
        vodCollectionFragment.vodPresenter = this.vodPresenterProvider.get();
        vodCollectionFragment.routeNavigator = this.navigatorProvider.get();
    }

    /**
     * Private, so instances are created only through create. The asserts check for null only when
     * assertions are enabled.
     */
    private VodCollectionFragmentMembersInjector(final Provider<RefWatcher> busProvider,
                                                 final Provider<AnalyticsTracker> configProvider,
                                                 final Provider<DeviceInfo> contextProvider,
                                                 final Provider<TopMarginSetter> adapterProvider,
                                                 final Provider<ImageUrlFactory> imageLoaderProvider,
                                                 final Provider<NavigatorHolder> collectionPresenterProvider,
                                                 final Provider<ConfigurationProvider> analyticsProvider,
                                                 final Provider<VodRequestHandler> vodPresenterProvider,
                                                 final Provider<MutableRegionManager> navigatorProvider) {
        assert busProvider != null;
        this.busProvider = busProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert collectionPresenterProvider != null;
        this.collectionPresenterProvider = collectionPresenterProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert vodPresenterProvider != null;
        this.vodPresenterProvider = vodPresenterProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }
    
    /**
     * The providers are positional and must follow the constructor's order, since providers of the
     * same generic type could be swapped without any compile-time error.
     */
    public static MembersInjector<VodCollectionFragment> create(final Provider<RefWatcher> provider,
                                                  final Provider<AnalyticsTracker> provider2,
                                                  final Provider<DeviceInfo> provider3,
                                                  final Provider<TopMarginSetter> provider4,
                                                  final Provider<ImageUrlFactory> provider5,
                                                  final Provider<NavigatorHolder> provider6,
                                                  final Provider<ConfigurationProvider> provider7,
                                                  final Provider<VodRequestHandler> provider8,
                                                  final Provider<MutableRegionManager> provider9) {
        return new VodCollectionFragmentMembersInjector(provider, provider2, provider3, provider4, provider5,
                                                        provider6, provider7, provider8, provider9);
    }
}
