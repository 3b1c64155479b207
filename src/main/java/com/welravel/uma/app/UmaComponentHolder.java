package com.welravel.uma.app;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.uma.app.splash.BaseSplashFragment;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.connectivity.ConnectivityPresenter;
import com.welravel.uma.app.menu.MainMenuPresenter;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.settings.SettingsConfig;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.disconnected.DisconnectedFragment;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * A singleton holder which exposes the ability to get uma classes such as a search result mapper
 * and activity classes.
 */
public final class UmaComponentHolder {

    /**
     * Dependency provider for UMA classes such as activities
     */
    public interface UmaComponentProvider {
        /**
         * A method retrieve a search query based of a search result
         * from ethan's search API.
         * @param result the result to map.
         * @return the search query.
         */
        SearchQuery mapSearchResult(SearchResult result);

        /**
         * Get the activity class for the application.
         * @return the activity class.
         */
        Class getActivityClass();

        /**
         * Get splash fragment for the application.
         * @return the splash fragment.
         */
        BaseSplashFragment getSplashFragment();

        /**
         * Get a fragment from the client.
         * @param landscapeLoader whether it's to be used in landscape mode
         * @param box the connected box
         * @return a BaseFragment
         */
        BaseFragment createFragment(boolean landscapeLoader,
                                    Box box);

        /**
         * create a menu presenter.
         *
         * @param context          the context.
         * @param twoPanel         is this a two panel menu
         * @param imageUrlFactory        Image URL factory
         * @param navigationFactory    navigation factory
         * @param buttonOptionsFactory button factory
         * @param sectionID        the section id for the menu.
         * @param itemTextFormatter        itemTextFormatter
         * @param dateFormatter        dateFormatter
         * @param calendarProvider        calendarProvider
         * @param ageRatings       the age ratings.
         * @param pvrCache         the pvr cache.
         * @param crashReporter    crash reporter
         * @param commandConsumer  command consumer
         * @param sideloadServiceListener the listener for the sideload service.
         * @return the menu presenter.
         */
        MenuPresenter createMenuPresenter(Context context, boolean twoPanel,
                                          ImageUrlFactory imageUrlFactory,
                                          NavigationFactory navigationFactory,
                                          ButtonOptionsFactory buttonOptionsFactory,
                                          String sectionID,
                                          ItemTextFormatter itemTextFormatter,
                                          DateFormatter dateFormatter,
                                          CalendarProvider calendarProvider,
                                          AgeRatingMapper ageRatings,
                                          PvrCache pvrCache,
                                          CrashReporter crashReporter,
                                          CommandConsumer commandConsumer,
                                          SideloadService.SideloadServiceListener sideloadServiceListener
        );


        /**
         * create a content menu presenter.
         *
         * @param context           the context.
         * @param twoPanel          is this a two panel menu
         * @param imageUrlFactory         Image URL factory
         * @param navigationFactory     navigation factory
         * @param config            config model
         * @param buttonOptionsFactory  button factory
         * @param connectionTypeDetector connection type detector
         * @param itemTextFormatter         itemTextFormatter
         * @param dateFormatter         dateFormatter
         * @param calendarProvider         calendarProvider
         * @param ageRatings        the age ratings.
         * @param settingsConfig    settings config
         * @param regionManager     region manager
         * @param pvrCache          the pvr cache.
         * @param crashReporter     crash reporter
         * @param commandConsumer   command consumer
         * @param sideloadServiceListener the listener for the sideload service.
         * @param executor          the task executor.
         * @param presenterView     the presenter view.
         * @return the content menu presenter
         */
        MainMenuPresenter createContentMenuPresenter(
                                        Context context,
                                        boolean twoPanel,
                                        ImageUrlFactory imageUrlFactory,
                                          NavigationFactory navigationFactory,
                                          UmaConfigurationModel config,
                                          ButtonOptionsFactory buttonOptionsFactory,
                                          ConnectionTypeDetector connectionTypeDetector,
                                          ItemTextFormatter itemTextFormatter,
                                          DateFormatter dateFormatter,
                                          CalendarProvider calendarProvider,
                                          AgeRatingMapper ageRatings,
                                          SettingsConfig settingsConfig,
                                          MutableRegionManager regionManager,
                                          PvrCache pvrCache,
                                          CrashReporter crashReporter,
                                          CommandConsumer commandConsumer,
                                          SideloadService.SideloadServiceListener sideloadServiceListener,
                                          TaskExecutor executor,
                                          PresenterView presenterView);

        /**
         * create a tvguide schedule updater.
         *
         * @param context          the context.
         * @param guideOffsetDays         guideOffsetDay
         * @param configurationProvider        configurationProvider
         * @param crashReporter        crashReporter
         * @return tvguide schedule updater
         */
        TvGuideScheduleUpdater createTvGuideFragment(Context context, Integer guideOffsetDays,
                                          ConfigurationProvider configurationProvider,
                                          CrashReporter crashReporter
        );

        /**
         * Get a disconnected screen from the client.
         * @return a DisconnectedFragment
         */
        DisconnectedFragment getConfigurationSource();


        /**
         * Get the connectivity presenter from the client.
         * @return a ConnectivityPresenter
         */
        ConnectivityPresenter getAppInfo();


    }

    /**
     * Holds the one holder created by the first call to create; it stays null until then, so
     * getInstance may return null.
     */
    private static UmaComponentHolder instance;

    /**
     * The provider passed to the first create call; later create calls never replace it.
     */
    public final UmaComponentProvider component;

    /**
     * Private so that the only way to build a holder is through create, which keeps at most one
     * instance.
     */
    private UmaComponentHolder(final UmaComponentProvider component) {
        this.component = component;
    }

    /**
     * Create a uma component holder. Calling this method multiple times
     * will only create the uma component holder once.
     * @param component the component provider.
     * @return the component holder.
     */
    public synchronized static UmaComponentHolder create(final UmaComponentProvider component) {
        // Only the first call builds the holder; the check and assignment run under the class
        // lock, so two threads calling at once still get the same instance.
        if (instance == null) {
            // The component given to any later call is ignored, even if it differs from the stored
            // one.
            instance = new UmaComponentHolder(component);
        }

        // Returns the existing holder on every call after the first, whatever component was
        // passed.
        return instance;
    }

    /**
     * Get the current instance of a previously created uma component.
     * @return the uma component or null if the uma component has not been created.
     */
    public synchronized static UmaComponentHolder getInstance() {
        // Synchronized on the same class lock as create, so a caller sees the instance once create
        // has returned on another thread.
        return instance;
    }

    /**
     * A method to map a search result into a search query.
     * @param result the search result to map.
     * @return the search query.
     */
    public final SearchQuery mapSearchResult(final SearchResult result) {
        // Delegates straight to the provider; what happens on a null result is up to the provider.
        return component.mapSearchResult(result);
    }


    /**
     * A method to create a tvguide schedule updater.
     * @param context the context.
     * @param guideOffsetDays the guide offset in days.
     * @param configurationProvider the configuration provider.
     * @param crashReporter the crash reporter.
     * @return tvGuideScheduleUpdater.
     */
    public final TvGuideScheduleUpdater createTvGuideFragment(Context context, Integer guideOffsetDays, ConfigurationProvider configurationProvider, CrashReporter crashReporter) {
        // Despite the method name, this returns a schedule updater built by the provider, with the
        // arguments passed through unchanged.
        return component.createTvGuideFragment(context, guideOffsetDays, configurationProvider, crashReporter);
    }
}
