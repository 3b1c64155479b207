/*
 * Hosts a ViewPager of per-channel schedule pages, with a channel name header and previous and
 * next chevrons, and acts as the view for ChannelSchedulePresenter. onCreate injects dependencies
 * from the parent fragment's component and requires the channel and position arguments set by
 * newInstance. onCreateView builds the pager adapter and jumps to the presenter's selected
 * position. Each page change maps the page index to a grid row, updates the presenter's selection
 * and loads that channel's items. The view is attached to the presenter in onResume and detached
 * in onStop and onDestroyView, and bus events clear or refilter the live pages.
 */
package com.welravel.uma.app.tvguide.handset.channel.schedule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.tvguide.di.ComponentProvider;
import com.welravel.uma.app.tvguide.di.TvGuideGraph;
import com.welravel.uma.app.events.ServiceEvent;
import com.welravel.uma.app.tvguide.TvGuideRefreshEvent;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.grid.ProgrammeGridCallbacks;
import com.welravel.uma.app.tvguide.handset.ChannelVOHeader;
import com.welravel.uma.app.tvguide.handset.channelschedule.ChannelSchedulePresenter;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.ChannelScheduleFragment;
import com.welravel.uma.app.tvguide.handset.scroll.ScrollRestoringFragment;
import com.welravel.uma.app.tvguide.views.ChannelGridView;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.services.NetworkState;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Map;

import javax.inject.Inject;

/**
 * Pages through the channel schedules one channel at a time, with chevrons to step to the
 * neighbouring channels.
 */
public class ChannelSchedulePagerFragment extends ScrollRestoringFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ComponentProvider, ChannelSchedulePresenter.ChannelScheduleView {

    /**
     * Argument keys carry the class name as a prefix so they cannot collide with other keys in the
     * same bundle.
     */
    private static final String KEY_CHANNEL = ChannelSchedulePagerFragment.class.getName() + "_KEY_CHANNEL";
    private static final String KEY_POSITION = ChannelSchedulePagerFragment.class.getName() + "_KEY_POSITION";

    private ChannelSchedulePagerAdapter pagerAdapter;
    @Inject
    protected ChannelSchedulePresenter presenter;
    @Inject
    protected TvGuideScheduleUpdater scheduleUpdater;
    @Inject
    protected Bus eventBus;
    @Inject
    protected CrashReporter crashReporter;

    private ViewPager pager;
    private TextView channelName;
    private ImageView nextChevron;
    private ImageView previousChevron;

    /**
     * Selected channel position in grid-row terms, which is one more than the page index when the
     * grid starts with a header row.
     */
    private int position;
    private GridChannel channel;

    /**
     * The cast requires the channel to be a ChannelVO; any other GridChannel throws
     * ClassCastException here.
     */
    public static ChannelSchedulePagerFragment newInstance(GridChannel channel, int selectedPosition) {
        final ChannelSchedulePagerFragment fragment = new ChannelSchedulePagerFragment();
        final Bundle bundle = new Bundle();

        bundle.putParcelable(KEY_CHANNEL, (ChannelVO) channel);
        bundle.putInt(KEY_POSITION, selectedPosition);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // component() casts the parent fragment to ComponentProvider, so this fragment must be
        // nested in a parent that implements it.
        final TvGuideGraph tvGuideGraph = component();
        tvGuideGraph.injectChannelScheduleInjectable(this);
        channelPresenter = tvGuideGraph.subPresenter();
        gridAdapter = tvGuideGraph.tvGuideAdapter();

        boolean valid = false;
        final Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(KEY_CHANNEL)
                && bundle.containsKey(KEY_POSITION)) {
            channel = bundle.getParcelable(KEY_CHANNEL);
            position = bundle.getInt(KEY_POSITION);
            // Seeds the presenter before any views exist, because onCreateView reads
            // presenter.selectedPosition and presenter.channel.
            presenter.setSelection(position, channel);
            valid = true;
        }
        // Missing arguments fail at once with InstantiationException instead of leaving channel
        // and position unset.
        if (!valid) {
            throw new Fragment.InstantiationException("Use newInstance to instantiate fragment",
                    new IllegalArgumentException());
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tvguide_channelschedule_pager_fragment, container, false);
        RelativeLayout channelIconLayout = (RelativeLayout) rootView.findViewById(R.id.channel_icon_layout);
        channelName = (TextView) rootView.findViewById(R.id.channel_name);

        nextChevron = (ImageView) rootView.findViewById(R.id.chevron_next);
        previousChevron = (ImageView) rootView.findViewById(R.id.chevron_previous);

        pager = (ViewPager) rootView.findViewById(R.id.programme_list_pager);

        ViewGroup.MarginLayoutParams channelIconLayoutParams = (ViewGroup.MarginLayoutParams) channelIconLayout.getLayoutParams();
        // The channel icon's top margin is taken from the injected device info.
        channelIconLayoutParams.topMargin = deviceInfo.value;
        nextChevron.setOnClickListener(this);
        previousChevron.setOnClickListener(this);

        // Pages are nested fragments, so the adapter gets this fragment's child fragment manager.
        pagerAdapter = new ChannelSchedulePagerAdapter(getChildFragmentManager(), presenter, channelPresenter);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);

        pager.setCurrentItem(presenter.selectedPosition);
        // Syncs the header and chevrons with the starting page; for example, a starting position
        // of 0 hides the previous chevron.
        onProgrammeSelected(presenter.channel.getName(), presenter.selectedPosition);

        return rootView;
    }

    @Override
    public final void onActivityCreated(final Bundle outState) {
        super.onActivityCreated(outState);
        eventBus.post(new ScheduleRequestEvent());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Attaches the view on each resume; onStop and onDestroyView set it back to null so the
        // presenter does not keep a stopped fragment.
        presenter.setView(this);
        crashReporter.log(this);
        // When the schedule was cleared while the fragment was away, pages are emptied and the
        // count is re-read from the channel list before the pager is notified, so getCount matches
        // the new list.
        if (scheduleUpdater.consumeUpdateRequired()) {
            new StringBuilder("Unbinding CDL due to schedule being cleared. State is now: ")
                    .append(scheduleUpdater.consumeUpdateRequired());
            pagerAdapter.clearPages();
            pagerAdapter.count = pagerAdapter.channelPresenter.getChannels().size();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        presenter.setView(null);
        crashReporter.logWarning(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        presenter.setView((ChannelGridView) null);
    }

    @Override
    public final void initGridPresenter(final ProgrammeGridCallbacks callbacks) {
        // The grid presenter is set to the schedule presenter before the base class initialises it
        // with the callbacks.
        gridPresenter = presenter;
        super.initGridPresenter(callbacks);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(nextChevron)) {
            if (presenter.selectedPosition <= channelPresenter.getChannels().size() - 1) {
                // ViewPager clamps the requested index to its page range, so stepping past the
                // last page stays on it.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }

        } else if (v.equals(previousChevron)) {
            // Steps back only while the selected position is above zero.
            if (presenter.selectedPosition - 1 >= 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled.
        return true;
    }

    @Override
    public final void onPageScrolled(final int position,
                                   final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(final int position) {

    }

    @Override
    public final void onPageSelected(final int position) {
        // Example: with a header at grid item 0, page 2 reads grid row 3, and row 3 becomes the
        // selected position and is loaded.
        if (gridAdapter.getItem(0) instanceof ChannelVOHeader) {
            // The grid starts with a header row, so grid rows sit one further on than pages
            GridRow gridRow = (GridRow) gridAdapter.getItem(position + 1);
            this.position = position + 1;
            channel = gridRow.header;
            presenter.setSelection(this.position, channel);
            presenter.loadItems(position + 1, true);
        } else {
            // Without a header row, the page index and the grid row are the same.
            GridRow gridRow = (GridRow) gridAdapter.getItem(position);
            this.position = position;
            channel = gridRow.header;
            presenter.setSelection(this.position, channel);
            presenter.loadItems(position, true);
        }
    }

    @Override
    public final void onProgrammeSelected(String channelTitle, int selectedPos) {

        channelName.setText(channelTitle);
        // The listener reads the channel field when clicked, so it plays the channel selected at
        // that moment, not the one selected when the listener was set.
        channelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                presenter.playProgramme(channel);
            }
        });
        // Both chevrons are made visible first so an earlier hide does not persist; with 10 grid
        // items, position 0 hides previous and position 9 hides next.
        nextChevron.setVisibility(View.VISIBLE);
        previousChevron.setVisibility(View.VISIBLE);
        if (selectedPos == 0 ) {
            previousChevron.setVisibility(View.INVISIBLE);
        }
        if (selectedPos == gridAdapter.getCount() - 1 ) {
            nextChevron.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public final void onChannelSelected(String genre) {
        // Records the genre in the adapter and passes it to every live page.
        pagerAdapter.updateSchedule(genre);
    }

    /**
     * Event this fragment posts on the bus.
     */
    public static final class ScheduleRequestEvent { }

    @Subscribe
    public void onTvGuideEvent(final TvGuideRefreshEvent event) {

        // Event types 0 and 1 both empty the live pages; any other type leaves the pages
        // untouched.
        switch (event.type) {
            case 0:
                pagerAdapter.clearPages();
                break;
            case 1:
                pagerAdapter.clearPages();
                break;
            default:
                new StringBuilder("Unrecognised TV Guide bus event: ").append(event.type);
                break;
        }
        new StringBuilder("Received TV Guide bus event: ").append(event.type);
    }

    @Subscribe
    public void onAppStateUpdate(ServiceEvent event) {
        // On an STB_AVAILABLE service event, the last genre filter is applied again; if no filter
        // was ever set, nothing happens.
        if (event.service.equals(NetworkState.STB_AVAILABLE)) {
            if (pagerAdapter.genreFilter != null) {

                // Re-apply the last genre filter to the live pages
                pagerAdapter.updateSchedule(pagerAdapter.genreFilter);
            }
        }
    }

    /**
     * Passes a programme picked in one of the pages on to the presenter.
     */
    public final static class ProgrammeSelectForwarder implements ChannelScheduleFragment.ProgrammeSelectListener {

        /**
         * Every picked programme goes to this presenter's onChannelSelected.
         */
        private ChannelSchedulePresenter presenter;

        public ProgrammeSelectForwarder(ChannelSchedulePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onProgrammeSelected(GridProgramme gridProgramme) {
            presenter.onChannelSelected(gridProgramme);
        }
    }

    @Override
    public final TvGuideGraph component() {
        // Throws NullPointerException when there is no parent fragment, and ClassCastException
        // when the parent is not a ComponentProvider.
        return ((ComponentProvider) getParentFragment()).component();
    }

    /**
     * Saves the scroll position of every live page.
     */
    @Override
    public final void saveScrollPosition() {
        // Pages destroyed earlier are no longer in the adapter's map and keep no saved position
        // from this call.
        pagerAdapter.saveScrollPositions();
    }

    /**
     * Flags every live page to restore its scroll position.
     */
    @Override
    public final void restoreScrollPosition() {
        for (Map.Entry<Integer, ChannelScheduleFragment> entry : pagerAdapter.pages.entrySet()) {
            // Only sets the flag; each page acts on it itself.
            entry.getValue().pendingRestore = true;
        }
    }
}
