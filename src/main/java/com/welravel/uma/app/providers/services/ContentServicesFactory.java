/*
 * Builds the ServiceListUpdater.UpdaterFactory from nine providers: content resolver, app
 * features, configuration step, listener, schedule stub interceptor, genre manager, cloud client,
 * command consumer and Handler. get() asks each provider once, in constructor order, and returns a
 * new UpdaterFactory, so every call yields a separate instance. HandlerFactory in this package
 * supplies a main-looper Handler and ServiceListenerFactory supplies a listener, when those are
 * the bindings used.
 */
package com.welravel.uma.app.providers.services;

import android.content.ContentResolver;
import android.os.Handler;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.client.http.ScheduleStubInterceptor;
import com.welravel.uma.ethan.api.services.ServiceListListener;
import com.welravel.uma.ethan.api.services.ServiceListUpdater.UpdaterFactory;
import com.welravel.uma.services.commands.CommandConsumer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServicesFactory implements Factory<UpdaterFactory> {
    private final ServicesModule module;
    private final Provider<ContentResolver> resolverProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    private final Provider<ConfigurationStep> configProvider;
    /**
     * Supplies the ServiceListListener handed to the UpdaterFactory. Through
     * ServiceListenerFactory, each get() yields a new listener whose callbacks do nothing.
     */
    private final Provider<ServiceListListener> listenerProvider;
    private final Provider<ScheduleStubInterceptor> scheduleStubInterceptorProvider;
    private final Provider<GenreManager> genreManagerProvider;
    private final Provider<CloudASClient> cloudClientProvider;
    private final Provider<CommandConsumer> commandConsumerProvider;
    /**
     * Supplies the Handler passed last. Through HandlerFactory, each get() receives a new Handler
     * on the main looper.
     */
    private final Provider<Handler> handlerProvider;

    /**
     * Each call asks all nine providers, so any provider that creates objects on demand produces
     * new ones for every UpdaterFactory.
     */
    @Override
    public UpdaterFactory get() {
        // The arguments must keep the order the UpdaterFactory constructor expects; go by the
        // type when reordering. The listener passed in is the no-op one from ServicesModule unless
        // it is bound differently.
        return Preconditions.checkNotNull(new UpdaterFactory(this.resolverProvider.get(), this.appFeaturesProvider.get(), this.configProvider.get(), this.listenerProvider.get(), this.scheduleStubInterceptorProvider.get(), this.genreManagerProvider.get(), this.cloudClientProvider.get(), this.commandConsumerProvider.get(), this.handlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores each provider without calling it, so nothing is built until get(). The asserts run
     * only when assertions are enabled; otherwise a null provider fails at its first get().
     */
    private ContentServicesFactory(ServicesModule module, Provider<ContentResolver> resolverProvider, Provider<AppFeatures> appFeaturesProvider, Provider<ConfigurationStep> configProvider, Provider<ServiceListListener> listenerProvider, Provider<ScheduleStubInterceptor> scheduleStubInterceptorProvider, Provider<GenreManager> genreManagerProvider, Provider<CloudASClient> cloudClientProvider, Provider<CommandConsumer> commandConsumerProvider, Provider<Handler> handlerProvider) {
        assert module != null;
        this.module = module;
        assert resolverProvider != null;
        this.resolverProvider = resolverProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert listenerProvider != null;
        this.listenerProvider = listenerProvider;
        assert scheduleStubInterceptorProvider != null;
        this.scheduleStubInterceptorProvider = scheduleStubInterceptorProvider;
        assert genreManagerProvider != null;
        this.genreManagerProvider = genreManagerProvider;
        assert cloudClientProvider != null;
        this.cloudClientProvider = cloudClientProvider;
        assert commandConsumerProvider != null;
        this.commandConsumerProvider = commandConsumerProvider;
        assert handlerProvider != null;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Each parameter has a distinct Provider<> type, so swapping two arguments fails to compile
     * instead of wiring the wrong provider.
     */
    public static Factory<UpdaterFactory> create(ServicesModule module, Provider<ContentResolver> resolverProvider, Provider<AppFeatures> appFeaturesProvider, Provider<ConfigurationStep> configProvider, Provider<ServiceListListener> listenerProvider, Provider<ScheduleStubInterceptor> scheduleStubInterceptorProvider, Provider<GenreManager> genreManagerProvider, Provider<CloudASClient> cloudClientProvider, Provider<CommandConsumer> commandConsumerProvider, Provider<Handler> handlerProvider) {
        return new ContentServicesFactory(module, resolverProvider, appFeaturesProvider, configProvider, listenerProvider, scheduleStubInterceptorProvider, genreManagerProvider, cloudClientProvider, commandConsumerProvider, handlerProvider);
    }
}
