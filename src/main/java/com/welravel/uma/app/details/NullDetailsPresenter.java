/*
 * Presenter that never produces an item: createItem returns null on every call, so load and reload
 * always end in view.showError. It passes its collaborators to the base constructor like the other
 * presenters and keeps the DetailsPresenterDependencies bundle it is given.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.utils.date.CalendarProvider;

/**
 * Package-private, so only code in this package can create it.
 */
final class NullDetailsPresenter extends DetailsPresenter {
    final DetailsPresenterDependencies dependencies;

    NullDetailsPresenter(DetailsPresenterDependencies detailsPresenterDependencies,
                         AppFeatures appFeatures, ContentResolverRepository contentResolver,
                         PvrItemProvider pvrItemProvider,
                         ItemTextFormatter textFormatter,
                         CalendarProvider calendarProvider, AgeRatingMapper ageRatingMapper,
                         SubtitlesConfiguration featuresConfig,
                         LabelFormatter collectionViewData,
                         ImageUrlFactory imageLoader) {
        super(appFeatures, contentResolver, pvrItemProvider, textFormatter, calendarProvider, ageRatingMapper, featuresConfig, collectionViewData, imageLoader);
        this.dependencies = detailsPresenterDependencies;
    }

    @Override
    public final ProgrammeDetails createItem() {
        return null;
    }
}
