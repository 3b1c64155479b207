/*
 * Builds details for a programme reached through a particular way to watch. Each createItem call
 * combines the programme and the chosen WayToWatch given at construction into a new
 * ProgrammeViewModel. The model receives four views of the same content resolver (DownloadLookup,
 * SeriesLinkLookup, ViewingCardMatcher and OttItemsCache), plus the PVR provider, formatting and
 * rating helpers and login state. It also gets the native-playback preference and the asset
 * compatibility checker. The result is never null, so load and reload always reach
 * view.showDetails.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.programme.ProgrammeViewModel;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.date.CalendarProvider;

public final class WaysToWatchDetailsPresenter extends DetailsPresenter {
    private final ButtonOptionsFactory buttons;
    private final WayToWatch wayToWatch;
    private final WaysToWatchProgramme waysToWatchProgramme;
    /**
     * These three fields are not final, but in this class they are set only in the constructor.
     */
    private ByteCount loginManager;
    private boolean preferNative;
    private AssetCompatibilityChecker compatibilityChecker;

    public WaysToWatchDetailsPresenter(WaysToWatchProgramme waysToWatchProgramme,
                                       WayToWatch wayToWatch,
                                       ButtonOptionsFactory buttons,
                                       AppFeatures appFeatures,
                                       ContentResolverRepository contentResolver,
                                       PvrItemProvider pvrItemProvider,
                                       ItemTextFormatter contentMapper,
                                       CalendarProvider calendarProvider,
                                       AgeRatingMapper ageRatingMapper,
                                       SubtitlesConfiguration subtitlesConfiguration,
                                       ByteCount loginManager,
                                       LabelFormatter collectionViewData,
                                       ImageUrlFactory imageLoader,
                                       boolean preferNative, AssetCompatibilityChecker compatibilityChecker) {
        // The subtitles configuration goes to the base class, where publishItem uses it to mask
        // the item's subtitle flag.
        super(appFeatures, contentResolver, pvrItemProvider, contentMapper, calendarProvider, ageRatingMapper, subtitlesConfiguration, collectionViewData, imageLoader);
        this.waysToWatchProgramme = waysToWatchProgramme;
        this.wayToWatch = wayToWatch;
        this.buttons = buttons;
        this.loginManager = loginManager;
        this.preferNative = preferNative;
        this.compatibilityChecker = compatibilityChecker;
    }

    @Override
    public final ProgrammeDetails createItem() {
        final ProgrammeViewModel item;
        final ProgrammeDetails programmeDetails;

        // Nothing is cached between calls: each reload builds a fresh view model from the same
        // programme and way to watch.
        item = new ProgrammeViewModel(this.waysToWatchProgramme,
                this.wayToWatch,
                this.pvrItemProvider,
                this.programmeMapper,
                this.tvServicesApi,
                this.tvServices,
                this.contentMapper,
                this.buttons,
                this.eventTracker,
                this.appFeatures,
                this.timeProvider,
                this.ageRatingMapper,
                this.loginManager,
                this.collectionViewData,
                this.imageLoader,
                preferNative,
                compatibilityChecker
        );

        // index becomes sortOrder and itemId becomes overrideTitle, both read at build time; if
        // the setters were skipped before load they are 0 and null.
        item.sortOrder = this.index;
        item.overrideTitle = this.itemId;

        programmeDetails = new ProgrammeDetails(item);

        return programmeDetails;
    }
}
