/*
 * Shows the details of one programme selected in the guide: its title, synopsis, duration, badges,
 * start time, recording marker, image and action buttons. bindData builds a
 * ProgrammeActionsPresenter from the injected collaborators, and loadProgramme hands the selection
 * to it. The presenter reports back through the TvGuideView methods: addCell fills the text and
 * badges, showLoading picks the primary action from the presenter's icon and builds the secondary
 * buttons, and removeCell passes schedule progress to the image. primarySection is set by
 * showLoading and then read both by the image click handler and by the secondary-button filter. A
 * single popup is created on first use and reused after that.
 */
package com.welravel.uma.app.tvguide.grid;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.common.ui.skyfont.SkyFontButton;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ActionSection;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.SecondaryActionBuilder;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.ButtonTypeFilter;
import com.welravel.uma.app.buttons.actions.ButtonUtils;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.badges.BadgesView;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.common.moreoptions.MoreOptionsPopup;
import com.welravel.uma.app.common.progress.ScheduleProgress;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ProgrammeImageLayout;
import com.welravel.uma.app.images.ProgrammeImageListener;
import com.welravel.uma.app.tvguide.di.ComponentProvider;
import com.welravel.uma.app.progress.ProgressIndicator;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.tvguide.ProgrammeViewModel;
import com.welravel.uma.app.tvguide.adapter.EpgLoadRequester;
import com.welravel.uma.app.tvguide.presenter.ProgrammeActionsPresenter;
import com.welravel.uma.app.tvguide.views.TvGuideView;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.SynopsisTextHelper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Strip view in the EPG. It displays the details of a programme in the EPG.
 */
public final class ProgrammeStripFragment extends BaseTvGuideFragment implements TvGuideView {

    /**
     * addCell keeps at most one of these two markers visible: the series marker for series-linked
     * recordings and the plain marker for one-off recordings.
     */
    private ImageView recordingBadge;
    private ImageView recordingSeriesBadge;
    private TextView titleView;
    private TextView synopsisView;
    private TextView durationView;
    private BadgesView badges;
    private TextView startEndTime;
    private MoreOptionsPopup moreOptionsPopup;
    /**
     * This container is rebuilt by populateSecondaryActions. It is hidden by onRefresh, showError
     * and showLoading, and shown again only when the presenter has pending actions.
     */
    private LinearLayout secondaryActions;
    // Used for calculating padding between badges and time
    protected ViewGroup.MarginLayoutParams badgeMargins;
    /**
     * This is the start/end time view's own params object. setTimeMargin changes it in place and
     * then applies it again.
     */
    protected ViewGroup.MarginLayoutParams timeLayoutParams;
    /**
     * Holds the layout's original left margin, captured once in onCreateView. setTimeMargin always
     * computes from this value, so repeated calls never build on each other.
     */
    private int timeLeftMargin;

    ProgrammeImageLayout programmeImageLayout;

    /**
     * This stays null until bindData runs, and each call to bindData replaces it.
     */
    protected ProgrammeActionsPresenter presenter;
    private SecondaryActionBuilder secondaryActionBuilder;
    /**
     * Set by showLoading according to the presenter's icon, and null for ICON_NONE. The image
     * click and populateSecondaryActions both read it.
     */
    ActionSection primarySection;
    ButtonUtils buttonUtils;

    @Inject protected DeviceInfo deviceInfo;
    @Inject protected ButtonOptionsFactory buttonOptionsFactory;
    @Inject protected AppFeatures appFeatures;
    @Inject protected ButtonFactory buttonFactory;
    @Inject protected CalendarProvider calendarProvider;
    @Inject protected ItemTextFormatter itemTextFormatter;
    @Inject protected DateFormatter dateFormatter;
    @Inject protected AgeRatingMapper ageRatingMapper;
    @Inject protected BoxTypeChecker boxTypeChecker;
    @Inject protected ConfigurationProvider configurationProvider;
    @Inject protected Picasso picasso;
    @Inject protected CommandConsumer commandConsumer;
    @Inject protected RefWatcher refWatcher;
    /**
     * This named boolean binding is only forwarded to the presenter's constructor.
     */
    @Inject @Named("ProgrammeStripUpdateEnabled") protected boolean programmeStripUpdateEnabled;

    @Override
    protected final void bindData(Object listener) {
        // Throws ClassCastException if the listener passed in does not implement StripCallbacks.
        StripCallbacks callbacks = (StripCallbacks) listener;
        presenter = new ProgrammeActionsPresenter(
                this,
                callbacks,
                getActivity(),
                buttonOptionsFactory,
                new EpgLoadRequester(getActivity()),
                appFeatures,
                itemTextFormatter,
                calendarProvider,
                ageRatingMapper,
                configurationProvider,
                programmeStripUpdateEnabled,
                commandConsumer
        );
    }

    /**
     * yOffset is stored under "OffsetKey" in the fragment arguments, so it survives fragment
     * recreation. onCreateView applies it as the root view's top margin in pixels; for example,
     * 120 gives a top margin of 120.
     */
    public static ProgrammeStripFragment newInstance(int yOffset) {
        ProgrammeStripFragment progStripFragment = new ProgrammeStripFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("OffsetKey", yOffset);
        progStripFragment.setArguments(bundle);
        return progStripFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection only happens when the parent fragment is a ComponentProvider; otherwise every
        // @Inject field stays null or false and later calls that use them will fail.
        if (getParentFragment() instanceof ComponentProvider) {
            ((ComponentProvider) getParentFragment()).component().injectProgrammeStrip(this);
        }

        // These helpers are created per fragment after injection. The click handler in
        // onCreateView uses the static ButtonUtils.isSingleWatchButton.
        buttonUtils = new ButtonUtils();
        secondaryActionBuilder = new SecondaryActionBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View progStripView = inflater.inflate(R.layout.programme_strip_layout, container, false);
        // Each time accessibility node info is built, the host is made focusable and not
        // clickable. Accessibility services can then focus the strip as one unit without offering
        // a click action.
        progStripView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                host.setClickable(false);
                host.setFocusable(true);
            }
        });

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progStripView.getLayoutParams();
        // The view is not attached yet, so changing its own params object is enough for the offset
        // to take effect when the view is added.
        layoutParams.topMargin = getArguments().getInt("OffsetKey");
        recordingBadge = (ImageView) progStripView.findViewById(R.id.recording_badge);
        recordingSeriesBadge = (ImageView) progStripView.findViewById(R.id.recording_series_badge);
        titleView = (TextView) progStripView.findViewById(R.id.programme_strip_title);
        synopsisView = (TextView) progStripView.findViewById(R.id.programme_strip_synopsis);
        durationView = (TextView) progStripView.findViewById(R.id.programme_strip_duration);
        badges = (BadgesView) progStripView.findViewById(R.id.programme_strip_badges);
        // The badges view may be absent from the layout. setTimeMargin(true) is only reached
        // inside a badges != null branch, so badgeMargins is set whenever it is read.
        if (badges != null) {
            badgeMargins = badges.getBadgeMarginLayoutParams();
        }

        secondaryActions = (LinearLayout) progStripView.findViewById(R.id.secondary_actions);
        startEndTime = (TextView) progStripView.findViewById(R.id.programme_strip_start_end_time);
        timeLayoutParams = (ViewGroup.MarginLayoutParams) startEndTime.getLayoutParams();
        timeLeftMargin = timeLayoutParams.leftMargin;

        programmeImageLayout = ProgrammeImageLayout.find(progStripView, picasso);

        // Blanks every field before any data arrives. It must stay after the view lookups, because
        // it touches all of those views.
        onRefresh();

        programmeImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the primary section holds a single watch button, the image runs that button
                // directly through the presenter. Otherwise it opens the section's popup to the
                // right of the image. When primarySection is null, showMoreOptions only closes any
                // open popup.
                if (primarySection != null && ButtonUtils.isSingleWatchButton(primarySection.group)) {
                    primarySection.group.getItem(0).execute(presenter);
                } else {
                    showMoreOptions(programmeImageLayout.getProgrammeImageView(), MoreOptionsPopup.Placement.RIGHT, primarySection, false);
                }
            }
        });

        return progStripView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        new StringBuilder("ProgrammeStripFragment.onDestroyView : ").append(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to LeakCanary, which reports it if it is still reachable
        // later.
        refWatcher.watch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the popup and asks the presenter to cancel its refresh, so no update work
        // continues while the fragment is paused.
        closeMoreOptions();
        presenter.cancelRefresh();
    }

    /**
     * Adds one button for each secondary section whose group type differs from the primary
     * section's type, so the primary action is not repeated. For example, with a WATCH primary and
     * sections of types WATCH and RECORDINGS, only the RECORDINGS button is added. With no
     * primary, the primary type is NONE, so sections whose group type is NONE are skipped.
     */
    private void populateSecondaryActions() {

        ActionGroup actionGroup = presenter.getPendingActions();
        List<ActionSection> secondarySections = secondaryActionBuilder.buildSecondaryActions(actionGroup.items);

        if (secondaryActions != null) {
            // Clearing first means each call rebuilds the row rather than appending to it.
            secondaryActions.removeAllViews();
            if (!secondarySections.isEmpty()) {

                for (final ActionSection section : secondarySections) {
                    if (getButtonType(primarySection) != getButtonType(section)) {
                        LayoutInflater inflater = LayoutInflater.from(secondaryActions.getContext());
                        final SkyFontButton button = (SkyFontButton) inflater.inflate(R.layout.secondary_action_button, secondaryActions, false);
                        button.setText(section.title);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each button opens its own section's popup below itself.
                                showMoreOptions(button, MoreOptionsPopup.Placement.BELOW, section, false);
                            }
                        });
                        secondaryActions.addView(button);
                    }
                }
            }
        }
    }

    /**
     * Returns NONE for a null section or a null group, so a missing primary section compares equal
     * to untyped sections.
     */
    private static ButtonType getButtonType(ActionSection actionSection) {
        ButtonType type = ButtonType.NONE;
        if (actionSection != null) {
            if (actionSection.group != null) {
                type = actionSection.group.getType();
            }
        }

        return type;
    }

    @Override
    public void addCell(ProgrammeViewModel viewModel) {
        // Runs before the text is bound, so the action row matches the presenter's current pending
        // actions.
        populateSecondaryActions();

        ProgrammeViewModel.RecordingMode recordingMode = ProgrammeViewModel.RecordingMode.NONE;
        PvrItem pvrItem = viewModel.pvrItem;
        if (pvrItem != null) {
            // A PVR item counts only while it is recording or scheduled: it gives SERIES if it is
            // series-linked, and ONCE otherwise.
            if (pvrItem.isRecording() || pvrItem.isScheduled()) {
                recordingMode = pvrItem.isSeriesLinked() ? ProgrammeViewModel.RecordingMode.SERIES : ProgrammeViewModel.RecordingMode.ONCE;
            }
        }

        // A services item overrides the PVR result whenever it is present. For example, a
        // scheduled one-off PVR item combined with a series-linked services item gives SERIES.
        if (viewModel.tvServicesItem != null) {
            recordingMode = viewModel.tvServicesItem.seriesLinked ? ProgrammeViewModel.RecordingMode.SERIES : ProgrammeViewModel.RecordingMode.ONCE;
        }

        switch (recordingMode) {
            case SERIES: {
                recordingSeriesBadge.setVisibility(View.VISIBLE);
                recordingBadge.setVisibility(View.GONE);
                break;
            }
            case ONCE: {
                recordingSeriesBadge.setVisibility(View.GONE);
                recordingBadge.setVisibility(View.VISIBLE);
                break;
            }
            case NONE: {
                recordingSeriesBadge.setVisibility(View.GONE);
                recordingBadge.setVisibility(View.GONE);
                break;
            }
        }

        titleView.setText(viewModel.title);
        new SynopsisTextHelper(getFragmentManager(), viewModel.synopsis, synopsisView, viewModel.title).bindText();

        durationView.setText(viewModel.duration);
        // The spoken duration comes from the formatted duration only when a schedule item exists;
        // otherwise the content description is left as it was.
        if (viewModel.scheduleItem != null) {
            LabelFormatter labelFormatter = new LabelFormatter(getContext(), dateFormatter, itemTextFormatter);
            String duration = labelFormatter.formatDuration(viewModel.getDuration());
            durationView.setContentDescription(duration);
        }

        if (badges != null) {
            // The subtitles badge needs both the global subtitles feature and subtitles on this
            // programme.
            boolean showSubtitles = configurationProvider.getConfiguration().mFeaturesConfiguration.subtitlesConfiguration.isEnabled() && viewModel.hasSubtitles;
            badges.setHasSubtitles(showSubtitles);
            badges.setHasAudioDescription(viewModel.hasAudioDescription);
            badges.setEventType(viewModel.eventType);
            badges.setAgeRating(viewModel.ageRating);

            // The badge row is shown only when at least one badge is visible, and the time margin
            // is adjusted to match.
            if (badges.hasVisibleBadge()) {
                badges.setVisibility(View.VISIBLE);
                setTimeMargin(true);
            } else {
                badges.setVisibility(View.GONE);
                setTimeMargin(false);
            }
        }

        startEndTime.setText(viewModel.startTime);

        refreshMoreOptions(true);

        // Accessibility
        String title = titleView.getText().toString();
        titleView.setContentDescription(title);

        String synopsis = synopsisView.getText().toString();
        synopsisView.setContentDescription(synopsis);
    }

    /**
     * Sets the time margins, dependant on whether we have a visible badge or not.
     *
     * @param hasVisibleBadge The visibility state of the badges.
     */
    private void setTimeMargin(boolean hasVisibleBadge) {
        // Example: with an original margin of 24 and a badge right margin of 8, the time gets 16.
        // A badge margin of 30 would give -6, which is clamped to 0. Without badges the margin is
        // 0.
        int newTimeMargin = 0;
        if (hasVisibleBadge) {
            newTimeMargin = timeLeftMargin - badgeMargins.rightMargin;
            if (newTimeMargin < 0) {
                newTimeMargin = 0;
            }
        }
        timeLayoutParams.leftMargin = newTimeMargin;
        startEndTime.setLayoutParams(timeLayoutParams);
    }

    @Override
    public void showLoading() {
        // Presenter callbacks may arrive after the fragment has detached. In that case getActivity
        // is null and the whole update is skipped.
        if (getActivity() != null) {
            // With false, an open popup is closed, because its section is about to be rebuilt.
            refreshMoreOptions(false);

            ImageIconType icon = presenter.getIcon();
            secondaryActions.setVisibility(View.GONE);

            // The play icons build the primary section from presenter.actions. The download and
            // record icons build it from the pending actions, each with a different type filter.
            // Any other icon keeps the previous primarySection.
            switch (icon) {
                case ICON_PLAY_LINEAR:
                case ICON_PLAY_OTT: {
                    programmeImageLayout.setPlayVisible(true);
                    primarySection = SecondaryActionBuilder.buildWatchAction(icon, presenter.actions.items, new ButtonTypeFilter(ButtonType.WATCH));
                    break;
                }
                case ICON_OTT_DOWNLOAD: {
                    programmeImageLayout.setDownloadVisible(true);
                    primarySection = SecondaryActionBuilder.buildWatchAction(icon, presenter.getPendingActions().items, new ButtonTypeFilter(ButtonType.DOWNLOADS));
                    break;
                }
                case ICON_RECORD: {
                    programmeImageLayout.setRecordVisible(true);
                    primarySection = SecondaryActionBuilder.buildWatchAction(icon, presenter.getPendingActions().items, new ButtonTypeFilter(ButtonType.RECORDINGS));
                    break;
                }
                case ICON_NONE: {
                    programmeImageLayout.setPlayVisible(false);
                    primarySection = null;
                    break;
                }
                default: {
                    //Do nothing
                }
            }

            if (presenter.hasPendingActions()) {
                secondaryActions.setVisibility(View.VISIBLE);
                populateSecondaryActions();
            }

            // This reset also runs for unmatched icons when no primary section was set earlier.
            if (primarySection == null) {
                programmeImageLayout.resetViews();
            }
        }
    }

    @Override
    public void showError() {
        secondaryActions.setVisibility(View.GONE);
    }

    @Override
    public void removeCell(ProgrammeViewModel viewModel) {
        if (getActivity() != null) {
            ScheduleProgress scheduleProgress = viewModel.navigation;
            programmeImageLayout.setProgrammeData(scheduleProgress);
        }
    }

    @Override
    public void showEmptyState() {
        // Throws ClassCastException if the host activity does not implement ProgressIndicator.
        // When the fragment is detached the activity is null and the call is skipped.
        ProgressIndicator progressIndicator = (ProgressIndicator) getActivity();
        if (progressIndicator != null) {
            progressIndicator.show();
        }
    }

    @Override
    public LoaderManager getHostLoaderManager() {
        return getLoaderManager();
    }

    @Override
    public void hideLoading() {
        closeMoreOptions();
    }

    @Override
    public void showDialog(BaseDialogFragment.Builder builder) {
        // No dialog is shown while the fragment is detached or its activity is finishing. The
        // builder's text is used as the fragment tag.
        if (getActivity() != null && !getActivity().isFinishing()) {
            builder.build().show(getFragmentManager(), builder.text);
        }
    }

    private void refreshMoreOptions(boolean clearPendingActions) {
        // This only acts when a popup exists and is showing. See showMoreOptions for what each
        // flag then does.
        boolean isPopupShowing = moreOptionsPopup != null && moreOptionsPopup.isShowing();
        if (isPopupShowing) {
            showMoreOptions(null, null, null, clearPendingActions);
        }
    }

    @Override
    public ProgrammeImageListener getImageLoader() {
        return programmeImageLayout;
    }

    @Override
    public Context getContext() {
        // Returns the activity, so callers such as LabelFormatter receive null once the fragment
        // is detached.
        return getActivity();
    }

    @Override
    public void onRefresh() {
        titleView.setText("");
        synopsisView.setText("");
        durationView.setText("");
        if (badges != null) {
            badges.setAgeRating(null);
            // VIDEO_SD is the event type the badges reset to while no programme is bound.
            badges.setEventType(EventType.VIDEO_SD);
            badges.setHasSubtitles(false);
            badges.setHasAudioDescription(false);
            badges.setShouldKeep(false);
            badges.setIsWideScreen(false);
        }
        startEndTime.setText("");

        secondaryActions.setVisibility(View.GONE);

        programmeImageLayout.setProgressVisible(false);
        programmeImageLayout.setChannelLogoVisible(false);
        programmeImageLayout.setPlayVisible(false);
    }

    private void showMoreOptions(View anchor, MoreOptionsPopup.Placement placement, ActionSection section, boolean clearPendingActions) {
        if (!clearPendingActions) {
            closeMoreOptions();
        }

        if (section != null) {
            // The popup is created once, using the presenter that exists at that moment, and the
            // same instance is reused for every section.
            if (moreOptionsPopup == null) {
                moreOptionsPopup = MoreOptionsPopup.newInstance(getActivity(), getActivity().getWindow(), presenter, deviceInfo);
            }

            if (!moreOptionsPopup.isShowing()) {
                moreOptionsPopup.show(getActivity(), anchor, section.group, placement);
            }
        }
    }

    private void closeMoreOptions() {
        if (moreOptionsPopup != null) {
            moreOptionsPopup.close();
        }
    }

    public void loadProgramme(GridChannel gridChannel, GridProgramme gridProgramme, String channelUid) {
        // Needs bindData to have run first; the presenter receives the programme's event id rather
        // than the programme object itself.
        presenter.load(gridChannel, gridProgramme.getEventId(), channelUid);
    }

    /**
     * Play an item
     *
     * @param playbackParams the playback params
     */
    public void playProgramme(UmaPlaybackParams playbackParams) {
        // Builds a watch-online action from the playback parameters and runs it through the
        // presenter.
        buttonFactory.createWatchOnlineAction(playbackParams).execute(presenter);
    }

    /**
     * Play an item using the application instance.
     *
     * @param playbackParams the playback params
     */
    public void playProgrammeFromApp(UmaPlaybackParams playbackParams) {
        // Unlike playProgramme, this passes the application instance, not this fragment's
        // activity, to the watch action.
        buttonFactory.createWatchParamsAction(UmaApplicationBase.getInstance(), playbackParams).execute(presenter);
    }
}
