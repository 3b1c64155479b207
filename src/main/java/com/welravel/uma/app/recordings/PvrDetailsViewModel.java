/*
 * Adapts a PvrItem to the SortablePvrItem interface used by the collection view, mostly by
 * delegating to the item and to two formatters built from the CollectionViewContext. Sorting
 * groups by season number and orders by episode number. buildTileState builds a fresh CellMetadata
 * on every call, and its resolved icon type drives getPrimaryButton, getButtons and
 * getPlaybackInfo. Those results are therefore recomputed from the item's current state each time.
 */
package com.welravel.uma.app.recordings;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.PlayButton;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.buttons.playback.PvrItemButtonState;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.icons.PvrIconResolver;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.common.collectionview.labels.PvrStatusFormatter;
import com.welravel.uma.app.common.progress.ProgressFactory;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.pvr.model.SortablePvrItem;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.List;

public final class PvrDetailsViewModel implements SortablePvrItem {

    public PvrItem pvrItem;
    public DownloadItem model;
    public ImageUrlFactory imageSource;
    public ButtonOptionsFactory buttonsBuilder;
    public PvrStatusFormatter timeFormatter;
    public LabelFormatter durationFormatter;
    public PvrCache memoryCache;
    public CalendarProvider clock;
    public AgeRatingMapper ageRatingMapper;
    /**
     * Button factory used by getPlayButtonFor to create the watch and no-op actions.
     */
    public ButtonFactory header;

    public PvrDetailsViewModel(final CollectionViewContext context,
                               final PvrItem item,
                               final DownloadItem model,
                               final DateFormatter dateFormatter,
                               final ItemTextFormatter itemTextFormatter,
                               final CalendarProvider clock,
                               final AgeRatingMapper ageRatingMapper,
                               final ButtonFactory buttonFactory,
                               final ImageUrlFactory imageFactory) {
        header = buttonFactory;
        pvrItem = item;
        this.model = model;
        buttonsBuilder = context.getButtonsBuilderFactory();
        // Both formatters take the same context, date formatter and text formatter. This one
        // supplies status text and the channel time label.
        timeFormatter = new PvrStatusFormatter(context.getContext(), dateFormatter, itemTextFormatter);
        durationFormatter = new LabelFormatter(context.getContext(), dateFormatter, itemTextFormatter);
        memoryCache = context.getPvrMemoryCache();
        this.clock = clock;
        this.ageRatingMapper = ageRatingMapper;
        imageSource = imageFactory;
    }

    /**
     * Leaves every field null, so callers must assign the public fields before calling any getter
     * that uses them.
     */
    public PvrDetailsViewModel() {
    }

    @Override
    public int getSortGroup() {
        // Season number is the sort group and episode number the sort index, so season 2 episode 5
        // sorts after season 1 episode 9.
        return pvrItem.getSeasonNumber();
    }

    @Override
    public boolean hasSeasonUuid() {
        return !Strings.isNullOrEmpty(pvrItem.getSeasonUuid());
    }

    @Override
    public String getSeasonUuid() {
        return pvrItem.getSeasonUuid();
    }

    @Override
    public String getProgrammeUuid() {
        return pvrItem.getProgramUuid();
    }

    @Override
    public String getSeriesUuid() {
        return pvrItem.getSeriesUuid();
    }

    @Override
    public int getSortIndex() {
        return pvrItem.getEpisodeNumber();
    }

    @Override
    public long getStartTime() {
        return pvrItem.getScheduledStartTimeSeconds();
    }

    @Override
    public String getDisplayTitle() {
        return pvrItem.getTitle();
    }

    @Override
    public String getProviderName() {
        return null;
    }

    @Override
    public String getTitle() {
        return pvrItem.getDownloadLink();
    }

    @Override
    public String getSubtitle() {
        return pvrItem.getEventID();
    }

    @Override
    public String getImageUrl() {
        return pvrItem.getPushedProgrammeId();
    }

    @Override
    public String getSynopsis() {
        return pvrItem.getSynopsis();
    }

    @Override
    public String getEpisodeTitle() {
        return pvrItem.getTitle();
    }

    @Override
    public String getSeasonEpisodeLabel() {
        return durationFormatter.formatSeasonEpisode(pvrItem.getSeasonNumber(), pvrItem.getEpisodeNumber());
    }

    @Override
    public String getChannelLabel() {
        // Returns the scheduled start time formatted by the date formatter, or null when there is
        // no item or the start time is 0 or less. For example, an unscheduled item with start time
        // 0 has no label.
        PvrStatusFormatter formatter = timeFormatter;
        PvrItem item = pvrItem;
        String text = null;
        if (item != null) {
            long startTime = item.getScheduledStartTimeSeconds();
            if (startTime > 0L) {
                text = formatter.dateFormatter.formatTime(startTime);
            }
        }
        return text;
    }

    @Override
    public String getDescriptionText() {
        return timeFormatter.getPvrStatus(pvrItem);
    }

    @Override
    public String getStatusLabel() {
        return timeFormatter.getVodStatus(pvrItem, model);
    }

    @Override
    public String getDurationLabel() {
        return durationFormatter.formatTime(pvrItem.getRecordedDuration());
    }

    @Override
    public String getShortDurationLabel() {
        return durationFormatter.formatDuration(pvrItem.getRecordedDuration());
    }

    @Override
    public ProgressInfo getPlaybackInfo() {
        return ProgressFactory.create(buildTileState().iconType, pvrItem, clock);
    }

    @Override
    public AgeRating getAgeRating() {
        return ageRatingMapper.getAgeRatingFromString(pvrItem.getRating());
    }

    @Override
    public boolean hasSubtitles() {
        return pvrItem.hasSubtitles();
    }

    @Override
    public boolean hasAudioDescription() {
        return pvrItem.hasAudioDescription();
    }

    @Override
    public EventType getEventType() {
        return pvrItem.getEventType();
    }

    @Override
    public boolean isKeep() {
        return pvrItem.isKeep();
    }

    @Override
    public boolean isLinearActive() {
        // True only for a scheduled or in-progress recording that is not a purchase.
        return pvrItem != null && (pvrItem.isScheduled() || pvrItem.isRecording()) && !pvrItem.isPurchased();
    }

    @Override
    public boolean isSeriesLinked() {
        // Requires both a series link and an active recording, so a finished series-linked item
        // returns false.
        return pvrItem != null && pvrItem.isSeriesLinked() && pvrItem.isRecording();
    }

    @Override
    public boolean isPlayable() {
        return pvrItem.isVodOfAnyType();
    }

    @Override
    public boolean isPartiallyWatched() {
        return false;
    }

    @Override
    public List<ActionButton> getButtons() {
        List<ActionButton> buttons = null;
        if (pvrItem != null) {
            PvrItem item = pvrItem;
            PvrCache cache = memoryCache;
            // The icon is resolved again from a fresh tile state, so the buttons match what the
            // tile shows.
            ImageIconType icon = buildTileState().iconType;
            // fromSeries is true only when the icon is ICON_PLAY and the watch action that the
            // factory returns is a PlayButton.
            boolean fromSeries = ImageIconType.ICON_PLAY.equals(icon) && getPlayButtonFor(icon) instanceof PlayButton;
            PvrItemButtonState asset = new PvrItemButtonState(item, cache, fromSeries);
            // Current time in epoch seconds from the injected clock, passed to the button builder.
            long millis = clock.currentEpochSeconds();
            buttons = buttonsBuilder.buildButtons(asset, millis);
        }
        return buttons;
    }

    @Override
    public ActionButton getPrimaryButton() {
        return getPlayButtonFor(buildTileState().iconType);
    }

    private ActionButton getPlayButtonFor(ImageIconType icon) {
        ActionButton playButton = null;
        if (pvrItem != null) {
            // Both play icons get a watch-by-PVR-ID action and UHD gets a no-op action. Any other
            // icon, or a null item, yields null, so there is no primary button.
            if (icon == ImageIconType.ICON_PLAY || icon == ImageIconType.ICON_PLAY_IPLAYER) {
                playButton = header.createWatchByIdAction(UmaApplicationBase.getInstance(), pvrItem.getPvrID());
            } else if (icon == ImageIconType.ICON_PLAY_UHD) {
                playButton = header.createNoOpAction();
            }
        }
        return playButton;
    }

    @Override
    public CellMetadata buildTileState() {
        final CellMetadata item = new CellMetadata();
        if (pvrItem != null) {
            // Without a programme UUID the tile uses the recording's own 16x9 and 3x4 images. With
            // one, the UUID goes into title instead and those images are left unset.
            if (Strings.isNullOrEmpty(pvrItem.getProgramUuid())) {
                item.badge = pvrItem.getImageUri16x9();
                item.imageUrl = pvrItem.getImageUri3x4();
            } else {
                item.title = pvrItem.getProgramUuid();
            }
            item.subtitle = ImageUrlBuilder.buildImageUrl(pvrItem.getServiceID(), pvrItem.getChannelName(), null, null);
            // The icon type set here is what getPrimaryButton, getButtons and getPlaybackInfo
            // branch on.
            item.iconType = PvrIconResolver.resolveIcon(pvrItem, true);
            item.detail = pvrItem.getChannelName();
            item.description = ImageUrlFactory.buildProviderParams(pvrItem);
        }
        return item;
    }

}
