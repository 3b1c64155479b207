/*
 * Presents one DownloadItem to a collection cell through ItemDisplay. The constructor pulls the
 * PVR cache and button factory from the CollectionViewContext and builds a
 * DownloadStatusFormatter. The getters then derive texts, rating, progress, buttons and a
 * CellMetadata from the item's fields on each call, and only the RecordingButtonState is cached.
 * getMetadata is the hub: getProgress, getPlayButton and getTemplate all rebuild it, while getKey
 * and getLabel delegate to getIdentifier and getTitle. Several answers are fixed: a download never
 * reports live, series, movie, recording or sample, and always reports EventType.VIDEO_SD.
 */
package com.welravel.uma.app.download;

import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.buttons.playback.RecordingButtonState;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.display.ItemDisplay;
import com.welravel.uma.app.common.collectionview.labels.DownloadStatusFormatter;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.common.progress.ProgressFactory;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.PosterUrlProvider;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapts a DownloadItem to the ItemDisplay interface so that it can be shown in a collection cell.
 */
public final class DownloadItemDisplay implements ItemDisplay {

    /**
     * The wrapped download. Every getter reads its fields at call time rather than copying them at
     * construction.
     */
    private final DownloadItem item;

    protected final PvrCache pvrMemoryCache;

    protected final ButtonOptionsFactory buttonsBuilderFactory;

    /**
     * Taken from the buttonLookup field of the button options factory, and used only to create the
     * play button.
     */
    private final ButtonFactory buttonsBuilder;

    /**
     * Forwarded unchanged to both buildButtonsWithAction and createPlayButton, which decide what
     * it changes.
     */
    private final boolean showActions;

    protected final DownloadStatusFormatter collectionViewBuilder;

    protected final LabelFormatter timeFormatter;

    private final ActionCallback actionCallback;

    private final CalendarProvider clock;

    private final AgeRatingMapper ageRatingMapper;

    private final ImageUrlFactory imageProvider;

    /**
     * Created lazily by getButtons on its first call and kept for the life of this object.
     */
    private RecordingButtonState buttonState;

    public DownloadItemDisplay(CollectionViewContext viewContext, final DownloadItem item,
                         ActionCallback actionCallback, DateFormatter dateFormatter, CalendarProvider clock,
                         LabelFormatter labelFormatter, AgeRatingMapper ageRatingMapper,
                         ImageUrlFactory imageProvider, boolean showActions) {

        this.item = item;
        this.showActions = showActions;
        // This is the first use of viewContext, so a null context fails here. The cache captured
        // here is the one the first RecordingButtonState receives.
        pvrMemoryCache = viewContext.getPvrMemoryCache();
        buttonsBuilderFactory = viewContext.getButtonsBuilderFactory();
        buttonsBuilder = buttonsBuilderFactory.buttonLookup;
        // Built once per display from the context's Context and the given DateFormatter.
        // getViewCount later reaches that formatter through its dateFormatter field.
        collectionViewBuilder = new DownloadStatusFormatter(viewContext.getContext(), dateFormatter);
        timeFormatter = labelFormatter;
        this.actionCallback = actionCallback;
        this.clock = clock;
        this.ageRatingMapper = ageRatingMapper;
        this.imageProvider = imageProvider;
    }

    @Override
    public final String getTitle() {
        // Returns the item's synopsis field, while the item's title field backs getId and
        // getIdentifier.
        return item.synopsis;
    }

    @Override
    public final String getId() {
        return item.title;
    }

    @Override
    public final String getReleaseInfo() {

        // The season and episode numbers are passed through unchanged, and LabelFormatter decides
        // how missing values appear.
        return timeFormatter.formatSeasonEpisode(item.seasonNumber, item.episodeNumber);
    }

    @Override
    public final String getViewCount() {

        final DownloadStatusFormatter formatter = collectionViewBuilder;
        final DownloadItem download = item;
        // Stays empty unless the item exists and has an expiry date that has not passed.
        String expires = "";
        if (download != null && download.hasExpirationDate()) {
            expires = formatter.dateFormatter.formatDateOr(download.expirationDate, "", "%s");
        }
        return expires;
    }

    @Override
    public final String getStatusText() {

        // The status wording comes entirely from DownloadStatusFormatter, which receives the whole
        // item, including a possible null.
        return collectionViewBuilder.getDownloadStatus(item);
    }

    @Override
    public final String getSecondaryText() {

        // Downloads have no secondary line, so this always returns null.
        return null;
    }

    /**
     * The text is formatted from the item's total duration, not from any scheduled start.
     */
    @Override
    public final String getStartTimeText() {

        // totalDuration is in milliseconds while the formatter takes seconds, so 5400000 ms
        // becomes 5400 s.
        return timeFormatter.formatTime(TimeUnit.MILLISECONDS.toSeconds(item.totalDuration));
    }

    @Override
    public final String getDurationText() {

        // Same millisecond to second conversion as the start time text; the two differ only in the
        // formatter method used.
        return timeFormatter.formatDuration(TimeUnit.MILLISECONDS.toSeconds(item.totalDuration));
    }

    @Override
    public final ProgressInfo getProgress() {

        // This builds a fresh CellMetadata on every call just to read the icon type, so the
        // progress and the icon always agree.
        return ProgressFactory.create(getMetadata().iconType, item, clock);
    }

    @Override
    public final AgeRating getAgeRating() {

        // The metadata rating takes precedence and the plain rating is used only when the metadata
        // rating is null.
        String ratingStr = (item.metadataRating == null) ? item.rating : item.metadataRating;

        // If both rating fields are null, null is passed to the mapper, so the result for an
        // unrated download is whatever AgeRatingMapper returns for null.
        return ageRatingMapper.getAgeRatingFromString(ratingStr);
    }

    @Override
    public final boolean isFavourite() {

        // The favourite flag reports whether the download has subtitles.
        return item.hasSubtitles;
    }

    @Override
    public final boolean isLive() {

        return false;
    }

    @Override
    public final boolean isSeries() {

        return false;
    }

    @Override
    public final boolean isMovie() {

        return false;
    }

    @Override
    public final boolean isRecording() {

        return false;
    }

    @Override
    public final boolean isSample() {

        return false;
    }

    @Override
    public final EventType getEventType() {

        // Every download reports VIDEO_SD regardless of the item's fields.
        return EventType.VIDEO_SD;
    }

    @Override
    public final List<ActionButton> getButtons() {
        // Stays null when there is no item, so callers must accept a null list.
        List<ActionButton> buttons = null;
        if (item != null) {
            // The button state is created once and reused on later calls, so it keeps the cache
            // reference it was given first.
            if (buttonState == null) {
                buttonState = new RecordingButtonState(item, pvrMemoryCache);
            }

            // The current time is read from the CalendarProvider in epoch seconds on every call,
            // so each list is built against a fresh timestamp even though buttonState is reused.
            buttons = buttonsBuilderFactory.buildButtonsWithAction(
                    buttonState,
                    clock.currentEpochSeconds(),
                    actionCallback,
                    showActions);
        }

        return buttons;
    }

    /**
     * Example: an item whose isCompleted() is true and whose status parses to
     * SideloadState.COMPLETED gets ICON_PLAY from getMetadata, so a play button is built. A
     * completed item whose status parses to any other state gets ICON_NONE and a null button.
     */
    @Override
    public final ActionButton getPlayButton() {

        // A play button is only offered for a completed item whose icon is play; in every other
        // case this returns null.
        return (item != null && item.isCompleted() && getMetadata().iconType == ImageIconType.ICON_PLAY)
                ? buttonsBuilder.createPlayButton(item, actionCallback, showActions)
                : null;
    }

    @Override
    public final CellMetadata getMetadata() {
        // A new CellMetadata is built on every call and nothing is cached, so two calls never
        // return the same instance.
        final CellMetadata metadata = new CellMetadata();
        // The item is dereferenced here before the null check below, so a null item fails on this
        // line.
        metadata.title = item.programUuid;
        // The image URL is built from the service id and channel name alone, with the other two
        // inputs passed as null.
        metadata.imageUrl = ImageUrlBuilder.buildImageUrl(item.serviceId, item.channelName, null, null);

        ImageIconType iconType = ImageIconType.ICON_NONE;
        if (item != null) {
            // Any unrecognised status string maps to a state other than COMPLETED and leaves the
            // icon as ICON_NONE.
            final SideloadState state = SideloadState.valueFromAnyString(item.status);
            // Example: a status that parses to COMPLETED gives ICON_PLAY, and a status that parses
            // to any other state gives ICON_NONE.
            if (state == SideloadState.COMPLETED) {
                iconType = ImageIconType.ICON_PLAY;
            }
        }
        metadata.iconType = iconType;

        // The channel name fills the detail text here and is also the image id returned by
        // getImageId.
        metadata.detail = item.channelName;
        // The description slot carries the poster URL from PosterUrlProvider, not descriptive
        // text.
        metadata.description = PosterUrlProvider.getPosterUrl(item);

        return metadata;
    }

    @Override
    public final String getIdentifier() {
        // Returns the same value as getId, since both read the item's title field.
        return item.title;
    }

    @Override
    public final CellMetadata getTemplate() {
        // Builds a fresh CellMetadata through getMetadata each time.
        return getMetadata();
    }

    @Override
    public final String getKey() {
        // Delegates, so the key always equals getIdentifier and therefore the item's title.
        return getIdentifier();
    }

    @Override
    public final String getLabel() {
        // Delegates, so the label is the item's synopsis, as returned by getTitle.
        return getTitle();
    }

    @Override
    public final String getImageId() {
        return item.channelName;
    }
}
