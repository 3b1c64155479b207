/*
 * Presents a scheduled broadcast as a list row. At construction it resolves the channel's service
 * item, the PVR item for the event and any series link record, and wraps the first two with the
 * schedule item in a ScheduleItemInfo for button building. getPrimaryButtons builds and caches the
 * main actions: it tries playback first, then recording when the PVR actions include a record
 * action. getIconType reads the first primary button to choose the row icon and stores it in a
 * field that getButtons later checks, so getButtons behaves differently before and after
 * getIconType has run. The public imageWidth and customSubtitle fields feed getImageUrl and
 * getSubtitle.
 */
package com.welravel.uma.app.programme;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.RemoteRecordButton;
import com.welravel.uma.app.buttons.actions.ServiceAction;
import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.common.progress.ProgressFactory;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.ethan.api.services.ServiceLookup;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkLookup;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.Collections;
import java.util.List;

/**
 * Delegates adaption to a {@link ItemTextFormatter}, {@link CalendarProvider} and
 * {@link ButtonOptionsFactory} to provide the UI-related properties of the {@link ScheduleItem}.
 */
public final class ScheduleListItem implements ListItem {
    private final ScheduleItem scheduleItem;
    private final ImageUrlFactory posterUrlProvider;
    private final ServiceItem serviceItem;
    /**
     * Null until getIconType runs; after that it holds the icon that call chose.
     */
    private ImageIconType iconType;
    private final PvrItem pvrItem;
    private final SeriesLinkRecord tvServiceItem;
    private final ItemTextFormatter itemTextFormatter;
    private final AgeRatingMapper ageRatingMapper;
    private final ButtonContext buttonItem;
    private final ButtonOptionsFactory buttonBuilder;
    private final CalendarProvider clock;
    private final LabelFormatter durationFormatter;

    /**
     * Cache for getPrimaryButtons; it is assigned only when a non-empty button list was built, so
     * otherwise it stays null.
     */
    private ActionGroup buttonList;
    /**
     * Set by the caller before getImageUrl; if left unset it is 0, and 0 goes into the URL as the
     * width.
     */
    public int imageWidth;
    /**
     * When non-empty, overrides the derived subtitle in getSubtitle.
     */
    public String customSubtitle;

    public ScheduleListItem(ScheduleItem scheduleItem,
                            ServiceLookup serviceLookup,
                            PvrItemProvider pvrItemProvider,
                            SeriesLinkLookup tvServiceProvider,
                            ItemTextFormatter itemTextFormatter,
                            ButtonOptionsFactory buttonBuilder,
                            CalendarProvider clock, AgeRatingMapper ageRatingMapper,
                            LabelFormatter durationFormatter, ImageUrlFactory posterUrlProvider) {
        this.scheduleItem = scheduleItem;
        this.serviceItem = serviceLookup.getServiceItem(scheduleItem.getServiceId());
        this.pvrItem = pvrItemProvider.getPvrItemForEventId(scheduleItem.getEid());
        // Looked up by event id; null means no series link exists for this event.
        this.tvServiceItem = tvServiceProvider.findSeriesLink(scheduleItem.getEid());
        this.itemTextFormatter = itemTextFormatter;
        this.ageRatingMapper = ageRatingMapper;
        this.buttonItem = new ScheduleItemInfo(this.scheduleItem, this.serviceItem, this.pvrItem);
        this.buttonBuilder = buttonBuilder;
        this.clock = clock;
        this.durationFormatter = durationFormatter;
        this.posterUrlProvider = posterUrlProvider;
    }

    @Override
    public final String getTitle() {
        return scheduleItem.getTitle();
    }

    @Override
    public final String getSeasonEpisodeText() {
        return itemTextFormatter.formatSeasonEpisode(scheduleItem.getSeasonNumber(), scheduleItem.getEpisodeNumber());
    }

    @Override
    public final String getBroadcastTimeText() {
        return itemTextFormatter.formatTimestamp(scheduleItem.getStartTimeSeconds());
    }

    @Override
    public final String getExpiryText() {
        return null;
    }

    @Override
    public final String getSynopsis() {
        return scheduleItem.getSynopsis();
    }

    @Override
    public String getSubtitle() {
        // Precedence is a non-empty custom subtitle first, then the booked-series text when a
        // series link record exists, then the status text for the PVR item, which may itself be
        // null.
        return !Strings.isNullOrEmpty(customSubtitle) ?
                customSubtitle :
                tvServiceItem != null ? itemTextFormatter.strings.bookedSeries : itemTextFormatter.getStatusText(pvrItem);
    }

    @Override
    public String getStatusText() {
        return null;
    }

    @Override
    public String getDurationText() {
        return itemTextFormatter.formatFullDate(scheduleItem.getDuration());
    }

    @Override
    public String getDurationShortText() {
        return durationFormatter.formatDuration(scheduleItem.getDuration());
    }

    @Override
    public String getImageUrl() {
        String serviceIdParam = ImageUrlFactory.buildSidParam(scheduleItem.getServiceId());
        // Unlike PosterUrlProvider, the channel parameter here is always built from the service
        // id, with no channel-name fallback.
        return posterUrlProvider.buildUrl(scheduleItem.getProgramUuid(), "16-9", imageWidth, serviceIdParam);
    }

    @Override
    public String getChannelLogoUrl() {
        String serviceId = scheduleItem.getServiceId();
        String channelTitle = serviceItem.getTitle();
        return ImageUrlBuilder.buildImageUrl(serviceId, channelTitle, null, null);
    }

    @Override
    public ImageIconType getIconType() {
        // Reset on each call before the buttons are inspected, so the stored value reflects this
        // call alone.
        iconType = ImageIconType.ICON_NONE;

        ActionGroup primaryAction = getPrimaryButtons();

        // getPrimaryButtons can return null when neither playback nor recording buttons were
        // produced; both that case and an empty group leave ICON_NONE.
        if (primaryAction != null && primaryAction.items.size() > 0) {
            ActionButton primaryButton = primaryAction.items.get(0);

            // The first button identifies the icon: the play title resource gives the linear play
            // icon, the watch-online title gives the OTT icon, and a button of type RECORDINGS
            // gives the record icon. Anything else keeps ICON_NONE.
            if (primaryButton.titleRes == R.string.more_options_play_button_title) {
                iconType = ImageIconType.ICON_PLAY_LINEAR;
            } else if (primaryButton.titleRes == R.string.more_options_watch_online_button_title) {
                iconType = ImageIconType.ICON_PLAY_OTT;
            } else if (primaryButton.getButtonType() == ButtonType.RECORDINGS) {
                iconType = ImageIconType.ICON_RECORD;
            }
        }
        return iconType;
    }

    @Override
    public ProgressInfo getProgress() {
        return ProgressFactory.create(getIconType(), pvrItem, null, null, null, null, scheduleItem, tvServiceItem, clock);
    }

    @Override
    public PvrIconType getPvrIcon() {
        PvrIconType iconType = PvrIconType.ICON_NONE;

        // A PVR item that is scheduled or recording takes precedence, showing the series link icon
        // when series linked and the record icon otherwise.
        if (pvrItem != null && (pvrItem.isScheduled() || pvrItem.isRecording())) {
            if (pvrItem.isSeriesLinked()) {
                iconType = PvrIconType.ICON_SERIES_LINK;
            } else {
                iconType = PvrIconType.ICON_RECORD;
            }
        }

        // The series link record decides the icon only when the PVR item produced none; e.g. no
        // PVR item plus a linked record gives ICON_SERIES_LINK.
        if (tvServiceItem != null && PvrIconType.ICON_NONE.equals(iconType)) {
            if (tvServiceItem.seriesLinked) {
                iconType = PvrIconType.ICON_SERIES_LINK;
            } else {
                iconType = PvrIconType.ICON_RECORD;
            }
        }

        return iconType;
    }

    @Override
    public AgeRating getAgeRating() {
        String rating = scheduleItem.getRating();
        return ageRatingMapper.getAgeRatingFromString(rating);
    }

    @Override
    public AgeRating getSecondaryAgeRating() {
        return null;
    }

    @Override
    public boolean hasSubtitles() {
        return scheduleItem.hasSubtitles();
    }

    @Override
    public boolean hasAudioDescription() {
        return scheduleItem.hasAudioDescription();
    }

    @Override
    public boolean isRecordable() {
        // Constant true; per-event bookability is reported separately by
        // ScheduleItemInfo.isRecordable via canBook.
        return true;
    }

    @Override
    public EventType getEventType() {
        return scheduleItem.getEventType();
    }

    @Override
    public ActionGroup getPrimaryButtons() {
        // Built once and reused; while the result is empty the cache stays null, so the next call
        // builds again.
        if (buttonList == null) {
            long timeSeconds = clock.currentEpochSeconds();
            List<ActionButton> buttons = buttonBuilder.buildPlaybackButtons(UmaApplicationBase.getInstance(), buttonItem, timeSeconds);
            // Playback buttons win whenever there are any; PVR and recording buttons are
            // considered only when there are none.
            if (!buttons.isEmpty()) {
                buttonList = new ActionGroup(buttons);
            } else {
                timeSeconds = clock.currentEpochSeconds();
                buttons = buttonBuilder.buildButtonsForPvr(UmaApplicationBase.getInstance(), buttonItem, timeSeconds);

                // This group is used only to scan for record actions; it is neither stored nor
                // returned.
                ActionGroup actionGroup = new ActionGroup(buttons);

                // Fall back to recording buttons when any of the PVR buttons is a record action
                boolean hasRecordAction = false;
                if (actionGroup.items != null) {
                    for (ActionButton button : actionGroup.items) {
                        // A RemoteRecordButton or a ServiceAction counts as a record action, and
                        // one match is enough.
                        if (button instanceof RemoteRecordButton || button instanceof ServiceAction) {
                            hasRecordAction = true;
                            break;
                        }
                    }
                }

                if (hasRecordAction) {
                    buttons = buttonBuilder.buildRecordingButtons(UmaApplicationBase.getInstance(), buttonItem, clock.currentEpochSeconds());
                    // If the recording buttons come back empty, or no record action was found,
                    // buttonList stays null and null is returned.
                    if (!buttons.isEmpty()) {
                        buttonList = new ActionGroup(buttons);
                    }
                }
            }
        }
        return buttonList;
    }

    @Override
    public ActionGroup getButtons() {
        List<ActionButton> buttonsShort = null;
        // && binds before ||, so PVR buttons are built either when cached primary buttons exist
        // and are not of RECORDINGS type, or when getIconType last chose ICON_NONE. Before
        // getIconType has run, iconType is null, so only the first condition can apply.
        if (buttonList != null && buttonList.getType() != ButtonType.RECORDINGS || iconType == ImageIconType.ICON_NONE) {
            long timeSeconds = clock.currentEpochSeconds();
            buttonsShort = buttonBuilder.buildButtonsForPvr(UmaApplicationBase.getInstance(), buttonItem, timeSeconds);
        } else {
            // Otherwise the secondary group is empty; e.g. primary buttons of RECORDINGS type with
            // the record icon chosen give no extra buttons.
            buttonsShort = Collections.emptyList();
        }

        return new ActionGroup(buttonsShort);
    }
}
