/*
 * Sets up the process-wide application state for the UMA apps. onCreate copies the raw resources
 * listed in rawResourceIds into .cfg files in every process; only in the main process does it then
 * move stored box history, create the event bus and main-thread handler, build and inject the
 * dependency graph, and register the activity lifecycle tracker. onStepFailed then builds the root
 * component, swaps the bus registrations of the caches and region manager, cleans the database and
 * starts loading the OTT cache. onStartup and onBackgrounded flip the paused and inForeground
 * flags, and bind to or tear down the sideload service. The static helpers reach everything
 * through the instance set in onCreate, so onCreate must run first, and onStepFailed must run
 * before onStartup.
 */
package com.welravel.uma;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.webkit.CookieSyncManager;

import com.welravel.android.app.PhotosApplication;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.bootstrap.BootstrapCallbacks;
import com.welravel.uma.app.bootstrap.startup.BootstrapTask;
import com.welravel.uma.app.buttons.ButtonsModule;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.factory.ScreenFactory;
import com.welravel.uma.app.common.m.Marker;
import com.welravel.uma.app.common.l.PreferenceStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.GenresConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.connectivity.ConnectivityPresenter;
import com.welravel.uma.app.error22.AppRuntimeException;
import com.welravel.uma.app.events.ActionEvent;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.listing.LoadedItemResult;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.genre.SubGenre;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.AppModule;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.injection.DaggerAppComponent;
import com.welravel.uma.app.di.clients.ArEventListener;
import com.welravel.uma.app.bootstrap.factory.BootstrapFactory;
import com.welravel.uma.app.injection.component.AppComponentBase;
import com.welravel.uma.app.di.config.BaseConfigModule;
import com.welravel.uma.app.providers.configuration.ConfigurationModule;
import com.welravel.uma.app.providers.module.ComscoreHolder;
import com.welravel.uma.app.providers.module.DefaultModule;
import com.welravel.uma.app.cursor.CursorModule;
import com.welravel.uma.app.di.homepage.HomepageModule;
import com.welravel.uma.app.location.LocationModule;
import com.welravel.uma.app.drm.PlayerModule;
import com.welravel.uma.app.profile.di.ProfileComponent;
import com.welravel.uma.app.profile.di.ProfileModule;
import com.welravel.uma.app.di.pvr.PvrModule;
import com.welravel.uma.app.providers.services.ServicesModule;
import com.welravel.uma.app.di.sideload.DaggerSideloadComponent;
import com.welravel.uma.app.di.sideload.SideloadInjector;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.parentalcontrol.RestrictionDependencies;
import com.welravel.uma.app.profile.Profile;
import com.welravel.uma.app.profile.ProfileRepository.EmptyProfileListener;
import com.welravel.uma.app.recommendations2.RecommendationsClient;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.ProxyRegionManager;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.app.settings.network.NetworkPreferencesDialogActivity;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackActivity;
import com.welravel.uma.cache.OttItemsMemoryCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.contentprovider.EthanContentProvider;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.database.ExpiredOttCleanupRunnable;
import com.welravel.uma.contentprovider.database.DatabaseHelper;
import com.welravel.uma.ethan.api.client.ClientComponent;
import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.client.OttDigestClientProvider;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.client.http.ScheduleStubInterceptor;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.ethanbox.errorreporting.ErrorReporter;
import com.welravel.uma.di.AppScope;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.services.PlaybackListener;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.BaseBoxCommand;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.InjectableMarker;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.TestEnvironment;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.dialog.ErrorDialogFragment;
import com.sky.playerframework.player.addons.b.ConnectionType;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.Lazy;
import okhttp3.OkHttpClient;

/**
 * Base application class shared by the UMA apps.
 */
public abstract class UmaApplicationBase extends Application implements PhotosApplication,
        BootstrapCallbacks, DatabaseHelper.CleanupCallback, AppLifecycleTracker.Listener,
        SideloadService.SideloadServiceListener, CommandConsumer {

    @Inject
    protected ConnectionTypeDetector connectionTypeDetector;
    @Inject
    protected ConnectivityMonitor connectivityMonitor;
    @Inject
    protected LocaleUpdater localeUpdater;
    @Inject
    protected BoxTypeChecker boxTypeChecker;

    @Inject
    protected CryptoProvider cryptoProvider;

    @Inject
    protected AdobeAnalyticsManager analyticsManager;

    @Inject
    protected ScheduleStubInterceptor scheduleStubInterceptor;

    @Inject
    protected OkHttpClient httpClient;

    @Inject
    protected MobileDataPreference mobileDataPreference;

    @Inject
    protected GenreManager genreManager;

    @Inject
    protected CrashReporter crashReporter;

    @Inject
    protected InjectableMarker injectableMarker;

    @Inject
    protected UmaSpsLibrary spsLibrary;

    /**
     * Set by onCreate and read by every static helper. It stays null until then, which
     * shouldSuppressDialogs relies on.
     */
    static UmaApplicationBase instance;
    /**
     * Static because onStepFailed reads it to fire a start event. It exists only once onCreate has
     * run in the main process.
     */
    private static AppLifecycleTracker lifecycleCallbacks;

    /**
     * Swapped out in onStepFailed; the old cache is taken off the bus before the new one is
     * registered.
     */
    protected PvrCache pvrCache;
    protected ScreenFactory screenFactory;

    @Deprecated
    public static UmaApplicationBase getInstance() {
        return instance;
    }

    /**
     * Rejects null so that the static helpers never pick up a cleared instance through this path.
     */
    protected static void setInstance(UmaApplicationBase instance) {
        if (instance == null) {
            throw new IllegalArgumentException("application cannot be null");
        }
        UmaApplicationBase.instance = instance;
    }

    /**
     * Registers the running sideload service with the application.
     */
    public static void setInstance(SideloadService service) {
        // Needs onCreate to have set instance; before that, this call fails with a
        // NullPointerException.
        instance.sideloadService = service;
    }

    /**
     * Empty by default, so the copy loop in onCreate writes nothing unless a subclass fills this
     * before onCreate runs.
     */
    protected int[] rawResourceIds = new int[]{};
    protected boolean initialized;

    /**
     * Acquired at most once, by the first applyConfiguration call that finds it null;
     * releaseContentProvider lets it go.
     */
    protected ContentProviderClient contentProviderClient;
    public Bus eventBus;
    /**
     * Bound to the main looper so that bus work requested from other threads is run on the main
     * thread. It is created only in the main process.
     */
    private Handler mainHandler;
    private Picasso picasso;
    /**
     * Counts outstanding listening requests from onStatusChanged; it never drops below zero.
     */
    private int listeningCount;
    private RestrictionDependencies restrictionDependencies;
    private OttItemsMemoryCache ottItemsCache;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex this early lets classes from secondary dex files load during
        // onCreate.
        MultiDex.install(this);
    }

    /**
     * Finds the entry for this pid and checks whether its process name equals the package name,
     * which is the default name of an app's main process. A process named with a ":suffix" after
     * the package returns false, and so does a null process list.
     */
    protected final boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        Context context = this;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.pid == pid) {
                    if (processInfo.processName.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setInstance(this);

        //Copies each raw resource listed in rawResourceIds into the files directory,
        //named after the resource entry name with a .cfg extension.
        for (int iterator : rawResourceIds) {
            // Reads one byte at a time into memory. A read failure aborts startup with a runtime
            // exception, while a write failure further down is only logged.
            InputStream inputStream = getResources().openRawResource(iterator);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            try {
                int byteToRead;
                byteToRead = inputStream.read();

                while (byteToRead != -1) {
                    byteArrayOutputStream.write(byteToRead);
                    byteToRead = inputStream.read();
                }

            } catch (IOException e) {
                throw new AppRuntimeException(e);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ErrorLogger.logError(e);
                }
            }

            // Resource names have the form package:type/entry, so the last part after "/" is the
            // entry; "com.example:raw/settings" is written as files/settings.cfg, replacing any
            // earlier copy.
            String[] split = getResources().getResourceName(iterator).split("/");
            String configFilePath = String.format(Locale.US, "%s/%s.cfg", getFilesDir().getPath(), split[split.length - 1]);

            FileOutputStream fileOutputStream = null;
            File configFile = new File(configFilePath);

            try {
                fileOutputStream = new FileOutputStream(configFile);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
            } catch (IOException e) {
                ErrorLogger.logError(e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        ErrorLogger.logError(e);
                    }
                }
            }
        }

        // Runs in every process, before the main-process check, so error reports are routed
        // everywhere.
        ErrorReporter.errorListener = new com.welravel.uma.app.errors.ErrorReporter();

        // Everything in this block runs only in the main process; other processes get no bus,
        // handler, injected fields or lifecycle tracker.
        if (isMainProcess()) {

            // moves the stored box history from the general preferences file to its own file
            {
                SharedPreferences old = getSharedPreferences("preferences", Context.MODE_PRIVATE);
                String boxHistory0 = old.getString("box_history_0", null);
                // The old key is removed only after the new file's commit succeeds, so a failed
                // write leaves the value in place to be moved on a later launch.
                if (boxHistory0 != null) {
                    SharedPreferences newStorage = getSharedPreferences("boxhistory.preferences", Context.MODE_PRIVATE);
                    if (newStorage.edit().putString("box_history_0", boxHistory0).commit()) {
                        old.edit().remove("box_history_0").commit();
                    }
                }
            }

            eventBus = new Bus();
            mainHandler = new Handler(Looper.getMainLooper());

            // A subclass or test may set appComponent before onCreate; only a missing one is built
            // here.
            if (appComponent == null) {
                appComponent = createAppComponent();
            }
            AppComponentBase modules = appComponent;
            // Each module held by the AppComponentBase is handed to its builder slot, so changing
            // a module means changing createAppComponent or the object it returns.
            bootstrapComponent = DaggerAppComponent.builder()
                    .appModule(modules.component)
                    .baseConfigModule(modules.dataModule)
                    .locationModule(modules.contentModule)
                    .providersModule(modules.settingsSource)
                    .playerModule(modules.gateway)
                    .defaultModule(modules.agentFactory)
                    .comscoreHolder(modules.appModule)
                    .servicesModule(modules.webService)
                    .profileModule(modules.abModule)
                    .ottDigestClientProvider(modules.ethanClient)
                    .build();
            // Must come before the lines below, which use the injected preferenceStore,
            // analyticsTracker and localeUpdater.
            bootstrapComponent.injectRoot(this);

            // Null becomes an empty list, so subclasses need not set it; any keys are appended to
            // the store's pending keys.
            if (extraConfigKeys == null) {
                extraConfigKeys = Collections.emptyList();
            }
            if (!extraConfigKeys.isEmpty()) {
                preferenceStore.pendingKeys.addAll(extraConfigKeys);
            }

            lifecycleCallbacks = new AppLifecycleTracker(this, this, analyticsTracker, localeUpdater);
            // Registration lets the tracker receive callbacks for every activity in this process.
            registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Overridable factory for the module set that onCreate builds the dependency graph from.
     */
    protected AppComponentBase createAppComponent() {
        return new AppComponentBase(
                new AppModule(this),
                new BaseConfigModule(this),
                new LocationModule(),
                new com.welravel.uma.app.providers.AppModule(),
                new PlayerModule(),
                new BootstrapFactory(),
                new DefaultModule(),
                new ComscoreHolder(),
                new ServicesModule(),
                new ProfileModule(),
                new OttDigestClientProvider(),
                new AppScope()
        );
    }

    @Override
    public void onStepFailed() {
        AppComponentBase modules = appComponent;
        appRootComponent = bootstrapComponent.createCollectionScreen(
                modules.createHandler(),
                new PvrModule(),
                new CursorModule(),
                new ButtonsModule(),
                modules.getEnvironment(),
                new HomepageModule(),
                new ConfigurationModule(),
                modules.fetcher);

        clientComponent = bootstrapComponent.getApiClient();
        profileComponent = bootstrapComponent.getProfileComponent();

        restrictionDependencies = appRootComponent.getRestrictionDependencies();

        // Off the main thread, both bus calls are posted to the handler, so the swap takes effect
        // later but still in this order.
        unregisterFromBus(pvrCache);
        pvrCache = appRootComponent.getPvrCache();
        reregister(pvrCache);

        screenFactory = (ScreenFactory) appRootComponent.getScreenFactory();

        // Set before any database or provider work below.
        ProviderUris.initAuthority(this);

        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this);
        // Captured once so the background cleanup uses a fixed cutoff time.
        long time = calendarProvider.currentEpochSeconds();
        SQLiteDatabase data = databaseHelper.getWritableDatabase();

        // The stale-data script runs on this thread; the expired-OTT cleanup runs on a new thread
        // and reports back through this object as the CleanupCallback.
        DatabaseHelper.runScript(databaseHelper.context, data, "cleanStaleData.sql");
        ExpiredOttCleanupRunnable databaseCleaner = new ExpiredOttCleanupRunnable(databaseHelper, data, this, time);

        new Thread(databaseCleaner).start();

        // The proxy keeps its identity while its delegate changes. Only delegates that are Marker
        // instances take part in bus registration, so both the old and the new one are checked.
        if (regionManager.getDelegate() instanceof Marker) {
            unregisterFromBus(regionManager.getDelegate());
        }
        MutableRegionManager manager = appRootComponent.getRegionManager();
        if (manager instanceof Marker) {
            reregister(manager);
        }
        regionManager.setDelegate(manager);

        unregisterFromBus(ottItemsCache);
        ottItemsCache = (OttItemsMemoryCache) bootstrapComponent.getUmaData();
        reregister(ottItemsCache);
        OttItemsMemoryCache cache = ottItemsCache;
        // The listener is removed before it is added again; failures here are swallowed, because a
        // cache that was never registered is an expected case.
        try {
            cache.loader.unregisterListener(cache);
        } catch (IllegalStateException | IllegalArgumentException e) {
            new StringBuilder("Failed to unregister listener: ").append(e.getMessage());
        }
        cache.loader.registerListener(cache.loaderId, cache);
        // Loading is skipped when a test runner is present, so tests control the cache's contents.
        if (!TestEnvironment.isTestRunnerPresent()) {
            cache.loader.startLoading();
        }

        // The cookie sync manager must be created before any later code asks for its instance.
        CookieSyncManager.createInstance(this);

        ErrorDialogFragment.clearShowing();
        // Subclass hook; it runs after the components, caches and database work above are in
        // place.
        onStartupComplete();

        // A null activity is passed to signal a start event from the tracker without an activity.
        lifecycleCallbacks.onActivityStarted(null);
    }

    @Override
    public void onStepComplete() {
        paused = false;
        inForeground = true;
    }

    @Override
    public final void onStartup() {
        paused = false;
        if (!TestEnvironment.isEspressoPresent()) {
            sideloadManagerProvider.get().startPlayback();
            // A service that is already bound goes straight to the subclass hook; otherwise
            // binding starts, and serviceConnection finishes it.
            if (sideloadService == null) {
                bindSideloadService();
            } else {
                onSideloadConnected();
            }
        }

        appRootComponent.getBookmarksSynchronizationStarter().start();
        Intent intent = new Intent(this, SideloadService.class);
        intent.setAction("CHECK_OTT_DOWNLOADS_ACTION");
        startService(intent);

        reregister(configurationProvider);

        // The resume bootstrap runs only when onStepComplete has not yet marked the app as in the
        // foreground, and only on Wi-Fi or mobile data. Any other connection type, for example
        // none, skips it.
        if (!inForeground) {
            // bootstrap only runs with a wifi or mobile data connection
            ConnectionType connectionType = connectionTypeDetector.getConnectionType();
            boolean disabled = !connectionType.equals(ConnectionType.WIFI)
                    && !connectionType.equals(ConnectionType.MOBILE_DATA);
            if (!disabled) {
                BootstrapTask bootstrapTask = appComponent.createComponent(bootstrapComponent).getResumeCoordinator();
                bootstrapTask.executor.execute(bootstrapTask.onFinish);
            }
        }

        bootstrapComponent.getServices().onForeground();

        // A logged-in user whose stored profile is missing, or whose advertisingProfileId is
        // empty, gets the profile fetched again.
        if (spsLibrary.isLoggedIn()) {
            Profile profile = profileComponent.getProfileStore().profileSource.get();
            if (profile == null || !Strings.isNotEmpty(profile.advertisingProfileId)) {
                profileComponent.getProfileService().fetchProfile(new EmptyProfileListener());
            }
        }

        UmaSpsLibrary library = spsLibrary;
        List<String> storedItems = library.loginSession.getEntitlements();
        // Stored entitlements together with no login mean a stale session. For example, one stored
        // entitlement while logged out clears the session and sends the delete-all action to the
        // sideload service; an empty or null list does nothing.
        boolean requiresLogout = storedItems != null && !storedItems.isEmpty() && !library.isLoggedIn();
        if (requiresLogout) {
            spsLibrary.clearSession();

            Intent deleteAllIntent = new Intent(this, SideloadService.class);
            deleteAllIntent.setAction("DELETE_ALL_ACTION");
            startService(deleteAllIntent);
        }
    }

    protected boolean paused;
    protected boolean inForeground;

    @Override
    public void onBackgrounded() {
        paused = true;
        inForeground = false;
        bootstrapComponent.getServices().onBackground();
        boolean needsService = sideloadService != null && sideloadService.hasActiveItems();

        if (needsService) {
            onBackgroundedWithActiveService();
        } else {
            tearDownServices();
        }
    }

    /**
     * Called on backgrounding while the sideload service still has active items.
     */
    protected void onBackgroundedWithActiveService() {
    }

    @Override
    public final void onSideloadEvent(ActionEvent actionEvent) {
        postEvent(actionEvent);
    }

    @Override
    public final boolean isListening() {
        return listeningCount > 0;
    }

    @Override
    public final void onStatusChanged(boolean status) {
        if (status) {
            listeningCount++;
        } else {
            if (listeningCount > 0) {
                listeningCount--;
            } else {
                listeningCount = 0;
            }
        }
    }

    @Override
    public void releaseContentProvider() {
        if (contentProviderClient != null) {
            try {
                contentProviderClient.release();
            } catch (IllegalStateException e) {
                ErrorLogger.logError(e);
            }
        }
    }

    /**
     * Called from onStartup when the sideload service is already bound.
     */
    protected abstract void onSideloadConnected();

    /**
     * Called at the end of onStepFailed, once the root component, caches and database cleanup are
     * started.
     */
    protected abstract void onStartupComplete();

    /**
     * Null until onCreate has run in the main process.
     */
    public final AppComponent getBootstrapComponent() {
        return bootstrapComponent;
    }

    /**
     * Null until onStepFailed has built it.
     */
    public final ApplicationComponent getAppRootComponent() {
        return appRootComponent;
    }

    protected AppComponent bootstrapComponent;
    protected ApplicationComponent appRootComponent;
    protected ClientComponent clientComponent;
    protected ProfileComponent profileComponent;

    public final ArEventListener getArEventListener() {
        return appRootComponent.getArEventListener();
    }

    protected SideloadInjector playerComponent;

    /**
     * The built component is reused only in debuggable builds; in other builds every call makes a
     * new one from the bootstrap component.
     */
    public final SideloadInjector getPlayerComponent() {
        if (playerComponent == null || !buildInfo.isDebuggable()) {
            AppComponentBase modules = appComponent;
            AppComponent component = bootstrapComponent;
            playerComponent = DaggerSideloadComponent.builder()
                    .appComponent(component)
                    .comscoreHolder(modules.appModule)
                    .build();
        }
        return playerComponent;
    }

    public final AppComponentBase getDependencies() {
        return appComponent;
    }

    protected AppComponentBase appComponent;

    public static String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Unregistering first means that repeated calls leave the object registered once. Calls made
     * off the main thread are posted to mainHandler, so they need the main process and run later.
     */
    public static void reregister(final Object object) {
        final UmaApplicationBase app = getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            app.unregister(object);
            app.register(object);
        } else {
            app.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    app.unregister(object);
                    app.register(object);
                }
            });
        }
    }

    /**
     * Removes the specified object from the eventBus.
     *
     * @param object the object to remove
     */
    public static void unregisterFromBus(final Object object) {
        // Same threading rule as reregister; a null object is ignored by unregister.
        final UmaApplicationBase app = getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            app.unregister(object);
        } else {
            app.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    app.unregister(object);
                }
            });
        }
    }

    /**
     * Post an event on proper thread to the eventBus.
     *
     * @param event the event to post
     */
    public static void postEvent(final Object event) {
        // Null events are dropped. Events from other threads are queued on the main handler and
        // delivered in the order they were posted.
        if (event != null) {
            final UmaApplicationBase app = getInstance();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                app.eventBus.post(event);
            } else {
                app.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        app.eventBus.post(event);
                    }
                });
            }
        }
    }

    /**
     * Fetched lazily from the root component; tearDownServices clears it, so the next call fetches
     * it again.
     */
    public final ConnectivityPresenter getUiComponentHandle() {
        if (uiComponent == null) {
            ConnectivityPresenter mainComponent = appRootComponent.getBoxConnectionHandler();
            uiComponent = mainComponent;
        }
        return uiComponent;
    }

    protected ConnectivityPresenter uiComponent;

    /**
     * Needs the injected configuration provider, so it is only valid in the main process after
     * onCreate.
     */
    public static UmaConfigurationModel getConfiguration() {
        return getInstance().configurationProvider.getConfiguration();
    }

    /**
     * Copies the genre lists from the configuration into the GenreManager and initialises it.
     * Connected here means the UI state is not internet-only. A configuration without genres keeps
     * the manager's earlier configuration, so one must already be set.
     */
    public final void applyConfiguration(UmaConfigurationModel configuration) {
        GenreManager genreManager = this.genreManager;
        ConnectivityState connectivityState = getConnectivityState();
        GenresConfiguration genresConfiguration = configuration.mGenresConfiguration;
        boolean connected = !connectivityState.isUiInternetOnly();

        if (genresConfiguration != null) {
            genreManager.configuration = genresConfiguration;
            genreManager.initialised = true;
            genreManager.genres = genreManager.configuration.eventGenres;
            genreManager.genreNames = GenreManager.toServiceGenreIds(genreManager.configuration.genresNotAllowedForRecommendations);
            genreManager.serviceGenreNames = GenreManager.toServiceGenreIds(genreManager.configuration.genresAllowedForContinueWatching);
            genreManager.serviceGenres = genreManager.configuration.homeOnNowGenres;
            genreManager.initialise(connected);
        }
        genreManager.checkInitialised();

        // Defaults to an empty list when the configuration has no adult genres, so
        // LoadedItemResult never receives null from here.
        List<SubGenre> adultGenres = new ArrayList<>();
        if (genreManager.configuration.adultGenres != null && !genreManager.configuration.adultGenres.isEmpty()) {
            adultGenres = new ArrayList<>(genreManager.configuration.adultGenres);
        }

        LoadedItemResult loadedItemResult = new LoadedItemResult(adultGenres);

        // Only the first call that acquires the client passes the LoadedItemResult to the
        // provider's router; later calls leave the router unchanged.
        if (contentProviderClient == null) {
            String authority = getContentAuthority();
            contentProviderClient = getContentResolver().acquireContentProviderClient(authority);
            EthanContentProvider localContentProvider = (EthanContentProvider) contentProviderClient.getLocalContentProvider();
            if (localContentProvider.router != null) {
                localContentProvider.router.connectivity = loadedItemResult;
            }
        }
    }

    public static GenreManager getGenresManager() {
        return getInstance().genreManager;
    }

    /**
     * A Dagger Lazy creates its value on the first get and returns the same instance afterwards.
     */
    public static PlaybackListener getSideloadManager() {
        return instance.sideloadManagerProvider.get();
    }

    public static File getCacheDirectory() {
        return instance.getCacheDir();
    }

    public static WaysToWatchClient getWaysToWatchClient() {
        return instance.clientComponent.getWaysToWatchClient();
    }

    public static RecommendationsClient getRecommendationsClient() {
        return instance.clientComponent.getRecommendationsClient();
    }

    public static ImageClient getImageClient() {
        return instance.clientComponent.getImageClient();
    }

    public static OkHttpClient getHttpClient() {
        return getInstance().httpClient;
    }

    /**
     * Ignored while playback is active or the app is paused. For example, on mobile data with
     * streaming over mobile data not allowed and a remote stream, it opens the network preferences
     * dialog instead of playback, unless NetworkPreferencesDialogActivity.show() returned true,
     * which sends it straight to playback.
     */
    public static void launchPlayback(final UmaPlaybackParams fragmentArgs, Context context) {
        UmaApplicationBase app = getInstance();
        boolean isActive = isPlaybackActive();
        boolean isPaused = app.paused;

        if (!isActive && !isPaused) {
            Intent intent;
            if (NetworkPreferencesDialogActivity.show()) {
                intent = VideoPlaybackActivity.createIntent(app, fragmentArgs);
            } else {
                MobileDataPreference mobileDataPreference = app.mobileDataPreference;
                if (new ConnectionTypeDetector(mobileDataPreference.context).getConnectionType().equals(ConnectionType.MOBILE_DATA)
                        && !app.mobileDataPreference.isAllowStreamingOverMobileData()
                        && !fragmentArgs.isLocalFile()) {
                    intent = NetworkPreferencesDialogActivity.createIntent(app, fragmentArgs);
                } else {
                    intent = VideoPlaybackActivity.createIntent(app, fragmentArgs);
                }
            }
            // A context that is not an Activity has no task of its own, so the new-task flag is
            // required to start an activity from it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static boolean isPlaybackActive() {
        return playbackActive;
    }

    public static boolean isPaused() {
        return getInstance().paused;
    }

    /**
     * Static flag written only through setPlaybackActive; launchPlayback refuses to start while it
     * is true.
     */
    private static boolean playbackActive;

    /**
     * Dialogs are not shown before the app has started or while it is in the background.
     */
    public static boolean shouldSuppressDialogs() {
        // Also true before onCreate has set the instance.
        return instance == null || instance.paused;
    }

    public static void setPlaybackActive(boolean playbackActive) {
        UmaApplicationBase.playbackActive = playbackActive;
    }

    /**
     * Null is ignored, and a bus rejection is logged instead of thrown, so callers need not track
     * registration state.
     */
    protected final void register(Object object) {
        if (object != null) {
            try {
                eventBus.register(object);
            } catch (IllegalArgumentException e) {
                ErrorLogger.logError(e);
            }
        }
    }

    protected final void unregister(Object object) {
        if (object != null) {
            try {
                eventBus.unregister(object);
            } catch (IllegalArgumentException e) {
                ErrorLogger.logError(e);
            }
        }
    }

    public final Picasso getPicasso() {
        // Falls back to the bootstrap component's image loader while the field is null.
        return picasso == null ? bootstrapComponent.getImageLoader() : picasso;
    }

    /**
     * Set by serviceConnection or by the static setInstance; cleared on unbind or disconnect.
     */
    protected SideloadService sideloadService;
    @Inject
    @Named("DeviceIsPhone")
    protected boolean deviceIsPhone;

    @Inject
    protected TaskExecutor taskExecutor;

    @Inject
    protected AppFeatures appFeatures;

    @Inject
    protected ConfigurationStep configurationProvider;

    @Inject
    protected AnalyticsTracker analyticsTracker;

    @Inject
    protected BuildInfo buildInfo;

    /**
     * Lazy, so the playback listener is created only when first used.
     */
    @Inject
    protected Lazy<PlaybackListener> sideloadManagerProvider;

    @Inject
    protected DateFormatter dateFormatter;
    @Inject
    protected CalendarProvider calendarProvider;

    @Inject
    protected PreferenceStore preferenceStore;

    @Inject
    protected ProxyRegionManager regionManager;
    protected List<String> extraConfigKeys;

    /**
     * If the app was paused by the time binding completes, it unbinds at once instead of
     * attaching. Otherwise it attaches itself as listener, announces the connection on the bus and
     * asks the service to release its player.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            sideloadService = ((SideloadService.SideloadBinder) service).service;
            if (!paused) {
                sideloadService.listener = UmaApplicationBase.this;
                postEvent(new ActionEvent(ActionEvent.ActionType.SERVICE_LISTENER_CONNECTED));
                sideloadService.releasePlayer();
            } else {
                unbindSideloadService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clears the reference so that later checks treat the service as gone.
            sideloadService = null;
        }
    };

    /**
     * Detaches the listener before unbinding so the service stops calling back; it does nothing
     * when no service is held.
     */
    private void unbindSideloadService() {
        if (sideloadService != null) {
            sideloadService.listener = null;
            unbindService(serviceConnection);
            sideloadService = null;
        }
    }

    /**
     * Starting the service before binding keeps it running after an unbind, until tearDownServices
     * stops it.
     */
    protected void bindSideloadService() {
        Intent intent = new Intent(this, SideloadService.class);
        intent.setAction("INITIALIZE_ACTION");
        startService(intent);
        bindService(new Intent(this, SideloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public final boolean isPhone() {
        return deviceIsPhone;
    }

    /**
     * Returns "wifi" or "cellular", and null for any other network type or when there is no active
     * network.
     */
    public static String getNetworkType() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        String networkType = null;

        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = "wifi";
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = "cellular";
            }
        }

        return networkType;
    }

    public final AdobeAnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    /**
     * Passing null removes every pending callback and message on the UI handler; uiComponent must
     * be non-null.
     */
    protected void clearPendingCallbacks() {
        uiComponent.uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onServiceStopping() {
        if (paused) {
            tearDownServices();
        }
    }

    /**
     * Stops playback, unbinds and stops the service, drops pending UI callbacks and the cached
     * presenter, then stops bookmark sync; appRootComponent must already exist.
     */
    protected void tearDownServices() {
        sideloadManagerProvider.get().stopPlayback();
        unbindSideloadService();

        stopService(new Intent(this, SideloadService.class));
        if (uiComponent != null) {
            clearPendingCallbacks();
            uiComponent = null;
        }
        appRootComponent.getBookmarksSynchronizationStarter().stop();
    }

    public final PvrCache getPvrCache() {
        return pvrCache;
    }

    public abstract void prepareServices();

    @SuppressWarnings("WeakerAccess")
    public abstract Service getSideloadService();

    @Override
    public final Bus getEventBus() {
        return eventBus;
    }

    public abstract void onCommandReady(BaseBoxCommand command);

    public abstract String getApiBaseUrl();

    /**
     * Used by applyConfiguration to acquire the content provider client.
     */
    public abstract String getContentAuthority();

    public abstract String getAppVersion();

    public abstract boolean isTablet();

    /**
     * Used by applyConfiguration to decide whether genre initialisation counts as connected.
     */
    public abstract ConnectivityState getConnectivityState();
}
