/*
 * Turns one programme plus a chosen way to watch (linear broadcast, SVOD or OTT) into a list entry
 * that supplies labels, sort keys, a tile icon and action buttons. Construction looks up a
 * matching recording in the collection view's PVR memory cache, and for SVOD it may switch
 * selectedWayToWatch to the VOD option that owns that recording. buildTileState picks the icon
 * from box connectivity, feature flags, the recording, airing time and the available buttons.
 * getPrimaryButton turns that icon into one action, and getButtons builds the full list through
 * WaysToWatchButtons. The nested WaysToWatchFilter keeps items by service id and broadcast window.
 */
package com.welravel.uma.app.waystowatch2;

import com.welravel.uma.app.common.collectionview.factory.CollectionItemSource;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionSection;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.SecondaryActionBuilder;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.BrandedButton;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.ButtonTypeFilter;
import com.welravel.uma.app.buttons.actions.PlayButton;
import com.welravel.uma.app.buttons.actions.RemoteRecordButton;
import com.welravel.uma.app.buttons.actions.ServiceAction;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.buttons.playback.WaysToWatchButtons;
import com.welravel.uma.app.restriction.ChannelRestrictionChecker;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.icons.PvrIconResolver;
import com.welravel.uma.app.common.collectionview.labels.WayToWatchFormatter;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.common.progress.ProgressFactory;
import com.welravel.uma.app.configuration.ConfigLoader;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.pvr.model.SortablePvrItem;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.SVodWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.CollectionFilters.Predicate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class WaysToWatchItem implements SortablePvrItem, CollectionItemSource {

    /**
     * Both fields are public and mutable, and the constructor may replace selectedWayToWatch;
     * pvrItem, however, is fixed at construction and is not recomputed if either field changes
     * later.
     */
    public WaysToWatchProgramme programme;
    public WayToWatch selectedWayToWatch;
    /**
     * May be null; it is passed unchanged to ProgressFactory for the progress display.
     */
    public Long resumePosition;
    /**
     * Recording matched to this item at construction, or null. It is package-visible so
     * WaysToWatchFilter can reject items that already have one.
     */
    final PvrItem pvrItem;

    private final PvrCache pvrMemoryCache;
    private final ButtonOptionsFactory buttonsBuilder;
    private final WayToWatchFormatter metadataFormatter;
    private final AgeRatingMapper ageRatingMapper;
    private final DownloadItem entitlements;
    private final ViewingCardSelectionPair tvServices;
    private final AppFeatures appFeatures;
    private final CalendarProvider clock;
    private final ButtonFactory buttonsProvider;
    private final ImageUrlFactory imageUrlBuilder;
    private final AssetCompatibilityChecker assetChecker;
    private final CollectionViewContext collectionView;
    private final boolean offlineMode;
    private ByteCount loginSession;

    /**
     * Builds the label formatter from the date and text formatters and uses a freshly constructed
     * ViewingCardSelectionPair, so series-link and download-request lookups see only whatever that
     * new pair holds.
     */
    public WaysToWatchItem(final CollectionViewContext collectionView, final WaysToWatchProgramme programme, final WayToWatch selectedWayToWatch, final DownloadItem entitlements,
                           final Long resumePosition, final AppFeatures appFeatures, final DateFormatter dateFormatter, final ItemTextFormatter textFormatter,
                           final CalendarProvider clock, final AgeRatingMapper ageRatingMapper, final ByteCount loginSession, final ButtonFactory buttonsProvider,
                           final ImageUrlFactory imageUrlBuilder, final AssetCompatibilityChecker assetChecker, final boolean offlineMode) {

        this(collectionView, programme, selectedWayToWatch, entitlements, resumePosition, new ViewingCardSelectionPair(), appFeatures,
                clock, ageRatingMapper, loginSession, buttonsProvider, WayToWatchFormatter.create(selectedWayToWatch, collectionView.getContext(), dateFormatter, textFormatter), imageUrlBuilder, assetChecker,
                offlineMode);
    }

    /**
     * Same as the first constructor but with a caller-supplied selection pair. The formatter is
     * still created for the way to watch passed in, even if findPvrItem later switches
     * selectedWayToWatch to another VOD option.
     */
    public WaysToWatchItem(final CollectionViewContext collectionView, final WaysToWatchProgramme programme, final WayToWatch selectedWayToWatch, final DownloadItem entitlements,
                           final Long resumePosition, final ViewingCardSelectionPair selectedPair, final AppFeatures appFeatures, final DateFormatter dateFormatter,
                           final ItemTextFormatter textFormatter, final CalendarProvider clock, final AgeRatingMapper ageRatingMapper, final ByteCount loginSession,
                           final ButtonFactory buttonsProvider, final ImageUrlFactory imageUrlBuilder, final AssetCompatibilityChecker assetChecker, final boolean offlineMode) {

        this(collectionView, programme, selectedWayToWatch, entitlements, resumePosition, selectedPair, appFeatures,
                clock, ageRatingMapper, loginSession, buttonsProvider, WayToWatchFormatter.create(selectedWayToWatch, collectionView.getContext(), dateFormatter, textFormatter),
                imageUrlBuilder, assetChecker, offlineMode);
    }

    /**
     * Main constructor. The cache, programme and selectedWayToWatch must be assigned before
     * findPvrItem runs, because it reads all three and may overwrite selectedWayToWatch; assigning
     * selectedWayToWatch after that call would undo the switch. collectionView must be non-null,
     * because both the cache and the button options factory are taken from it.
     */
    public WaysToWatchItem(final CollectionViewContext collectionView, final WaysToWatchProgramme programme, final WayToWatch selectedWayToWatch, final DownloadItem entitlements,
                           final Long resumePosition, final ViewingCardSelectionPair selectedPair, final AppFeatures appFeatures, final CalendarProvider clock,
                           final AgeRatingMapper ageRatingMapper, final ByteCount loginSession, final ButtonFactory buttonsProvider, final WayToWatchFormatter metadataFormatter,
                           final ImageUrlFactory imageUrlBuilder, final AssetCompatibilityChecker assetChecker, final boolean offlineMode) {

        this.collectionView = collectionView;
        this.appFeatures = appFeatures;
        this.pvrMemoryCache = collectionView.getPvrMemoryCache();

        this.offlineMode = offlineMode;

        this.entitlements = entitlements;
        this.resumePosition = resumePosition;
        this.programme = programme;
        this.selectedWayToWatch = selectedWayToWatch;
        this.tvServices = selectedPair;
        this.buttonsBuilder = collectionView.getButtonsBuilderFactory();
        this.buttonsProvider = buttonsProvider;
        this.metadataFormatter = metadataFormatter;
        this.ageRatingMapper = ageRatingMapper;

        this.pvrItem = findPvrItem(selectedWayToWatch);

        this.loginSession = loginSession;
        this.clock = clock;
        this.imageUrlBuilder = imageUrlBuilder;
        this.assetChecker = assetChecker;
    }

    /**
     * Returns the cached recording for the selected way to watch, or null. OTT looks up by
     * programme uuid and linear by consolidated event id; any other type, or a null selection,
     * gets null.
     */
    private PvrItem findPvrItem(final WayToWatch selectedWayToWatch) {

        PvrItem pvr = null;

        if (selectedWayToWatch instanceof OttWayToWatch) {

            pvr = pvrMemoryCache.findByProgramUuid(programme.uuid);

        } else if (selectedWayToWatch instanceof SVodWayToWatch) {

            // Scans every VOD option of the programme, not just the selected one, trying the
            // download link first and the pushed programme id second. The first option with a hit
            // wins; if none has one, the selection stays as passed in and the result is null.
            for (final SVodWayToWatch vodWayToWatch : programme.getAllVodWayToWatch()) {

                pvr = pvrMemoryCache.findByDownloadLink(vodWayToWatch.downloadLink);

                if (pvr == null) {

                    pvr = pvrMemoryCache.findPushedByProgrammeId(vodWayToWatch.pushedProgrammeId);
                }
                if (pvr != null) {

                    // The way to watch that owns the recording becomes the selected one
                    this.selectedWayToWatch = vodWayToWatch;
                    break;
                }
            }


        } else if (selectedWayToWatch instanceof LinearWayToWatch) {

            pvr = pvrMemoryCache.findByEventId(((LinearWayToWatch) selectedWayToWatch).getConsolidatedEventId());
        }

        return pvr;
    }

    /**
     * Returns an empty CellMetadata when programme or selectedWayToWatch is null; otherwise it
     * fills in the title, image parameters, channel detail and an icon. Several branches call
     * hasRecordButton or hasDownloadButton, and each of those builds the whole button list, so one
     * tile can build that list more than once.
     */
    @Override
    public CellMetadata buildTileState() {

        final CellMetadata tile = new CellMetadata();

        if (programme != null && selectedWayToWatch != null) {

            // The title slot carries the programme uuid and the description slot carries an image
            // parameter, not display text; the readable title comes from getDisplayTitle.
            tile.title = programme.uuid;

            String providerName = null;

            if (selectedWayToWatch instanceof SVodWayToWatch) {

                providerName = ((SVodWayToWatch) selectedWayToWatch).providerName;
                tile.description = ImageUrlFactory.buildProviderParam(providerName);

            } else {

                tile.description = ImageUrlFactory.buildSidParam(selectedWayToWatch.serviceId);
            }

            // providerName is still null here unless the selection is SVOD, so only SVOD tiles
            // pass a provider to the image URL.
            tile.subtitle = ImageUrlBuilder.buildImageUrl(selectedWayToWatch.serviceId,
                    selectedWayToWatch.channelName,
                    providerName,
                    null);

            ImageIconType iconState = ImageIconType.ICON_NONE;

            // With icon state enabled, the checks run in priority order and the first match wins.
            // getIconState returns ICON_NONE rather than null whenever a recording exists, so any
            // recording stops the later checks. Because hasRecordButton has already failed on
            // RemoteRecordButton and ServiceAction, the final hasDownloadButton check is in effect
            // a check for a BrandedButton.
            if (isIconStateEnabled()) {

                final ImageIconType pvrIconType = getIconState();

                if (pvrIconType != null) {

                    iconState = pvrIconType;

                } else if (isLiveNow()) {

                    iconState = ImageIconType.ICON_PLAY_LINEAR;

                } else if (selectedWayToWatch instanceof SVodWayToWatch && appFeatures.isDownloadEnabled()) {

                    iconState = ImageIconType.ICON_DOWNLOAD;

                } else if (hasRecordButton()) {

                    iconState = ImageIconType.ICON_RECORD;

                } else if (hasDownloadButton()) {

                    iconState = ImageIconType.ICON_OTT_DOWNLOAD;
                }

            } else if (appFeatures.isOttEnabled()) {

                // Reached when icon state is off but OTT is enabled. A streamable OTT option
                // outranks everything. Otherwise, a linear selection gets ICON_PLAY_LINEAR_OTT
                // while airing on a channel available over OTT, and ICON_RECORD if a record button
                // exists. Non-linear selections try the download buttons, then the channel
                // restriction check. When icon state is off and OTT is disabled, the icon stays
                // ICON_NONE.
                boolean ottPlayable = false;

                // Only the first OTT way to watch decides whether the programme can be streamed
                for (WayToWatch w : programme.waysToWatch) {

                    if (w instanceof OttWayToWatch) {

                        final OttWayToWatch ott = (OttWayToWatch) w;

                        // Streamability is judged at the current clock time and respects offline
                        // mode; a programme with no OTT option leaves ottPlayable false.
                        ottPlayable = assetChecker.isOttWayToWatchStreamable(clock.currentEpochSeconds(), ott, offlineMode);
                        break;
                    }
                }

                if (ottPlayable) {

                    iconState = ImageIconType.ICON_PLAY_OTT;

                } else if (selectedWayToWatch instanceof LinearWayToWatch) {

                    if (selectedWayToWatch.isChannelAvailableOverOtt) {

                        if (isLiveNow()) {

                            iconState = ImageIconType.ICON_PLAY_LINEAR_OTT;

                        } else if (hasRecordButton()) {

                            iconState = ImageIconType.ICON_RECORD;
                        }

                    } else if (hasRecordButton()) {

                        iconState = ImageIconType.ICON_RECORD;
                    }

                } else if (hasDownloadButton()) {

                    iconState = ImageIconType.ICON_OTT_DOWNLOAD;

                } else if (ChannelRestrictionChecker.isRestrictedChannel(selectedWayToWatch.channelName, false)) {

                    iconState = ImageIconType.ICON_PLAY_IPLAYER;
                }
            }

            tile.iconType = iconState;

            tile.detail = selectedWayToWatch.channelName;
        }

        return tile;
    }

    /**
     * Prefers the series title for episodes. With episodeNumber 3 and seriesTitle set, the series
     * title is shown; with episodeNumber 0 or an empty series title, programme.title is used.
     * Returns null when programme is null.
     */
    @Override
    public String getDisplayTitle() {

        String title = null;

        if (programme != null) {

            title = programme.title;

            if (programme.episodeNumber > 0 && !Strings.isNullOrEmpty(programme.seriesTitle)) {

                title = programme.seriesTitle;
            }
        }

        return title;
    }

    /**
     * Unlike getDisplayTitle, this and the simple getters below read programme without a null
     * check, so they need a programme to be set.
     */
    @Override
    public String getProviderName() {

        return programme.getPreferredProviderName();
    }

    @Override
    public String getSynopsis() {

        return programme.synopsis;
    }

    @Override
    public String getEpisodeTitle() {

        return programme.episodeTitle;
    }

    @Override
    public String getSeasonEpisodeLabel() {

        return metadataFormatter.formatSeasonEpisode(programme.seasonNumber, programme.episodeNumber);
    }

    @Override
    public String getChannelLabel() {

        return metadataFormatter.formatLabel(selectedWayToWatch);
    }

    /**
     * Starts from the formatter's text for the selection and its recording. When remote record is
     * enabled and any VOD option's programme id is in the selection pair's second collection, that
     * text is replaced by the download-request-sent message; the first such id is enough.
     */
    @Override
    public String getDescriptionText() {

        final boolean pvrProvisioned = appFeatures.isRemoteRecordEnabled();
        String description = metadataFormatter.formatWayToWatch(selectedWayToWatch, pvrItem);

        if (pvrProvisioned) {

            for (SVodWayToWatch vod : programme.getAllVodWayToWatch()) {

                if (tvServices.second.contains(vod.programmeId)) {

                    description = metadataFormatter.getDownloadRequestSent();
                    break;
                }

            }
        }

        return description;
    }

    @Override
    public String getStatusLabel() {

        return metadataFormatter.getDownloadStatus(entitlements);
    }

    @Override
    public String getDurationLabel() {

        return selectedWayToWatch == null ? null : metadataFormatter.formatTime(selectedWayToWatch.duration);
    }

    @Override
    public String getShortDurationLabel() {

        return selectedWayToWatch == null ? null : metadataFormatter.formatDuration(selectedWayToWatch.duration);
    }

    /**
     * Computes the full tile state just to learn the icon, so this can build the button list just
     * as buildTileState does. A series link is added for linear selections only.
     */
    @Override
    public ProgressInfo getPlaybackInfo() {

        final ImageIconType icon = buildTileState().iconType;
        final SeriesLinkRecord link = findSeriesLink(selectedWayToWatch, tvServices);

        return ProgressFactory.create(icon, pvrItem, resumePosition, entitlements, selectedWayToWatch, null, null, link, clock);
    }

    /**
     * The programme's rating wins; the selected way to watch is read only when the programme has
     * no rating.
     */
    @Override
    public AgeRating getAgeRating() {

        String rating = programme.ageRating;

        if (rating == null) {

            rating = selectedWayToWatch.ageRating;
        }

        return ageRatingMapper.getAgeRatingFromString(rating);
    }

    @Override
    public boolean hasSubtitles() {

        return selectedWayToWatch != null && selectedWayToWatch.hasSubtitles;
    }

    /**
     * Sorting groups items by season number and orders them within a group by episode number.
     */
    @Override
    public int getSortGroup() {

        return programme.seasonNumber;
    }

    @Override
    public int getSortIndex() {

        return programme.episodeNumber;
    }

    /**
     * SVOD options report their broadcast time and linear ones their start time; OTT and a null
     * selection give 0.
     */
    @Override
    public long getStartTime() {

        long startTime = 0;
        if (selectedWayToWatch instanceof SVodWayToWatch) {

            final SVodWayToWatch svod = (SVodWayToWatch) selectedWayToWatch;
            startTime = svod.broadcastTime;

        } else if (selectedWayToWatch instanceof LinearWayToWatch) {

            final LinearWayToWatch linear = (LinearWayToWatch) selectedWayToWatch;
            startTime = linear.startTime;
        }
        return startTime;
    }

    @Override
    public boolean isPlayable() {

        return selectedWayToWatch instanceof SVodWayToWatch;
    }

    /**
     * These three overrides return identifiers rather than display text: the SVOD download link,
     * the linear consolidated event id and the SVOD pushed programme id, each null for other
     * types. findSeriesLink and WaysToWatchFilter depend on these values.
     */
    @Override
    public String getTitle() {
        return selectedWayToWatch instanceof SVodWayToWatch ? ((SVodWayToWatch) selectedWayToWatch).downloadLink : null;
    }

    @Override
    public String getSubtitle() {

        return selectedWayToWatch instanceof LinearWayToWatch ? ((LinearWayToWatch) selectedWayToWatch).getConsolidatedEventId() : null;
    }

    @Override
    public String getImageUrl() {

        return selectedWayToWatch instanceof SVodWayToWatch ? ((SVodWayToWatch) selectedWayToWatch).pushedProgrammeId : null;
    }

    @Override
    public EventType getEventType() {

        return selectedWayToWatch.getEventType();
    }

    @Override
    public boolean hasAudioDescription() {

        return selectedWayToWatch != null && selectedWayToWatch.hasAudioDescription;
    }

    /**
     * True only when a recording was matched and that recording reports keep.
     */
    @Override
    public boolean isKeep() {

        return pvrItem != null && pvrItem.isKeep();
    }

    /**
     * PVR takes precedence over remote record. With PVR on, only a matched linear recording that
     * is scheduled or recording counts. With only remote record on, any series-link entry for the
     * event counts, whatever its boolean says. With neither, the result is false.
     */
    @Override
    public boolean isLinearActive() {

        final boolean isPvrEnabled = appFeatures.isPvrEnabled();
        final boolean isOttEnabled = appFeatures.isRemoteRecordEnabled();

        boolean linearActive = false;

        if (isPvrEnabled) {

            linearActive = pvrItem != null && pvrItem.isLinear() && (pvrItem.isScheduled() || pvrItem.isRecording());

        } else if (isOttEnabled) {

            final SeriesLinkRecord serieLinkRecord = findSeriesLink(selectedWayToWatch, tvServices);

            linearActive = serieLinkRecord != null;
        }

        return linearActive;
    }

    /**
     * Follows the same precedence as isLinearActive, but in the remote-record case it returns the
     * stored series-link flag, and only for linear selections.
     */
    @Override
    public boolean isSeriesLinked() {

        final boolean pvrProvisioned = appFeatures.isPvrEnabled();
        final boolean ottProvisioned = appFeatures.isRemoteRecordEnabled();

        boolean seriesLinked = false;

        if (pvrProvisioned) {

            seriesLinked = pvrItem != null && pvrItem.isSeriesLinked() && (pvrItem.isRecording() || pvrItem.isScheduled());

        } else if (ottProvisioned && selectedWayToWatch instanceof LinearWayToWatch) {

            final SeriesLinkRecord serieLinkRecord = findSeriesLink(selectedWayToWatch, tvServices);

            if (serieLinkRecord != null) {

                seriesLinked = serieLinkRecord.seriesLinked;
            }
        }

        return seriesLinked;
    }

    @Override
    public boolean isPartiallyWatched() {

        // Hard coded to false
        return false;
    }

    /**
     * liveIncluded is passed into WaysToWatchButtons and is true only when the plain play icon
     * yields a PlayButton. This uses getIconState because buildTileState calls back into
     * getButtons through hasRecordButton and hasDownloadButton, so using it here would recurse
     * without end. For ICON_PLAY, buildPrimaryButton never calls getButtons.
     */
    @Override
    public List<ActionButton> getButtons() {

        boolean liveIncluded = false;
        final ImageIconType icon = getIconState();

        // The primary button is only resolved for the plain play icon
        if (icon == ImageIconType.ICON_PLAY) {

            liveIncluded = buildPrimaryButton(icon) instanceof PlayButton;
        }

        final WaysToWatchButtons buttonsFactory = new WaysToWatchButtons(programme, selectedWayToWatch, pvrMemoryCache, entitlements, pvrItem, loginSession, clock, liveIncluded, offlineMode, assetChecker);

        // The button set is built for the current clock time.
        return buttonsBuilder.buildButtons(buttonsFactory, clock.currentEpochSeconds());
    }

    /**
     * Derives the icon from the full tile state and maps it to one action; for download and record
     * icons this builds the whole button list again via buildActionByType.
     */
    @Override
    public ActionButton getPrimaryButton() {

        final ImageIconType icon = buildTileState().iconType;
        return buildPrimaryButton(icon);
    }

    /**
     * Maps an icon to its single primary action, or to null for icons with no case. icon must not
     * be null, since switching on a null enum throws NullPointerException.
     */
    private ActionButton buildPrimaryButton(final ImageIconType icon) {

        ActionButton button = null;
        final WaysToWatchButtons buttonsFactory = new WaysToWatchButtons(programme, selectedWayToWatch, pvrMemoryCache, entitlements, pvrItem, loginSession, clock, offlineMode, assetChecker);

        switch (icon) {

            case ICON_DOWNLOAD:
            case ICON_OTT_DOWNLOAD:

                button = buildActionByType(ButtonType.DOWNLOADS);
                break;

            case ICON_RECORD:

                button = buildActionByType(ButtonType.RECORDINGS);
                break;

            case ICON_PLAY:
            case ICON_PLAY_IPLAYER:

                // A completed download is preferred only when the preferdownload config flag is
                // on. Otherwise a matched recording plays by its id, and the iPlayer icon falls
                // back to a default branding action. ICON_PLAY with no recording and no preferred
                // download yields null.
                if (entitlements != null && entitlements.isCompleted() &&
                        ConfigLoader.getBoolean("uma.feature.default.play.preferdownload")) {

                    button = buttonsProvider.createPlayButton(entitlements, null, offlineMode);

                } else {

                    final PvrItem pvr = buttonsFactory.getPvrItem();

                    if (pvr != null) {

                        button = buttonsProvider.createWatchByIdAction(UmaApplicationBase.getInstance(), pvr.getPvrID());

                    } else if (icon == ImageIconType.ICON_PLAY_IPLAYER) {

                        button = buttonsProvider.createBrandingAction(ApplicationBranding.createDefault());
                    }
                }

                break;

            case ICON_PLAY_LINEAR:

                final UmaPlaybackParams linearParams = new UmaPlaybackParams(selectedWayToWatch.serviceId,
                        selectedWayToWatch.channelName,
                        selectedWayToWatch.isChannelAvailableOverOtt);

                // Falls back to the programme title when the series title is null or empty.
                final String seriesTitle = Strings.isNullOrEmpty(programme.seriesTitle) ? programme.title : programme.seriesTitle;

                linearParams.setProgrammeName(seriesTitle);
                linearParams.setSeasonNumber(programme.seasonNumber);
                linearParams.setEpisodeNumber(programme.episodeNumber);

                button = buttonsProvider.createWatchParamsAction(UmaApplicationBase.getInstance(), linearParams);
                break;

            case ICON_PLAY_LINEAR_OTT:

                final UmaPlaybackParams ottlinearParams = new UmaPlaybackParams(selectedWayToWatch.serviceId,
                        selectedWayToWatch.channelName);
                final String ottSeriesTitle = Strings.isNullOrEmpty(programme.seriesTitle) ? programme.title : programme.seriesTitle;

                ottlinearParams.setProgrammeName(ottSeriesTitle);
                ottlinearParams.setSeasonNumber(programme.seasonNumber);
                ottlinearParams.setEpisodeNumber(programme.episodeNumber);

                final OttWayToWatch ottw2w = programme.getOttWayToWatch();
                // Duration comes from the programme's OTT option, narrowed to int, and is 0 when
                // the programme has no OTT option.
                ottlinearParams.setDurationSeconds(ottw2w == null ? 0 : (int) ottw2w.duration);
                ottlinearParams.setBroadcastDateInSeconds(programme.broadcastTime);

                button = buttonsProvider.createWatchOnlineAction(ottlinearParams);
                break;

            case ICON_PLAY_OTT:

                // The watch item comes from the buttons helper built above with the current
                // programme, selection and login session.
                final com.welravel.uma.app.login.DownloadItem ottUrl = buttonsFactory.getWatchItem();
                button = buttonsProvider.createLoginWatchAction(ottUrl, R.string.more_options_watch_online_button_title);
                break;

            default:

                button = null;
                break;
        }

        return button;
    }

    /**
     * Builds the full button list and returns the first action of the requested type picked out by
     * SecondaryActionBuilder. Returns null when the section is missing or empty.
     */
    private ActionButton buildActionByType(final ButtonType buttonTypeFilter) {

        ActionButton button = null;
        final SecondaryActionBuilder actionBuilder = new SecondaryActionBuilder();

        List<ActionButton> actions = getButtons();

        ActionSection section = actionBuilder.buildWatchAction(ImageIconType.ICON_DOWNLOAD, actions, new ButtonTypeFilter(buttonTypeFilter));

        if (section != null && section.group.items.size() > 0) {

            button = section.group.items.get(0);
        }

        return button;
    }

    /**
     * Icon state is on when the box is connected, except for SVOD selections while the VOD icon
     * state is disabled.
     */
    private boolean isIconStateEnabled() {

        final boolean isPvrEnabled = appFeatures.isBoxConnected();
        final boolean isAllProgtrammes = selectedWayToWatch instanceof SVodWayToWatch && appFeatures.isVodIconStateDisabled();

        return isPvrEnabled && !isAllProgtrammes;
    }

    /**
     * Returns null when icon state is off or no recording matched, and ICON_NONE when a recording
     * exists but the resolver gives no icon. buildTileState relies on that difference, since only
     * null lets its fallback checks run.
     */
    private ImageIconType getIconState() {

        ImageIconType iconType = null;

        final boolean isIconStateEnabled = isIconStateEnabled();

        if (isIconStateEnabled && pvrItem != null) {

            iconType = PvrIconResolver.resolveIcon(pvrItem, true);

            if (iconType == null) {

                iconType = ImageIconType.ICON_NONE;
            }
        }

        return iconType;
    }

    /**
     * Builds the full button list on every call and stops at the first RemoteRecordButton or
     * ServiceAction; an empty list gives false.
     */
    private boolean hasRecordButton() {

        boolean hasRecordButton = false;

        for (final ActionButton button : getButtons()) {

            hasRecordButton = button instanceof RemoteRecordButton || button instanceof ServiceAction;

            if (hasRecordButton) {

                break;
            }
        }

        return hasRecordButton;
    }

    /**
     * Like hasRecordButton but also accepts a BrandedButton, so any item that passes
     * hasRecordButton passes this check too.
     */
    private boolean hasDownloadButton() {

        boolean hasDownloadButton = false;

        for (final ActionButton button : getButtons()) {

            hasDownloadButton = button instanceof RemoteRecordButton || button instanceof BrandedButton || button instanceof ServiceAction;

            if (hasDownloadButton) {

                break;
            }
        }

        return hasDownloadButton;
    }

    /**
     * Only linear selections can be live, and the window includes both ends. With startTime 1000
     * and duration 1800, times 1000 through 2800 count as live.
     */
    private boolean isLiveNow() {

        boolean isLive = false;

        if (selectedWayToWatch instanceof LinearWayToWatch) {

            final long currentTime = clock.currentEpochSeconds();
            final long startTime = ((LinearWayToWatch) selectedWayToWatch).startTime;
            final long endTime = startTime + ((LinearWayToWatch) selectedWayToWatch).duration;

            isLive = currentTime >= startTime && currentTime <= endTime;
        }

        return isLive;
    }

    /**
     * Takes the event id from getSubtitle and looks it up in the pair's first map. A key present
     * there yields a record holding its boolean. A missing key, a null pair or map, or a
     * non-linear selection yields null.
     */
    private SeriesLinkRecord findSeriesLink(final WayToWatch waysToWatch, final ViewingCardSelectionPair tvServices) {

        SeriesLinkRecord serieLinkRecord = null;

        if (tvServices != null && waysToWatch instanceof LinearWayToWatch) {

            final String eventId = getSubtitle();
            final Map<String, Boolean> map = tvServices.first;

            if (map != null && map.containsKey(eventId)) {

                final boolean seriesLinked = map.get(eventId);

                serieLinkRecord = new SeriesLinkRecord(eventId, seriesLinked);
            }
        }

        return serieLinkRecord;
    }

    /**
     * Shares the programme, formatter and other collaborators with this item, but runs findPvrItem
     * again against the cache as it is now, starting from the current selectedWayToWatch. The
     * copy's recording can therefore differ from this one's.
     */
    public WaysToWatchItem copy() {
        return new WaysToWatchItem(collectionView, programme, selectedWayToWatch, entitlements, resumePosition, tvServices, appFeatures, clock,
                ageRatingMapper, loginSession, buttonsProvider, metadataFormatter, imageUrlBuilder, assetChecker, offlineMode);
    }

    /**
     * Selects items for a set of service ids and the current time. apply casts its argument, so
     * any object that is not a WaysToWatchItem throws ClassCastException.
     */
    public static final class WaysToWatchFilter implements Predicate {

        private final List<String> serviceIds;
        private final CalendarProvider clock;

        public WaysToWatchFilter(final List<String> serviceIds, final CalendarProvider clock) {

            super();
            this.serviceIds = serviceIds;
            this.clock = clock;
        }

        @Override
        public boolean apply(final Object item) {

            return matches((WaysToWatchItem) item);
        }

        public boolean matches(final WaysToWatchItem item) {

            boolean match = false;

            final String serviceId = item.selectedWayToWatch.serviceId;
            // Reads as (list non-null and contains the id) or (id empty). Items without a service
            // id always pass this check, and a null list rejects every item that has one.
            final boolean serviceFilter = serviceIds != null && serviceIds.contains(serviceId) || Strings.isNullOrEmpty(serviceId);

            if (serviceFilter) {

                if (item.selectedWayToWatch instanceof LinearWayToWatch) {

                    final WayToWatch w = item.selectedWayToWatch;
                    // Worked example: start 10000 and duration 3600 give a window from 9700 to
                    // 13000, that is, start minus 300 seconds to end minus 600 seconds.
                    final long current = clock.currentEpochSeconds();

                    final long startTime = startTimeOf(w);
                    final long endTime = w instanceof LinearWayToWatch ? startTimeOf(w) + w.duration : 0;

                    // Linear items match from five minutes before the start until ten minutes before the end
                    match = current >= startTime - TimeUnit.MINUTES.toSeconds(5) && current <= endTime - TimeUnit.MINUTES.toSeconds(10);

                } else {

                    // Non-linear items pass only with a non-empty getTitle (the SVOD download
                    // link), no matched recording and no active linear state, so OTT selections
                    // never pass.
                    match = !item.isLinearActive() && !Strings.isNullOrEmpty(item.getTitle()) && !(item.selectedWayToWatch instanceof LinearWayToWatch)
                            && item.pvrItem == null;
                }
            }

            return match;
        }

        private static long startTimeOf(final WayToWatch w) {

            return w instanceof LinearWayToWatch ? ((LinearWayToWatch) w).startTime : 0;
        }
    }

    /**
     * As a grid tile the item shows the same state as its row: template, key and label are the
     * tile state, title and provider name.
     */
    @Override
    public CellMetadata getTemplate() {
        return buildTileState();
    }

    @Override
    public String getKey() {
        return getDisplayTitle();
    }

    @Override
    public String getLabel() {
        return getProviderName();
    }

    /**
     * The ids that tell two list entries for the same programme apart, taken from the programme.
     */
    public boolean hasSeasonUuid() {
        return !Strings.isNullOrEmpty(programme.seasonuuid);
    }

    public String getSeasonUuid() {
        return programme.seasonuuid;
    }

    public String getProgrammeUuid() {
        return programme.uuid;
    }

    public String getSeriesUuid() {
        return programme.seriesuuid;
    }
}
