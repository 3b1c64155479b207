/*
 * Fills the injected fields of a CollectionFragment from Dagger providers. create() stores one
 * provider per dependency. injectMembers first hands the RefWatcher provider to
 * InjectableFragmentMembersInjector, then assigns the analytics tracker, device info, top margin
 * setter, image URL factory, navigator holder and configuration provider. It calls get() on each
 * provider for every injection. The static inject methods each set a single field from a given
 * provider, for callers that inject fields one at a time.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract for CollectionFragment and holds no state besides
 * its seven providers.
 */
public final class CollectionFragmentMembersInjector implements MembersInjector<CollectionFragment> {
    private final Provider<RefWatcher> templateSourceProvider;
    private final Provider<AnalyticsTracker> cellFactoryProvider;
    private final Provider<DeviceInfo> imageLoaderProvider;
    private final Provider<TopMarginSetter> sectionStoreProvider;
    private final Provider<ImageUrlFactory> analyticsProvider;
    private final Provider<NavigatorHolder> navigatorHolderProvider;
    private final Provider<ConfigurationProvider> configurationProvider;

    private CollectionFragmentMembersInjector(Provider<RefWatcher> templateSourceProvider,
                                              Provider<AnalyticsTracker> cellFactoryProvider,
                                              Provider<DeviceInfo> imageLoaderProvider,
                                              Provider<TopMarginSetter> sectionStoreProvider,
                                              Provider<ImageUrlFactory> analyticsProvider,
                                              Provider<NavigatorHolder> navigatorHolderProvider,
                                              Provider<ConfigurationProvider> configurationProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider shows up only when injectMembers uses it.
        assert templateSourceProvider != null;
        this.templateSourceProvider = templateSourceProvider;
        assert cellFactoryProvider != null;
        this.cellFactoryProvider = cellFactoryProvider;
        assert imageLoaderProvider != null;
        this.imageLoaderProvider = imageLoaderProvider;
        assert sectionStoreProvider != null;
        this.sectionStoreProvider = sectionStoreProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert navigatorHolderProvider != null;
        this.navigatorHolderProvider = navigatorHolderProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public void injectMembers(CollectionFragment instance) {
        // A null fragment is rejected with a NullPointerException before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The templateSourceProvider is handed to the base injector; the remaining providers
            // each fill one field.
            InjectableFragmentMembersInjector.injectField(instance, this.templateSourceProvider);
            // logger is not declared in CollectionFragment, so it comes from a superclass; it
            // receives the AnalyticsTracker.
            instance.logger = this.cellFactoryProvider.get();
            instance.deviceInfo = this.imageLoaderProvider.get();
            instance.topMarginSetter = this.sectionStoreProvider.get();
            instance.imageUrlFactory = this.analyticsProvider.get();
            instance.navigatorHolder = this.navigatorHolderProvider.get();
            instance.configurationProvider = this.configurationProvider.get();
        }
    }

    /**
     * The constructor is private, so instances are made only through this factory.
     */
    public static MembersInjector<CollectionFragment> create(Provider<RefWatcher> templateSourceProvider,
                                                             Provider<AnalyticsTracker> cellFactoryProvider,
                                                             Provider<DeviceInfo> imageLoaderProvider,
                                                             Provider<TopMarginSetter> sectionStoreProvider,
                                                             Provider<ImageUrlFactory> analyticsProvider,
                                                             Provider<NavigatorHolder> navigatorHolderProvider,
                                                             Provider<ConfigurationProvider> configurationProvider) {
        return new CollectionFragmentMembersInjector(templateSourceProvider, cellFactoryProvider, imageLoaderProvider, sectionStoreProvider, analyticsProvider, navigatorHolderProvider, configurationProvider);
    }

    /**
     * Sets only deviceInfo, from the given provider; no other field is touched.
     */
    public static void injectTemplateSource(CollectionFragment instance,
                                            Provider<DeviceInfo> imageLoaderProvider) {
        instance.deviceInfo = imageLoaderProvider.get();
    }

    /**
     * Sets only topMarginSetter, from the given provider.
     */
    public static void injectCellFactory(CollectionFragment instance,
                                         Provider<TopMarginSetter> cellFactoryProvider) {
        instance.topMarginSetter = cellFactoryProvider.get();
    }

    /**
     * Sets only imageUrlFactory, from the given provider.
     */
    public static void injectImageLoader(CollectionFragment instance,
                                         Provider<ImageUrlFactory> imageLoaderProvider) {
        instance.imageUrlFactory = imageLoaderProvider.get();
    }

    /**
     * Sets only navigatorHolder, from the given provider.
     */
    public static void injectSectionStore(CollectionFragment instance,
                                          Provider<NavigatorHolder> sectionStoreProvider) {
        instance.navigatorHolder = sectionStoreProvider.get();
    }

    /**
     * Sets only configurationProvider, from the given provider.
     */
    public static void injectAnalytics(CollectionFragment instance,
                                       Provider<ConfigurationProvider> analyticsProvider) {
        instance.configurationProvider = analyticsProvider.get();
    }
}
