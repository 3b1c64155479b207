/*
 * Shows territory options in a RecyclerView and sends the user's pick to an injected Step
 * presenter. onCreate injects the fields through a settings component built from the host
 * activity's application component. onCreateView builds the list, and hides the territory heading
 * when selection is off. The lifecycle callbacks attach this fragment to the presenter and
 * publish, then attach a do-nothing consumer when the screen goes away. Each acceptItems call
 * builds a fresh adapter, whose selection callback calls presenter.execute with the chosen Option.
 */
package com.welravel.uma.app.settings.languages;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.di.settings2.DaggerSettingsComponent;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.settings.adapters.OptionAdapter;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.presenter.Step;
import com.welravel.uma.app.tvguide.handset.SeparatorItemDecoration;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public final class DebugTerritoryFragment extends UmaContentFragment implements ItemListConsumer {
    @SuppressWarnings("WeakerAccess")
    public static final String TAG = PreferencesFragment.class.getCanonicalName();
    /**
     * Shared consumer attached on pause or stop, so anything delivered to the consumer after that
     * reaches NoOp and is ignored instead of touching the view.
     */
    public static final NoOp EMPTY_LISTENER = new NoOp();

    @SuppressWarnings("WeakerAccess")
    @Inject @Named("settings") protected Step<ItemListConsumer, Territory> presenter;
    @SuppressWarnings("WeakerAccess")
    @Inject protected PreferencesPresenter settingsConfig;
    @Inject protected BuildInfo featureFlags;
    @Inject protected DeviceInfo appSettings;

    private RecyclerView territoriesList;

    public static UmaContentFragment newInstance() {
        return new DebugTerritoryFragment();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement ComponentHost or this cast throws ClassCastException.
        // Injection runs here so that settingsConfig and appSettings are set before onCreateView
        // reads them.
        final ApplicationComponent bootstrapComponent = ((ComponentHost) getActivity()).getApplicationComponent();
        DaggerSettingsComponent.builder().setModule(bootstrapComponent).build().injectSettingsFragment(this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.debug_territory_fragment, container, false);
        addTopPadding(root, appSettings.value);
        territoriesList = (RecyclerView) root.findViewById(R.id.territories_view);

        final SeparatorItemDecoration decoration = new SeparatorItemDecoration(getContext());
        decoration.clearSkipFirstPadding();
        decoration.drawTop = true;
        decoration.drawLast = true;
        territoriesList.addItemDecoration(decoration);

        if (!settingsConfig.territorySelectionEnabled) {
            root.findViewById(R.id.preferences_heading_territory).setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The two flag checks are complementary. When isMarshmallowOrLater is true the presenter
        // is attached from onStart to onStop, otherwise from onResume to onPause, so one attach
        // and one detach happen per cycle. Both windows start after onCreateView has set
        // territoriesList.
        if (featureFlags.isMarshmallowOrLater()) {
            presenter.attach(this);
            presenter.publish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!featureFlags.isMarshmallowOrLater()) {
            presenter.attach(this);
            presenter.publish();
        }
    }

    @Override
    public final void onPause() {
        if (!featureFlags.isMarshmallowOrLater()) {
            // Detaching happens before the super call here, and the same order holds in onStop.
            presenter.attach(EMPTY_LISTENER);
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        if (featureFlags.isMarshmallowOrLater()) {
            presenter.attach(EMPTY_LISTENER);
        }
        super.onStop();
    }

    /**
     * Replaces the whole adapter on each call rather than updating it. territoriesList must
     * already exist, which holds because attach only happens in onStart or onResume.
     */
    @Override
    public final void acceptItems(final List<Option> options) {

        final OptionAdapter.OptionSelectionListener listener = new OptionAdapter.OptionSelectionListener() {
            @Override
            public void onOptionSelected(Option option) {
                presenter.execute(option);
            }
        };
        final OptionAdapter adapter = new OptionAdapter(options,
                getString(R.string.cd_selected_territory),
                getString(R.string.cd_unselected_territory),
                listener);

        territoriesList.setAdapter(adapter);
    }

    /**
     * The constructor is private, so EMPTY_LISTENER is the only instance made.
     */
    private static final class NoOp implements ItemListConsumer {
        private NoOp() {
        }

        @Override
        public void acceptItems(List<Option> options) {
        }
    }
}
