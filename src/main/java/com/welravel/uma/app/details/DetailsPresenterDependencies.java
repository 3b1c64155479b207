/*
 * Collects the collaborators the details screen uses to build presenters.
 * DetailsActivityMembersInjector puts it into DetailsActivity as presenterDependencies, and
 * NullDetailsPresenter keeps a reference to it. Apart from the subtitles configuration, which it
 * derives, it stores each argument as given, including the nested DetailsItemDependencies bundle.
 */
package com.welravel.uma.app.details;

import android.os.Handler;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.utils.date.CalendarProvider;

public final class DetailsPresenterDependencies {

    final AppFeatures appFeatures;
    final ContentResolverRepository contentProvider;
    final PvrItemProvider pvrProvider;
    final ItemTextFormatter contentMapper;
    /**
     * The same kind of bundle that ContentIdDetailsPresenter reads when building a
     * RecordingListItem.
     */
    final DetailsItemDependencies itemDependencies;

    final ButtonOptionsFactory buttonFactory;
    final DeviceInfo appState;
    final ButtonFactory buttonsHolder;

    final CalendarProvider timeProvider;
    final AssetCompatibilityChecker compatibilityChecker;
    /**
     * Not final, unlike the fields above it, so it may be reassigned after construction.
     */
    SubtitlesConfiguration featuresConfig;

    public DetailsPresenterDependencies(DetailsItemDependencies detailsItemDependencies,
                                        ButtonOptionsFactory buttonFactory,
                                        AppFeatures appFeatures,
                                        ButtonFactory buttonsHolder,
                                        ContentResolverRepository contentProvider,
                                        PvrItemProvider pvrProvider,
                                        ItemTextFormatter contentMapper,
                                        CalendarProvider timeProvider,
                                        AgeRatingMapper ageRatingMapper,
                                        ConfigurationStep configurationStep,
                                        ByteCount loginManager,
                                        LabelFormatter collectionViewData,
                                        Handler handler,
                                        ImageUrlFactory imageLoader,
                                        DeviceInfo appState,
                                        AssetCompatibilityChecker compatibilityChecker) {

        this.itemDependencies = detailsItemDependencies;
        this.buttonFactory = buttonFactory;
        this.appFeatures = appFeatures;
        this.buttonsHolder = buttonsHolder;
        this.contentProvider = contentProvider;
        this.pvrProvider = pvrProvider;
        this.contentMapper = contentMapper;
        this.timeProvider = timeProvider;
        this.ageRatingMapper = ageRatingMapper;
        this.loginManager = loginManager;
        // The reference is taken once here, so a later replacement of the subtitles configuration
        // in the configuration step is not reflected. A null configuration or
        // mFeaturesConfiguration throws NullPointerException during construction.
        this.featuresConfig =  configurationStep.getConfiguration().mFeaturesConfiguration.subtitlesConfiguration;
        this.collectionViewData = collectionViewData;
        this.handler = handler;
        this.imageLoader = imageLoader;
        this.appState = appState;
        this. compatibilityChecker = compatibilityChecker;
    }

    /**
     * These fields are declared after the constructor but, like the others, are assigned in it;
     * only the final modifier differs.
     */
    AgeRatingMapper ageRatingMapper;
    ByteCount loginManager;
    LabelFormatter collectionViewData;
    Handler handler;
    ImageUrlFactory imageLoader;
}
