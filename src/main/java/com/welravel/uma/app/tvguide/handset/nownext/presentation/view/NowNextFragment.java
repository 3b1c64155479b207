/*
 * Shows the now/next channel list in a RecyclerView, with a fast-scroll bar, a header row carrying
 * the watch-now toggle, and a layout manager that calls back after each layout. It registers
 * itself as the presenter's view from onResume until onStop. During that time the presenter's
 * updateGrid first calls showChannels to build a fresh adapter over the channel list, and the
 * loader's result later arrives in showNowNextItems to refresh only the loaded rows. Toggle
 * choices are stored in preferences and restart channel loading, and row clicks reach the
 * presenter through a small handler class.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.common.ui.view.TextToggle;
import com.welravel.skyq.R;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.tvguide.di.ComponentProvider;
import com.welravel.uma.app.tvguide.di.TvGuideGraph;
import com.welravel.uma.app.tvguide.grid.ProgrammeGridCallbacks;
import com.welravel.uma.app.tvguide.handset.ChannelVOHeader;
import com.welravel.uma.app.tvguide.handset.SeparatorItemDecoration;
import com.welravel.uma.app.tvguide.handset.scroll.ScrollRestoringFragment;
import com.welravel.uma.app.tvguide.handset.nownext.NowNextFastScroll;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextItem;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextMapper;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.NowNextPresenter;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist.ChannelClickListener;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist.NowNextAdapter;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist.PicassoProvider;
import com.welravel.uma.app.tvguide.presenter.GuideBridge;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.utils.PreferenceStore;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment showing the now/next list of channels.
 */
public class NowNextFragment
        extends ScrollRestoringFragment
        implements TextToggle.ToggleChangedListener, NowNextFastScroll.OnFastScrollListener, NowNextView {
    // Injected
    @Inject
    protected NowNextPresenter presenter;
    @Inject
    protected PicassoProvider programmeActions;
    @Inject
    protected NowNextMapper mapper;
    @Inject
    protected ConfigurationProvider settings;
    private NowNextFastScroll fastScroll;
    private View fastScrollSpacer;
    /**
     * Read once in onCreate. showChannels shows the watch-now toggle only when this flag and the
     * configuration flag are both true.
     */
    private boolean watchNowEnabled;

    public static NowNextFragment newInstance() {
        return new NowNextFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent fragment must implement ComponentProvider, or this cast throws
        // ClassCastException. Injection comes first, and the same graph also supplies the channel
        // presenter and grid adapter that showChannels uses.
        TvGuideGraph graph = ((ComponentProvider) getParentFragment()).component();
        graph.injectNowNext(this);
        channelPresenter = graph.subPresenter();
        gridAdapter = graph.tvGuideAdapter();
        watchNowEnabled = connectivityState.isUiInternetOnly();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState
    ) {
        // Inflated with no parent, so the fragment machinery attaches the returned view. The
        // fragment itself is passed to NowNextLayoutManager as the listener it calls after every
        // layout pass.
        View view = inflater.inflate(R.layout.tvguide_programme_list_fragment, null);
        gridView = view.findViewById(R.id.programme_list);
        fastScroll = (NowNextFastScroll) view.findViewById(R.id.programme_list_fast_scroll);
        fastScrollSpacer = view.findViewById(R.id.programme_list_fast_scroll_spacer);
        layoutManager = new NowNextLayoutManager(getActivity(), this);
        ((RecyclerView) gridView).setLayoutManager(layoutManager);
        ((RecyclerView) gridView).getRecycledViewPool().clear();
        ((RecyclerView) gridView).addItemDecoration(new SeparatorItemDecoration(getContext()));
        ((SimpleItemAnimator) ((RecyclerView) gridView).getItemAnimator()).setSupportsChangeAnimations(false);
        fastScroll.setRecyclerView((RecyclerView) gridView);
        fastScroll.setFastScrollListener(this);
        // The list's top padding grows by deviceInfo.value, and setAdapter sets the fast-scroll
        // spacer height to the same value.
        gridView.setPadding(
                gridView.getPaddingLeft(),
                gridView.getPaddingTop() + deviceInfo.value,
                gridView.getPaddingRight(),
                gridView.getPaddingBottom());
        return view;
    }

    @Override
    public final void onResume() {
        // Attaches this fragment as the presenter's view on every resume. From here until onStop,
        // the presenter delivers grid updates and loaded items to it.
        super.onResume();
        ((NowNextPresenter) gridPresenter).setView((NowNextView) this);
    }

    /**
     * Detaches from the presenter first, so its listener drops results that arrive after stopping,
     * and then empties the recycled view pool.
     */
    @Override
    public final void onStop() {
        ((NowNextPresenter) gridPresenter).setView((NowNextView) null);
        clearRecycledViews();
        super.onStop();
    }

    /**
     * Breaks the links to the layout-manager listener, the fast scroller and the presenter's
     * current view before the view hierarchy is destroyed.
     */
    @Override
    public final void onDestroyView() {
        ((NowNextLayoutManager) layoutManager).listener = null;
        fastScroll.setRecyclerView(null);
        fastScroll.setFastScrollListener(null);
        ((NowNextPresenter) gridPresenter).setCurrentView(null);
        super.onDestroyView();
    }

    @Override
    public final void showChannels(List<ChannelVO> channels) {
        String nowNextTitle = getString(R.string.tv_guide_now_next_title);
        // The title comes from the current channel request's menu item when there is a request,
        // and otherwise from the default now/next string.
        String headerTitle = channelPresenter.request != null
                ? channelPresenter.request.getMenuItemTitle()
                : nowNextTitle;
        // The saved toggle state, true if nothing was ever stored; onSelected writes the same key.
        boolean wSavedState = PreferenceStore.getInstance().getBoolean(getActivity(),
                "tvguide_watchnow_toggle",
                true);
        boolean watchNowFeature = settings
                .getConfiguration()
                .mFeaturesConfiguration
                .tvGuideOttFilterEnabled;
        // The header goes into the caller's list itself. The list the presenter then passes to the
        // loader therefore also begins with it, and every channel sits one position further down.
        channels.add(0, new ChannelVOHeader(
                headerTitle, watchNowEnabled && watchNowFeature, wSavedState));
        // A new adapter and click handler are built on every call and replace the previous
        // adapter.
        ChannelClickListener actionHandler = new ProgrammeActionHandler(gridPresenter);
        NowNextAdapter adapter = new NowNextAdapter(gridAdapter, programmeActions, mapper, actionHandler, this);
        setAdapter(adapter);
    }

    /**
     * Refreshes only the loaded rows. For example, a window from 5 to 25 notifies 20 items
     * starting at position 5.
     */
    @Override
    public final void showNowNextItems(List<NowNextItem> result, int itemsStart, int itemsEnd) {
        // notify the list adapter that the loaded rows have changed
        adapter.notifyItemRangeChanged(itemsStart, itemsEnd - itemsStart);
        // The presenter's listener calls this only with a non-empty result, so the middle entry
        // exists. With 20 items it is index 10, and that entry's channel is sent to the strip.
        GridChannel channel = result.get(result.size() / 2).channel;
        presenter.updateStrip(channel, null);
        new StringBuilder("Setting ").append(channel.getName()).append(" as selected");
    }

    @Override
    public final void initGridPresenter(ProgrammeGridCallbacks callbacks) {
        // Assigned before the superclass call, so gridPresenter already holds the injected
        // presenter during it. The casts to NowNextPresenter in this class rely on this
        // assignment.
        gridPresenter = presenter;
        super.initGridPresenter(callbacks);
    }

    @Override
    public final void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Skipped until onCreateView has created the list. The spacer gets the same height that
        // was added to the list's top padding.
        if (gridView != null) {
            ((RecyclerView) gridView).addOnScrollListener(fastScroll.getScrollListener());
            fastScrollSpacer.getLayoutParams().height = deviceInfo.value;
        }
    }

    @Override
    public final void clearBackupDialog() {
        super.clearBackupDialog();
        clearRecycledViews();
    }

    /**
     * Empties the RecyclerView's pool of recycled views, so rows built for an earlier adapter are
     * not reused.
     */
    private void clearRecycledViews() {
        ((RecyclerView) gridView).getRecycledViewPool().clear();
    }

    @Override
    public final void onScrollEnd() {
        scrollListener.onScrollStateChanged((RecyclerView) gridView, 62);
    }

    @Override
    public final void saveScrollPosition() {
        super.saveScrollPosition();
        // Runs only when the superclass left a saved state. The fast-scroll bar position is stored
        // in that object, and restoreScrollPosition reads it back from there.
        if (savedState != null) {
            savedState.scrollOffset = fastScroll.getBarState();
        }
    }

    @Override
    public final void restoreScrollPosition() {
        super.restoreScrollPosition();
        if (savedState != null) {
            fastScroll.setBarState(savedState.scrollOffset);
        }
    }

    /**
     * If user selects one of the toggle, store user's preference.
     * Send proper request to presenter so the list will be updated.
     */
    @Override
    public final void onSelected(int position) {
        // Position 0 of the toggle means watch-now. The choice is stored under the key that
        // showChannels reads, and then channel loading restarts for the current request with that
        // choice.
        boolean watchNowToggled = position == 0;
        PreferenceStore.putBoolean(getActivity(),
                "tvguide_watchnow_toggle",
                watchNowToggled);
        channelPresenter.startLoading(channelPresenter.request, watchNowToggled);
    }

    /**
     * This class sends user's response in the now/next screen to {@link NowNextPresenter}
     */
    private static final class ProgrammeActionHandler implements ChannelClickListener {
        /**
         * The grid presenter passed from showChannels. The click methods cast it to
         * NowNextPresenter, which holds because initGridPresenter assigns the injected
         * NowNextPresenter.
         */
        private GuideBridge host;

        public ProgrammeActionHandler(GuideBridge host) {
            this.host = host;
        }

        @Override
        public final void onChannelClick(GridChannel channel) {
            // A channel that is still loading is treated as an icon click and played; any other
            // channel goes to onProgrammeClicked on the presenter.
            if (channel.isLoading())
                onChannelIconClick(channel);
            else {
                ((NowNextPresenter) host).onProgrammeClicked(channel);
            }
        }

        @Override
        public final void onChannelIconClick(final GridChannel channel) {
            ((NowNextPresenter) host).playProgramme(channel);
        }
    }
}
