/*
 * Adapts one VOD content node into cell display data: tile metadata, text labels, playback
 * progress, age rating and action buttons. The constructor decides whether the content is a
 * programme, and if so finds a matching PVR item in the memory cache, sets the preferred format
 * from its download link and records the provider name; a collection records only its provider
 * name. buildTileState prefers PVR metadata when a PVR item exists and downloads are enabled,
 * otherwise it builds programme or collection metadata. Its icon type then drives getPrimaryButton
 * and getPlaybackInfo. Most programme-specific getters return null or a default for collections.
 */
package com.welravel.uma.app.vod;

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
import com.welravel.uma.app.buttons.playback.VodProgrammeButtons;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.model.CollectionItem;
import com.welravel.uma.app.common.collectionview.labels.VodProgrammeFormatter;
import com.welravel.uma.app.common.collectionview.icons.PvrIconResolver;
import com.welravel.uma.app.common.progress.ProgressFactory;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.configuration.ConfigLoader;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.restriction.ChannelRestrictionChecker;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.vod.VodCollectionNode;
import com.welravel.uma.ethan.api.vod.VodConstants;
import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.List;

/**
 * Wrapper that converts a {@link VodContent} into a format ready for display
 * in UI cells.
 */
public final class VodItemViewModel implements CollectionItem, CollectionItemSource {
    private final VodContent content;
    private final PvrCache pvrCache;
    private final VodProgrammeFormatter textFormatter;
    private final ButtonFactory buttonSettings;
    private final DownloadItem downloadState;
    private final AgeRatingMapper ageRatingMapper;
    private final ButtonOptionsFactory buttonsFactory;
    private final ApplicationBranding branding;
    private final CalendarProvider timeProvider;
    private final ByteCount userSession;
    private final ImageUrlFactory imageProvider;
    /**
     * Passed to the OTT streaming format lookup and to every VodProgrammeButtons built here.
     */
    private final boolean hasOtt;
    /**
     * Set only in the constructor; stays null for content that is neither a programme nor a
     * collection.
     */
    private String providerName;
    private PvrItem pvrItem;
    /**
     * Non-null exactly when the content is a programme, so most getters branch on it.
     */
    private VodProgrammeNode programme;
    /**
     * May be null; only getPlaybackInfo reads it, and it checks for null.
     */
    private final OttItem ottItem;
    /**
     * Read only by getDescriptionText, and only for programmes with the ignored-ids feature on.
     */
    private final List<String> ignoredProgrammeIds;
    private final AppFeatures appFeatures;

    /**
     * @param ignoredProgrammeIds programme ids whose node label is replaced when the feature is enabled
     */
    public VodItemViewModel(final CollectionViewContext viewContext, final VodContent content,
                            final VodProgrammeFormatter textFormatter,
                            final DownloadItem downloadState, final OttItem ottItem,
                            final List<String> ignoredProgrammeIds, final ButtonOptionsFactory buttonsFactory,
                            final ApplicationBranding branding, final AppFeatures appFeatures,
                            final CalendarProvider timeProvider, final AgeRatingMapper ageRatingMapper,
                            final ByteCount userSession, final ImageUrlFactory imageProvider,
                            final boolean hasOtt
    ) {
        this.content = content;
        this.textFormatter = textFormatter;
        this.buttonsFactory = buttonsFactory;
        // Kept separately because selectButton creates single buttons from this lookup, while
        // getButtons uses the full factory.
        this.buttonSettings = buttonsFactory.buttonLookup;
        pvrCache = viewContext.getPvrMemoryCache();
        this.downloadState = downloadState;
        this.ottItem = ottItem;
        this.ignoredProgrammeIds = ignoredProgrammeIds;
        this.appFeatures = appFeatures;
        this.ageRatingMapper = ageRatingMapper;

        // Programme content is cast to VodProgrammeNode, so isProgramme must only accept that
        // type.
        if (VodUtils.isProgramme(this.content)) {
            programme = (VodProgrammeNode)this.content;
            // The PVR item must be known before the preferred format is chosen, because its
            // download link feeds setPreferredFormat.
            pvrItem = findPvrItem(programme, pvrCache);

            // if there is a download available, lets select that as the format to play
            programme.setPreferredFormat(pvrItem != null ? pvrItem.getDownloadLink() : null);
            providerName = programme.getPreferredProviderName();
        } else if (this.content instanceof VodCollectionNode) {
            providerName = this.content.getProviderName();
        }
        this.branding = branding;
        this.timeProvider = timeProvider;
        this.userSession = userSession;
        this.imageProvider = imageProvider;
        this.hasOtt = hasOtt;
    }

    /**
     * Looks up a PVR item for each of the HD, SD and 3D formats by download link, and when that
     * finds nothing but the link exists, retries by the pushedProgrammeId of the matching
     * VodFormat. Example: an HD link with no cached item and an HD format carrying a pushed id
     * yields the pushed lookup's result for HD. VodUtils.selectBestPvrItem then picks among the
     * three candidates, any of which may be null.
     */
    public static PvrItem findPvrItem(final VodProgrammeNode programmeNode, PvrCache pvrMemoryCache) {
        final PvrItem pvrHD = pvrMemoryCache.findByDownloadLink(programmeNode.getDownloadHDLink());
        PvrItem hdPushed = pvrHD;
        if (pvrHD == null && programmeNode.getDownloadHDLink() != null) {
            // We could have this programme with an associated pushedProgrammeId.
            final VodFormat hdDownload = programmeNode.getVodFormatForVideoType(VideoType.VIDEO_HD);
            if (hdDownload != null) {
                hdPushed = pvrMemoryCache.findPushedByProgrammeId(hdDownload.pushedProgrammeId);
            }
        }

        // The SD result is written straight into sdPushed, so the pushed fallback below overwrites
        // it in place, unlike the separate HD and 3D variables.
        PvrItem sdPushed = pvrMemoryCache.findByDownloadLink(programmeNode.getDownloadSDLink());

        if (sdPushed == null && programmeNode.getDownloadSDLink() != null) {
            // We could have this programme with an associated pushedProgrammeId.
            final VodFormat sdDownload = programmeNode.getVodFormatForVideoType(VideoType.VIDEO_SD);
            if (sdDownload != null) {
                sdPushed = pvrMemoryCache.findPushedByProgrammeId(sdDownload.pushedProgrammeId);
            }
        }

        final PvrItem pvrPvrItem3D = pvrMemoryCache.findByDownloadLink(programmeNode.getDownload3DLink());
        PvrItem pvrItem3DPushed = pvrPvrItem3D;
        if (pvrPvrItem3D == null && programmeNode.getDownload3DLink() != null) {
            // We could have this programme with an associated pushedProgrammeId.
            final VodFormat threeDDownload = programmeNode.getVodFormatForVideoType(VideoType.VIDEO_3D);
            if (threeDDownload != null) {
                pvrItem3DPushed = pvrMemoryCache.findPushedByProgrammeId(threeDDownload.pushedProgrammeId);
            }
        }
        // Candidates go to the selector in HD, SD, 3D order.
        return VodUtils.selectBestPvrItem(hdPushed, sdPushed, pvrItem3DPushed);
    }

    /**
     * Precedence is PVR metadata, then programme metadata, then collection metadata. Example: a
     * programme with a cached PVR item but downloads disabled skips the PVR view and gets
     * programme metadata.
     */
    @Override
    public CellMetadata buildTileState() {
        CellMetadata metadata;
        if (programme != null) {
            CellMetadata PVRmetadata = buildPvrViewModel();
            if (PVRmetadata != null) {
                metadata = PVRmetadata;
            } else {
                metadata = buildProgrammeMetaDataViewModel(programme, appFeatures.isDownloadEnabled(),
                        appFeatures.isOttPlaybackEnabled());
            }
        } else {
            metadata = buildCollectionMetaDataViewModel();
        }
        return metadata;
    }

    /**
     * Returns null unless the content is a programme with a PVR item and the download feature is
     * on; the title falls back to the programme uuid when the PVR item's uuid is null or empty.
     */
    private CellMetadata buildPvrViewModel() {
        if (programme != null) {
            final boolean isDownloadFeatureEnabled = appFeatures.isDownloadEnabled();
            if (pvrItem != null && isDownloadFeatureEnabled) {

                String title = pvrItem.getProgramUuid();

                if (Strings.isNullOrEmpty(title)) {
                    title = programme.getUuid();
                }

                return buildPvrMetaDataViewModel(title, pvrItem, appFeatures.isDownloadEnabled());
            }
        }
        return null;
    }

    /**
     * Picks the tile icon from feature flags. With downloads off or OTT playback on, and OTT
     * streaming enabled, an OTT format available now gives ICON_PLAY_OTT, and none available marks
     * the OTT check failed. With downloads on and OTT playback off, ICON_DOWNLOAD is shown if the
     * download icon feature is enabled. After a failed check, any record, branded or service
     * button gives ICON_OTT_DOWNLOAD, otherwise a restricted channel gives ICON_PLAY_IPLAYER, and
     * otherwise the icon keeps its default.
     */
    private CellMetadata buildProgrammeMetaDataViewModel(final VodProgrammeNode programmeNode, final boolean isDownloadEnabled,
            final boolean isOttPlaybackEnabled) {
        boolean failedOttCheck = false;
        CellMetadata viewModel = new CellMetadata();
        if (programmeNode != null) {
            viewModel.title = programmeNode.getUuid();
    
            // Set the service badge
            viewModel.subtitle = ImageUrlBuilder.buildImageUrl(
                    programmeNode.getPreferredServiceId(),
                    programmeNode.getPreferredChannelName(),
                    programmeNode.getPreferredProviderName(),
                    programmeNode.getType());
    
            // Example: downloads enabled with OTT playback disabled skips the OTT branch and, with
            // the download icon feature on, shows ICON_DOWNLOAD.
            if (!isDownloadEnabled || isOttPlaybackEnabled) {
                if (appFeatures.isOttStreamingEnabled()) {
                    // Availability is checked against the current epoch seconds, so the icon can
                    // change between calls as formats open or expire.
                    VodFormat ottStreamingVodFormat = programmeNode.getOttStreamingVodFormat(timeProvider.currentEpochSeconds(), hasOtt);
                    if (ottStreamingVodFormat == null) {
                        failedOttCheck = true;
                    } else {
                        viewModel.iconType = ImageIconType.ICON_PLAY_OTT;
                    }
                }
            } else if (appFeatures.isDownloadIconEnabled()) {
                viewModel.iconType = ImageIconType.ICON_DOWNLOAD;
            }
    
            // Set the channel name
            String channel = programmeNode.getPreferredChannelName();
            // The channel name is preferred for the detail text, with the provider name as
            // fallback.
            viewModel.detail = channel != null ? channel : programmeNode.getPreferredProviderName();

            viewModel.description = ImageUrlFactory.buildProviderParam(programmeNode.getPreferredProviderName());
        }
        if (failedOttCheck) {
            boolean hasLinearButtons = false;
            // getButtons goes through buildPvrViewModel rather than buildTileState, so calling it
            // here cannot recurse back into this method.
            for (final ActionButton actionButton : this.getButtons()) {
                if (actionButton instanceof RemoteRecordButton ||
                        actionButton instanceof BrandedButton ||
                        actionButton instanceof ServiceAction) {
                    hasLinearButtons = true;
                    break;
                }
            }
            if (hasLinearButtons) {
                viewModel.iconType = ImageIconType.ICON_OTT_DOWNLOAD;
            } else {
                if (ChannelRestrictionChecker.isRestricted(programmeNode)) {
                    viewModel.iconType = ImageIconType.ICON_PLAY_IPLAYER;
                }
            }
        }
        viewModel.description = ImageUrlFactory.buildProviderParam(programme.getPreferredProviderName());
    
        return viewModel;
    }

    /**
     * Image and badge URLs are read only for the collection node type, and the cast relies on that
     * type string matching the class. The subtitle is built from the provider name and type alone.
     */
    CellMetadata buildCollectionMetaDataViewModel() {
        final CellMetadata viewModel = new CellMetadata();
        viewModel.title = content.getUuid();

        final String playProgrammeType = content.getType();
        if (VodConstants.NODE_COLLECTION.equals(playProgrammeType)) {
            final VodCollectionNode collectionNode = (VodCollectionNode) content;
            if (collectionNode.imageUri3x4 != null) {
                viewModel.imageUrl = collectionNode.imageUri3x4.uri;
            }
            if (collectionNode.imageUri16x9 != null) {
                viewModel.badge = collectionNode.imageUri16x9.uri;
            }
        }

        viewModel.subtitle = ImageUrlBuilder.buildImageUrl(
                null,
                null,
                content.getProviderName(),
                playProgrammeType);
        return viewModel;
    }

    /**
     * Convenience overload that uses this item's own programme node.
     */
    CellMetadata buildPvrMetaDataViewModel(final String programmeId, final PvrItem pvrItem,
                                           final boolean isDownloadFeatureEnabled) {
        return buildPvrMetaDataViewModel(programmeId, this.programme, pvrItem, isDownloadFeatureEnabled);
    }

    /**
     * Returns null when there is no PVR item. Otherwise the icon starts as ICON_NONE and is then
     * resolved from the PVR item. The description first comes from the PVR item's provider params
     * and is replaced by the programme's preferred provider when a programme node is given.
     */
    CellMetadata buildPvrMetaDataViewModel(final String programmeId, VodProgrammeNode programmeNode,
                                           final PvrItem pvrItem, final boolean isDownloadFeatureEnabled) {
        // use pvrItem UUID instead of programmeUUID
        CellMetadata viewModel = null;
        if (pvrItem != null) {
            viewModel = new CellMetadata();
            viewModel.iconType = ImageIconType.ICON_NONE;
            viewModel.title = programmeId;

            // Set the service badge
            if (pvrItem != null) {
                viewModel.subtitle = ImageUrlBuilder.buildImageUrl(pvrItem.getServiceID(),
                        pvrItem.getChannelName(),
                        null,
                        null);
                viewModel.iconType = PvrIconResolver.resolveIcon(pvrItem, isDownloadFeatureEnabled);

                viewModel.detail = pvrItem.getChannelName();
                viewModel.description = ImageUrlFactory.buildProviderParams(pvrItem);
            }

            if (programmeNode != null) {
                viewModel.description = ImageUrlFactory.buildProviderParam(programmeNode.getPreferredProviderName());
            }
        }
        return viewModel;
    }

    @Override
    public String getDisplayTitle() {
        return content.getTitle();
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public String getSynopsis() {
        return content.getSynopsis();
    }

    @Override
    public String getEpisodeTitle() {
        // Null for collections, like the other programme-only labels below.
        return programme == null ? null : programme.getEpisodeTitle();
    }

    /**
     * Returns the formatted season and episode number
     */
    @Override
    public String getSeasonEpisodeLabel() {
        return programme == null ? null : textFormatter.formatSeasonEpisode(programme.seasonNumber, programme.episodeNumber);
    }

    /**
     * Returns the formatted broadcast time if it exists
     */
    @Override
    public String getChannelLabel() {
        return programme == null ? null : textFormatter.formatBroadcastTime(programme);
    }

    /**
     * Uses the formatter's node label, but when the ignored-ids feature is on and any of the HD,
     * SD or 3D programme ids is in the ignored list, shows the download-request-sent text instead.
     * Returns null for collections.
     */
    @Override
    public String getDescriptionText() {
        String nodeLabel = null;
        if (programme != null) {
            boolean IsIgnoredIdEnabled = appFeatures.isIgnoredIdsEnabled();
            nodeLabel = textFormatter.formatNodeLabel(programme, pvrItem);
            if (IsIgnoredIdEnabled &&
                    (ignoredProgrammeIds.contains(programme.getHdProgrammeId()) ||
                            ignoredProgrammeIds.contains(programme.getSdProgrammeId()) ||
                            ignoredProgrammeIds.contains(programme.get3dProgrammeId()))
            ) {
                nodeLabel = textFormatter.getDownloadRequestSent();
            }
        }
        return nodeLabel;
    }

    @Override
    public String getStatusLabel() {
        return textFormatter.getDownloadStatus(downloadState);
    }

    @Override
    public String getDurationLabel() {
        return programme == null ? null : textFormatter.formatTime(programme.getDuration());
    }

    @Override
    public String getShortDurationLabel() {
        return programme == null ? null : textFormatter.formatDuration(programme.getDuration());
    }

    @Override
    public ProgressInfo getPlaybackInfo() {
        // Rebuilds the tile state to get the icon type; the OTT position is passed, boxed, only
        // when an OTT item exists.
        return ProgressFactory.create(buildTileState().iconType, pvrItem, ottItem == null ? null : Long.valueOf(ottItem.lastPlayedPosition), downloadState, null, programme, null, null, timeProvider);
    }

    @Override
    public AgeRating getAgeRating() {
        // Collections pass an empty string to the mapper.
        final String ageRating = programme != null ? programme.getAgeRating() : "";
        return ageRatingMapper.getAgeRatingFromString(ageRating);
    }

    @Override
    public boolean hasSubtitles() {
        return programme != null && programme.hasSubtitles();
    }

    @Override
    public EventType getEventType() {
        // Collections report VIDEO_SD.
        return programme == null ? EventType.VIDEO_SD : programme.getEventType();
    }

    @Override
    public boolean hasAudioDescription() {
        return programme != null && programme.hasAudioDescription();
    }

    @Override
    public boolean isKeep() {
        return pvrItem != null && pvrItem.isKeep();
    }

    @Override
    public boolean isLinearActive() {
        return false;
    }

    @Override
    public boolean isSeriesLinked() {
        return false;
    }

    @Override
    public boolean isPartiallyWatched() {
        return false;
    }

    /**
     * Returns null for collections. For a programme, isPlayAction is true only when the PVR view
     * shows ICON_PLAY and that icon resolves to a PlayButton. That flag, the cache, download
     * state, session and OTT availability feed VodProgrammeButtons, and the factory builds branded
     * buttons at the current time.
     */
    @Override
    public List<ActionButton> getButtons() {
        List<ActionButton> buttons = null;
        if (programme != null) {
            long timeNow = timeProvider.currentEpochSeconds();

            CellMetadata viewModel = buildPvrViewModel();
            boolean isPlayAction = false;
            if (viewModel != null && viewModel.iconType == ImageIconType.ICON_PLAY) {
                // selectButton with ICON_PLAY never calls getButtons, so this lookup does not
                // recurse.
                final ActionButton primaryButton = selectButton(viewModel.iconType);
                isPlayAction = primaryButton instanceof PlayButton;
            }
            final VodProgrammeButtons buttonOptions = new VodProgrammeButtons(
                    programme,
                    pvrCache,
                    downloadState,
                    timeProvider,
                    userSession,
                    isPlayAction,hasOtt
            );
            buttons = buttonsFactory.buildButtonsWithBranding(
                    buttonOptions,
                    timeNow,
                    branding);
        }
        return buttons;
    }

    @Override
    public ActionButton getPrimaryButton() {
        // The primary button follows the same icon the tile shows.
        final ImageIconType icon = buildTileState().iconType;
        return selectButton(icon);
    }

    /**
     * Maps an icon to one button. Download icons take the first item of the DOWNLOADS-filtered
     * watch section built from getButtons. Play icons prefer a completed download when the
     * prefer-download config flag is set, then a watch-by-id action for the resolved PVR item,
     * then, for ICON_PLAY_IPLAYER only, the branding action. ICON_PLAY_OTT gives a login watch
     * action, and any other icon gives null.
     */
    private ActionButton selectButton(final ImageIconType icon) {
        ActionButton primaryButton = null;
        final VodProgrammeButtons buttons = new VodProgrammeButtons(programme, pvrCache, downloadState,
                timeProvider, userSession, hasOtt);
        if (icon == ImageIconType.ICON_DOWNLOAD || icon == ImageIconType.ICON_OTT_DOWNLOAD) {
            SecondaryActionBuilder builder = new SecondaryActionBuilder();
            ActionSection buttonList = builder.buildWatchAction(ImageIconType.ICON_DOWNLOAD, getButtons(), new ButtonTypeFilter(
                    ButtonType.DOWNLOADS));
            // A missing section or an empty group gives no primary button.
            primaryButton = buttonList != null && buttonList.group.items.size() > 0 ? buttonList.group.items.get(0) : null;

        } else if (icon == ImageIconType.ICON_PLAY || icon == ImageIconType.ICON_PLAY_IPLAYER) {
            if (downloadState != null &&
                    downloadState.isCompleted() &&
                    ConfigLoader.getBoolean("uma.feature.default.play.preferdownload")) {
                primaryButton = buttonSettings.createPlayButton(downloadState, null, hasOtt);
            } else {
                final PvrItem pvrItem = buttons.getPvrItem();
                if (pvrItem != null) {
                    primaryButton = buttonSettings.createWatchByIdAction(UmaApplicationBase.getInstance(), pvrItem.getPvrID());
                } else if (icon == ImageIconType.ICON_PLAY_IPLAYER) {
                    primaryButton = buttonSettings.createBrandingAction(branding);
                }
            }
        } else if (icon == ImageIconType.ICON_PLAY_OTT) {
            primaryButton = buttonSettings.createLoginWatchAction(buttons.getWatchItem(), R.string.more_options_watch_online_button_title);
        }
        return primaryButton;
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
}
