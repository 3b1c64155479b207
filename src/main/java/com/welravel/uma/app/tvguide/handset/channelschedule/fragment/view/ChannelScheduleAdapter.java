/*
 * Shows one channel's schedule as a RecyclerView list, one programme per row. onCreateViewHolder
 * inflates a row layout and hands the adapter's shared loaders, services and window to each new
 * ChannelScheduleViewHolder. onBindViewHolder turns the channels GridRow into a ChannelRow through
 * scheduleDataHolder and binds the programme at the adapter position, together with that row's
 * channel. onViewRecycled cancels image loads and clears every visible field, so a reused row
 * shows nothing from its previous programme until it is bound again.
 */
package com.welravel.uma.app.tvguide.handset.channelschedule.fragment.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ProgrammeImage;
import com.welravel.uma.app.tvguide.handset.schedulelist.ChannelRow;
import com.welravel.uma.app.tvguide.handset.schedulelist.ProgrammeItem;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.ChannelScheduleFragment.ProgrammeSelectListener;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.squareup.picasso.Picasso;

/**
 * Adapter used to draw list items for scheduling screen.
 */
public final class ChannelScheduleAdapter extends RecyclerView.Adapter<ChannelScheduleViewHolder> {
    private final ActionHost actionCreator;
    /**
     * Public and not final, so it can be replaced after construction; getItemCount and every bind
     * read whatever value it holds at the time of the call.
     */
    public GridRow channels;
    private final ProgrammeSelectListener channelSelectListener;
    private final ButtonOptionsFactory buttonsProvider;
    private final AppFeatures appFeatures;
    private final PvrCache userRegionResolver;
    private final DeviceInfo serverClock;
    private final CalendarProvider timeFormatter;
    private final Window window;
    private final Picasso imageLoader;
    private final CommandConsumer scheduleService;
    private final AgeRatingMapper ageRatingMapper;
    /**
     * Builds the ChannelRow whose programmes list is indexed by adapter position in
     * onBindViewHolder.
     */
    private final ScheduleRowFactory scheduleDataHolder;

    /**
     * Constructor
     *
     * @param channels              data to be displayed in list
     * @param channelSelectListener listener to receive programme selection events
     * @param buttonsProvider       factory for the playback buttons
     * @param userRegionResolver    PVR cache used for the button state
     * @param imageLoader           loader for image downloads
     * @param scheduleDataHolder    builds the schedule row for the channels
     */
    public ChannelScheduleAdapter(CommandConsumer scheduleService,
                                  ActionHost actionCreator,
                                  ScheduleRowFactory scheduleDataHolder,
                                  GridRow channels,
                                  ProgrammeSelectListener channelSelectListener,
                                  ButtonOptionsFactory buttonsProvider,
                                  AppFeatures appFeatures,
                                  CalendarProvider timeFormatter,
                                  PvrCache userRegionResolver,
                                  Picasso imageLoader,
                                  Window window,
                                  DeviceInfo serverClock,
                                  AgeRatingMapper ageRatingMapper) {
        this.appFeatures = appFeatures;
        this.scheduleService = scheduleService;
        this.actionCreator = actionCreator;
        this.scheduleDataHolder = scheduleDataHolder;
        this.imageLoader = imageLoader;
        this.channels = channels;
        this.channelSelectListener = channelSelectListener;
        this.buttonsProvider = buttonsProvider;
        this.timeFormatter = timeFormatter;
        this.userRegionResolver = userRegionResolver;
        this.window = window;
        this.serverClock = serverClock;
        this.ageRatingMapper = ageRatingMapper;
    }

    @Override
    public ChannelScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tvguide_channelschedule_item, parent, false);
        // Only shared dependencies go in here; the programme and channel for a row arrive later
        // through bind.
        return new ChannelScheduleViewHolder(
                view,
                imageLoader,
                scheduleService,
                actionCreator,
                userRegionResolver,
                buttonsProvider,
                appFeatures,
                timeFormatter,
                window,
                serverClock,
                ageRatingMapper);
    }

    @Override
    public void onViewRecycled(ChannelScheduleViewHolder holder) {
        // Cancel pending image loads and reset the programme image
        final ProgrammeImage programmeIcon = holder.programmeIcon;
        // Both requests are cancelled before the drawables are cleared, so a download still
        // running for the previous programme cannot land in the reused view.
        imageLoader.cancelRequest(programmeIcon.mainImage);
        imageLoader.cancelRequest(programmeIcon.channelLogo);
        programmeIcon.mainImage.setImageDrawable(null);
        programmeIcon.channelLogo.setImageDrawable(null);
        programmeIcon.mainImage.setColorFilter(null);
        programmeIcon.channelLogo.setColorFilter(null);
        // The icon, progress, click listener and texts are reset here because bind sets each of
        // them again for the next programme.
        programmeIcon.setImageIcon(ImageIconType.ICON_NONE);
        programmeIcon.showProgress(null);
        holder.programmeIcon.setOnClickListener(null);
        holder.programmeTime.setText("");
        holder.programmeTitle.setText("");
        // The superclass call comes last, after the holder's own cleanup.
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(ChannelScheduleViewHolder holder, int position) {
        // With no channels nothing is bound, and the holder stays as onViewRecycled left it.
        if (channels != null) {
            // Fetch channel schedule item
            final ChannelRow channelRow = scheduleDataHolder.buildRow(channels);
            // The row is rebuilt on every bind. A position past the end of the programme list
            // leaves the row empty: with 3 programmes, position 5 is skipped.
            if (position < channelRow.programmes.size()) {
                final ProgrammeItem item = channelRow.programmes.get(position);

                // The channel goes along with the item so the holder can build the button state
                // for that channel.
                holder.bind(
                        channelRow.channel,
                        item,
                        channelSelectListener
                );
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the channels GridRow, not from the programme list that
        // onBindViewHolder indexes, so the two sizes can differ.
        return channels.size();
    }
}
