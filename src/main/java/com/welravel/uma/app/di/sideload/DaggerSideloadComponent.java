/*
 * Component created through Builder: build() fills in default module instances and requires an
 * AppComponent, and the constructor runs initialize() once to wire every provider. Most providers
 * just forward to an AppComponent getter on each get(). The wifi lock, download controller and
 * main Handler come from module factories wrapped in DoubleCheck, so each is created at most once
 * per component. inject() hands all of these to the generated members injector, which injects the
 * service's members.
 */
package com.welravel.uma.app.di.sideload;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.providers.module.ComscoreHolder;
import com.welravel.uma.app.providers.module.ProvideComscoreTrackerFactory;
import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.cache.CacheTargets;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.SideloadServiceMembersInjector;
import com.welravel.uma.services.worker.ThreadMarker;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.api.download.SideloadController;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Sideload component that copies bindings out of AppComponent and SideloadModule and injects them
 * into SideloadService.
 */
public final class DaggerSideloadComponent implements SideloadInjector {
    /**
     * Each provider field is null until initialize() assigns it, once, and no code here reassigns
     * it afterwards.
     */
    private Provider<ThreadMarker> threadMarkerProvider;

    private Provider<ConnectivityState> connectivityStateProvider;

    private Provider<UmaSpsLibrary> umaSpsLibraryProvider;

    private Provider<ComScoreManager> comscoreTrackerProvider;

    private Provider<CacheTargets> cacheTargetsProvider;

    private Provider<DeviceInfo> deviceInfoProvider;

    private Provider<ImageUrlFactory> imageCacheProvider;

    private Provider<DateFormatter> timeFormatterProvider;

    private Provider<CalendarProvider> calendarProvider;

    private Provider<Context> contextProvider;

    private Provider<WifiManager.WifiLock> wifiLockProvider;

    private Provider<SideloadController> sideloadControllerProvider;

    private Provider<DiskSpace> diskSpaceProvider;

    private Provider<AnalyticsTracker> analyticsProvider;

    private Provider<ErrorMapper> errorMapperProvider;

    private Provider<Handler> mainHandlerProvider;

    /**
     * Holds the provider objects rather than their values, so each injection pulls new values from
     * the forwarding providers and shared ones from the DoubleCheck providers.
     */
    private MembersInjector<SideloadService> membersInjector;

    /**
     * Collects the inputs that build() needs; sideloadModule has no setter, so it is the default
     * made in build() unless the public field is assigned directly.
     */
    public static final class Builder {
        public AppComponent appComponent;


        /**
         * Holds a ComscoreHolder despite the field's name; initialize() builds the tracker
         * provider from it.
         */
        public ComscoreHolder appModule;


        public SideloadModule sideloadModule;

        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException at once on a null argument; if this setter is
         * never called, build() fails instead.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder comscoreHolder(ComscoreHolder comscoreHolder) {
            this.appModule = Preconditions.checkNotNull(comscoreHolder);
            return this;
        }

        /**
         * Missing modules get new default instances, which stay in the builder. A missing
         * AppComponent throws IllegalStateException naming its class, because every forwarding
         * provider reads from it.
         */
        public SideloadInjector build() {
            if (sideloadModule == null) {
                sideloadModule = new SideloadModule();
            }
            if (appModule == null) {
                appModule = new ComscoreHolder();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSideloadComponent(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Skips build(), with its defaults and its AppComponent check, so the given builder must
     * already have all three fields set or get() calls fail later.
     */
    public DaggerSideloadComponent(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * The builder is read only during initialize(), and its values are copied into the providers,
     * so later changes to the builder do not reach this component.
     */
    private DaggerSideloadComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Provider fields are assigned in dependency order. wifiLockProvider and sideloadControllerProvider
     * read contextProvider, so contextProvider must be assigned before them. Otherwise they would
     * capture null.
     */
    private void initialize(final Builder builder) {

        // Each anonymous factory copies builder.appComponent into its own final field when created
        // and calls the getter again on every get(); a null return throws NullPointerException
        // with the message shown.
        this.threadMarkerProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getThreadMarker(), "Cannot return null from a non-@Nullable component method");
            }
        };


        this.connectivityStateProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getConnectivityState(), "Cannot return null from a non-@Nullable component method");
            }
        };


        this.umaSpsLibraryProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getSpsLibrary(), "Cannot return null from a non-@Nullable component method");
            }
        };


        // Built from the holder rather than from AppComponent, and not wrapped in DoubleCheck
        // here, so any caching depends on that factory.
        this.comscoreTrackerProvider = ProvideComscoreTrackerFactory.create(builder.appModule);


        this.cacheTargetsProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getCacheTargets(), "Cannot return null from a non-@Nullable component method");
            }
        };


        // Despite the getter's name, this value is injected where the service expects DeviceInfo.
        this.deviceInfoProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
            }
        };


        this.imageCacheProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getImagesFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };


        this.timeFormatterProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getDateFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };


        this.calendarProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getCalendarProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };


        this.contextProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getAppContext(), "Cannot return null from a non-@Nullable component method");
            }
        };


        // With DoubleCheck the first get() creates the lock and every later get() returns that
        // same lock, so all code that acquires and releases it shares one object.
        this.wifiLockProvider = DoubleCheck.provider(WifiLockFactory.create(builder.sideloadModule, contextProvider));


        // The download controller is likewise created once per component, on first use, from the
        // Context provider.
        this.sideloadControllerProvider = DoubleCheck.provider(DrmManagerFactory.create(builder.sideloadModule, contextProvider));


        this.diskSpaceProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getDiskSpace(), "Cannot return null from a non-@Nullable component method");
            }
        };


        this.analyticsProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };


        this.errorMapperProvider = new Factory() {
            private final AppComponent appComponent = builder.appComponent;

            public final Object get() {
                return Preconditions.checkNotNull(appComponent.getErrorMapper(), "Cannot return null from a non-@Nullable component method");
            }
        };


        // One Handler on the main Looper is shared, so work posted through it runs on the main
        // thread.
        this.mainHandlerProvider = DoubleCheck.provider(HandlerFactory.create(builder.sideloadModule));


        // contextProvider is not passed here; it reaches the service only through the wifi lock
        // and download controller factories.
        this.membersInjector = SideloadServiceMembersInjector.create(threadMarkerProvider, connectivityStateProvider, umaSpsLibraryProvider, comscoreTrackerProvider, cacheTargetsProvider, deviceInfoProvider, imageCacheProvider, timeFormatterProvider, calendarProvider, wifiLockProvider, sideloadControllerProvider, diskSpaceProvider, analyticsProvider, errorMapperProvider, mainHandlerProvider);
    }

    /**
     * Can be called for any number of services; each call supplies the same DoubleCheck instances
     * and new values from the forwarding providers.
     */
    @Override
    public final void inject(SideloadService service) {
        membersInjector.injectMembers(service);
    }

}
