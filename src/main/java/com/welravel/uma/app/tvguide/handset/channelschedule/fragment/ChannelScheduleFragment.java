/*
 * Shows one channel's programme list in a RecyclerView. The position given to newInstance is
 * stored in the arguments and read back in onCreateView, and it selects the grid row taken from
 * the schedule loader callbacks. updateSchedule prunes that row, then either creates the adapter
 * or swaps the adapter's data, and hides the progress bar that was shown when the view was built.
 * saveScrollPosition captures the layout manager's state, and onLayoutCompleted reapplies it once
 * pendingRestore is set. The fragment also hosts action buttons and shows their result dialogs.
 */
package com.welravel.uma.app.tvguide.handset.channelschedule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragment;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.tvguide.di.ComponentProvider;
import com.welravel.uma.app.progress.ProgressVisibility;
import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.handset.ExpiredItemRemover;
import com.welravel.uma.app.tvguide.handset.SeparatorItemDecoration;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.view.ChannelScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.NowNextLayoutManager;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateUtils;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public final class ChannelScheduleFragment extends InjectableFragment
        implements ActionHost, NowNextLayoutManager.OnLayoutCompleteListener {

    @Inject
    protected CalendarProvider calendarProvider;

    @Inject
    protected BoxTypeChecker boxTypeChecker;

    @Inject
    protected PvrCache pvrCache;

    @Inject
    protected Picasso picasso;

    @Inject
    protected CrashReporter crashReporter;

    @Inject
    protected AgeRatingMapper ageRatingMapper;
    protected LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ChannelScheduleAdapter adapter;
    @Inject
    protected ButtonOptionsFactory buttonOptionsFactory;
    @Inject
    protected ScheduleLoaderCallbacks scheduleLoaderCallbacks;
    @Inject
    protected DayLabelProvider dayLabelProvider;
    @Inject
    protected CommandConsumer commandConsumer;
    @Inject
    protected ProgrammeSelectListener listener;
    @Inject
    protected ScheduleRowFactory rowFactory;
    @Inject
    protected DeviceInfo deviceInfo;
    @Inject
    protected AppFeatures appFeatures;
    public boolean pendingRestore;
    private SavedScrollState savedState;
    private ProgressBar progressBar;
    private int positionIndex;

    /**
     * The position travels in the arguments bundle so it is still there when the fragment is
     * recreated; onCreateView reads it back under the same key.
     */
    public static ChannelScheduleFragment newInstance(int pos) {
        ChannelScheduleFragment channelScheduleFragment = new ChannelScheduleFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION_KEY", pos);
        channelScheduleFragment.setArguments(args);
        return channelScheduleFragment;
    }

    /**
     * Injection goes through the parent fragment, which must implement ComponentProvider or the
     * cast throws.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ComponentProvider) getParentFragment()).component().injectChannelSchedule(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tvguide_channelschedule_list_fragment, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.programme_list);
        // This layout manager calls back onLayoutCompleted, which is where a saved scroll state is
        // restored.
        layoutManager = new NowNextLayoutManager(getActivity(), this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getRecycledViewPool().clear();

        SeparatorItemDecoration divider = new SeparatorItemDecoration(getContext());
        divider.clearSkipFirstPadding();
        recyclerView.addItemDecoration(divider);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // Top padding grows by the toolbar height plus the device header offset so the first row
        // starts below both: padding 8, toolbar 56 and offset 24 give 88 pixels.
        int headerOffset = deviceInfo.value;
        int dimen = getResources().getDimensionPixelSize(R.dimen.tvguide_channel_schedule_toolbar_height);
        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop() + dimen + headerOffset,
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingBottom());

        // The bar stays visible until updateSchedule hides it.
        showProgress();
        positionIndex = getArguments().getInt("POSITION_KEY");
        return view;
    }

    /**
     * Requires onCreateView to have run, since progressBar is assigned there.
     */
    public final void showProgress() {
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * isToday compares the title with the current day label; that flag and the current minutes
     * since midnight go to ExpiredItemRemover with the grid row before the row reaches the
     * adapter.
     */
    public final void updateSchedule(final String title) {
        boolean isToday = title.equals(dayLabelProvider.getDayLabel());
        GridRow grid = (GridRow) scheduleLoaderCallbacks.getItem(positionIndex);
        ExpiredItemRemover.removeExpired(grid, isToday, DateUtils.minutesSinceMidnight(calendarProvider.now()));

        // The adapter is built once; later calls swap its channels and refresh it.
        if (adapter == null) {
            adapter = new ChannelScheduleAdapter(commandConsumer, this, rowFactory,
                    grid,
                    listener,
                    buttonOptionsFactory,
                    appFeatures,
                    calendarProvider,
                    pvrCache,
                    picasso,
                    getActivity().getWindow(),
                    deviceInfo,
                    ageRatingMapper
            );
            recyclerView.setAdapter(adapter);
        } else {
            adapter.channels = grid;
            adapter.notifyDataSetChanged();
            // Reattaches the adapter when the RecyclerView holds a different one, as when
            // onCreateView has built a new RecyclerView while this fragment kept its adapter.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Restoring happens at most once for each time pendingRestore is set: the flag is cleared even
     * when no state was saved, and a restore also resets positionIndex to the saved index.
     */
    @Override
    public final void onLayoutCompleted() {
        if (pendingRestore) {
            if (savedState != null) {
                positionIndex = savedState.position;
                layoutManager.onRestoreInstanceState(savedState.scrollParcelable);
                new StringBuilder("Restored scroll position index of ").append(savedState.position);
            }
            pendingRestore = false;
        }
    }

    /**
     * The state and index are kept only in this field, ready for onLayoutCompleted to apply once
     * pendingRestore is set.
     */
    public final void saveScrollPosition() {
        savedState = new SavedScrollState();
        savedState.scrollParcelable = layoutManager.onSaveInstanceState();
        savedState.position = positionIndex;

        new StringBuilder("Saved scroll position index of ").append(savedState.position);
    }

    /**
     * Sends a request to show progress through the crash reporter's logError.
     */
    @Override
    public final void onUmaActionStarted(ActionButton source) {
        crashReporter.logError(new ProgressVisibility(ProgressVisibility.ProgressVisibilityMode.SHOW));
    }

    /**
     * A result dialog is shown only if the action supplies one, the activity exists and is not
     * finishing, and the fragment is resumed; the dialog's text serves as its fragment tag.
     */
    @Override
    public final void onUmaActionCompleted(boolean success, ActionButton source) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final BaseDialogFragment.Builder dialog = source.getDialog();
            if (dialog != null && isResumed()) {
                dialog.build().show(getFragmentManager(), dialog.text);
            }
        }
    }

    @Override
    public final Context getApplicationContext() {
        return ContextUtils.getAppContext();
    }

    public interface ProgrammeSelectListener {
        void onProgrammeSelected(GridProgramme gridProgramme);
    }

    /**
     * Holds the layout manager state and the row index between saveScrollPosition and
     * onLayoutCompleted.
     */
    public static final class SavedScrollState {
        public Parcelable scrollParcelable;
        public int position;
    }
}
