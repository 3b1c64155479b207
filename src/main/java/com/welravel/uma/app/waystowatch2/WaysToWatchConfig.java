/*
 * Bundles the collaborators and flags that a ways-to-watch screen needs into one object. Callers
 * fill the public fields of the nested Builder and pass it to the constructor, which copies each
 * reference once. Reassigning a builder field afterwards does not change a config already built,
 * though both still point at the same collaborator objects.
 */
package com.welravel.uma.app.waystowatch2;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

public final class WaysToWatchConfig {

    public final boolean offlineMode;
    public final CalendarProvider clock;
    /**
     * This is the only field that is not final, so code holding a config can swap this value after
     * construction; the other fields are fixed once the constructor returns.
     */
    public ByteCount loginSession;

    public final CollectionViewContext collectionView;
    public final WayToWatchCellListener formatter;
    public final WaysToWatchProgramme programme;
    public final WayToWatch watch;
    public final DownloadItem entitlements;
    public final ActionHost buttonsFactory;
    public final ViewingCardSelectionPair tvServices;
    public final OttItem recordingStatusStore;
    public final ItemTextFormatter resources;
    public final AppFeatures appFeatures;
    public final DateFormatter timeZone;
    public final AgeRatingMapper ageRatingMapper;
    public final ImageUrlFactory imageUrlBuilder;
    public final AssetCompatibilityChecker assetChecker;

    /**
     * Copies every builder field straight across without checks, so anything the caller left unset
     * arrives as null, and offlineMode arrives as false. The builder must be non-null, or the
     * first read throws NullPointerException.
     */
    public WaysToWatchConfig(final Builder builder) {
        this.collectionView = builder.collectionView;
        this.formatter = builder.formatter;
        this.programme = builder.programme;
        this.watch = builder.watch;
        this.entitlements = builder.entitlements;
        this.buttonsFactory = builder.buttonsFactory;
        this.tvServices = builder.tvServices;
        this.recordingStatusStore = builder.recordingStatusStore;
        this.appFeatures = builder.appFeatures;
        this.timeZone = builder.timeZone;
        this.resources = builder.resources;
        this.clock = builder.clock;
        this.ageRatingMapper = builder.ageRatingMapper;
        this.imageUrlBuilder = builder.imageUrlBuilder;
        this.loginSession = builder.loginSession;
        this.assetChecker = builder.assetChecker;
        this.offlineMode = builder.offlineMode;
    }

    /**
     * Plain mutable holder with no build method and no defaults: set the needed fields directly,
     * then pass the builder to the WaysToWatchConfig constructor. One builder can be reused to
     * make several configs that differ in a few fields.
     */
    public static final class Builder {

        public CollectionViewContext collectionView;
        public WaysToWatchProgramme programme;
        public WayToWatch watch;
        public DownloadItem entitlements;
        public WayToWatchCellListener formatter;
        public ActionHost buttonsFactory;
        public ViewingCardSelectionPair tvServices;
        public AppFeatures appFeatures;
        public OttItem recordingStatusStore;
        public DateFormatter timeZone;
        public ItemTextFormatter resources;
        public CalendarProvider clock;
        public AgeRatingMapper ageRatingMapper;
        public ByteCount loginSession;
        public ImageUrlFactory imageUrlBuilder;
        public AssetCompatibilityChecker assetChecker;
        public boolean offlineMode;

    }
}
