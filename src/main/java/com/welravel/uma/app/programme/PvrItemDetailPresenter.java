/*
 * Presents one PvrItem as a ListItem for list and detail views, turning its fields into text,
 * images, icons, progress and button groups. Text comes from ItemTextFormatter, and the download
 * status uses the DownloadItem matched once in the constructor. Button state flows from
 * getPrimaryButtons and getIconType into getButtons, which swaps its PvrItemButtonModel for a new
 * one when the play-button selection changes, then hands the model to ButtonOptionsFactory.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.PlayButton;
import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.common.progress.ProgressFactory;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.download.DownloadLookup;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.restriction.ChannelRestrictionChecker;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.List;

/**
 * General UI presenter for {@link PvrItem}s
 */
public final class PvrItemDetailPresenter implements ListItem {
    private final PvrItem pvrItem;
    private final CalendarProvider clock;
    /**
     * Public and unset here, so it stays 0 unless a caller assigns it before getImageUrl.
     */
    public int imageSlot;
    /**
     * Looked up only in the constructor; a download that downloadLookup finds later is not picked
     * up.
     */
    private DownloadItem matchedRecord;
    private final ItemTextFormatter textFormatter;
    private final ImageUrlFactory imageUrlBuilder;
    private final ButtonFactory buttonProvider;
    private final AgeRatingMapper ageRatingMapper;
    private final LabelFormatter durationFormatter;
    /**
     * Starts with selected false and is replaced by getButtons whenever the play-button state
     * differs.
     */
    private ButtonContext buttonModel;
    private ButtonOptionsFactory buttonListBuilder;

    public PvrItemDetailPresenter(
            PvrItem pvrItem, DownloadLookup downloadLookup,
            ItemTextFormatter textFormatter,
            ButtonOptionsFactory buttonListBuilder,
            ButtonFactory buttonProvider,
            CalendarProvider calendarProvider,
            AgeRatingMapper ageRatingMapper,
            LabelFormatter durationFormatter,
            ImageUrlFactory imageUrlFactory
    ) {
        this.buttonProvider = buttonProvider;
        this.pvrItem = pvrItem;
        this.buttonListBuilder = buttonListBuilder;
        // A download is matched by PVR id first and by programme UUID only if that finds none;
        // pvrItem must be non-null because its ids are read here.
        this.matchedRecord = downloadLookup.findByPvrId(pvrItem.getPvrID());
        this.ageRatingMapper = ageRatingMapper;
        if (matchedRecord == null) {
            matchedRecord = downloadLookup.findByCrid(pvrItem.getProgramUuid());
        }
        this.buttonModel = new PvrItemButtonModel(pvrItem);

        this.textFormatter = textFormatter;
        this.clock = calendarProvider;
        this.durationFormatter = durationFormatter;
        this.imageUrlBuilder = imageUrlFactory;
    }

    @Override
    public final String getTitle() {
        return pvrItem.getTitle();
    }

    @Override
    public final String getSeasonEpisodeText() {
        return textFormatter.formatSeasonEpisode(pvrItem.getSeasonNumber(), pvrItem.getEpisodeNumber());
    }

    @Override
    public final String getBroadcastTimeText() {
        // Uses the scheduled start with no zero check, through formatTimestamp.
        return textFormatter.formatTimestamp(pvrItem.getScheduledStartTimeSeconds());
    }

    @Override
    public final String getExpiryText() {
        return textFormatter.formatExpiresIn(pvrItem.getExpiryTime());
    }

    @Override
    public final String getSynopsis() {
        return pvrItem.getSynopsis();
    }

    @Override
    public final String getSubtitle() {
        return textFormatter.getStatusText(pvrItem);
    }

    @Override
    public final String getStatusText() {
        // A null matchedRecord is allowed; the formatter then works with progress -1.
        return textFormatter.getDownloadStatusText(pvrItem, matchedRecord);
    }

    @Override
    public final String getDurationText() {
        return textFormatter.formatFullDate(pvrItem.getRecordedDuration());
    }

    @Override
    public final String getDurationShortText() {
        return durationFormatter.formatDuration(pvrItem.getRecordedDuration());
    }

    @Override
    public final String getImageUrl() {
        String providerParams = ImageUrlFactory.buildProviderParams(pvrItem);
        // Always asks for the 16-9 image at imageSlot, with provider parameters built from the
        // item.
        return imageUrlBuilder.buildUrl(pvrItem.getProgramUuid(), "16-9", imageSlot, providerParams);
    }

    @Override
    public final String getChannelLogoUrl() {
        return ImageUrlBuilder.buildImageUrl(pvrItem.getServiceID(), pvrItem.getChannelName(), null, null);
    }

    /**
     * UHD events come first and get the UHD play icon even when not playable. After that a
     * playable item gets the restricted or plain play icon, then a queued download, then a running
     * download, else no icon.
     */
    @Override
    public final ImageIconType getIconType() {
        ImageIconType imageIconType = ImageIconType.ICON_NONE;
        if (pvrItem.getEventType() == EventType.VIDEO_UHD) {
            imageIconType = ImageIconType.ICON_PLAY_UHD;
        } else if (pvrItem.isPlayable()) {
            imageIconType = ChannelRestrictionChecker.isRestricted(pvrItem) ? ImageIconType.ICON_PLAY_IPLAYER : ImageIconType.ICON_PLAY;
        } else if (pvrItem.isDownloadQueued()) {
            imageIconType = ImageIconType.ICON_DOWNLOAD_QUEUED;
        } else if (pvrItem.isDownloading()) {
            imageIconType = ImageIconType.ICON_DOWNLOAD_ANIMATED;
        }
        return imageIconType;
    }

    @Override
    public final ProgressInfo getProgress() {
        return ProgressFactory.create(getIconType(), pvrItem, clock);
    }

    /**
     * The series-link icon needs the item to be both series linked and recording. A scheduled
     * series-linked item falls through to the record icon, as does any scheduled or recording item
     * that is not purchased; purchased items get none.
     */
    @Override
    public final PvrIconType getPvrIcon() {
        PvrIconType result = PvrIconType.ICON_NONE;
        if (pvrItem.isSeriesLinked() && pvrItem.isRecording()) {
            result = PvrIconType.ICON_SERIES_LINK;
        } else if ((pvrItem.isScheduled() || pvrItem.isRecording()) && !pvrItem.isPurchased()) {
            result = PvrIconType.ICON_RECORD;
        }
        return result;
    }

    @Override
    public final AgeRating getAgeRating() {
        return ageRatingMapper.getAgeRatingFromString(pvrItem.getRating());
    }

    @Override
    public final AgeRating getSecondaryAgeRating() {
        return null;
    }

    @Override
    public final boolean hasSubtitles() {
        return pvrItem.hasSubtitles();
    }

    @Override
    public final boolean hasAudioDescription() {
        return pvrItem.hasAudioDescription();
    }

    @Override
    public final EventType getEventType() {
        return pvrItem.getEventType();
    }

    @Override
    public final ActionGroup getPrimaryButtons() {
        // UHD items get a no-op action, playable items a watch action by PVR id, and any other
        // item passes null to ActionGroup.
        ActionButton playAction = null;
        if (pvrItem.getEventType() == EventType.VIDEO_UHD) {
            playAction = buttonProvider.createNoOpAction();
        } else if (pvrItem.isPlayable()) {
            playAction = buttonProvider.createWatchByIdAction(UmaApplicationBase.getInstance(), pvrItem.getPvrID());
        }

        return new ActionGroup(playAction);
    }

    @Override
    public final ActionGroup getButtons() {
        // Now is read once and passed to the builder, so every button is judged against the same
        // time.
        long now = clock.currentEpochSeconds();

        ActionGroup defaultActions = getPrimaryButtons();
        // selected is true only when the group holds exactly one action, the icon is the plain
        // play icon rather than the UHD or restricted one, and that action is a PlayButton.
        boolean selected = defaultActions.items.size() == 1
                && ImageIconType.ICON_PLAY.equals(getIconType())
                && defaultActions.items.get(0) instanceof PlayButton;

        // Rebuild the button model only when the play-button state changes
        if (buttonModel.isWatchOnlineAvailable() != selected) {
            buttonModel = new PvrItemButtonModel(pvrItem, selected);
        }

        List<ActionButton> availableButtons = buttonListBuilder.buildButtons(buttonModel, now);

        return new ActionGroup(availableButtons);
    }

    @Override
    public final boolean isRecordable() {
        // Reports not recordable, although the button model's isRecordable returns true.
        return false;
    }
}
