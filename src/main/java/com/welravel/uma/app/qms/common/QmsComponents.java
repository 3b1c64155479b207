package com.welravel.uma.app.qms.common;

import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.vod.CollectionLayoutFactory;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Group of shared QMS dependencies
 */
public final class QmsComponents {

    /**
     * The button options
     */
    public final ButtonOptionsFactory buttonFactory;

    /**
     * The UMA configuration
     */
    public final UmaConfigurationModel umaConfiguration;

    /**
     * The {@link CollectionLayoutFactory}
     */
    public final CollectionLayoutFactory resources;

    /**
     * The {@link AppFeatures}
     */
    public final AppFeatures appFeatures;

    /**
     * The {@link UmaComponentHolder}
     */
    public final UmaComponentHolder appSettings;

    /**
     * The {@link DateFormatter}
     */
    public final DateFormatter timeProvider;

    /**
     * The {@link ItemTextFormatter}
     */
    public final ItemTextFormatter imageLoader;

    /**
     * Not final and not set by the constructor, so it stays null until assigned.
     */
    public LoaderManager fragmentManager;

    /**
     * The {@link CalendarProvider}
     */
    public final CalendarProvider clock;

    /**
     * The {@link AgeRatingMapper} used to check ratings for content
     */
    public final AgeRatingMapper ageRatingMapper;

    /**
     * The {@link MutableRegionManager}
     */
    public final MutableRegionManager stringLoader;

    /**
     * The {@link PresenterView}
     */
    public final PresenterView genreProvider;

    /**
     * Constructor to store common references as fields
     *
     * @param resources             The {@link CollectionLayoutFactory}
     * @param buttonFactory         The button options
     * @param umaConfiguration      The UMA configuration
     * @param appFeatures The {@link AppFeatures}
     * @param appSettings           The {@link UmaComponentHolder}
     * @param timeProvider          The {@link DateFormatter}
     * @param imageLoader           The {@link ItemTextFormatter}
     * @param clock                 The {@link CalendarProvider}
     * @param ageRatingMapper       The {@link AgeRatingMapper} used to check ratings for content
     * @param stringLoader          The {@link MutableRegionManager}
     * @param genreProvider         The {@link PresenterView}
     */
    public QmsComponents(CollectionLayoutFactory resources,
                         ButtonOptionsFactory buttonFactory,
                         UmaConfigurationModel umaConfiguration,
                         AppFeatures appFeatures,
                         UmaComponentHolder appSettings,
                         DateFormatter timeProvider,
                         ItemTextFormatter imageLoader,
                         CalendarProvider clock, AgeRatingMapper ageRatingMapper,
                         MutableRegionManager stringLoader, PresenterView genreProvider) {
        // Every dependency is stored as given, with no null checks.
        this.buttonFactory = buttonFactory;
        this.umaConfiguration = umaConfiguration;
        this.resources = resources;
        this.appFeatures = appFeatures;
        this.appSettings = appSettings;
        this.timeProvider = timeProvider;
        this.imageLoader = imageLoader;
        this.clock = clock;
        this.ageRatingMapper = ageRatingMapper;
        this.stringLoader = stringLoader;
        this.genreProvider = genreProvider;
    }
}
