/*
 * Presents a downloaded recording as a list row, deriving text, images, age ratings, progress and
 * action buttons from the DownloadItem on demand. The constructor looks up the PVR item by the
 * recording's pvrId and wraps both in a PvrItemInfo. That PvrItemInfo is the context handed to the
 * button options factory in getButtons. Poster URLs go through a PosterUrlProvider sized to the
 * device screen width. The download status string is parsed into a SideloadState on each use, and
 * the COMPLETED state drives both the play icon and the single primary play button.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.common.progress.ProgressFactory;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Delegates adaption to a {@link ItemTextFormatter}, {@link CalendarProvider} and
 * {@link ButtonOptionsFactory} to provide the UI-related properties of the {@link DownloadItem}.
 */
public final class RecordingListItem implements ListItem {

    private final DownloadItem recording;
    private final ItemTextFormatter itemTextFormatter;
    private final PosterUrlProvider posterUrlProvider;
    private final ButtonFactory buttonSettings;
    private final ButtonContext buttonItem;
    private final ButtonOptionsFactory buttonBuilder;
    private final CalendarProvider clock;
    private final DateFormatter timeFormatter;
    private final AgeRatingMapper ageRatingMapper;
    private final LabelFormatter durationFormatter;
    /**
     * Taken from whether the device has a small screen, and passed to both play-button builders
     * below.
     */
    private final boolean isWatchable;

    public RecordingListItem(
            final DownloadItem recording,
            final PvrItemProvider pvrItemProvider,
            final ItemTextFormatter itemTextFormatter,
            final ButtonOptionsFactory buttonBuilder,
            final DeviceInfo deviceInfo,
            final ButtonFactory buttonSettings,
            final ImageUrlFactory imageUrlFactory,
            final DateFormatter timeFormatter,
            final CalendarProvider clock,
            final AgeRatingMapper ageRatingMapper,
            final LabelFormatter durationFormatter) {
        this.buttonSettings = buttonSettings;
        this.recording = recording;
        this.isWatchable = deviceInfo.isSmallScreen();
        this.ageRatingMapper = ageRatingMapper;
        // The lookup result may be null; PvrItemInfo checks for a missing PVR item where it reads
        // one.
        PvrItem pvrItem = pvrItemProvider.getPvrItemForPvrId(recording.pvrId);
        this.buttonItem = new PvrItemInfo(recording, pvrItem);
        this.itemTextFormatter = itemTextFormatter;
        this.buttonBuilder = buttonBuilder;
        // The width is read once at construction, so later screen changes do not alter poster URLs
        // for this item.
        this.posterUrlProvider = new PosterUrlProvider(deviceInfo.getScreenWidth(), imageUrlFactory);
        this.timeFormatter = timeFormatter;
        this.clock = clock;
        this.durationFormatter = durationFormatter;
    }

    @Override
    public final String getTitle() {
        return recording.title;
    }

    @Override
    public final String getSeasonEpisodeText() {
        return itemTextFormatter.formatSeasonEpisode(recording.seasonNumber, recording.episodeNumber);
    }

    @Override
    public final String getBroadcastTimeText() {
        return timeFormatter.formatRelativeTime(recording.broadcastTime);
    }

    @Override
    public final String getExpiryText() {
        final String expiryDate = recording.expirationDate;
        // A null or empty expiry passes through unchanged; otherwise formatDateOr formats the date
        // using either the expired-on-device text or the expires format.
        return Strings.isNullOrEmpty(expiryDate)
                ? expiryDate
                : itemTextFormatter.dateFormatter.formatDateOr(expiryDate,
                        itemTextFormatter.strings.expiredOnDevice, itemTextFormatter.strings.expiresFormat);
    }

    @Override
    public final String getSynopsis() {
        return recording.synopsis;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final String getStatusText() {
        // Combines the parsed download state with the recording's current download progress.
        return itemTextFormatter.getDownloadStateText(SideloadState.valueFromAnyString(recording.status), recording.downloadProgress());
    }

    @Override
    public final String getDurationText() {
        // totalDuration is converted from milliseconds before formatting; e.g. 5400000 ms becomes
        // 5400 seconds.
        return itemTextFormatter.formatFullDate(TimeUnit.MILLISECONDS.toSeconds(recording.totalDuration));
    }

    @Override
    public final String getDurationShortText() {
        // Uses the same seconds value as getDurationText, rendered by the short duration formatter
        // instead.
        return durationFormatter.formatDuration(TimeUnit.MILLISECONDS.toSeconds(recording.totalDuration));
    }

    @Override
    public final String getImageUrl() {
        return posterUrlProvider.getImageUrl(recording);
    }

    @Override
    public final String getChannelLogoUrl() {
        String channelName = recording.channelName;
        String sid = recording.serviceId;
        // The channel logo is keyed on service id and channel name; the two trailing arguments are
        // left null.
        return ImageUrlBuilder.buildImageUrl(sid, channelName, null, null);
    }

    @Override
    public final ImageIconType getIconType() {
        // Only a COMPLETED download shows the play icon; every other state gives ICON_NONE.
        return SideloadState.valueFromAnyString(recording.status) == SideloadState.COMPLETED
                ? ImageIconType.ICON_PLAY
                : ImageIconType.ICON_NONE;
    }

    @Override
    public final ProgressInfo getProgress() {
        // The icon type chosen above is passed in alongside the recording and the clock.
        return ProgressFactory.create(getIconType(), recording, clock);
    }

    @Override
    public final PvrIconType getPvrIcon() {
        return PvrIconType.ICON_NONE;
    }

    @Override
    public final AgeRating getAgeRating() {
        return ageRatingMapper.getAgeRatingFromString(recording.rating);
    }

    @Override
    public final AgeRating getSecondaryAgeRating() {
        final String metadataRating = recording.metadataRating;
        // A null metadata rating yields null rather than a mapped rating; an empty string is still
        // passed to the mapper.
        return metadataRating != null ? ageRatingMapper.getAgeRatingFromString(metadataRating) : null;
    }

    @Override
    public final boolean hasSubtitles() {
        return false;
    }

    @Override
    public final boolean hasAudioDescription() {
        return false;
    }

    @Override
    public final boolean isRecordable() {
        return false;
    }

    @Override
    public final EventType getEventType() {
        // Fixed at VIDEO_SD for every recording row.
        return EventType.VIDEO_SD;
    }

    @Override
    public final ActionGroup getPrimaryButtons() {

        final ActionGroup actionGroup = new ActionGroup();

        // A download that is not completed gets an empty group rather than null.
        if (SideloadState.valueFromAnyString(recording.status) == SideloadState.COMPLETED) {
            final ActionButton playButton = buttonSettings.createPlayButton(recording, null, isWatchable);
            actionGroup.add(playButton);
        }

        return actionGroup;
    }

    @Override
    public final ActionGroup getButtons() {
        // Reads the clock on each call, so the button set reflects the time of the request, not
        // the time of construction.
        final long timestampSeconds = clock.currentEpochSeconds();
        // Buttons come from the PvrItemInfo context built in the constructor; the third argument
        // is null.
        final List<ActionButton> buttons = buttonBuilder.buildButtonsWithAction(buttonItem, timestampSeconds, null, isWatchable);
        return new ActionGroup(buttons);
    }
}
