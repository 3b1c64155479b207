/*
 * Shows the user's recordings as one scrolling list grouped under section headings, next to an
 * alphabet ribbon that jumps to a section. onCreateView wires the views and starts
 * RecordingsLoader. The loader calls back through RecordingsView: show() for the progress bar,
 * showRecordings() with a section map, or onRefresh() for the empty message. The fragment is both
 * the ribbon's SectionListener and the list's click listener, so both widgets steer the same list.
 * The loader is on the event bus only between onResume and onPause, so sync events arrive only
 * while the screen is resumed.
 */
package com.welravel.uma.app.pvr.azrecordings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.common.ui.view.SkyListView;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.progress.ProgressIndicator;
import com.welravel.uma.app.navigation.MenuPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fragment responsible for displaying PVR recordings in alphabetical order.
 *
 */
public final class AZRecordingsFragment extends UmaContentFragment implements AdapterView.OnItemClickListener, ProgressIndicator, SectionListener, RecordingsView {

    /**
     * Supplies the header's top padding and the small-screen test that decides how a tapped
     * recording opens.
     */
    @Inject protected DeviceInfo deviceInfo;

    /**
     * Builds the presenter used when a tapped recording does not open details directly.
     */
    @Inject protected NavigationFactory navigationFactory;

    protected TextView statusText;
    protected ProgressBar progressBar;
    protected SkyListView listView;
    protected SkyListView ribbonList;
    /**
     * Holds the flat list of Section and RecordingItem rows; the fragment writes its items field
     * directly.
     */
    protected RecordingsAdapter adapter;
    /**
     * Its callbacks drive every visibility change of the list, ribbon, status text and progress
     * bar.
     */
    protected RecordingsLoader loaderCallbacks;

    private AlphabetRibbonAdapter ribbonAdapter;

    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);
        // Fills deviceInfo and navigationFactory, which onCreateView and onItemClick read later.
        getNavComponent().inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader and both adapters are created once per fragment instance, so they outlive a
        // recreated view hierarchy; onCreateView only attaches them to the new views.
        loaderCallbacks = new RecordingsLoader(this);
        adapter = new RecordingsAdapter(getContext());
        ribbonAdapter = new AlphabetRibbonAdapter(getContext());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(R.layout.pvr_a_z_recordings_fragment, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.downloads_list_swirly);
        statusText = (TextView) rootView.findViewById(R.id.status);
        ribbonList = (SkyListView) rootView.findViewById(R.id.a_z_recordings_ribbon);
        ribbonList.setAdapter(ribbonAdapter);

        // Must be set before the ribbon can be tapped, because the ribbon's click listener calls
        // it without a null check.
        ribbonAdapter.listener = this;

        final View header = inflater.inflate(R.layout.collection_cell_header, null);
        // Header top padding is taken from deviceInfo.value, so injection in onAttach must come
        // first.
        header.setPadding(header.getPaddingLeft(), deviceInfo.value, header.getPaddingRight(), header.getPaddingBottom());

        final TextView headerText = (TextView) header.findViewById(R.id.header_text);
        final String accessibleTitle = getString(R.string.actionbar_title_a_to_z);
        headerText.setText(accessibleTitle);
        headerText.setContentDescription(getString(R.string.cd_headings_format, accessibleTitle));
        headerText.setClickable(false);

        listView = (SkyListView) rootView.findViewById(R.id.downloads_list);
        listView.setBottomFadingEdgeStrength(0);
        // The header takes list position 0, so each adapter row sits one position later in the
        // ListView; onItemClick skips position 0 for this reason.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // Runs only after every view field is assigned, because loadRecordings immediately calls
        // show(), which changes their visibility.
        loaderCallbacks.loadRecordings();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sync events reach the loader only while resumed; after onPause its syncing flag keeps
        // its last value.
        UmaApplicationBase.reregister(loaderCallbacks);
        showContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmaApplicationBase.unregisterFromBus(loaderCallbacks);
    }

    @Override
    public android.support.v4.app.LoaderManager getHostLoaderManager() {
        return getLoaderManager();
    }

    @Override
    public boolean shouldRestoreState(final Bundle savedInstanceState) {
        return false;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onRefresh() {
        // The loader calls this when the cursor is empty and no sync is running; both lists give
        // way to the empty-state text.
        final String emptyText = loaderCallbacks.getEmptyText();

        listView.setVisibility(View.GONE);
        ribbonList.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        statusText.setText(emptyText);
    }

    private void showContent() {
        listView.setVisibility(View.VISIBLE);
        ribbonList.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // Progress state: only the progress bar is visible, and isShowing reads that bar. hideNow
        // and requestHide do nothing, so only showContent or onRefresh replaces the bar.
        listView.setVisibility(View.GONE);
        ribbonList.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDismissible(final boolean dismissible) {
        // Not dismissible
    }

    @Override
    public boolean isShowing() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideNow() {
        // Do nothing
    }

    @Override
    public void requestHide() {
        // Do nothing.
    }

    @Override
    public void showRecordings(final Map<Section, List<RecordingItem>> items) {
        showContent();

        // Flatten the sections into one list: each section is followed by its recordings
        final List<Object> list = new ArrayList<>();
        // Iterates in the map's own order; with the loader's TreeMap, {0-9:[r1], A:[r2, r3]}
        // becomes [0-9, r1, A, r2, r3].
        for (final Map.Entry<Section, List<RecordingItem>> entry : items.entrySet()) {
            list.add(entry.getKey());
            for (final RecordingItem recordingItem : entry.getValue()) {
                list.add(recordingItem);
            }
        }
        adapter.items = list;
        adapter.notifyDataSetChanged();

        // Select the first letter of the ribbon that has recordings
        ribbonAdapter.sections = items;
        // Ribbon order, not map order, picks the letter; with sections {C, F} selectedChar becomes
        // 'C'. If no section is populated, selectedChar keeps its previous value.
        for (final String letter : ribbonAdapter.letters) {
            if (ribbonAdapter.isSectionPopulated(letter)) {
                // For "0-9" this stores '0', the same character getView compares for that entry.
                ribbonAdapter.selectedChar = AlphabetRibbonAdapter.firstCharOf(letter);
                break;
            }
        }
        ribbonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Position 0 is the header. Section rows are disabled by RecordingsAdapter.isEnabled, so
        // any click that reaches here is on a RecordingItem and the cast holds.
        if (position > 0) {
            final RecordingItem item = (RecordingItem) parent.getItemAtPosition(position);

            // Only a single, unstacked recording on a small screen opens details directly; all
            // others go through a presenter handed to the navigation.
            if (deviceInfo.isSmallScreen() && item.stackCount == 1) {
                // Puts the screen into the progress state before leaving for the details activity.
                show();

                final Intent intent = DetailsActivity.createPvrIntent(item.pvrItem.getPvrID(), getContext());
                startActivity(intent);
            } else {
                final MenuPresenter presenter = navigationFactory.navigationForPvr(item.pvrItem);
                // Hands the presenter to the inherited menuPresenter instead of starting an
                // activity.
                menuPresenter.setPresenter(presenter);
            }
        }
    }

    @Override
    public void onSectionSelected(final Section section) {
        // indexOf relies on Section.equals, so the fresh Section from the ribbon matches the one
        // stored in the list. A null list, meaning nothing has loaded yet, scrolls to 0. The
        // scroll lasts 400 milliseconds.
        final int position = adapter.items != null ? adapter.items.indexOf(section) : 0;
        listView.smoothScrollToPositionFromTop(position, 0, 400);
    }
}
