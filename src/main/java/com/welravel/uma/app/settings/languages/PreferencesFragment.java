/*
 * Shows subtitle, audio and autoplay option lists, each filled by an injected presenter through
 * callbacks on this fragment. Dagger injects the presenters in onCreate, and onViewCreated finds
 * the views and hides disabled sections. The presenters are then attached and asked to publish in
 * onStart or onResume, chosen by deviceState.isMarshmallowOrLater(), and detached in the matching
 * onStop or onPause. Each delivered list becomes a new OptionAdapter whose selections flow back to
 * the same presenter. While detached, the presenters point at NO_OP and the autoplay holder at an
 * empty callback, so later deliveries never touch the views.
 */
package com.welravel.uma.app.settings.languages;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.di.settings2.DaggerSettingsComponent;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.settings.adapters.OptionAdapter;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.model2.OptionGroup;
import com.welravel.uma.app.settings.preferences.presenter.Step;
import com.welravel.uma.app.settings.preferences.presenter.ValueHolder;
import com.welravel.uma.app.tvguide.handset.SeparatorItemDecoration;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Fragment to edit the user preferences for audio languages,
 * subtitles and autoplay.
 */
public class PreferencesFragment extends UmaContentFragment implements OnOptionsLoadedListener, SubtitleListener {

    public static final String CLASS_NAME = PreferencesFragment.class.getCanonicalName();

    /**
     * One shared listener with empty bodies, attached to both presenters while the fragment is
     * paused or stopped so that later publishes are dropped instead of rebuilding adapters.
     */
    public static final NoOpListener NO_OP = new NoOpListener();

    /**
     * Stored in the autoplay holder on every unbind; its callback does nothing, so option groups
     * delivered while unbound are ignored.
     */
    private static final OnOptionSelectedListener DEFAULT_CALLBACK = EmptyAutoplayCallback.INSTANCE;

    @Inject
    @Named("settings")
    protected Step<SubtitleListener, Void> subtitlesPresenter;

    @Inject
    @Named("settings")
    protected Step<OnOptionsLoadedListener, Void> audioPresenter;

    @Inject
    protected ValueHolder<OnOptionSelectedListener, Option> autoplayPresenter;

    @Inject
    protected PreferencesPresenter preferencesPresenter;

    @Inject
    protected BuildInfo deviceState;

    @Inject
    protected DeviceInfo appServices;

    private RecyclerView subtitlesView;
    private RecyclerView audioView;
    private RecyclerView autoplayView;
    private View autoplayPanel;

    public static UmaContentFragment newInstance() {
        return new PreferencesFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to finish here, before onViewCreated reads appServices and
        // preferencesPresenter and before the lifecycle methods use the presenters.
        DaggerSettingsComponent.builder()
                .setModule(getNavComponent())
                .build()
                .injectSettings(this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.preferences_fragment, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        addTopPadding(view, appServices.value);

        subtitlesView = (RecyclerView) view.findViewById(R.id.subtitles_view);
        audioView = (RecyclerView) view.findViewById(R.id.audio_view);
        autoplayView = (RecyclerView) view.findViewById(R.id.autoplay_view);
        autoplayPanel = view.findViewById(R.id.preferences_autoplay_panel);
        final SeparatorItemDecoration separatorItemDecoration =
                new SeparatorItemDecoration(getContext());
        separatorItemDecoration.clearSkipFirstPadding();
        separatorItemDecoration.drawTop = true;
        separatorItemDecoration.drawLast = true;

        subtitlesView.addItemDecoration(separatorItemDecoration);
        audioView.addItemDecoration(separatorItemDecoration);
        autoplayView.addItemDecoration(separatorItemDecoration);

        // The heading is looked up without a null check, so its id must exist in the inflated
        // layout, while the spacer may be absent; the subtitles list itself is not hidden here.
        if (!preferencesPresenter.subtitlesEnabled) {
            view.findViewById(R.id.preferences_heading_subtitles).setVisibility(View.GONE);
            final View headerSpacer = view.findViewById(R.id.preferences_spacer_subtitles);

            if (headerSpacer != null) {
                headerSpacer.setVisibility(View.GONE);
            }
        }

        if (!preferencesPresenter.audioEnabled) {
            view.findViewById(R.id.preferences_heading_audio).setVisibility(View.GONE);
            final View headerSpacer = view.findViewById(R.id.preferences_spacer_audio);

            if (headerSpacer != null) {
                headerSpacer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Attach comes before publish so the published options reach this fragment. Binding
        // happens in only one of onStart or onResume, depending on this flag, and is undone by the
        // matching onStop or onPause.
        if (deviceState.isMarshmallowOrLater()) {
            subtitlesPresenter.attach(this);
            subtitlesPresenter.publish();

            audioPresenter.attach(this);
            audioPresenter.publish();

            bindAutoplayPresenter();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!deviceState.isMarshmallowOrLater()) {
            subtitlesPresenter.attach(this);
            subtitlesPresenter.publish();

            audioPresenter.attach(this);
            audioPresenter.publish();

            bindAutoplayPresenter();
        }
    }

    @Override
    public final void onPause() {
        if (!deviceState.isMarshmallowOrLater()) {
            subtitlesPresenter.attach(NO_OP);
            audioPresenter.attach(NO_OP);
            unbindAutoplayPresenter();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        if (deviceState.isMarshmallowOrLater()) {
            subtitlesPresenter.attach(NO_OP);
            audioPresenter.attach(NO_OP);
            unbindAutoplayPresenter();
        }
        super.onStop();
    }

    @Override
    public final void onSubtitlesLoaded(final List<Option> options) {
        // A new adapter is built on each delivery; tapping a row calls subtitlesPresenter.execute
        // with that option, and the two strings describe selected and unselected rows.
        final OptionAdapter adapter = new OptionAdapter(options,
                getString(R.string.cd_selected_subtitle),
                getString(R.string.cd_unselected_subtitle),
                subtitlesPresenter::execute);
        subtitlesView.setAdapter(adapter);
    }

    @Override
    public final void onOptionsLoaded(final List<Option> options) {
        final OptionAdapter adapter = new OptionAdapter(options,
                getString(R.string.cd_selected_audio),
                getString(R.string.cd_unselected_audio),
                audioPresenter::execute);
        audioView.setAdapter(adapter);
    }

    private void bindAutoplayPresenter() {
        // Assigning value is what binds: each option group then shows or hides the whole autoplay
        // panel according to enabled and replaces the list's adapter.
        this.autoplayPresenter.value = new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(final OptionGroup optionGroup) {
                autoplayPanel.setVisibility(optionGroup.enabled ? View.VISIBLE : View.GONE);
                final View parentPanel = autoplayPanel;
                // With both the subtitle and audio sections disabled, the autoplay spacer is
                // hidden as well; the search covers only autoplayPanel, and a missing spacer is
                // tolerated.
                if (!preferencesPresenter.subtitlesEnabled
                        && !preferencesPresenter.audioEnabled) {
                    final View headerSpacer =
                            parentPanel.findViewById(R.id.preferences_spacer_autoplay);
                    if (headerSpacer != null) {
                        headerSpacer.setVisibility(View.GONE);
                    }
                }
                final List<Option> options = optionGroup.options;
                final String selectedDesc = getString(R.string.cd_selected_autoplay);
                final String unselectedDesc = "";
                // Autoplay picks reach the holder's updateListener through TrackSelectionHandler,
                // instead of going to an execute method reference as in the other two lists.
                final OptionAdapter.OptionSelectionListener
                        listener = new TrackSelectionHandler(autoplayPresenter);
                final OptionAdapter adapter =
                    new OptionAdapter(options, selectedDesc, unselectedDesc, listener);
                autoplayView.setAdapter(adapter);
            }
        };
        // Deliver the current autoplay options to the newly bound listener.
        final ValueHolder<OnOptionSelectedListener, Option> holder = this.autoplayPresenter;
        if (holder.value != null) {
            holder.valueListener.accept(holder.value);
        }
    }

    private void unbindAutoplayPresenter() {
        // Swapping in the empty callback stops option groups from reaching autoplayPanel and
        // autoplayView until the next bind.
        this.autoplayPresenter.value = DEFAULT_CALLBACK;
    }

    static void doNothing() {
        // Intentionally empty.
    }

    /**
     * Implements both listener types so that the single NO_OP instance can stand in for this
     * fragment on the subtitle and audio presenters alike.
     */
    private static final class NoOpListener implements OnOptionsLoadedListener, SubtitleListener {
        @Override
        public void onSubtitlesLoaded(final List<Option> options) {
        }

        @Override
        public void onOptionsLoaded(final List<Option> options) {
        }
    }

}
