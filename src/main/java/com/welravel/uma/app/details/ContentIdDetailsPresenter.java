/*
 * Builds the details model for an item identified by a content id. createItem looks the id up
 * through the content resolver's download lookup and, on a hit, wraps the entry in a
 * RecordingListItem. Every collaborator of that item comes from the DetailsItemDependencies
 * bundle, not from the fields the base class stores. The result, or null on a miss, reaches the
 * view through DetailsPresenter.load or reload.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.programme.RecordingListItem;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.utils.date.CalendarProvider;

public final class ContentIdDetailsPresenter extends DetailsPresenter {
    private final String contentId;
    private final DetailsItemDependencies dependencies;

    public ContentIdDetailsPresenter(final String contentId,
                                     final DetailsItemDependencies dependencies,
                                     final AppFeatures appFeatures, final ContentResolverRepository contentResolver,
                                     final PvrItemProvider pvrItemProvider,
                                     final ItemTextFormatter textFormatter,
                                     final CalendarProvider calendarProvider, final AgeRatingMapper ageRatingMapper,
                                     SubtitlesConfiguration featuresConfig,
                                     LabelFormatter collectionViewData,
                                     ImageUrlFactory imageLoader) {
        super(appFeatures, contentResolver, pvrItemProvider, textFormatter, calendarProvider, ageRatingMapper, featuresConfig, collectionViewData, imageLoader);

        this.contentId = contentId;
        this.dependencies = dependencies;
    }

    @Override
    public final ProgrammeDetails createItem() {
        // The id is passed to findByPvrId, so it must be in the form that lookup expects;
        // programmeMapper is the same content resolver object handed to the base constructor.
        final DownloadItem entry = this.programmeMapper.findByPvrId(this.contentId);
        final ProgrammeDetails programmeDetails;

        // A missing entry yields null, which publishItem turns into view.showError.
        if (entry != null) {
            // Unlike the PVR and schedule presenters, no index or item id is copied onto this
            // item, so setIndex and setItemId have no effect on it.
            final RecordingListItem item = new RecordingListItem(entry,
                    dependencies.pvrItemProvider,
                    dependencies.contentMapper,
                    dependencies.buttonFactory,
                    dependencies.appFeatures,
                    dependencies.buttonsHolder,
                    dependencies.imageLoader,
                    dependencies.clockSource,
                    dependencies.timeProvider,
                    dependencies.ageRatingMapper,
                    dependencies.collectionViewData);

            programmeDetails = new ProgrammeDetails(item);
        } else
            programmeDetails = null;

        return programmeDetails;
    }
}
