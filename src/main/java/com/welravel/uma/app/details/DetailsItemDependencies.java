/*
 * Holds the collaborators that ContentIdDetailsPresenter passes into a RecordingListItem. That
 * presenter reads the package-private final fields directly, so the bundle cannot change once
 * constructed.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

public final class DetailsItemDependencies {
    /**
     * Field names do not follow their types: appFeatures holds a DeviceInfo, clockSource a
     * DateFormatter and timeProvider a CalendarProvider, and RecordingListItem receives them in
     * those positions.
     */
    final DeviceInfo appFeatures;

    final DateFormatter clockSource;

    final CalendarProvider timeProvider;
    final LabelFormatter collectionViewData;
    final PvrItemProvider pvrItemProvider;
    final ItemTextFormatter contentMapper;
    final ButtonOptionsFactory buttonFactory;

    final ButtonFactory buttonsHolder;

    final ImageUrlFactory imageLoader;

    final AgeRatingMapper ageRatingMapper;

    /**
     * No argument is null-checked here, and the parameter order differs from the field order, so
     * callers must match arguments to this signature by position.
     */
    public DetailsItemDependencies(ImageUrlFactory imageLoader,
                                   PvrItemProvider pvrItemProvider,
                                   ItemTextFormatter contentMapper,
                                   ButtonOptionsFactory buttonFactory, DeviceInfo appFeatures,
                                   ButtonFactory buttonsHolder,
                                   DateFormatter clockSource,
                                   CalendarProvider timeProvider, AgeRatingMapper ageRatingMapper,
                                   LabelFormatter collectionViewData) {
        this.pvrItemProvider = pvrItemProvider;
        this.contentMapper = contentMapper;
        this.buttonFactory = buttonFactory;
        this.appFeatures = appFeatures;

        this.buttonsHolder = buttonsHolder;

        this.clockSource = clockSource;
        this.timeProvider = timeProvider;
        this.imageLoader = imageLoader;
        this.ageRatingMapper = ageRatingMapper;
        this.collectionViewData = collectionViewData;
    }
}
