/*
 * Fills the injected fields of a PhotosSlideShowFragment from Dagger providers, acting as a dagger
 * MembersInjector. create is the only way to build one, since the constructor is private, and it
 * simply stores the six providers. Each injectMembers call runs get() on every provider, so
 * whether the fragment gets shared or new objects depends on each provider's scope. The refWatcher
 * goes through the shared InjectableFragmentMembersInjector helper, and the rest are assigned
 * directly.
 */
package com.welravel.uma.app.photos;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;
import okhttp3.OkHttpClient;

public final class PhotosSlideShowFragmentInjector implements MembersInjector<PhotosSlideShowFragment> {
    private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;
    private final Provider<OkHttpClient> httpClientProvider;
    private final Provider<GenreManager> genreManagerProvider;

    @Override
    public final void injectMembers(final PhotosSlideShowFragment instance) {
        // A null fragment is rejected with an explicit NullPointerException before any provider is
        // read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The refWatcher is set through the shared fragment helper rather than assigned directly.
        InjectableFragmentMembersInjector.injectField(instance, this.refWatcherProvider);
        instance.logger = analyticsProvider.get();
        instance.deviceCapabilities = deviceInfoProvider.get();
        instance.spsLibrary = umaSpsLibraryProvider.get();
        instance.httpClient = httpClientProvider.get();
        instance.genreManager = genreManagerProvider.get();
    }

    private PhotosSlideShowFragmentInjector(final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
                                            final Provider<AnalyticsTracker> analyticsProvider,
                                            final Provider<DeviceInfo> deviceInfoProvider,
                                            final Provider<UmaSpsLibrary> umaSpsLibraryProvider,
                                            final Provider<OkHttpClient> httpClientProvider,
                                            final Provider<GenreManager> genreManagerProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails with a NullPointerException at its get() call in injectMembers.
        assert refWatcherProvider != null;
        this.refWatcherProvider = refWatcherProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert umaSpsLibraryProvider != null;
        this.umaSpsLibraryProvider = umaSpsLibraryProvider;
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
        assert genreManagerProvider != null;
        this.genreManagerProvider = genreManagerProvider;
    }

    /**
     * Static factory that forwards all six providers, in the same order, to the private
     * constructor.
     */
    public static MembersInjector<PhotosSlideShowFragment> create(final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
                                                                  final Provider<AnalyticsTracker> analyticsProvider,
                                                                  final Provider<DeviceInfo> deviceInfoProvider,
                                                                  final Provider<UmaSpsLibrary> umaSpsLibraryProvider,
                                                                  final Provider<OkHttpClient> httpClientProvider,
                                                                  final Provider<GenreManager> genreManagerProvider) {
        return new PhotosSlideShowFragmentInjector(refWatcherProvider, analyticsProvider, deviceInfoProvider, umaSpsLibraryProvider, httpClientProvider, genreManagerProvider);
    }
}
