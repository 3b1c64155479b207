/*
 * Builds the members injector for HomeFragment by turning getters of an ApplicationComponent into
 * Provider objects. The private constructor wraps nineteen component accessors, each in an
 * anonymous Factory, then hands them all in a fixed order to HomeFragmentMembersInjector.create;
 * injectMembers forwards to that injector. The providers cache nothing, so every get() asks the
 * application component again, and that component decides whether a fragment receives shared or
 * fresh objects. Callers get a Builder from builder(), set its component field, and pass it to the
 * public constructor.
 */
package com.welravel.uma.app.homepage.di;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.homepage.HomeFragment;
import com.welravel.uma.app.homepage.HomeFragmentMembersInjector;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomepageComponent implements HomepageInjector {
    /**
     * One provider for each dependency of HomeFragment. Each is assigned once in the private
     * constructor and has no setter.
     */
    private Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
    private Provider<AnalyticsTracker> analyticsTrackerProvider;
    private Provider<ImageUrlFactory> imageLoaderProvider;
    private Provider<TopMarginSetter> topMarginSetterProvider;
    private Provider<AppFeatures> appFeaturesProvider;
    private Provider<CalendarProvider> calendarProviderProvider;
    private Provider<DateFormatter> dateFormatterProvider;
    private Provider<ItemTextFormatter> itemTextFormatterProvider;
    private Provider<ConfigurationProvider> configurationProviderProvider;
    private Provider<ServiceListUpdater.UpdaterFactory> updaterFactoryProvider;
    private Provider<CrashReporter> crashReporterProvider;
    private Provider<CloudASClient> cloudClientProvider;
    private Provider<MutableRegionManager> mutableRegionManagerProvider;
    private Provider<VaultStore> vaultStoreProvider;
    private Provider<ConfigurationStep> configurationProvider;
    private Provider<DeviceInfo> deviceInfoProvider;
    private Provider<SchedulerFactory> schedulerFactoryProvider;
    private Provider<OttDigestLoader> ottDigestLoaderProvider;
    private Provider<RateMeHelper> rateMeHelperProvider;
    /**
     * Built last in the constructor from all nineteen providers and reused by every injectMembers
     * call.
     */
    private MembersInjector<HomeFragment> injector;

    // Public entry point; the marker argument is not used.
    public HomepageComponent(Builder builder, byte ignored) {
        // Delegates to the private constructor, which does all the wiring, so the component is
        // fully set up once this returns.
        this(builder);
    }

    private HomepageComponent(Builder builder) {
        // The assert runs only when assertions are enabled, and builder.component itself is never
        // checked. Each anonymous factory copies the component into its own final field here, so
        // setting the builder's component after construction has no effect. A null component shows
        // up only later, as a NullPointerException inside get().
        assert builder != null;
        refWatcherProvider = new Factory<com.squareup.leakcanary.RefWatcher>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public com.squareup.leakcanary.RefWatcher get() {
                // As in every factory below, Preconditions.checkNotNull turns a null from the
                // application component into a NullPointerException with this message. This
                // happens when the fragment is injected, not when the component is constructed.
                return Preconditions.checkNotNull(applicationComponent.getRefWatcher(), "Cannot return null from a non-@Nullable component method");
            }
        };
        analyticsTrackerProvider = new Factory<AnalyticsTracker>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public AnalyticsTracker get() {
                return Preconditions.checkNotNull(applicationComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The field name says image loader, but the bound type and the accessor are both
        // ImageUrlFactory.
        imageLoaderProvider = new Factory<ImageUrlFactory>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public ImageUrlFactory get() {
                return Preconditions.checkNotNull(applicationComponent.getImageUrlFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };
        topMarginSetterProvider = new Factory<TopMarginSetter>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public TopMarginSetter get() {
                return Preconditions.checkNotNull(applicationComponent.getTopMarginSetter(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The accessor names do not match the bound types: an AppFeatures comes from
        // getFeatureFlags(). The pairing follows each accessor's return type.
        appFeaturesProvider = new Factory<AppFeatures>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public AppFeatures get() {
                return Preconditions.checkNotNull(applicationComponent.getFeatureFlags(), "Cannot return null from a non-@Nullable component method");
            }
        };
        calendarProviderProvider = new Factory<CalendarProvider>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public CalendarProvider get() {
                return Preconditions.checkNotNull(applicationComponent.getCalendarProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };
        dateFormatterProvider = new Factory<DateFormatter>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public DateFormatter get() {
                return Preconditions.checkNotNull(applicationComponent.getDateFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };
        itemTextFormatterProvider = new Factory<ItemTextFormatter>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public ItemTextFormatter get() {
                return Preconditions.checkNotNull(applicationComponent.getItemTextFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The ConfigurationProvider comes from getCommonFeatures().
        configurationProviderProvider = new Factory<ConfigurationProvider>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public ConfigurationProvider get() {
                return Preconditions.checkNotNull(applicationComponent.getCommonFeatures(), "Cannot return null from a non-@Nullable component method");
            }
        };
        updaterFactoryProvider = new Factory<ServiceListUpdater.UpdaterFactory>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public ServiceListUpdater.UpdaterFactory get() {
                return Preconditions.checkNotNull(applicationComponent.getServiceListUpdaterFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The CrashReporter is supplied by getCommonHelpers().
        crashReporterProvider = new Factory<CrashReporter>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public CrashReporter get() {
                return Preconditions.checkNotNull(applicationComponent.getCommonHelpers(), "Cannot return null from a non-@Nullable component method");
            }
        };
        cloudClientProvider = new Factory<CloudASClient>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public CloudASClient get() {
                return Preconditions.checkNotNull(applicationComponent.getCloudASClient(), "Cannot return null from a non-@Nullable component method");
            }
        };
        mutableRegionManagerProvider = new Factory<MutableRegionManager>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public MutableRegionManager get() {
                return Preconditions.checkNotNull(applicationComponent.getRegionManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The VaultStore is obtained from getLoginManager().
        vaultStoreProvider = new Factory<VaultStore>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public VaultStore get() {
                return Preconditions.checkNotNull(applicationComponent.getLoginManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Despite its name, this field supplies a ConfigurationStep. configurationProviderProvider
        // above is the field bound to ConfigurationProvider.
        configurationProvider = new Factory<ConfigurationStep>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public ConfigurationStep get() {
                return Preconditions.checkNotNull(applicationComponent.getConfigurationStep(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // This is com.welravel.uma.app.DeviceInfo, not the utils DeviceInfo used by the network
        // factories.
        deviceInfoProvider = new Factory<DeviceInfo>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public DeviceInfo get() {
                return Preconditions.checkNotNull(applicationComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method");
            }
        };
        schedulerFactoryProvider = new Factory<SchedulerFactory>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public SchedulerFactory get() {
                return Preconditions.checkNotNull(applicationComponent.getSchedulerFactory(), "Cannot return null from a non-@Nullable component method");
            }
        };
        ottDigestLoaderProvider = new Factory<OttDigestLoader>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public OttDigestLoader get() {
                return Preconditions.checkNotNull(applicationComponent.getOttDigestLoader(), "Cannot return null from a non-@Nullable component method");
            }
        };
        rateMeHelperProvider = new Factory<RateMeHelper>() {
            private final ApplicationComponent applicationComponent = builder.component;

            @Override
            public RateMeHelper get() {
                return Preconditions.checkNotNull(applicationComponent.getRateMeHelper(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Arguments are positional and must follow the parameter order of
        // HomeFragmentMembersInjector.create. The injector receives the provider objects as they
        // stand now, so every field must be assigned above this line; a field still null here
        // would be passed on as null.
        injector = HomeFragmentMembersInjector.create(refWatcherProvider, analyticsTrackerProvider, imageLoaderProvider, topMarginSetterProvider, appFeaturesProvider, calendarProviderProvider, dateFormatterProvider, itemTextFormatterProvider, configurationProviderProvider, updaterFactoryProvider, crashReporterProvider, cloudClientProvider, mutableRegionManagerProvider, vaultStoreProvider, configurationProvider, deviceInfoProvider, schedulerFactoryProvider, ottDigestLoaderProvider, rateMeHelperProvider);
    }

    /**
     * Returns an empty Builder. Its component must be set before the builder is handed to the
     * constructor, because the factories copy it during construction.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // Forwards to the injector built in the constructor. Any value it asks a provider for is
        // read from the application component's getter at that moment.
        injector.injectMembers(instance);
    }

    public static final class Builder {
        /**
         * Public and mutable, but read only once per anonymous factory in the constructor, so
         * later assignments do not reach an existing component.
         */
        public ApplicationComponent component;

        /**
         * Private so that, outside this class, builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }
    }
}
