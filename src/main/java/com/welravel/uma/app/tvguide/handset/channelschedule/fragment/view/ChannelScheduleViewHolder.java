package com.welravel.uma.app.tvguide.handset.channelschedule.fragment.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.buttons.playback.EpgButtonState;
import com.welravel.uma.app.common.moreoptions.AnimatedMoreOptionsPopup;
import com.welravel.uma.app.common.moreoptions.MoreOptionsPopup;
import com.welravel.uma.app.common.progress.GridProgress;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ProgrammeImage;
import com.welravel.uma.app.tvguide.handset.PlaybackButtonHelper;
import com.welravel.uma.app.tvguide.handset.schedulelist.ProgrammeItem;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.ChannelScheduleFragment.ProgrammeSelectListener;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.interfaces.TimedProgramme;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Schedule display item UI handler.
 */
public final class ChannelScheduleViewHolder extends RecyclerView.ViewHolder {
    final ProgrammeImage programmeIcon;
    final TextView programmeTitle;
    final TextView programmeTime;
    final ImageView ratingIcon;
    final CalendarProvider timeFormatter;
    final Picasso imageLoader;
    final ButtonOptionsFactory buttonsLoader;
    final PlaybackButtonHelper buttonsHelper;
    final CommandConsumer scheduleService;
    final ActionHost actionHost;
    final PvrCache dataSource;
    final int recordIconRes;
    final int recordSeriesIconRes;
    final int recordPadding;
    final View itemView;
    List<ActionButton> buttonItems;
    ActionGroup buttonGroup;
    final Window window;
    final DeviceInfo clock;
    AnimatedMoreOptionsPopup moreOptionsDialog;
    ProgrammeSelectListener channelListener;
    final AgeRatingMapper ageRatingMapper;

    /**
     * Constructor
     *
     * @param itemView           root view for the viewholder
     * @param imageLoader        loader for images
     * @param scheduleService    service passed to the button factory
     * @param dataSource         PVR cache used for the button state
     * @param buttonsLoader      factory for the playback buttons
     * @param appFeatures   used by the playback button helper
     * @param timeFormatter      common time manipulation methods
     */
    public ChannelScheduleViewHolder(View itemView,
                                     Picasso imageLoader,
                                     CommandConsumer scheduleService,
                                     ActionHost actionCreator,
                                     PvrCache dataSource,
                                     ButtonOptionsFactory buttonsLoader,
                                     AppFeatures appFeatures,
                                     CalendarProvider timeFormatter,
                                     Window window,
                                     DeviceInfo clock,
                                     AgeRatingMapper ageRatingMapper) {
        super(itemView);

        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.scheduleService = scheduleService;
        this.actionHost = actionCreator;
        this.dataSource = dataSource;

        this.buttonsLoader = buttonsLoader;

        // Views are looked up once here so bind can reuse them on every recycle.
        programmeIcon = (ProgrammeImage) itemView.findViewById(R.id.programme_icon);
        programmeTitle =
                (TextView) itemView.findViewById(R.id.programme_title);
        programmeTime =
                (TextView) itemView.findViewById(R.id.programme_time);
        ratingIcon = (ImageView) itemView.findViewById(R.id.programme_rating);
        recordPadding = this.itemView.getResources()
                .getDimensionPixelSize(R.dimen.tvguide_channel_schedule_record_padding);
        recordIconRes = R.drawable.programme_strip_record;
        recordSeriesIconRes = R.drawable.programme_strip_record_series;
        // The helper is created per holder and decides the primary button and icon for each bind.
        this.buttonsHelper = new PlaybackButtonHelper(appFeatures);
        this.timeFormatter = timeFormatter;
        this.window = window;
        this.clock = clock;
        this.ageRatingMapper = ageRatingMapper;
    }

    /**
     * Binds item to an item view received from the parent
     *
     * @param channel channel data
     * @param item    programme data
     * @param listener listener for programme selection
     */
    public void bind(GridChannel channel,
                     final ProgrammeItem item,
                     ProgrammeSelectListener listener) {

        // Get programme details
        programmeTitle.setText(item.title);
        programmeTime.setText(item.timeLabel);

        // Set the rating icon if one available for this age rating
        int ratingDrawable = ageRatingMapper.getDrawableResourceBasedOnRating(item.description);
        // The mapper returns 0 when no drawable matches the rating; the icon is then removed from
        // layout rather than left showing the previous item's rating.
        if (ratingDrawable != 0) {
            ratingIcon.setVisibility(View.VISIBLE);
            ratingIcon.setImageResource(ratingDrawable);
        } else {
            ratingIcon.setVisibility(View.GONE);
        }

        // Load main image and channel logo
        programmeIcon.loadImages(imageLoader, item.imageUrl, null);

        // Build the playback buttons list
        List<ActionButton> buttons = buttonsLoader.buildPlaybackButtons(
                scheduleService,
                new EpgButtonState(channel, (TimedProgramme) item.programme, dataSource),
                timeFormatter.currentEpochSeconds());
        // When no playback buttons apply, the PVR buttons are used instead; buttonItems always
        // holds the list behind the current buttonGroup.
        if (buttons.isEmpty()) {
            buttonItems = buttonsLoader.buildButtonsForPvr(
                    scheduleService,
                    new EpgButtonState(channel, (TimedProgramme) item.programme, dataSource),
                    timeFormatter.currentEpochSeconds());
            buttonGroup = new ActionGroup(buttonItems);
        } else {
            buttonItems = buttons;
            buttonGroup = new ActionGroup(buttons);
        }

        // See which button is the primary button to display
        final ActionButton button =
                buttonsHelper.findPrimaryButton(buttonGroup);

        final ImageIconType iconType = buttonsHelper.iconFor(button, buttonGroup.items);

        // A liveState of 2 shows the series record icon, any other non-zero value the single
        // record icon, and 0 clears any icon left by a previous bind.
        if (item.liveState != 0) {
            int gridIconRes = item.liveState == 2
                    ? recordSeriesIconRes
                    : recordIconRes;
            programmeTime.setCompoundDrawablesWithIntrinsicBounds(gridIconRes, 0, 0, 0);
            // Padding is set only when an icon is shown; with no icon it has no effect.
            programmeTime.setCompoundDrawablePadding(recordPadding);
        } else {
            programmeTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        programmeIcon.setImageIcon(iconType);
        programmeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The primary button takes precedence; the more options popup is used only when
                // there is none and the icon is the record icon.
                if (button != null) {
                    button.perform(actionHost);
                } else if (iconType == ImageIconType.ICON_RECORD) {
                    // execute more options action
                    if (moreOptionsDialog == null) {
                        moreOptionsDialog = AnimatedMoreOptionsPopup.createAnimated(itemView.getContext(), window, actionHost, clock);
                    }
                    // The show check avoids opening a second popup on repeated taps; buttonItems
                    // is set on every bind to the current item's buttons.
                    if (!moreOptionsDialog.isShowing() && !buttonItems.isEmpty()) {
                        moreOptionsDialog.show(itemView.getContext(), itemView, buttonGroup, MoreOptionsPopup.Placement.OVERLAY);
                    }
                }
            }
        });

        // Notify the listener when the item is clicked
        this.channelListener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channelListener.onProgrammeSelected(item.programme);
            }
        });

        // A progress bar is shown only for playable icons, using the current time; any other icon
        // clears progress left by a previous bind.
        programmeIcon.showProgress((ImageIconType.ICON_PLAY_LINEAR.equals(iconType) || ImageIconType.ICON_PLAY_OTT.equals(iconType))
                ? new GridProgress(item.programme, item.liveState, timeFormatter.currentEpochSeconds())
                : null);
    }
}
