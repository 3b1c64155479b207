/*
 * Base for the details-screen presenters: each subclass implements createItem to build a
 * ProgrammeDetails from its own source, and load or reload passes the result to publishItem.
 * publishItem masks the subtitle flag with the subtitles configuration and shows the item on the
 * DetailsView. When analytics tracking is on, it then sends an event carrying the title; a null
 * result shows the error state instead. setView must run before load, and setIndex and setItemId
 * must run before it too, since subclasses read index and itemId at build time.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.download.DownloadLookup;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.schedule.ScheduleLookup;
import com.welravel.uma.ethan.api.services.ServiceLookup;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkLookup;
import com.welravel.uma.ethan.api.tvservices.ViewingCardMatcher;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.HashMap;
import java.util.Map;

public abstract class DetailsPresenter {
    protected LabelFormatter collectionViewData;
    /**
     * Null until setView; publishItem dereferences it on both paths, so loading without a view
     * throws NullPointerException.
     */
    protected DetailsView view;
    /**
     * index and itemId default to 0 and null; subclasses copy them onto the item they build.
     */
    protected int index;
    protected String itemId;

    protected final ServiceLookup servicesApi;
    protected final PvrItemProvider pvrItemProvider;
    protected final DownloadLookup programmeMapper;
    protected final SeriesLinkLookup tvServicesApi;
    protected final ViewingCardMatcher tvServices;
    protected final OttItemsCache eventTracker;
    protected final ImageUrlFactory imageLoader;
    protected final ItemTextFormatter contentMapper;
    protected final CalendarProvider timeProvider;
    protected final AgeRatingMapper ageRatingMapper;
    protected final SubtitlesConfiguration featuresConfig;
    protected final ScheduleLookup scheduleProvider;
    protected final AppFeatures appFeatures;

    public DetailsPresenter(AppFeatures appFeatures,
                            ContentResolverRepository contentResolver,
                            PvrItemProvider pvrItemProvider,
                            ItemTextFormatter textFormatter,
                            CalendarProvider calendarProvider,
                            AgeRatingMapper ageRatingMapper,
                            SubtitlesConfiguration featuresConfig,
                            LabelFormatter collectionViewData,
                            ImageUrlFactory imageLoader
    ) {
        this.appFeatures = appFeatures;
        // the content resolver serves all of these lookups
        this.servicesApi = contentResolver;
        this.scheduleProvider = contentResolver;
        this.pvrItemProvider = pvrItemProvider;
        this.programmeMapper = contentResolver;
        this.tvServicesApi = contentResolver;
        this.tvServices = contentResolver;
        this.eventTracker = contentResolver;
        this.contentMapper = textFormatter;
        this.timeProvider = calendarProvider;

        this.ageRatingMapper = ageRatingMapper;
        this.featuresConfig = featuresConfig;
        this.collectionViewData = collectionViewData;
        this.imageLoader = imageLoader;
    }

    /**
     * Returning null means there is nothing to show; publishItem maps it to view.showError.
     */
    public abstract ProgrammeDetails createItem();

    private void publishItem(final ProgrammeDetails programmeDetails) {
        ProgrammeInfo info;

        if (programmeDetails != null) {
            // subtitles are only flagged while the feature is enabled
            programmeDetails.hasSubtitles = programmeDetails.hasSubtitles && featuresConfig.isEnabled();
            this.view.showDetails(programmeDetails);

            // The analytics manager comes from the application singleton, not from the
            // collaborators passed to the constructor.
            AdobeAnalyticsManager tracker = UmaApplicationBase.getInstance().getAnalyticsManager();
            info = new ProgrammeInfo();

            if (programmeDetails.metadata1 != null) {
                // The title joins metadata2 with no separator, e.g. "News" and "at Six" give
                // "Newsat Six"; when metadata1 is null the title stays unset even if metadata2 is
                // present.
                StringBuilder fullTitle = new StringBuilder(programmeDetails.metadata1);

                if (programmeDetails.metadata2 != null)
                    fullTitle.append(programmeDetails.metadata2);

                info.title = fullTitle.toString();
            }

            // The view has already been updated at this point, so the details show whether or not
            // tracking is on.
            if (tracker.tracking) {
                Map<String, Object> trackingData = tracker.contextHelper.buildEventParams(info, tracker.getTrackingId());

                // restore the default context data once before tracking
                if (tracker.needsReset) {
                    // The copy keeps later changes to lastSentData from altering cachedData.
                    tracker.lastSentData = new HashMap<>(tracker.cachedData);
                    tracker.needsReset = false;
                }

                tracker.trackData(trackingData);
            }
        } else
            this.view.showError();
    }

    /**
     * Not final, so a subclass can add steps after publishing; ScheduleDetailsPresenter uses this
     * to schedule a refresh.
     */
    public void load() {
        final ProgrammeDetails programmeDetails = this.createItem();
        this.publishItem(programmeDetails);
    }

    public final void setView(DetailsView view) {
        this.view = view;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Final and separate from load, so a reload never runs a subclass's load override; a reload
     * fired by ScheduleDetailsPresenter's refresh therefore schedules no further refresh.
     */
    public final void reload() {
        final ProgrammeDetails programmeDetails = this.createItem();
        this.publishItem(programmeDetails);
    }
}
