/*
 * Builds the display data for one programme row from a programme and the single way to watch
 * chosen for it. The constructor resolves the PVR recording, download state, OTT play position,
 * series link and viewing-card match once and keeps them in fields. Title, time, subtitle, image
 * and rating getters then read those fields without further lookups. The icon logic and button
 * logic depend on each other: the icon type picks the primary button, and some icon choices first
 * scan the full button list. Building that list can replace the shared button model.
 */
package com.welravel.uma.app.programme;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.BrandedButton;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.ButtonUtils;
import com.welravel.uma.app.buttons.actions.PlayButton;
import com.welravel.uma.app.buttons.actions.RemoteRecordButton;
import com.welravel.uma.app.buttons.actions.ServiceAction;
import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.restriction.ChannelRestrictionChecker;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.common.progress.ProgressFactory;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.download.DownloadLookup;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkLookup;
import com.welravel.uma.ethan.api.tvservices.ViewingCardMatcher;
import com.welravel.uma.ethan.api.waystowatch.AssetCompatibilityChecker;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.SVodWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.List;

/**
 * List row model whose getters are read-only, except getButtons, which may swap the stored button
 * model.
 */
public final class ProgrammeViewModel implements ListItem {

    private final AppFeatures appFeatures;

    private final WaysToWatchProgramme programme;
    private final WayToWatch wayToWatch;

    private final PvrItem pvrItem;
    /**
     * Download state looked up by the programme's uuid; it feeds the button model, status text and
     * progress.
     */
    private final com.welravel.uma.app.download.DownloadItem viewingState;
    /**
     * OTT cache entry for the programme; only its last played position is used, for progress.
     */
    private final OttItem availability;
    /**
     * Set only when the way to watch is linear, so it stays null for every other type.
     */
    private SeriesLinkRecord seriesLink;
    /**
     * True when any VOD way to watch matches the viewing card; it lets getSubtitle show the
     * available text.
     */
    private final boolean hasVodProgramme;

    private final CalendarProvider clock;
    private final AgeRatingMapper ageRatingMapper;

    private ItemTextFormatter textFormatter;
    private ButtonOptionsFactory buttonListProvider;
    /**
     * Not final: getButtons replaces it with a copy when the watch-online flag must change.
     */
    private ButtonContext buttonModel;
    private final LabelFormatter labelFormatter;
    /**
     * When non-empty, this takes priority over every computed status in getSubtitle.
     */
    public String overrideTitle;
    private final ImageUrlFactory imageUrlBuilder;

    /**
     * Passed straight into the image URL request, so changing it changes the image URL.
     */
    public int sortOrder;

    private final ButtonFactory buttonFactory;

    private final boolean isOttEnabled;

    private final AssetCompatibilityChecker assetCompatibilityChecker;

    public ProgrammeViewModel(WaysToWatchProgramme programme, WayToWatch wayToWatch,
                              PvrItemProvider pvrItemProvider,
                              DownloadLookup downloadLookup,
                              SeriesLinkLookup seriesLinkLookup,
                              ViewingCardMatcher viewingCardMatcher,
                              ItemTextFormatter textFormatter,
                              ButtonOptionsFactory buttonListProvider,
                              OttItemsCache ottItemsCache,
                              AppFeatures appFeatures,
                              CalendarProvider clock,
                              AgeRatingMapper ageRatingMapper,
                              ByteCount byteCount,
                              LabelFormatter labelFormatter,
                              ImageUrlFactory imageUrlBuilder,
                              boolean isOttEnabled,
                              AssetCompatibilityChecker assetCompatibilityChecker) {
        this.appFeatures = appFeatures;
        this.programme = programme;
        this.wayToWatch = wayToWatch;
        this.textFormatter = textFormatter;
        this.buttonListProvider = buttonListProvider;
        // The button factory is taken from the options provider, so both always come from the same
        // source.
        this.buttonFactory = buttonListProvider.buttonLookup;

        // The PVR item must be resolved before the button model is built, because
        // WayToWatchDetails receives it.
        this.pvrItem = findPvrItem(this.programme, this.wayToWatch, pvrItemProvider);
        this.ageRatingMapper = ageRatingMapper;
        this.viewingState = downloadLookup.findByCrid(programme.uuid);
        this.availability = ottItemsCache.findForWaysToWatch(programme);

        this.assetCompatibilityChecker = assetCompatibilityChecker;

        // Series links are keyed by consolidated event id, which only linear ways to watch carry.
        if (this.wayToWatch instanceof LinearWayToWatch) {
            this.seriesLink = seriesLinkLookup.findSeriesLink(((LinearWayToWatch) this.wayToWatch).getConsolidatedEventId());
        }
        this.hasVodProgramme = hasVodProgramme(this.programme, viewingCardMatcher);
        // The clock must be assigned before the next line, which passes this.clock into the button
        // model; swapping the two lines would pass null.
        this.clock = clock;
        this.buttonModel = new WayToWatchDetails(this.programme, this.wayToWatch, pvrItem, viewingState, this.clock, byteCount, this.assetCompatibilityChecker);
        this.labelFormatter = labelFormatter;
        this.imageUrlBuilder = imageUrlBuilder;
        this.isOttEnabled = isOttEnabled;
    }

    @Override
    public String getTitle() {
        // The series title wins whenever it is non-empty, so episodes of a series all show the
        // series name rather than their own title.
        return !Strings.isNullOrEmpty(programme.seriesTitle) ? programme.seriesTitle : programme.title;
    }

    @Override
    public String getSeasonEpisodeText() {
        return textFormatter.formatSeasonEpisode(programme.seasonNumber, programme.episodeNumber);
    }

    @Override
    public String getBroadcastTimeText() {
        // Only SVOD (aired date) and linear (aired time) produce text; any other way to watch
        // returns null.
        String text = null;
        WayToWatch way = wayToWatch;
        if (way instanceof SVodWayToWatch) {
            text = textFormatter.formatAiredDate(((SVodWayToWatch) way).broadcastTime);
        } else if (way instanceof LinearWayToWatch) {
            text = textFormatter.formatAiredTime(((LinearWayToWatch) way).startTime);
        }
        return text;
    }

    @Override
    public String getExpiryText() {
        String text = null;
        // A recording's expiry takes precedence, so an SVOD item with a PVR item shows the
        // recording expiry rather than its availability end.
        if (pvrItem != null) {
            text = textFormatter.formatExpiresIn(pvrItem.getExpiryTime());
        } else if (wayToWatch instanceof SVodWayToWatch) {
            text = textFormatter.formatAvailableUntil(((SVodWayToWatch) wayToWatch).availableEndTime);
        }
        return text;
    }

    @Override
    public String getSynopsis() {
        return programme.synopsis;
    }

    @Override
    public String getSubtitle() {
        // Priority order: override title, then PVR status when that feature is on, then
        // "available" for viewing-card VOD, then "booked" for a series link, else null.
        String statusText = null;

        if (!Strings.isNullOrEmpty(overrideTitle)) {
            statusText = overrideTitle;
        } else if (appFeatures.isPvrStatusAvailable()) {
            // With PVR status enabled this branch is taken even when pvrItem is null, so the later
            // VOD and booked checks are never reached.
            statusText = textFormatter.getStatusText(pvrItem);
        } else if (hasVodProgramme) {
            statusText = textFormatter.strings.available;
        } else if (seriesLink != null) {
            statusText = textFormatter.strings.booked;
        }
        return statusText;
    }

    @Override
    public String getStatusText() {
        String progressText = textFormatter.getDownloadStatusText(pvrItem, viewingState);
        return progressText;
    }

    @Override
    public String getDurationText() {
        // Despite the getter's name, the duration is formatted with the full-date formatter here.
        return textFormatter.formatFullDate(wayToWatch.duration);
    }

    @Override
    public String getDurationShortText() {
        return labelFormatter.formatDuration(wayToWatch.duration);
    }

    @Override
    public String getImageUrl() {
        String imageQuerySegment = null;
        // The extra query segment identifies the SVOD provider or the linear service id; other
        // ways to watch send null.
        if (wayToWatch instanceof SVodWayToWatch) {
            SVodWayToWatch vodItem = (SVodWayToWatch) wayToWatch;
            imageQuerySegment = ImageUrlFactory.buildProviderParam(vodItem.providerName);
        } else if (wayToWatch instanceof LinearWayToWatch) {
            imageQuerySegment = ImageUrlFactory.buildSidParam(wayToWatch.serviceId);
        }

        String url = imageUrlBuilder.buildUrl(
                programme.uuid,
                "16-9",
                sortOrder,
                imageQuerySegment);
        return url;
    }

    @Override
    public String getChannelLogoUrl() {
        String providerName = null;
        // A provider name is passed only for SVOD; linear logos rely on service id and channel
        // name.
        if (wayToWatch instanceof SVodWayToWatch) {
            providerName = ((SVodWayToWatch) wayToWatch).providerName;
        }
        return ImageUrlBuilder.buildImageUrl(wayToWatch.serviceId, wayToWatch.channelName, providerName, null);
    }

    /**
     * The feature check depends on whether a PVR item exists, and SVOD is blocked entirely while
     * VOD is restricted.
     */
    private boolean isActionable() {
        // Example: with a PVR item the result comes from canActWithPvrItem, and without one from
        // canActWithoutPvrItem.
        boolean isAuthenticated = pvrItem == null ? appFeatures.canActWithoutPvrItem() : appFeatures.canActWithPvrItem();
        boolean isRestricted = wayToWatch instanceof SVodWayToWatch && appFeatures.isVodRestricted();
        return isAuthenticated && !isRestricted;
    }

    /**
     * Returns null unless the item is actionable and has a PVR item; in that case the result is
     * never null and falls back to ICON_NONE.
     */
    private ImageIconType getPvrImageIcon() {
        ImageIconType imageType = null;
        if (isActionable() && pvrItem != null) {
            imageType = ImageIconType.ICON_NONE;
            if (pvrItem != null) {
                if (pvrItem.isPlayable()) {
                    // A playable recording on a restricted channel gets the iPlayer play icon
                    // instead of the plain play icon.
                    if (ChannelRestrictionChecker.isRestricted(pvrItem)) {
                        imageType = ImageIconType.ICON_PLAY_IPLAYER;
                    } else {
                        imageType = ImageIconType.ICON_PLAY;
                    }
                } else if (pvrItem.isDownloadQueued()) {
                    imageType = ImageIconType.ICON_DOWNLOAD_QUEUED;
                } else if (pvrItem.isDownloading()) {
                    imageType = ImageIconType.ICON_DOWNLOAD_ANIMATED;
                }
            }
            if (imageType == null) {
                imageType = ImageIconType.ICON_NONE;
            }
        }
        return imageType;
    }

    @Override
    public ImageIconType getIconType() {
        ImageIconType imageType = ImageIconType.ICON_NONE;
        if (isActionable()) {
            // Actionable
            imageType = getPvrImageIcon();
            if (imageType != null) {
                // Icon taken from the PVR item
            } else if (isLiveNow()) {
                // Linear now
                imageType = ImageIconType.ICON_PLAY_LINEAR;
            } else if (wayToWatch instanceof SVodWayToWatch && appFeatures.canDownloadVod()) {
                // Downloadable SVOD
                imageType = ImageIconType.ICON_DOWNLOAD;
            } else if (wayToWatch instanceof LinearWayToWatch) {
                // Record icon for linear
                imageType = ImageIconType.ICON_RECORD;
            } else {
                imageType = ImageIconType.ICON_NONE;
            }
        } else if (appFeatures.canUseOtt()) {
            // The first OTT way to watch decides whether the programme can be streamed
            boolean isPlayableOverOtt = false;
            for (WayToWatch way : programme.waysToWatch) {
                if (way instanceof OttWayToWatch) {
                    // Only the first OTT way to watch is checked; later ones are ignored even if
                    // streamable.
                    isPlayableOverOtt = assetCompatibilityChecker.isOttWayToWatchStreamable(clock.currentEpochSeconds(), (OttWayToWatch) way, isOttEnabled);
                    break;
                }
            }
            if (isPlayableOverOtt) {
                // Able to play OTT
                imageType = ImageIconType.ICON_PLAY_OTT;
            } else if (wayToWatch instanceof LinearWayToWatch) {
                // Linear items on OTT-capable channels may play live over OTT; otherwise they only
                // offer record when the button list contains a remote record button.
                if (wayToWatch.isChannelAvailableOverOtt) {
                    if (isLiveNow()) {
                        imageType = ImageIconType.ICON_PLAY_LINEAR_OTT;
                    } else if (hasRecordAction()) {
                        imageType = ImageIconType.ICON_RECORD;
                    }
                } else {
                    if (hasRecordAction()) {
                        imageType = ImageIconType.ICON_RECORD;
                    }
                }
            } else {
                boolean isPaidServiceAction = false;
                // Builds the full button list and stops at the first remote-record, branded or
                // service action; any of these marks the row as a paid-service download.
                ActionGroup buttons = getButtons();
                for (int i = 0; i < buttons.items.size(); i++) {
                    if (isPaidServiceAction) {
                        break;
                    }
                    ActionButton button = getButtons().getItem(i);
                    isPaidServiceAction = button instanceof RemoteRecordButton || button instanceof BrandedButton || button instanceof ServiceAction;
                }
                if (isPaidServiceAction) {
                    imageType = ImageIconType.ICON_OTT_DOWNLOAD;
                } else if (ChannelRestrictionChecker.isRestrictedChannel(wayToWatch.channelName, false)) {
                    imageType = ImageIconType.ICON_PLAY_IPLAYER;
                }
            }
        }

        return imageType;
    }

    /**
     * Scans the full button list, stopping at the first RemoteRecordButton; an empty list gives
     * false.
     */
    private boolean hasRecordAction() {
        int i = 0;
        boolean hasRecordAction = false;
        ActionGroup buttons = getButtons();
        while (i < buttons.items.size() && !hasRecordAction) {
            hasRecordAction = getButtons().getItem(i) instanceof RemoteRecordButton;
            i++;
        }
        return hasRecordAction;
    }

    @Override
    public boolean isRecordable() {
        // Recordable only when no PVR item exists, so anything already scheduled or recorded
        // reports false.
        return pvrItem == null;
    }

    @Override
    public ProgressInfo getProgress() {
        // Calls getIconType, which may build the full button list as a side effect before progress
        // is created.
        return ProgressFactory.create(
                getIconType(),
                pvrItem,
                availability == null ? null : availability.lastPlayedPosition,
                viewingState,
                wayToWatch,
                null,
                null,
                seriesLink,
                clock);
    }

    /**
     * Both ends are inclusive. Example: start 1000, duration 1800, end 2800; now = 2800 counts as
     * live, now = 2801 does not.
     */
    private boolean isLiveNow() {
        boolean isLiveNow = false;
        if (wayToWatch instanceof LinearWayToWatch) {
            long now = clock.currentEpochSeconds();
            long start = ((LinearWayToWatch) wayToWatch).startTime;
            long end = start + ((LinearWayToWatch) wayToWatch).duration;
            isLiveNow = now >= start && now <= end;
        }
        return isLiveNow;
    }

    @Override
    public PvrIconType getPvrIcon() {
        // The PVR item decides first; the series link is consulted only if the PVR item produced
        // no icon.
        PvrIconType pvrIconType = PvrIconType.ICON_NONE;
        if (pvrItem != null) {
            // A live scheduled event or an active recording shows a record icon, upgraded to
            // series-link when the recording is series linked.
            if ((pvrItem.isLive() && pvrItem.isScheduled()) || pvrItem.isRecording()) {
                if (pvrItem.isSeriesLinked()) {
                    pvrIconType = PvrIconType.ICON_SERIES_LINK;
                } else {
                    pvrIconType = PvrIconType.ICON_RECORD;
                }
            }
        }
        if (seriesLink != null && PvrIconType.ICON_NONE.equals(pvrIconType)) {
            if (seriesLink.seriesLinked) {
                pvrIconType = PvrIconType.ICON_SERIES_LINK;
            } else {
                pvrIconType = PvrIconType.ICON_RECORD;
            }
        }
        return pvrIconType;
    }

    @Override
    public AgeRating getAgeRating() {
        // Only null falls back to the way to watch's rating; an empty programme rating is passed
        // to the mapper as is.
        String ageRatingString = programme.ageRating;
        if (ageRatingString == null) {
            ageRatingString = wayToWatch.ageRating;
        }
        return ageRatingMapper.getAgeRatingFromString(ageRatingString);
    }

    @Override
    public AgeRating getSecondaryAgeRating() {
        return null;
    }

    @Override
    public boolean hasSubtitles() {
        return wayToWatch.hasSubtitles;
    }

    @Override
    public boolean hasAudioDescription() {
        return wayToWatch.hasAudioDescription;
    }

    @Override
    public EventType getEventType() {
        return wayToWatch.getEventType();
    }

    @Override
    public ActionGroup getPrimaryButtons() {
        return createButtons(getIconType());
    }

    /**
     * Turns an icon type into at most one primary button; types with no case, such as ICON_NONE,
     * produce a group built from a null button.
     */
    private ActionGroup createButtons(ImageIconType type) {
        ActionButton button = null;
        new ButtonUtils();

        switch (type) {
            case ICON_PLAY:
            case ICON_PLAY_IPLAYER:
                // Uses the PVR item held by the button model, which is the one given to it by the
                // constructor or copied into it by getButtons.
                PvrItem item = buttonModel.getPvrItem();
                if (item != null) {
                    button = buttonFactory.createWatchByIdAction(
                            UmaApplicationBase.getInstance(), item.getPvrID());
                } else if (type == ImageIconType.ICON_PLAY_IPLAYER) {
                    button = buttonFactory.createBrandingAction(
                            ApplicationBranding.createDefault());
                }
                break;
            case ICON_PLAY_OTT:
                DownloadItem downloadItem = buttonModel.getWatchItem();
                if (downloadItem != null) {
                    // Needs the button model's watch item; without one, OTT play produces no
                    // button.
                    button = buttonFactory.createLoginWatchAction(downloadItem, R.string.more_options_watch_online_button_title);
                }
                break;
            case ICON_DOWNLOAD:
            case ICON_OTT_DOWNLOAD:
                ActionGroup buttons = getButtons();
                // Download and record icons reuse the first matching button from the full list
                // rather than building a new one.
                button = ButtonUtils.findFirstButton(buttons.items, type, ButtonType.DOWNLOADS);
                break;
            case ICON_RECORD:
                buttons = getButtons();
                button = ButtonUtils.findFirstButton(buttons.items, type, ButtonType.RECORDINGS);
                break;
            case ICON_PLAY_LINEAR_OTT:
                UmaPlaybackParams otheParams = new UmaPlaybackParams(wayToWatch.serviceId, wayToWatch.channelName);
                otheParams.setProgrammeName(programme.title);
                otheParams.setSeasonNumber(programme.getSeasonNumber());
                otheParams.setEpisodeNumber(programme.getEpisodeNumber());
                otheParams.setEpisodeNumber(programme.getEpisodeNumber());
                // The duration comes from the programme's OTT way to watch, or 0 when it has none.
                otheParams.setDurationSeconds(programme.getOttWayToWatch() != null ? (int) programme.getOttWayToWatch().duration : 0);
                otheParams.setBroadcastDateInSeconds(programme.broadcastTime);
                button = buttonFactory.createWatchOnlineAction(otheParams);
                break;
            case ICON_PLAY_LINEAR:
                // Unlike the OTT case, this passes the channel's OTT availability into the
                // playback params.
                UmaPlaybackParams params = new UmaPlaybackParams(wayToWatch.serviceId, wayToWatch.channelName, wayToWatch.isChannelAvailableOverOtt);
                params.setProgrammeName(programme.title);
                params.setSeasonNumber(programme.getSeasonNumber());
                params.setEpisodeNumber(programme.getEpisodeNumber());
                params.setEpisodeNumber(programme.getEpisodeNumber());
                button = buttonFactory.createWatchParamsAction(
                        UmaApplicationBase.getInstance(), params);
                break;
            default:
        }

        return new ActionGroup(button);
    }

    @Override
    public ActionGroup getButtons() {
        // The time is read once so the whole button list is built against a single moment.
        long now = clock.currentEpochSeconds();
        ImageIconType imageType = getPvrImageIcon();
        boolean isSingleButtonPlay = false;
        // Only a playable PVR item whose primary group is exactly one PlayButton counts as a
        // single-button play.
        if (imageType == ImageIconType.ICON_PLAY) {
            ActionGroup group = createButtons(imageType);
            if (group.items.size() == 1) {
                ActionButton actionButton = group.items.get(0);
                isSingleButtonPlay = actionButton instanceof PlayButton;
            }
        }
        // The button model is copied with the new flag only when it differs, so repeated calls
        // with the same state reuse the same model.
        if (buttonModel.isWatchOnlineAvailable() != isSingleButtonPlay) {
            buttonModel = new WayToWatchDetails((WayToWatchDetails) buttonModel, isSingleButtonPlay, isOttEnabled);
        }
        List<ActionButton> buttons = buttonListProvider.buildButtons(buttonModel, now);
        return new ActionGroup(buttons);
    }

    /**
     * Returns null for ways to watch that are neither SVOD nor linear, or when no recording
     * matches.
     */
    private static PvrItem findPvrItem(WaysToWatchProgramme programme, WayToWatch wayToWatch, PvrItemProvider pvrItemProvider) {
        PvrItem pvrItem = null;
        if (wayToWatch instanceof SVodWayToWatch) {
            // Searches every VOD way to watch of the programme, not only the selected one, and
            // trying the download link before the pushed id; the first hit wins.
            for (SVodWayToWatch vodWayToWatch : programme.getAllVodWayToWatch()) {
                pvrItem = pvrItemProvider.getPvrItemForDownloadLink(vodWayToWatch.downloadLink);
                if (pvrItem == null) {
                    pvrItem = pvrItemProvider.getPvrItemForPushedId(vodWayToWatch.pushedProgrammeId);
                }
                if (pvrItem != null) {
                    break;
                }
            }
        } else if (wayToWatch instanceof LinearWayToWatch) {
            // Linear recordings are matched by consolidated event id, the same key used for series
            // links.
            pvrItem = pvrItemProvider.getPvrItemForEventId(
                    ((LinearWayToWatch) wayToWatch).getConsolidatedEventId());
        }
        return pvrItem;
    }

    /**
     * Returns true as soon as one VOD way to watch's programme id matches the viewing card; no VOD
     * ways gives false.
     */
    private static boolean hasVodProgramme(WaysToWatchProgramme programme, ViewingCardMatcher viewingCardMatcher) {
        boolean hasProgramme = false;
        List<SVodWayToWatch> allVodWaysToWatch = programme.getAllVodWayToWatch();
        for (WayToWatch item : allVodWaysToWatch) {
            if (item instanceof SVodWayToWatch && viewingCardMatcher.matches(((SVodWayToWatch) item).programmeId)) {
                hasProgramme = true;
                break;
            }
        }
        return hasProgramme;
    }
}
