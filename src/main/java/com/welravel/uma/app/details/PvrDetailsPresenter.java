/*
 * Builds details for a recording identified by a PVR id. createItem asks the PVR item provider for
 * the item on every call, so each load or reload reflects the provider's state at that moment. A
 * hit is wrapped in a PvrItemDetailPresenter, built from the base-class collaborators and the two
 * button factories held here. A miss returns null, which the base class shows as an error.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.programme.PvrItemDetailPresenter;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.utils.date.CalendarProvider;

public final class PvrDetailsPresenter extends DetailsPresenter {
    private final String pvrId;
    private final ButtonFactory buttonsHolder;
    private final ButtonOptionsFactory buttons;

    public PvrDetailsPresenter(final String pvrId,
                               final ButtonOptionsFactory buttons,
                               AppFeatures appFeatures,
                               ContentResolverRepository contentResolver,
                               PvrItemProvider pvrItemProvider,
                               ItemTextFormatter contentMapper,
                               ButtonFactory buttonsHolder,
                               CalendarProvider calendarProvider, AgeRatingMapper ageRatingMapper,
                               SubtitlesConfiguration featuresConfig, LabelFormatter collectionViewData, ImageUrlFactory imageLoader) {
        super(appFeatures, contentResolver, pvrItemProvider, contentMapper, calendarProvider, ageRatingMapper, featuresConfig, collectionViewData, imageLoader);
        this.pvrId = pvrId;
        this.buttons = buttons;
        this.buttonsHolder = buttonsHolder;
    }

    @Override
    public final ProgrammeDetails createItem() {
        // Because the lookup happens here and not in the constructor, a recording that disappears
        // between loads turns the next reload into view.showError.
        final PvrItem pvrItem = this.pvrItemProvider.getPvrItemForPvrId(this.pvrId);
        final ProgrammeDetails programmeDetails;

        if (pvrItem != null) {
            final PvrItemDetailPresenter item = new PvrItemDetailPresenter(pvrItem,
                    this.programmeMapper,
                    this.contentMapper,
                    this.buttons,
                    this.buttonsHolder,
                    this.timeProvider,
                    this.ageRatingMapper,
                    this.collectionViewData,
                    this.imageLoader);
            // The presenter's index becomes the item's imageSlot; if setIndex was not called
            // before load it is 0.
            item.imageSlot = this.index;

            programmeDetails = new ProgrammeDetails(item);
        } else
            programmeDetails = null;

        return programmeDetails;
    }
}
