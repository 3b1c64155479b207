/*
 * Holds the modules and shared objects an application component is built from, and uses them to
 * create the bootstrap component, the video playback subcomponent and a CommonModule. The
 * constructor stores its twelve arguments in fields, all public final except the BootstrapFactory.
 * That one stays private and, within this class, is read only by createComponent. getEnvironment
 * has no working body here and throws unless a subclass overrides it.
 */
package com.welravel.uma.app.injection.component;

import dagger.internal.Preconditions;

import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.AppModule;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.bootstrap.factory.BootstrapComponent;
import com.welravel.uma.app.bootstrap.factory.DaggerBootstrapComponent;
import com.welravel.uma.app.bootstrap.factory.BootstrapFactory;
import com.welravel.uma.app.di.common.CommonModule;
import com.welravel.uma.app.di.config.BaseConfigModule;
import com.welravel.uma.app.location.LocationModule;
import com.welravel.uma.app.providers.module.ComscoreHolder;
import com.welravel.uma.app.providers.module.DefaultModule;
import com.welravel.uma.app.drm.PlayerModule;
import com.welravel.uma.app.profile.di.ProfileBaseModule;
import com.welravel.uma.app.profile.di.ProfileModule;
import com.welravel.uma.app.providers.services.ServicesModule;
import com.welravel.uma.app.di.video.DaggerVideoPlaybackComponent;
import com.welravel.uma.app.di2.VideoInjector;
import com.welravel.uma.ethan.api.client.OttDigestClientProvider;
import com.welravel.uma.di.AppScope;

public class AppComponentBase {
    /**
     * Holds the ComscoreHolder received as appModule2. createComponent requires it to be non-null.
     */
    public final ComscoreHolder appModule;

    public final AppModule component;

    public final BaseConfigModule dataModule;

    public final LocationModule contentModule;

    public final DefaultModule agentFactory;

    public final ProfileModule abModule;

    public final OttDigestClientProvider ethanClient;

    public final AppScope fetcher;

    public final PlayerModule gateway;

    public final com.welravel.uma.app.providers.AppModule settingsSource;

    private final BootstrapFactory serviceModule;

    public final ServicesModule webService;

    /**
     * The parameter named appModule (the providers-package AppModule) goes to settingsSource,
     * while appModule2 (the ComscoreHolder) goes to the field named appModule. Keep this mapping
     * when reordering arguments. No argument is null-checked at this point.
     */
    public AppComponentBase(AppModule component, BaseConfigModule dataModule, LocationModule contentModule, com.welravel.uma.app.providers.AppModule appModule, PlayerModule gateway, BootstrapFactory serviceModule, DefaultModule agentFactory, ComscoreHolder appModule2, ServicesModule webService, ProfileModule abModule, OttDigestClientProvider ethanClient, AppScope fetcher) {
        this.component = component;
        this.dataModule = dataModule;
        this.contentModule = contentModule;
        this.settingsSource = appModule;
        this.gateway = gateway;
        this.serviceModule = serviceModule;
        this.agentFactory = agentFactory;
        this.appModule = appModule2;
        this.webService = webService;
        this.abModule = abModule;
        this.ethanClient = ethanClient;
        this.fetcher = fetcher;
    }

    /**
     * Subclasses must override this. Calling it on a plain AppComponentBase throws
     * UnsupportedOperationException.
     */
    public ProfileBaseModule getEnvironment() {
        throw new UnsupportedOperationException("Must be implemented by child class");
    }

    public final BootstrapComponent createComponent(AppComponent appComponent) {
        // Builder fields are set directly; missing modules fall back to defaults, the component is required.
        DaggerBootstrapComponent.Builder builder = DaggerBootstrapComponent.builder();
        // appComponent, the BootstrapFactory and the ComscoreHolder each pass through
        // Preconditions.checkNotNull, so a null in any of them throws NullPointerException at that
        // step.
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.bootstrapFactory = Preconditions.checkNotNull(this.serviceModule);
        builder.comscoreHolder = Preconditions.checkNotNull(this.appModule);
        if (builder.bootstrapFactory == null) {
            builder.bootstrapFactory = new BootstrapFactory();
        }
        if (builder.comscoreHolder == null) {
            builder.comscoreHolder = new ComscoreHolder();
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // The builder, with its fields already filled, goes straight to the component's
        // constructor instead of through a build() call.
        return new DaggerBootstrapComponent(builder, (byte) 0);
    }

    /**
     * Static and free of instance state: the video subcomponent depends only on the given
     * ApplicationComponent and is built fresh on each call.
     */
    public static VideoInjector createSubcomponent(ApplicationComponent applicationComponent) {
        return DaggerVideoPlaybackComponent.builder().applicationComponent(applicationComponent).build();
    }

    /**
     * Returns a new CommonModule on every call, with nothing cached.
     */
    public CommonModule createHandler() {
        return new CommonModule();
    }
}
