/*
 * Supplies the shared app with the box app's concrete screens and presenters. Each method builds a
 * new object, or fetches one from the application singleton, and returns it under the type the
 * provider interface declares. For example, callers receive a DownloadsListView as a MenuPresenter
 * and a TvGuideStateUpdater as a TvGuideScheduleUpdater, so each returned class must stay
 * assignable to those types. Feature flags, the box-type checker, the bootstrap services and the
 * UI component handle all come from UmaApplicationBase.getInstance(), so none of the methods that
 * use them may run before that instance exists.
 */
package com.welravel.skyq;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.BaseFragment;
import com.welravel.uma.app.DrawerFragment;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.connectivity.ConnectivityPresenter;
import com.welravel.uma.app.disconnected.DisconnectedFragment;
import com.welravel.uma.app.disconnected.DisconnectedRetryFragment;
import com.welravel.uma.app.download.DownloadsListView;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.menu.MainMenuPresenter;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.search.waystowatch.provider.parallel.SearchResultItem;
import com.welravel.uma.app.settings.SettingsConfig;
import com.welravel.uma.app.splash.BaseSplashFragment;
import com.welravel.uma.app.splash.SplashFragment;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.TvGuideStateUpdater;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.services.NetworkStateMonitor;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * The box app's own screens and presenters, handed to the shared code through
 * {@link UmaComponentHolder}.
 */
public final class SkyQComponentProvider implements UmaComponentHolder.UmaComponentProvider {

    @Override
    public SearchQuery mapSearchResult(final SearchResult result) {
        // Every search result is wrapped the same way, with the second constructor argument fixed
        // at false.
        return new SearchResultItem(result, false);
    }

    @Override
    public Class getActivityClass() {
        // Returns the class, not an instance; starting the activity is left to the caller.
        return UmaActivity.class;
    }

    @Override
    public BaseSplashFragment getSplashFragment() {
        // Builds a new fragment on every call; nothing is cached, so callers keep their own
        // reference if they need the same one again.
        return new SplashFragment();
    }

    @Override
    public BaseFragment createFragment(final boolean landscapeLoader, final Box box) {
        // Passes both arguments unchanged to DrawerFragment's factory method, so the result has
        // the type newInstance returns.
        return DrawerFragment.newInstance(landscapeLoader, box);
    }

    @Override
    public MenuPresenter createMenuPresenter(final Context context, final boolean twoPanel,
                                             final ImageUrlFactory imageUrlFactory,
                                             final NavigationFactory navigationFactory,
                                             final ButtonOptionsFactory buttonOptionsFactory,
                                             final String sectionID,
                                             final ItemTextFormatter itemTextFormatter,
                                             final DateFormatter dateFormatter,
                                             final CalendarProvider calendarProvider,
                                             final AgeRatingMapper ageRatings, final PvrCache pvrCache,
                                             final CrashReporter crashReporter,
                                             final CommandConsumer commandConsumer,
                                             final SideloadService.SideloadServiceListener sideloadServiceListener) {
        // Arguments go in the order DownloadsListView's constructor takes them, which differs from
        // this method's list. The feature flags come from appFeatures() and go in after
        // imageUrlFactory, and dateFormatter comes before itemTextFormatter. Every other parameter
        // is passed through unchanged, nulls included.
        return new DownloadsListView(context, twoPanel, imageUrlFactory, appFeatures(), navigationFactory,
                buttonOptionsFactory, sectionID, dateFormatter, itemTextFormatter, calendarProvider, ageRatings,
                pvrCache, crashReporter, commandConsumer, sideloadServiceListener);
    }

    /**
     * The call below uses the FeatureMenuPresenter constructor's order, not this method's. Feature
     * flags and config follow imageUrlFactory, navigationFactory moves after buttonOptionsFactory,
     * the box-type checker is inserted after connectionTypeDetector, and dateFormatter comes
     * before itemTextFormatter. The remaining parameters are passed through unchanged, from
     * calendarProvider to presenterView. Both the flags and the checker are read from the
     * application singleton at the moment of the call.
     */
    @Override
    public MainMenuPresenter createContentMenuPresenter(final Context context, final boolean twoPanel,
                                                       final ImageUrlFactory imageUrlFactory,
                                                       final NavigationFactory navigationFactory,
                                                       final UmaConfigurationModel config,
                                                       final ButtonOptionsFactory buttonOptionsFactory,
                                                       final ConnectionTypeDetector connectionTypeDetector,
                                                       final ItemTextFormatter itemTextFormatter,
                                                       final DateFormatter dateFormatter,
                                                       final CalendarProvider calendarProvider,
                                                       final AgeRatingMapper ageRatings,
                                                       final SettingsConfig settingsConfig,
                                                       final MutableRegionManager regionManager,
                                                       final PvrCache pvrCache, final CrashReporter crashReporter,
                                                       final CommandConsumer commandConsumer,
                                                       final SideloadService.SideloadServiceListener sideloadServiceListener,
                                                       final TaskExecutor executor, final PresenterView presenterView) {
        // The box app's menu: photos open the photo albums, recordings follow the box type.
        return new com.welravel.uma.app.menu.FeatureMenuPresenter(context, twoPanel, imageUrlFactory, appFeatures(),
                config, buttonOptionsFactory, navigationFactory, connectionTypeDetector,
                UmaApplicationBase.getInstance().getAppRootComponent().getBoxTypeChecker(), dateFormatter,
                itemTextFormatter, calendarProvider, ageRatings, settingsConfig, regionManager, pvrCache, crashReporter,
                commandConsumer, sideloadServiceListener, executor, presenterView);
    }

    @Override
    public TvGuideScheduleUpdater createTvGuideFragment(final Context context, final Integer guideOffsetDays,
                                                        final ConfigurationProvider configurationProvider,
                                                        final CrashReporter crashReporter) {
        // The bootstrap component's services object is cast to NetworkStateMonitor, so if it is
        // not one, a ClassCastException is thrown when the guide is created. guideOffsetDays is
        // passed on as a boxed Integer, null included.
        return new TvGuideStateUpdater(context,
                (NetworkStateMonitor) UmaApplicationBase.getInstance().getBootstrapComponent().getServices(),
                guideOffsetDays, configurationProvider, crashReporter);
    }

    @Override
    public DisconnectedFragment getConfigurationSource() {
        // Builds a new DisconnectedRetryFragment on each call and hands it back as a
        // DisconnectedFragment.
        return new DisconnectedRetryFragment();
    }

    @Override
    public ConnectivityPresenter getAppInfo() {
        // Builds no object; returns whatever the application's getUiComponentHandle gives, under
        // the ConnectivityPresenter type.
        return UmaApplicationBase.getInstance().getUiComponentHandle();
    }

    private static AppFeatures appFeatures() {
        // Read on each call rather than cached, so each presenter receives the flags current at
        // the time it is created.
        return UmaApplicationBase.getInstance().getAppRootComponent().getFeatureFlags();
    }
}
