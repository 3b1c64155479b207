/*
 * Handles the playback side of the handset guide: it tracks which channel is selected and starts
 * playback for a chosen channel, with details of the programme on air now. channelIndex starts at
 * -1 and is set by updateStrip and onProgrammeClicked, which look up the channel's logo URL in the
 * list from setProgrammeLookup, so that lookup must be set first. playProgramme saves the selected
 * service, picks a watch action from the enabled features, and fills the playback parameters by
 * querying the schedule content provider with the id stored by updateGrid. PresenterArgs carries
 * all dependencies into the constructor.
 */
package com.welravel.uma.app.tvguide.handset.scroll;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.tvguide.grid.ProgrammeGridCallbacks;
import com.welravel.uma.app.tvguide.grid.TvGuideView;
import com.welravel.uma.app.tvguide.presenter.ChannelListPresenter;
import com.welravel.uma.app.tvguide.presenter.GuideBridge;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.views.ChannelGridView;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.tvguide.views.ProgramFactory;
import com.welravel.uma.app.tvguide.views.ProgramVO;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class PlaybackPresenter extends GuideBridge
{
    protected ChannelListPresenter programmeLookup;

    protected final Handler handler;

    private final ActionHost playbackCallback;

    /**
     * Set from the title passed to updateGrid and used as the channel id in the schedule query, so
     * it is null until updateGrid has run.
     */
    private String channelId;

    private final TvGuideScheduleUpdater scheduleTracker;
    private final DateFormatter timeFormatter;
    private final AppFeatures appFeatures;
    private final CalendarProvider clock;
    private final ButtonFactory playbackManager;

    /**
     * -1 means no channel has been matched yet.
     */
    protected int channelIndex;

    public PlaybackPresenter(final PresenterArgs args)
    {
        // The view and data source start null and are supplied later through setView and
        // setCurrentView.
        super(null, null);
        this.handler = args.handler;
        this.playbackCallback = args.playbackCallback;
        this.scheduleTracker = args.scheduleTracker;
        this.timeFormatter = args.timeFormatter;
        this.appFeatures = args.appFeatures;
        this.playbackManager = args.playbackManager;
        this.channelIndex = -1;
        this.clock = args.clock;
    }

    @Override
    public final void setView(final ChannelGridView view)
    {
        this.view = view;
    }

    public final void setCurrentView(final ProgrammeGridCallbacks view)
    {
        // Stored as the data source; onProgrammeClicked and onChannelSelected cast it to
        // TvGuideView, so it must be one.
        this.dataSource = view;
    }

    public final void setProgrammeLookup(final ChannelListPresenter lookup)
    {
        this.programmeLookup = lookup;
    }

    public final int getChannelIndex()
    {
        return channelIndex;
    }

    public final void setChannelIndex(final int channelIndex)
    {
        this.channelIndex = channelIndex;
    }

    @Override
    public void updateGrid(final List<ChannelVO> channelVOs, final GridComponentSetup currentSetup, final String title)
    {
        this.channelId = title;
    }

    @Override
    public final void updateStrip(final GridChannel channel, final GridProgramme programme)
    {
        super.updateStrip(channel, programme);
        // Looks the channel up by logo URL in the lookup's channel list, so setProgrammeLookup
        // must have been called first.
        channelIndex = TvGuideScheduleUpdater.indexOfChannel(programmeLookup.getChannels(), channel.getLogoUrl());
    }

    public final void playProgramme(final GridChannel channel)
    {
        this.scheduleTracker.saveSelectedService(channel);

        // Full playback takes precedence: with it enabled, every non-null channel goes to the
        // first branch. With only live streaming, just hidden channels are played, and with
        // neither nothing is played, though the service is still saved.
        boolean liveChecked = this.appFeatures.isLiveStreamingEnabled();
        boolean anyChecked = this.appFeatures.isFullPlaybackEnabled();

        if (anyChecked && (channel != null))
        {
            // The logo URL serves as the service id here and in fillProgrammeDetails.
            final UmaPlaybackParams params = new UmaPlaybackParams(channel.getLogoUrl(), channel.getName(), channel.isHidden());
            fillProgrammeDetails(params, channel.getLogoUrl());
            playbackManager.createWatchParamsAction(UmaApplicationBase.getInstance(), params).execute(playbackCallback);
        }
        else if (liveChecked && channel != null && channel.isHidden())
        {
            final UmaPlaybackParams params = new UmaPlaybackParams(channel.getLogoUrl(), channel.getName());
            fillProgrammeDetails(params, channel.getLogoUrl());
            playbackManager.createWatchOnlineAction(params).execute(playbackCallback);
        }
    }

    /**
     * Reads the schedule for one service into ProgramVOs, then copies the first one in cursor
     * order whose end offset lies after the current minute of the day. Example: at 14:30 the
     * current minute is 870, so a programme ending at 840 is skipped and one ending at 900 is
     * chosen. If none qualifies, params keep only what their constructor set.
     */
    private void fillProgrammeDetails(final UmaPlaybackParams params, final String serviceId)
    {
        final Uri uri = ProviderUris.getScheduleForChannelsUri(channelId, new String[]{ serviceId });
        Cursor cursor = UmaApplicationBase.getInstance().getContentResolver().query(uri, null, null, null, null);

        ProgramVO oneNow = null;

        final List<ProgramVO> allProgrammes = new ArrayList<>();
        final CalendarProvider clock = this.clock;
        final DateFormatter timeFormatter = this.timeFormatter;
        // An empty cursor skips the loop; moveToFirst positions the cursor on the first row before
        // it is read.
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            do
            {
                allProgrammes.add(ProgramFactory.create(new ScheduleItem(cursor), clock, timeFormatter));
            }
            while (cursor.moveToNext());
        }
        // Closed as soon as the rows are copied, before the matching below.
        cursor.close();

        long currentTimeInMinutes = DateUtils.minutesSinceMidnight(clock.now());

        for (final ProgramVO programme : allProgrammes)
        {
            if (programme.getEndOffset() > currentTimeInMinutes)
            {
                oneNow = programme;
                break;
            }
        }

        if (oneNow != null)
        {
            params.setSeasonNumber(oneNow.seasonNumber);
            params.setEpisodeNumber(oneNow.episodeNumber);
            params.setProgrammeName(oneNow.title);
            params.setProgrammeId(oneNow.programUuid);
            // Minutes are converted to seconds: a 30 minute programme gives 1800.
            params.setDurationSeconds((int) TimeUnit.MINUTES.toSeconds(oneNow.durationMinutes));
            params.setBroadcastDateInSeconds(oneNow.startTimeSeconds);
        }
    }

    public final void onProgrammeClicked(final GridChannel channel)
    {
        // Same logo URL lookup as updateStrip, done before the selection is handed to the view.
        this.channelIndex = TvGuideScheduleUpdater.indexOfChannel(programmeLookup.getChannels(), channel.getLogoUrl());
        ((TvGuideView) dataSource).setProgrammeSelection(channel);
    }

    public final void onChannelSelected(final GridProgramme programme)
    {
        ((TvGuideView) dataSource).setGridSetup(programme);
    }

    /**
     * Parameter object whose package-private fields the PlaybackPresenter constructor copies one
     * by one.
     */
    public static final class PresenterArgs
    {
        final AppFeatures appFeatures;
        final Handler handler;
        final ActionHost playbackCallback;
        final TvGuideScheduleUpdater scheduleTracker;
        final DateFormatter timeFormatter;
        final CalendarProvider clock;
        private final ByteCount userSession;
        final ButtonFactory playbackManager;

        public PresenterArgs(final Handler handler, final ActionHost playbackCallback, final TvGuideScheduleUpdater scheduleTracker,
                             final AppFeatures appFeatures, final DateFormatter timeFormatter, final CalendarProvider clock,
                             final ByteCount userSession, final ButtonFactory playbackManager)
        {
            this.appFeatures = appFeatures;
            this.handler = handler;
            this.playbackCallback = playbackCallback;
            this.scheduleTracker = scheduleTracker;
            this.timeFormatter = timeFormatter;
            this.clock = clock;
            this.userSession = userSession;
            this.playbackManager = playbackManager;
        }
    }
}
