/*
 * Declares the application-wide Dagger component. Each no-argument method hands out one object
 * from the binding graph, and each single-argument void method fills the @Inject members of an
 * instance created elsewhere. The methods returning ProfileComponent and ApplicationComponent open
 * child components. Everything here comes from one built component instance, so all
 * @Singleton-scoped bindings are shared by every caller of that instance. A void injection method
 * must run on an object before that object's injected fields are read.
 */
package com.welravel.uma.app.di;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.config.ConfigService;
import com.welravel.bootstrap.uma.steps.config.EtagStore;
import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigSource;
import com.welravel.bootstrap.uma.steps.spsdependency.SpsMarker;
import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.startup.DrmStarter;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;
import com.welravel.bootstrap.uma.steps.territory.TerritoryProvider;
import com.welravel.bootstrap.uma.steps.device.ValueStore;
import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.uma.app.common.dialog.IPlayerDialogFragment;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.buttons.ButtonsModule;
import com.welravel.uma.app.buttons.factory.UmaButtonListener;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.common.ui.view.BaseDialogFragment;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.connectivity.BoxConnectivityFragment;
import com.welravel.uma.app.di.common.CommonModule;
import com.welravel.uma.app.providers.configuration.ConfigurationModule;
import com.welravel.uma.app.cursor.CursorModule;
import com.welravel.uma.app.di.homepage.HomepageModule;
import com.welravel.uma.app.profile.di.ProfileBaseModule;
import com.welravel.uma.app.profile.di.ProfileComponent;
import com.welravel.uma.app.di.pvr.PvrModule;
import com.welravel.uma.app.error22.ErrorMapper;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.cache.CacheTargets;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.marketing.MarketingDialogFragment;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.region.ProxyRegionManager;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.ethan.api.client.ClientComponent;
import com.welravel.uma.ethan.api.client.ClientWithBaseUrl;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.di.AppScope;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.services.EmptyServicesHolder;
import com.welravel.uma.services.worker.ThreadMarker;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
public interface AppComponent {

    @Named("remote")
    TerritoryProvider getRemoteStep();

    IntentFactory getAppSettings();

    CacheTargets getCacheTargets();

    DateFormatter getDateFormatter();

    BoxTypeChecker getBoxTypeChecker();

    RestartHelper getUtilityHelper();

    OkHttpClient getHttpClient();

    ByteCount getByteCount();

    DrmConfigSource getDrmConfigSource();

    GenreManager getGenreManager();

    DiskSpace getDiskSpace();

    DrmStarter getDrmStarter();

    ProfileManager getProfileManager();

    ProxyRegionManager getProxyRegionManager();

    ClientWithBaseUrl getClientWithBaseUrl();

    VaultStore getVaultStore();

    ErrorMapper getErrorMapper();

    TerritoryStorage getTerritoryStorage();

    TimestampStorage getTimestampStorage();

    CalendarProvider getCalendarProvider();

    LocaleUpdater getLocaleUpdater();

    /**
     * This has the same return type and no qualifier, like getTerritoryStorage, so both methods
     * resolve to the same TerritoryStorage binding despite their different names.
     */
    TerritoryStorage getTerritoryCache();

    ValueStore getValueStore();

    void injectRoot(UmaApplicationBase umaApplicationBase);

    ProfileComponent getProfileComponent();

    void injectCommon(IPlayerDialogFragment dialog);

    /**
     * Dagger picks which overload runs from the argument's compile-time type. A subclass passed as
     * a BaseDialogFragment gets only BaseDialogFragment's injected members.
     */
    void inject(BaseDialogFragment fragment);

    void injectApp(InjectableFragment injectableFragment);

    void inject(BoxConnectivityFragment boxConnectivityFragment);

    void inject(MarketingDialogFragment marketingDialogFragment);

    Picasso getImageLoader();

    Context getAppContext();

    /**
     * Child component factory: each parameter supplies a module instance, and the returned
     * component can also use every binding of this component. Each call builds a new child
     * component.
     */
    ApplicationComponent createCollectionScreen(
            CommonModule commonModule,
            PvrModule pvrModule,
            CursorModule cursorModule,
            ButtonsModule buttonsModule,
            ProfileBaseModule profileBaseModule,
            HomepageModule homepageModule,
            ConfigurationModule configurationModule,
            AppScope appScope
    );

    /**
     * Returns the app-package DeviceInfo. getConfigSource returns the bootstrap DeviceInfo, which
     * is a distinct type and therefore a distinct binding.
     */
    DeviceInfo getFeatureFlags();

    TaskExecutor getCommonCache();

    ImageUrlFactory getImagesFactory();

    ConfigurationProvider getCommonConfig();

    RefWatcher getPreferences();

    EmptyServicesHolder getUmaSystem();

    OttItemsCache getUmaData();

    ConnectivityState getConnectivityState();

    ConnectivityMonitor getServices();

    UmaButtonListener getButtonFactory();

    ConfigurationStep getConfiguration();

    ConfigService getConfigService();

    EtagStore getEtagStore();

    UmaSpsLibrary getSpsLibrary();

    TimeSource getTimeSource();

    SpsMarker getSpsMarker();

    Sps getSps();

    /**
     * The nested type Sps.SpsProduct is its own binding key, separate from Sps.
     */
    Sps.SpsProduct getSpsProduct();

    LastCheckStore getLastCheckStore();

    Drm getDrmConfigHolder();

    ClientComponent getApiClient();

    BuildInfo getBuildInfo();

    AnalyticsTracker getAnalyticsTracker();

    ThreadMarker getThreadMarker();

    /**
     * Dagger treats boolean and Boolean as one key, so a provider of either type satisfies this
     * method.
     */
    boolean isSkyQDevice();

    com.welravel.bootstrap.uma.steps.device.DeviceInfo getConfigSource();
}
