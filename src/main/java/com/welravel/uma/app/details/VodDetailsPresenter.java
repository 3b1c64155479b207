/*
 * Builds details for a video-on-demand programme node. Each createItem call wraps the node given
 * at construction in a new ProgrammeTile. The tile gets the resolver-backed lookups from the base
 * class plus the branding, login state and purchase flag held here. createItem never returns null,
 * so load and reload always reach view.showDetails rather than showError.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.programme.ProgrammeTile;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.utils.date.CalendarProvider;

public final class VodDetailsPresenter extends DetailsPresenter {
    private final VodProgrammeNode vodNode;
    private final ButtonOptionsFactory buttons;
    private final ApplicationBranding branding;
    /**
     * Not final, but in this class it is assigned only in the constructor.
     */
    private ByteCount loginManager;
    private final boolean showPurchase;

    public VodDetailsPresenter(final VodProgrammeNode vodNode,
                               final ButtonOptionsFactory buttons,
                               AppFeatures appFeatures, ContentResolverRepository contentResolver,
                               PvrItemProvider pvrItemProvider,
                               ItemTextFormatter contentMapper,
                               ApplicationBranding branding, CalendarProvider calendarProvider, AgeRatingMapper ageRatingMapper, SubtitlesConfiguration featuresConfig, ByteCount loginManager, LabelFormatter collectionViewData, ImageUrlFactory imageLoader, boolean showPurchase) {
        super(appFeatures, contentResolver, pvrItemProvider, contentMapper, calendarProvider, ageRatingMapper, featuresConfig, collectionViewData, imageLoader);

        this.vodNode = vodNode;
        this.buttons = buttons;
        this.branding = branding;
        this.loginManager = loginManager;
        this.showPurchase = showPurchase;
    }

    @Override
    public final ProgrammeDetails createItem() {
        final ProgrammeTile item;
        final ProgrammeDetails programmeDetails;

        // vodNode is not null-checked; it is handed to ProgrammeTile as given.
        item = new ProgrammeTile(this.vodNode,
                this.pvrItemProvider,
                this.programmeMapper,
                this.tvServices,
                this.contentMapper,
                this.buttons,
                this.eventTracker,
                this.branding,
                this.appFeatures,
                this.timeProvider,
                ageRatingMapper,
                loginManager,
                collectionViewData,
                imageLoader,
                showPurchase
        );
        // index and itemId are read at build time, so setIndex and setItemId must run before load;
        // otherwise position is 0 and customSubtitle is null.
        item.position = this.index;
        item.customSubtitle = this.itemId;

        programmeDetails = new ProgrammeDetails(item);
        return programmeDetails;
    }
}
