/*
 * Content fragment that shows a programme strip child fragment for one genre. In onCreate it
 * builds a TV guide component from the application component and a TvGuideModule holding this
 * fragment and the genre's service id, and component() returns it to callers that use this
 * fragment as their ComponentProvider. In onViewCreated it adds a ProgrammeStripFragment and sets
 * itself as the strip's listener. showBackupDialog marks an update as pending and loads the strip
 * once gridDelegate and gridLayout are both set; OnNowSection sets those fields and runs the load
 * itself when the request came first. Most CollectionView and callback methods are empty.
 */
package com.welravel.uma.app.homepage.rail.onnow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.HostState;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.tvguide.di.ComponentProvider;
import com.welravel.uma.app.tvguide.di.HandsetTvGuideComponent;
import com.welravel.uma.app.tvguide.di.Placeholder;
import com.welravel.uma.app.tvguide.di.TvGuideGraph;
import com.welravel.uma.app.tvguide.di.TvGuideHolder;
import com.welravel.uma.app.tvguide.di.TvGuideModule;
import com.welravel.uma.app.tvguide.di.TvGuideSpareHolder;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.tvguide.grid.BaseTvGuideFragment.BackupDialogListener;
import com.welravel.uma.app.tvguide.grid.ProgrammeStripFragment;
import com.welravel.uma.app.tvguide.grid.StripCallbacks;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;

import java.util.List;

import javax.inject.Inject;

public final class OnNowFragment extends UmaContentFragment implements CollectionView, ComponentProvider, BackupDialogListener,
        StripCallbacks {

    @Inject
    protected DeviceInfo deviceInfo;

    /**
     * Package-private so OnNowSection can assign them directly in onContentFragmentReady; the
     * strip loads only when both are non-null.
     */
    GridChannel gridDelegate;
    GridProgramme gridLayout;

    /**
     * Set by showBackupDialog; OnNowSection reads it to decide whether to load the strip after it
     * sets the grid fields.
     */
    boolean pendingUpdate;

    private ProgrammeStripFragment programmeStripFragment;
    private TvGuideGraph injectorComponent;

    /**
     * Without a genre no arguments bundle is set, and onCreate then gives TvGuideModule a null
     * genre id.
     */
    public static OnNowFragment newInstance(ServiceGenre genre) {
        OnNowFragment fragment = new OnNowFragment();
        if (genre != null) {
            Bundle args = new Bundle();
            // The GENRE key must match the one read back in onCreate.
            args.putSerializable("GENRE", genre);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs on attach, so deviceInfo is set before onViewCreated reads its value.
        getNavComponent().inject(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        ServiceGenre genre = args != null ? (ServiceGenre) args.getSerializable("GENRE") : null;
        // The service id is boxed so that a missing genre can be passed on as null.
        Integer genreId = genre != null ? Integer.valueOf(genre.serviceId) : null;
        // getActivity() is non-null here because onCreate runs after onAttach; the application
        // must be a UmaApplicationBase or the cast throws.
        ApplicationComponent applicationComponent = ((UmaApplicationBase) getActivity().getApplication()).getAppRootComponent();
        HandsetTvGuideComponent.Builder builder = HandsetTvGuideComponent.builder()
                .setAppComponent(applicationComponent)
                .setModule(new TvGuideModule(this, genreId));
        // null checks on the tv guide modules
        dagger.internal.Preconditions.checkNotNull(new TvGuideHolder());
        dagger.internal.Preconditions.checkNotNull(new Placeholder());
        dagger.internal.Preconditions.checkNotNull(new TvGuideSpareHolder());
        // Kept for component(), so anything that asks this fragment for its component before
        // onCreate gets null.
        injectorComponent = builder.build();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.on_now_interim_programme_strip, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The strip takes this fragment, its parent, as its StripCallbacks.
        programmeStripFragment = ProgrammeStripFragment.newInstance(deviceInfo.value);
        // The strip tells this fragment, as its listener, once it is ready to load the programme.
        programmeStripFragment.listener = this;

        // The child fragment manager ties the strip's lifecycle to this fragment; commit is
        // asynchronous, so the strip is not attached yet when this method returns.
        getChildFragmentManager().beginTransaction().replace(R.id.tvguide_programme_strip_fragment, programmeStripFragment)
                .commit();
    }

    /**
     * Needs onViewCreated to have run, since programmeStripFragment is null before that. Nothing
     * loads until both grid fields are set, and an empty string is passed as the third argument.
     */
    final void updateProgrammeStrip() {
        if (gridDelegate != null && gridLayout != null) {
            programmeStripFragment.loadProgramme(gridDelegate, gridLayout, "");
        }
    }

    /**
     * This and the following CollectionView and action callbacks do nothing; the strip is the
     * fragment's only display.
     */
    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    @Override
    public final void showTitle(String title) {

    }

    @Override
    public final void showAction(String message, String acronym, View.OnClickListener clickListener) {

    }

    @Override
    public final void setContent(CellLayout cellLayout, String title, List<CollectionCell> cellList) {

    }

    @Override
    public final void setCells(CellLayout cellLayout, List<CollectionItem> newItems) {

    }

    @Override
    public final void showButtons(ActionGroup actions, View primaryButtonHost, ActionHost host) {

    }

    @Override
    public final void onUmaActionStarted(ActionButton actionButton) {

    }

    @Override
    public final void onUmaActionCompleted(boolean showBackupDialog, ActionButton actionButton) {

    }

    @Override
    public final void setHostState(HostState state) {

    }

    @Override
    public final void refreshCells() {

    }

    @Override
    public final void applyBranding(ApplicationBranding branding) {

    }

    @Override
    public final void onStripUpdated() {

    }

    @Override
    public final void showBackupDialog() {
        // Recorded first so that, if the grid fields are still unset and the load below does
        // nothing, OnNowSection.onContentFragmentReady can run it later.
        pendingUpdate = true;

        updateProgrammeStrip();
    }

    @Override
    public final TvGuideGraph component() {
        // Null until onCreate has built it.
        return injectorComponent;
    }
}
