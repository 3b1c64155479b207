/*
 * Turns one VOD programme node into a list tile and answers its text, image, icon, progress and
 * button queries. The constructor looks for a PVR recording for each of the HD, SD and 3D formats,
 * first by download link and then by the format's pushed programme id. It picks one recording with
 * VodUtils.selectBestPvrItem and wraps it in a VodItemButtonModel. The icon chosen by getIconType
 * drives both getPrimaryButtons and getProgress, while getButtons rebuilds the full button list
 * from the shared button model and may replace that model on each call. Callers set customSubtitle
 * and position, which getSubtitle and getImageUrl read.
 */
package com.welravel.uma.app.programme;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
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
import com.welravel.uma.app.vod.VodUtils;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.tvservices.ViewingCardMatcher;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.List;

/**
 * Programme Tile.
 */
public final class ProgrammeTile implements ListItem {
    private final VodProgrammeNode programme;
    private final PvrItem pvrItem;
    private final PvrItemProvider pvrItemProvider;
    /**
     * Download record looked up by the programme's uuid; it is shared with the button model and
     * the progress factory.
     */
    private final com.welravel.uma.app.download.DownloadItem downloadState;
    private final ItemTextFormatter displayHelper;
    private final ButtonOptionsFactory buttonsProvider;
    private final ButtonFactory buttonCreator;
    private final CalendarProvider clock;
    /**
     * OTT cache entry, looked up once at construction using the clock's time. Only its
     * lastPlayedPosition is read, in getProgress, which allows it to be null.
     */
    private final OttItem playbackInfo;
    private final AgeRatingMapper ageRatingMapper;
    private final ApplicationBranding branding;
    private final AppFeatures appFeatures;
    private final LabelFormatter durationFormatter;

    /**
     * Text set by the caller; when it is non-empty it overrides every other subtitle choice in
     * getSubtitle.
     */
    public String customSubtitle;
    /**
     * Index set by the caller and passed to the image URL builder in getImageUrl.
     */
    public int position;

    private final ImageUrlFactory imageUrlBuilder;
    /**
     * Not final because getButtons may replace it with a copy that has a different watch-online
     * flag, so later createButtonFor calls see the replaced model.
     */
    private ButtonContext buttonState;
    private final boolean ottEnabled;
    /**
     * True when the viewing-card matcher accepts any of the HD, SD or 3D programme ids; fixed at
     * construction.
     */
    private final boolean hasOttProgramme;

    /**
     * Construct a new instance of ProgrammeTile.
     */
    public ProgrammeTile(VodProgrammeNode programme, PvrItemProvider pvrItemProvider, DownloadLookup downloadLookup, ViewingCardMatcher ottViewingCardMatcher, ItemTextFormatter displayHelper, ButtonOptionsFactory buttonOptionsFactory, OttItemsCache ottItemsCache, ApplicationBranding branding, AppFeatures appFeatures, CalendarProvider clock, AgeRatingMapper ageRatingMapper, ByteCount byteCount, LabelFormatter durationFormatter, ImageUrlFactory imageUrlBuilder, boolean ottEnabled) {
        this.ottEnabled = ottEnabled;
        this.appFeatures = appFeatures;

        this.programme = programme;
        this.pvrItemProvider = pvrItemProvider;
        this.buttonsProvider = buttonOptionsFactory;
        // The button factory is taken from the options factory's buttonLookup field, so both
        // objects hold the same reference.
        this.buttonCreator = buttonsProvider.buttonLookup;
        this.ageRatingMapper = ageRatingMapper;

        VodProgrammeNode node = this.programme;
        // Each format is tried first by its download link. The pushed programme id is tried only
        // when that finds no recording and the link is non-null. The same pattern repeats for SD
        // and 3D below.
        PvrItem hdPvrItem = this.pvrItemProvider.getPvrItemForDownloadLink(node.getDownloadHDLink());

        if (hdPvrItem == null && node.getDownloadHDLink() != null) {
            VodFormat hdVodFormat = node.getVodFormatForVideoType(VideoType.VIDEO_HD);

            if (hdVodFormat != null) {
                String hdProgrammeId = hdVodFormat.pushedProgrammeId;
                hdPvrItem = this.pvrItemProvider.getPvrItemForPushedId(hdProgrammeId);
            }
        }

        PvrItem sdPvrItem = this.pvrItemProvider.getPvrItemForDownloadLink(node.getDownloadSDLink());

        if (sdPvrItem == null && node.getDownloadSDLink() != null) {
            VodFormat sdVodFormat = node.getVodFormatForVideoType(VideoType.VIDEO_SD);

            if (sdVodFormat != null) {
                String sdProgrammeId = sdVodFormat.pushedProgrammeId;
                sdPvrItem = this.pvrItemProvider.getPvrItemForPushedId(sdProgrammeId);
            }
        }

        PvrItem _3dPvrItem = this.pvrItemProvider.getPvrItemForDownloadLink(node.getDownload3DLink());

        if (_3dPvrItem == null && node.getDownload3DLink() != null) {
            VodFormat _3dVodFormat = node.getVodFormatForVideoType(VideoType.VIDEO_3D);

            if (_3dVodFormat != null) {
                String _3dProgrammeId = _3dVodFormat.pushedProgrammeId;
                _3dPvrItem = this.pvrItemProvider.getPvrItemForPushedId(_3dProgrammeId);
            }
        }

        // Choosing among the three candidates, any of which may be null, is left to
        // VodUtils.selectBestPvrItem. The result feeds the expiry, status, logo, icon and button
        // logic.
        this.pvrItem = VodUtils.selectBestPvrItem(hdPvrItem, sdPvrItem, _3dPvrItem);
        this.downloadState = downloadLookup.findByCrid(programme.getUuid());

        // Short-circuits on the first id that matches, so later ids are not checked.
        this.hasOttProgramme = ottViewingCardMatcher.matches(this.programme.getHdProgrammeId())
                || ottViewingCardMatcher.matches(this.programme.getSdProgrammeId())
                || ottViewingCardMatcher.matches(this.programme.get3dProgrammeId());

        this.displayHelper = displayHelper;

        this.clock = clock;
        // Must come after pvrItem and downloadState are assigned, since the model captures both.
        this.buttonState = new VodItemButtonModel(this.programme, this.pvrItem, this.downloadState, this.clock, byteCount, ottEnabled);

        this.playbackInfo = ottItemsCache.findForVodNode(this.programme, this.clock.currentEpochSeconds());
        this.branding = branding;
        this.durationFormatter = durationFormatter;

        this.imageUrlBuilder = imageUrlBuilder;
    }


    @Override
    public final String getTitle() {
        return this.programme.getTitle();
    }

    @Override
    public final String getSeasonEpisodeText() {
        return this.displayHelper.formatSeasonEpisode(this.programme.getSeasonNumber(), this.programme.getEpisodeNumber());
    }

    @Override
    public final String getBroadcastTimeText() {
        return this.displayHelper.formatAiredDate(this.programme.getBroadcastTime());
    }

    @Override
    public final String getExpiryText() {
        String expiryText = null;

        // The recording's expiry is used only when the recording is available or recorded. If that
        // does not apply, or the text is null or empty, the programme's available end time is used
        // instead.
        if (this.pvrItem != null && (this.pvrItem.isAvailable() || this.pvrItem.isRecorded())) {
            expiryText = this.displayHelper.formatExpiresIn(this.pvrItem.getExpiryTime());
        }

        if (Strings.isNullOrEmpty(expiryText)) {
            expiryText = this.displayHelper.formatAvailableUntil(this.programme.getAvailableEndTime());
        }

        return expiryText;
    }


    @Override
    public final String getSynopsis() {
        return this.programme.getSynopsis();
    }

    @Override
    public final String getSubtitle() {
        String displayText = null;

        // Priority runs from the custom subtitle, to the PVR status text whenever PVR is enabled
        // (even with a null pvrItem), to the generic available string for OTT programmes.
        // Otherwise the result is null.
        if (!Strings.isNullOrEmpty(customSubtitle)) {
            displayText = customSubtitle;
        } else if (this.appFeatures.isPvrEnabled()) {
            displayText = this.displayHelper.getStatusText(pvrItem);
        } else if (hasOttProgramme) {
            displayText = this.displayHelper.strings.available;
        }

        return displayText;
    }

    @Override
    public final String getStatusText() {
        return this.displayHelper.getDownloadStatusText(this.pvrItem, this.downloadState);
    }

    @Override
    public final String getDurationText() {
        return this.displayHelper.formatFullDate(this.programme.getDuration());
    }

    @Override
    public String getDurationShortText() {
        return this.durationFormatter.formatDuration(this.programme.getDuration());
    }

    @Override
    public String getImageUrl() {
        String imageCrid = programme.getUuid();
        // Fixed aspect-ratio token sent with every image request from this tile.
        String imageRatio = "16-9";
        String channelLabel = ImageUrlFactory.buildProviderParam(programme.getPreferredProviderName());
        return imageUrlBuilder.buildUrl(imageCrid, imageRatio, position, channelLabel);
    }

    @Override
    public String getChannelLogoUrl() {
        String serviceId = null;
        String channelName = null;
        String providerName = null;
        String serviceType = null;
        // A resolved recording supplies the service id and channel name and leaves provider and
        // type null. Without one, all four values come from the programme's preferred values.
        if (pvrItem != null) {
            serviceId = pvrItem.getServiceID();
            channelName = pvrItem.getChannelName();
        } else {
            serviceId = programme.getPreferredServiceId();
            channelName = programme.getPreferredChannelName();
            providerName = programme.getPreferredProviderName();
            serviceType = programme.getType();
        }

        return ImageUrlBuilder.buildImageUrl(serviceId, channelName, providerName, serviceType);
    }

    /**
     * True only when the app reports online and the box is not reported offline; every icon
     * decision below is gated on this.
     */
    private boolean isOfflineMode() {
        boolean isOnline = appFeatures.isOnline();
        boolean isOffline = appFeatures.isBoxOffline();

        return isOnline && !isOffline;
    }

    private ImageIconType getPlayIcon() {
        ImageIconType iconType = null;

        // Returns null when the gate fails, when there is no recording, or when the recording is
        // neither playable, queued nor downloading. Playability is checked first, so a playable
        // item never gets a download icon.
        if (isOfflineMode() && pvrItem != null) {
            if (pvrItem.isPlayable()) {
                // Restricted channels get the iPlayer play icon, which createButtonFor turns into
                // a branding action when the button model has no recording.
                boolean isRestricted = ChannelRestrictionChecker.isRestricted(pvrItem);
                iconType = isRestricted ? ImageIconType.ICON_PLAY_IPLAYER : ImageIconType.ICON_PLAY;
            } else if (pvrItem.isDownloadQueued()) {
                iconType = ImageIconType.ICON_DOWNLOAD_QUEUED;
            } else if (pvrItem.isDownloading()) {
                iconType = ImageIconType.ICON_DOWNLOAD_ANIMATED;
            }
        }

        return iconType;
    }

    @Override
    public final ImageIconType getIconType() {
        ImageIconType iconType = ImageIconType.ICON_NONE;

        // Example: with the gate true and a recording that is only queued, getPlayIcon gives
        // ICON_DOWNLOAD_QUEUED and that is returned. With the gate true and no recording,
        // ICON_DOWNLOAD is shown only if downloads are enabled.
        if (isOfflineMode()) {
            if (pvrItem != null) {
                ImageIconType playIcon = getPlayIcon();
                if (playIcon != null) {
                    iconType = playIcon;
                } else if (hasDownloadAction()) {
                    iconType = ImageIconType.ICON_OTT_DOWNLOAD;
                }
            } else if (appFeatures.isDownloadEnabled()) {
                iconType = ImageIconType.ICON_DOWNLOAD;
            }
        } else if (appFeatures.isOttEnabled()) {
            // Outside the gate, an OTT streaming format that is valid now takes precedence over
            // any download action.
            long currentTimeSeconds = clock.currentEpochSeconds();
            if (programme.getOttStreamingVodFormat(currentTimeSeconds, ottEnabled) != null) {
                iconType = ImageIconType.ICON_PLAY_OTT;
            } else if (hasDownloadAction()) {
                iconType = ImageIconType.ICON_OTT_DOWNLOAD;
            }
        } else if (hasDownloadAction()) {
            iconType = ImageIconType.ICON_OTT_DOWNLOAD;
        }

        return iconType;
    }

    /**
     * Builds the full button list through getButtons and reports whether any button is a
     * remote-record or service action. Because getButtons may replace buttonState, calling this
     * from getIconType carries that side effect.
     */
    private boolean hasDownloadAction() {
        boolean result = false;
        ActionGroup actionGroup = getButtons();
        if (actionGroup.items != null) {
            List<ActionButton> containedButtons = actionGroup.items;
            for (ActionButton actionButton : containedButtons) {
                if (actionButton instanceof RemoteRecordButton || actionButton instanceof ServiceAction) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public final ProgressInfo getProgress() {
        Long lastPlayedPosition = (playbackInfo == null) ? null : playbackInfo.lastPlayedPosition;

        // The icon is recomputed here, which also rebuilds the button list whenever the
        // download-action check is reached.
        return ProgressFactory.create(getIconType(), this.pvrItem, lastPlayedPosition, this.downloadState, null, this.programme, null, null, clock);
    }

    @Override
    public final PvrIconType getPvrIcon() {
        return null;
    }

    @Override
    public final AgeRating getAgeRating() {
        String ageRating = this.programme.getAgeRating();
        return this.ageRatingMapper.getAgeRatingFromString(ageRating);
    }

    @Override
    public final AgeRating getSecondaryAgeRating() {
        return null;
    }

    @Override
    public final boolean hasSubtitles() {
        return this.programme.hasSubtitles();
    }

    @Override
    public final boolean hasAudioDescription() {
        return this.programme.hasAudioDescription();
    }

    @Override
    public EventType getEventType() {
        return this.programme.getEventType();
    }

    @Override
    public ActionGroup getPrimaryButtons() {
        ImageIconType iconType = getIconType();
        return createButtonFor(iconType);
    }

    private ActionGroup createButtonFor(ImageIconType iconType) {
        ActionButton button = null;

        new ButtonUtils();
        // Maps the icon to one primary action. Both download icons take the first DOWNLOADS button
        // from the full list, and play icons use the model's recording id. The OTT play icon needs
        // a streamable watch item. Any other icon, or a missing source, yields a group holding a
        // null button.
        if (iconType == ImageIconType.ICON_DOWNLOAD) {
            List<ActionButton> buttons = getButtons().items;
            button = ButtonUtils.findFirstButton(buttons, iconType, ButtonType.DOWNLOADS);
        } else if (iconType == ImageIconType.ICON_PLAY || iconType == ImageIconType.ICON_PLAY_IPLAYER) {
            PvrItem pvrItem = buttonState.getPvrItem();
            if (pvrItem != null) {
                button = buttonCreator.createWatchByIdAction(UmaApplicationBase.getInstance(), pvrItem.getPvrID());
            } else if (iconType == ImageIconType.ICON_PLAY_IPLAYER) {
                button = buttonCreator.createBrandingAction(branding);
            }
        } else if (iconType == ImageIconType.ICON_PLAY_OTT) {
            DownloadItem item = buttonState.getWatchItem();
            if (item != null) {
                button = buttonCreator.createLoginWatchAction(item, R.string.more_options_watch_online_button_title);
            }
        } else if (iconType == ImageIconType.ICON_OTT_DOWNLOAD) {
            List<ActionButton> buttons = getButtons().items;
            button = ButtonUtils.findFirstButton(buttons, iconType, ButtonType.DOWNLOADS);
        }

        return new ActionGroup(button);
    }


    @Override
    public final ActionGroup getButtons() {
        // The clock is read once so every button is built against the same time.
        long clockSeconds = clock.currentEpochSeconds();

        // Only the plain play icon is tested. isPlayIcon becomes true when createButtonFor yields
        // exactly one item and that item is a PlayButton.
        ImageIconType iconType = getPlayIcon();
        boolean isPlayIcon = false;
        if (iconType == ImageIconType.ICON_PLAY) {
            ActionGroup buttons = createButtonFor(iconType);
            List<ActionButton> items = buttons.items;
            if (items.size() == 1) {
                ActionButton actionButton = items.get(0);
                isPlayIcon = actionButton instanceof PlayButton;
            }
        }

        // The model is rebuilt only when its watch-online flag differs from isPlayIcon, so
        // repeated calls with unchanged state keep the same instance. The cast holds because this
        // field is only ever assigned a VodItemButtonModel.
        if (buttonState.isWatchOnlineAvailable() != isPlayIcon) {
            VodItemButtonModel stateWithRecordingHeldChanged = new VodItemButtonModel((VodItemButtonModel) buttonState, isPlayIcon);
            buttonState = stateWithRecordingHeldChanged;
        }

        List<ActionButton> actions = buttonsProvider.buildButtonsWithBranding(buttonState, clockSeconds, branding);

        return new ActionGroup(actions);
    }

    @Override
    public final boolean isRecordable() {
        return false;
    }
}
