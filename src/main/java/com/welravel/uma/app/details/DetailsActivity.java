/*
 * Shows the details screen for one programme. onCreate injects dependencies, picks a presenter
 * from whichever intent extra is present and wires up the views; the presenter then calls back
 * showDetails or showError. Two cursor loaders watch the remote recordings and downloads, and the
 * presenter reloads only once both have finished; resumes and bus events reload under the same
 * condition. Buttons built in showDetails become either secondary buttons or the group behind the
 * programme image. Taps go through performAction, which shows progress and runs the action through
 * a DetailsActionHandler whose completion callback reloads and hides the progress.
 */
package com.welravel.uma.app.details;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.PageTracker;
import com.welravel.uma.app.BaseActivity;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.connectivity.BoxConnectivityFragment;
import com.welravel.uma.app.connectivity.BoxConnectivityView;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ActionSection;
import com.welravel.uma.app.buttons.ButtonLayoutManager;
import com.welravel.uma.app.buttons.SecondaryActionBuilder;
import com.welravel.uma.app.buttons.SecondaryActionButton;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.ButtonUtils;
import com.welravel.uma.app.buttons.actions.NoOpAction;
import com.welravel.uma.app.buttons.playback.ButtonListFilter;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.badges.BadgesView;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.dialog.DialogView;
import com.welravel.uma.app.common.dialog.IPlayerDialogFragment;
import com.welravel.uma.app.common.moreoptions.AnimatedMoreOptionsPopup;
import com.welravel.uma.app.common.moreoptions.MoreOptionsPopup;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.di.ComponentHost;
import com.welravel.uma.app.bootstrap.factory.BootstrapComponent;
import com.welravel.uma.app.details.injection.DetailsComponent;
import com.welravel.uma.app.di2.VideoInjector;
import com.welravel.uma.app.events.ActionEvent;
import com.welravel.uma.app.events.CompleteEvent;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ProgrammeImage;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.progress.ProgressDialogController;
import com.welravel.uma.app.progress.ProgressIndicator;
import com.welravel.uma.app.progress.ProgressVisibility;
import com.welravel.uma.app.toolbar.WindowHelper;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.utils.AccessibilityUtils;
import com.welravel.uma.utils.Strings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Shows the details of a single programme.
 */
public class DetailsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, ProgressIndicator, DialogView, DetailsView, ComponentHost {
    /**
     * Set to true by every intent factory below.
     */
    public static final String KEY_BOOTSTRAPPED = "KEY_BOOTSTRAPPED";
    public static final String PVR_ID = "pvrid";
    public static final String VOD_NODE_EXTRA = "vodprogrammenode";
    public static final String APPLICATION_BRANDING_EXTRA = "branding";
    public static final String LINEAR_EVENT_ID = "lineareventid";
    public static final String DOWNLOAD_PVR_ID = "downloadpvrid";
    public static final String WTW_PROGRAMME_EXTRA = "wtwprogramme";
    public static final String WAYS_TO_WATCH_EXTRA = "waytowatch";

    /**
     * Loader ids double as bit positions: completion is detected by setting one bit per loader,
     * so the two ids must stay distinct and below 32.
     */
    static final int PVR_LOADER = 4;
    static final int DOWNLOAD_LOADER = 5;

    /**
     * Holds the inflated secondary buttons; cleared and rebuilt on each showDetails call.
     */
    RelativeLayout buttonGroupsContainer;

    /**
     * Lays out the secondary buttons after showDetails has added them all.
     */
    private ButtonLayoutManager buttonRowLayout;
    // The action group which contains the main 'play' button(s), if it exists.
    ActionSection actionGroup;
    /**
     * Turns the flat button list from showDetails into titled sections.
     */
    private SecondaryActionBuilder buttonGroupFactory;
    private ButtonUtils buttonListBuilder;

    /**
     * Null until onCreate creates it, and replaced on every resume; each progress method below
     * checks it for null first.
     */
    private ProgressDialogController progressController;
    // One bit, at the loader's id, for each loader that has finished
    private int loaderFlags;

    private ProgrammeImage programmeImage;

    private ImageView recordIcon;

    private TextView metadata1Text;
    private TextView metadata2Text;
    private TextView metadata3Text;
    private TextView metadata4Text;
    private TextView metadata5Text;
    private TextView metadata6Text;
    private TextView metadata7Text;
    private TextView metadata8Text;

    private BadgesView badgesView;

    private TextView errorText;

    private ViewGroup contentContainer;

    /**
     * Set only by dismiss() when box connectivity is enabled; null otherwise.
     */
    BoxConnectivityView boxConnectivityView;

    /**
     * Null when the intent had no extras; every reload path checks it first.
     */
    DetailsPresenter presenter;
    DetailsActionHandler actionListener;
    /**
     * The icon shown on the programme image, kept so the image click handler can refuse taps on
     * the download and no-icon states.
     */
    ImageIconType iconType;
    /**
     * Created lazily on the first tap that needs it, then shared by the image and the secondary
     * buttons.
     */
    MoreOptionsPopup moreOptionsOverlay;

    @Inject
    protected DeviceInfo deviceInfo;

    @Inject
    protected LocaleUpdater localeUpdater;

    @Inject
    protected Picasso picasso;

    @Inject
    protected AdobeAnalyticsManager analyticsManager;

    @Inject
    protected SideloadService.SideloadServiceListener sideloadServiceListener;

    @Inject
    protected CrashReporter crashReporter;

    /**
     * Decides whether dismiss() creates the box connectivity fragment.
     */
    @Named("boxConnectivityEnabled")
    @Inject
    protected boolean boxConnectivityEnabled;

    @Inject
    protected BoxTypeChecker boxTypeChecker;

    @Inject
    protected AppFeatures appFeatures;

    @Inject
    protected DetailsPresenterDependencies presenterDependencies;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When a redirect intent is present, nothing but the two button helpers at the end is set
        // up, so the fields and views used elsewhere stay null.
        if (!hasRedirectIntent()) {
            ApplicationComponent applicationComponent = getApplicationComponent();
            DetailsComponent.Builder builder = DetailsComponent.builder();
            // Checks the component with Dagger's Preconditions before building the screen's
            // injector; the injected fields below are all filled by injectMembers.
            builder.component = dagger.internal.Preconditions.checkNotNull(applicationComponent);
            if (builder.component == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            new DetailsComponent(builder, (byte) 0).injectMembers(this);

            localeUpdater.applyCurrentLocale(this);

            Bundle parameters = getIntent().getExtras();

            if (parameters != null) {
                ApplicationBranding branding = parameters.getParcelable(APPLICATION_BRANDING_EXTRA);

                if (branding != null) {
                    getWindow().setBackgroundDrawableResource(branding.backgroundResId);
                }

                // Picks the presenter in a fixed order: VOD node, then a ways-to-watch programme
                // together with its way to watch, then a PVR id, linear event id and download id.
                // The first extra found wins, and NullDetailsPresenter is used when none is
                // present.
                final DetailsPresenterDependencies detailsPresenterDependencies = presenterDependencies;
                DetailsPresenter presenter = null;
                VodProgrammeNode vodProgrammeNode = (VodProgrammeNode) parameters.getSerializable(VOD_NODE_EXTRA);

                if (vodProgrammeNode != null) {
                    // A VOD presenter always gets a branding, falling back to the default when the
                    // extra is absent.
                    ApplicationBranding applicationBranding = parameters.getParcelable(APPLICATION_BRANDING_EXTRA);

                    if (applicationBranding == null) {
                        applicationBranding = ApplicationBranding.createDefault();
                    }
                    presenter = new VodDetailsPresenter(vodProgrammeNode, detailsPresenterDependencies.buttonFactory,
                            detailsPresenterDependencies.appFeatures, detailsPresenterDependencies.contentProvider,
                            detailsPresenterDependencies.pvrProvider, detailsPresenterDependencies.contentMapper, applicationBranding,
                            detailsPresenterDependencies.timeProvider, detailsPresenterDependencies.ageRatingMapper, detailsPresenterDependencies.featuresConfig, detailsPresenterDependencies.loginManager,
                            detailsPresenterDependencies.collectionViewData, detailsPresenterDependencies.imageLoader, detailsPresenterDependencies.appState.isSmallScreen());
                }
                if (presenter == null) {
                    WaysToWatchProgramme wtwProgramme = (WaysToWatchProgramme) parameters.getSerializable(WTW_PROGRAMME_EXTRA);
                    WayToWatch wayToWatch = (WayToWatch) parameters.getSerializable(WAYS_TO_WATCH_EXTRA);

                    // Both ways-to-watch extras are needed; if only one is present, the later
                    // checks run instead.
                    if (wtwProgramme != null && wayToWatch != null) {
                        presenter = new WaysToWatchDetailsPresenter(wtwProgramme, wayToWatch, detailsPresenterDependencies.buttonFactory,
                            detailsPresenterDependencies.appFeatures, detailsPresenterDependencies.contentProvider,
                            detailsPresenterDependencies.pvrProvider, detailsPresenterDependencies.contentMapper, detailsPresenterDependencies.timeProvider,
                            detailsPresenterDependencies.ageRatingMapper, detailsPresenterDependencies.featuresConfig, detailsPresenterDependencies.loginManager, detailsPresenterDependencies.collectionViewData,
                            detailsPresenterDependencies.imageLoader, detailsPresenterDependencies.appState.isSmallScreen(), detailsPresenterDependencies.compatibilityChecker);
                    }
                }
                if (presenter == null) {
                    String pvrId = parameters.getString(PVR_ID);

                    if (pvrId != null) {
                        presenter = new PvrDetailsPresenter(pvrId, detailsPresenterDependencies.buttonFactory,
                            detailsPresenterDependencies.appFeatures, detailsPresenterDependencies.contentProvider,
                            detailsPresenterDependencies.pvrProvider, detailsPresenterDependencies.contentMapper, detailsPresenterDependencies.buttonsHolder,
                            detailsPresenterDependencies.timeProvider, detailsPresenterDependencies.ageRatingMapper, detailsPresenterDependencies.featuresConfig, detailsPresenterDependencies.collectionViewData, detailsPresenterDependencies.imageLoader);
                    }
                }
                if (presenter == null) {
                    String linearEventId = parameters.getString(LINEAR_EVENT_ID);

                    if (linearEventId != null) {
                        presenter = new ScheduleDetailsPresenter(linearEventId, detailsPresenterDependencies.buttonFactory,
                            detailsPresenterDependencies.appFeatures, detailsPresenterDependencies.contentProvider,
                            detailsPresenterDependencies.pvrProvider, detailsPresenterDependencies.contentMapper, detailsPresenterDependencies.timeProvider,
                            detailsPresenterDependencies.ageRatingMapper, detailsPresenterDependencies.featuresConfig, detailsPresenterDependencies.collectionViewData, detailsPresenterDependencies.handler, detailsPresenterDependencies.imageLoader);
                    }
                }
                if (presenter == null) {
                    String downloadPvrId = parameters.getString(DOWNLOAD_PVR_ID);

                    if (downloadPvrId != null) {
                        presenter = new ContentIdDetailsPresenter(downloadPvrId, detailsPresenterDependencies.itemDependencies,
                            detailsPresenterDependencies.appFeatures, detailsPresenterDependencies.contentProvider,
                            detailsPresenterDependencies.pvrProvider, detailsPresenterDependencies.contentMapper, detailsPresenterDependencies.timeProvider,
                            detailsPresenterDependencies.ageRatingMapper, detailsPresenterDependencies.featuresConfig, detailsPresenterDependencies.collectionViewData, detailsPresenterDependencies.imageLoader);
                    }
                }
                if (presenter == null) {
                    presenter = new NullDetailsPresenter(detailsPresenterDependencies,
                            detailsPresenterDependencies.appFeatures, detailsPresenterDependencies.contentProvider,
                            detailsPresenterDependencies.pvrProvider, detailsPresenterDependencies.contentMapper, detailsPresenterDependencies.timeProvider,
                            detailsPresenterDependencies.ageRatingMapper, detailsPresenterDependencies.featuresConfig, detailsPresenterDependencies.collectionViewData, detailsPresenterDependencies.imageLoader);
                }

                // The view is attached before the field is set, so the presenter can call back
                // into showDetails or showError once loading starts.
                presenter.setView(this);
                this.presenter = presenter;

                // The presenter receives the display width in pixels, such as 1080 on a 1080 by
                // 1920 screen.
                Display display = getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                this.presenter.setIndex(point.x);
            }

            // Starts with no loader bits set, so no reload happens until both loaders report.
            this.loaderFlags = 0;
            this.actionListener = new DetailsActionHandler(this);

            setContentView(R.layout.programme_details_layout);

            this.contentContainer = (ViewGroup) findViewById(R.id.programme_content_container);
            this.errorText = (TextView) findViewById(R.id.pd_error);
            // The ProgrammeImage is the parent of the view with the programme_image id, not that
            // view itself.
            this.programmeImage = (ProgrammeImage) findViewById(R.id.programme_image).getParent();
            this.recordIcon = (ImageView) findViewById(R.id.pd_record_icon);
            this.metadata1Text = (TextView) findViewById(R.id.pd_metadata1);
            this.metadata2Text = (TextView) findViewById(R.id.pd_metadata2);
            this.metadata3Text = (TextView) findViewById(R.id.pd_metadata3);
            this.metadata4Text = (TextView) findViewById(R.id.pd_metadata4);
            this.metadata5Text = (TextView) findViewById(R.id.pd_metadata5);
            this.metadata6Text = (TextView) findViewById(R.id.pd_metadata6);
            this.metadata7Text = (TextView) findViewById(R.id.pd_metadata7);
            this.metadata8Text = (TextView) findViewById(R.id.pd_metadata8);
            this.badgesView = (BadgesView) findViewById(R.id.pd_badges);
            this.buttonGroupsContainer = (RelativeLayout) findViewById(R.id.programme_button_groups);
            this.buttonRowLayout = new ButtonLayoutManager();
            this.programmeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does anything only when the image has a non-empty action group and
                    // its icon is not a download state or ICON_NONE.
                    if (actionGroup != null && actionGroup.group != null && actionGroup.group.items.size() > 0
                            && iconType != ImageIconType.ICON_DOWNLOAD_ANIMATED && iconType != ImageIconType.ICON_DOWNLOAD_QUEUED
                            && iconType != ImageIconType.ICON_NONE) {

                        ActionButton button = actionGroup.group.items.get(0);

                        // A no-op first button instead starts the box connectivity presenter, or
                        // stops it on a Plus wing box.
                        if (button instanceof NoOpAction) {
                            if (boxTypeChecker.isPlusWing()) {
                                boxConnectivityView.stopPresenter();
                            } else {
                                boxConnectivityView.startPresenter();
                            }

                        } else if (ButtonUtils.isSingleWatchButton(actionGroup.group)) {
                            // A group that holds a single watch action runs it straight away; any
                            // other group opens the options popup over the button area.
                            performAction(button);
                        } else {
                            if (moreOptionsOverlay == null) {
                                moreOptionsOverlay = AnimatedMoreOptionsPopup.createAnimated(DetailsActivity.this,
                                        getWindow(), actionListener, deviceInfo);
                            }
                            // A second tap while the popup is showing does nothing.
                            if (!moreOptionsOverlay.isShowing() && !actionGroup.group.isEmpty()) {
                                moreOptionsOverlay.show(DetailsActivity.this, buttonGroupsContainer, actionGroup.group,
                                        MoreOptionsPopup.Placement.OVERLAY);
                            }
                        }
                    }
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WindowHelper.applyImmersiveFlags(getWindow());
                View backArrow = findViewById(R.id.pd_back_arrow);

                if (backArrow != null) {
                    // Adds the status bar height to the back arrow's top padding so the arrow sits
                    // below the status bar once the immersive flags are applied.
                    final int statusBarHeight = WindowHelper.getStatusBarHeight(getResources());
                    backArrow.setPadding(backArrow.getPaddingLeft(), backArrow.getPaddingTop() + statusBarHeight, backArrow.getPaddingRight(), backArrow.getPaddingBottom());
                    AccessibilityUtils.setContentDescription(this, R.string.cd_back_button, backArrow);
                }
            }

            LoaderManager supportLoaderManager = getSupportLoaderManager();
            // Both loaders report to this activity through onCreateLoader and onLoadFinished; the
            // first reload happens only once both have finished.
            supportLoaderManager.initLoader(PVR_LOADER, null, this);
            supportLoaderManager.initLoader(DOWNLOAD_LOADER, null, this);
            this.progressController = new ProgressDialogController(getSupportFragmentManager());

        }

        // These two are set even on the redirect path.
        this.buttonGroupFactory = new SecondaryActionBuilder();
        this.buttonListBuilder = new ButtonUtils();
    }

    /**
     * Each factory puts exactly one content extra, and onCreate's precedence order decides which
     * presenter it produces.
     */
    public static Intent createVodIntent(VodProgrammeNode node, ApplicationBranding branding, Context context) {
        final Intent intent = createBaseIntent(context);
        intent.putExtra(VOD_NODE_EXTRA, node);
        intent.putExtra(KEY_BOOTSTRAPPED, Boolean.TRUE);
        intent.putExtra(APPLICATION_BRANDING_EXTRA, branding);
        return intent;
    }

    public static Intent createWaysToWatchIntent(WaysToWatchProgramme programme, WayToWatch wayToWatch, Context context) {
        final Intent intent = createBaseIntent(context);
        intent.putExtra(WTW_PROGRAMME_EXTRA, programme);
        intent.putExtra(KEY_BOOTSTRAPPED, Boolean.TRUE);
        intent.putExtra(WAYS_TO_WATCH_EXTRA, wayToWatch);
        return intent;
    }

    public static Intent createPvrIntent(String id, Context context) {
        final Intent intent = createBaseIntent(context);
        intent.putExtra(KEY_BOOTSTRAPPED, Boolean.TRUE);
        intent.putExtra(PVR_ID, id);
        return intent;
    }

    public static Intent createLinearEventIntent(String id, Context context) {
        final Intent intent = createBaseIntent(context);
        intent.putExtra(KEY_BOOTSTRAPPED, Boolean.TRUE);
        intent.putExtra(LINEAR_EVENT_ID, id);
        return intent;
    }

    public static Intent createDownloadIntent(String id, Context context) {
        final Intent intent = createBaseIntent(context);
        intent.putExtra(KEY_BOOTSTRAPPED, Boolean.TRUE);
        intent.putExtra(DOWNLOAD_PVR_ID, id);
        return intent;
    }

    private static Intent createBaseIntent(Context context) {
        final Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(KEY_BOOTSTRAPPED, Boolean.TRUE);
        // Android needs this flag to start an activity from a context that is not an activity,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // A loader sets its own bit, so a loader finishing twice before the other still counts
        // once, and later reloads of the same cursor keep all loaders done.
        switch (loader.getId()) {
            case PVR_LOADER:
            case DOWNLOAD_LOADER:
                // Bits are only added while the set is incomplete. For example, PVR_LOADER sets
                // bit 4 (16) and DOWNLOAD_LOADER sets bit 5 (32), so the flags go 0, then 16, then
                // 48.
                if (!allLoadersDone()) {
                    loaderFlags |= 1 << loader.getId();
                }
                // Runs on each finish once both bits are set, so later cursor updates also reload
                // the presenter.
                if (presenter != null && allLoadersDone()) {
                    presenter.reload();
                    // Only the schedule presenter gets a timed refresh; onPause removes it again.
                    if (presenter instanceof ScheduleDetailsPresenter) {
                        ((ScheduleDetailsPresenter) presenter).scheduleRefresh();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        switch (id) {
            case PVR_LOADER:
                // Queries the whole recordings table with no projection, selection or sort order,
                // so any change there re-delivers the cursor.
                return new CursorLoader(this, ProviderUris.getRemoteRecordingsUri(), null, null, null, null);
            case DOWNLOAD_LOADER:
                return new CursorLoader(this, ProviderUris.getRemoteDownloadsUri(), null, null, null, null);
        }
        // Only the two loader ids above are supported; any other id gets no loader.
        return null;
    }

    @Override
    public void onPause() {
        sideloadServiceListener.onStatusChanged(false);
        crashReporter.logWarning(this);
        // Cancels the pending schedule refresh so it never runs while the screen is paused.
        if (presenter instanceof ScheduleDetailsPresenter) {
            ScheduleDetailsPresenter schedulePresenter = (ScheduleDetailsPresenter) presenter;
            schedulePresenter.handler.removeCallbacks(schedulePresenter.refreshRunnable);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sideloadServiceListener.onStatusChanged(true);
        crashReporter.log(this);
        // Right after onCreate the loaders have usually not finished, so the first load happens in
        // onLoadFinished instead.
        if (presenter != null && allLoadersDone()) {
            presenter.load();
        }
        hideNow();
        // A fresh controller is built on the current fragment manager on every resume, after any
        // old dialog has been hidden.
        this.progressController = new ProgressDialogController(getSupportFragmentManager());
    }

    @Override
    public void onStop() {
        super.onStop();
        hideNow();
    }

    /**
     * PVR info has changed and we should reload the details.
     */
    @Subscribe
    public void onPvrMemoryCacheChangedEvent(CompleteEvent ev) {
        // Ignored until both loaders have finished, so an early event cannot reload a presenter
        // without cursor data.
        if (presenter != null && allLoadersDone()) {
            presenter.reload();
        }
    }

    @Subscribe
    public void onSideloadEvent(ActionEvent event) {
        if (presenter != null && allLoadersDone()) {
            presenter.reload();
        }
    }

    @Subscribe
    public void onProgressChangeEvent(ProgressVisibility event) {
        // Any mode other than SHOW hides the progress dialog at once.
        if (ProgressVisibility.ProgressVisibilityMode.SHOW.equals(event.mode)) {
            show();
        } else {
            hideNow();
        }
    }

    @Override
    public final void showDetails(ProgrammeDetails details) {
        metadata1Text.setText(details.metadata1);
        metadata2Text.setText(details.metadata2);
        metadata3Text.setText(details.metadata3);
        metadata4Text.setText(details.metadata4);
        metadata5Text.setText(details.metadata5);
        metadata6Text.setText(details.metadata6);
        metadata7Text.setText(details.metadata7);
        metadata8Text.setText(details.metadata8);
        metadata8Text.setContentDescription(details.contentDescription);
        // Drop null buttons

        if (details.primaryButtons != null) {
            // Removes null entries in place from the groups held by details, before the groups are
            // read for the button list or the intersects checks.
            for (Iterator<ActionButton> actionButtonIterator = details.primaryButtons.items.iterator(); actionButtonIterator.hasNext(); ) {
                if (actionButtonIterator.next() == null) {
                    actionButtonIterator.remove();
                }
            }
        }
        if (details.secondaryButtons != null) {
            for (Iterator<ActionButton> actionButtonIterator = details.secondaryButtons.items.iterator(); actionButtonIterator.hasNext(); ) {
                if (actionButtonIterator.next() == null) {
                    actionButtonIterator.remove();
                }
            }
        }

        ActionGroup primaryButtons = details.primaryButtons;
        ActionGroup secondaryButtons = details.secondaryButtons;
        // Secondary items always come first. Primary items are added only when a secondary group
        // exists and shares no button with the primary group; if the secondary group is null,
        // primary buttons are never listed.
        List<ActionButton> buttonList = new ArrayList<>();
        if (secondaryButtons != null) {
            buttonList.addAll(details.secondaryButtons.items);
        }
        if (primaryButtons != null && secondaryButtons != null && !secondaryButtons.intersects(primaryButtons)) {
            buttonList.addAll(primaryButtons.items);
        }

        // The container is emptied and hidden before rebuilding, so a screen with no sections
        // shows no button area.
        buttonGroupsContainer.removeAllViews();
        buttonGroupsContainer.setVisibility(View.GONE);
        new ButtonListFilter();
        // Sections come from the combined list, with watch-from-start buttons added based on the
        // primary group.
        List<ActionSection> groups = ButtonListFilter.addWatchFromStartButtons(buttonGroupFactory.buildSecondaryActions(buttonList),
                primaryButtons);
        if (!groups.isEmpty()) {
            buttonGroupsContainer.setVisibility(View.VISIBLE);
            for (final ActionSection section : groups) {
                // A section becomes a secondary button when there is no primary group, when it
                // shares no button with the primary group, or when the image shows no icon.
                // Otherwise it becomes the image's group.
                if (primaryButtons == null || !section.group.intersects(primaryButtons) || details.iconType == ImageIconType.ICON_NONE) {
                    // Add a secondary button.
                    final SecondaryActionButton button = (SecondaryActionButton) LayoutInflater.from(this).inflate(
                            R.layout.secondary_action_button, buttonGroupsContainer, false);
                    button.setText(section.title);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Runs a single watch action directly, as the image tap does;
                            // otherwise it opens the popup anchored below this button.
                            if (ButtonUtils.isSingleWatchButton(section.group)) {
                                performAction(section.group.items.get(0));
                            } else {
                                if (moreOptionsOverlay == null) {
                                    moreOptionsOverlay = AnimatedMoreOptionsPopup.createAnimated(DetailsActivity.this,
                                            getWindow(), actionListener, deviceInfo);
                                }
                                if (!moreOptionsOverlay.isShowing() && !section.group.isEmpty()) {
                                    moreOptionsOverlay.show(DetailsActivity.this, button, section.group,
                                            MoreOptionsPopup.Placement.BELOW);
                                }
                            }
                        }
                    });
                    buttonGroupsContainer.addView(button);
                } else {
                    // This is a primary button, display the image button.
                    this.actionGroup = section;
                    // The local primaryButtons is replaced here, so later sections are compared
                    // with this possibly filtered group. If no section takes this branch,
                    // actionGroup keeps whatever an earlier call set.
                    if (details.playOnly) {
                        primaryButtons = playOnlyButtons(section.group);
                    } else {
                        primaryButtons = section.group;
                    }
                    this.actionGroup = new ActionSection(section.title, primaryButtons);
                }
            }
            // Attached only after every secondary button has been added.
            buttonRowLayout.attach(buttonGroupsContainer);
        }

        programmeImage.loadImages(picasso, details.imageUrl, details.fallbackImageUrl);
        programmeImage.setImageIcon(details.iconType);
        // Stored for the image click handler, which reads it on later taps.
        this.iconType = details.iconType;
        programmeImage.showProgress(details.imageOptions);

        // Update metadata badges
        badgesView.setEventType(details.eventType);
        badgesView.setHasAudioDescription(details.hasAudioDescription);
        badgesView.setHasSubtitles(details.hasSubtitles);
        // A non-null secondary rating takes precedence over the normal one.
        if (details.ageRatingOverride != null) {
            badgesView.setAgeRating(details.ageRatingOverride);
        } else {
            badgesView.setAgeRating(details.ageRating);
        }

        // Only the record and series-link statuses have a strip icon; -1 marks every other case,
        // including a null status, and hides the icon.
        final int icon;
        if (details.recordingStatus != null) {
            switch (details.recordingStatus) {
                case ICON_RECORD:
                    icon = R.drawable.programme_strip_record;
                    break;
                case ICON_SERIES_LINK:
                    icon = R.drawable.programme_strip_record_series;
                    break;
                default:
                    icon = -1;
                    break;
            }
        } else {
            icon = -1;
        }

        if (icon != -1) {
            recordIcon.setImageResource(icon);
            recordIcon.setVisibility(View.VISIBLE);
        } else {
            recordIcon.setVisibility(View.GONE);
        }

        // Hide the metadata views that have no content so that they aren't taking up space in the
        // layout.
        hideIfEmpty(metadata1Text);
        hideIfEmpty(metadata2Text);
        hideIfEmpty(metadata3Text);
        hideIfEmpty(metadata4Text);
        hideIfEmpty(metadata5Text);
        hideIfEmpty(metadata6Text);
        hideIfEmpty(metadata7Text);
        hideIfEmpty(metadata8Text);

        // If there is no content within the last metadata text view, and no badges are visible, hide
        // the container of the metadata
        final View metadata8ContainerView = findViewById(R.id.pd_metadata8_badges_container);
        // The container is hidden only when the eighth line is hidden and no badge is visible.
        final boolean hideIt = metadata8Text.getVisibility() != View.VISIBLE && !badgesView.hasVisibleBadge();
        metadata8ContainerView.setVisibility(hideIt ? View.GONE : View.VISIBLE);

        // Does the opposite of showError, so a later successful load brings the content back.
        contentContainer.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Hides a {@link android.widget.TextView} if its text content is null or empty.
     *
     * @param textView The {@link android.widget.TextView} view to hide.
     */
    private static void hideIfEmpty(TextView textView) {
        // Must run after the text is set, because it reads the view's current text.
        textView.setVisibility(Strings.isNullOrEmpty(textView.getText()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void showError() {
        // Hides the whole content area and shows a fixed not-available message.
        errorText.setText(com.welravel.skyq.R.string.error_item_no_longer_available);
        contentContainer.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
    }

    public final void performAction(ActionButton button) {
        // Progress shows before the action starts and can be dismissed only for enabled buttons;
        // DetailsActionHandler hides it when the action completes.
        show();
        progressController.dismissible = button.enabled;
        button.perform(actionListener);
    }

    /**
     * If the group is a watch group with more than one button, keeps only its play buttons.
     *
     * @param group the group of buttons to be filtered
     * @return the group itself, or a new {@link ActionGroup} holding only the play buttons
     */
    private static ActionGroup playOnlyButtons(ActionGroup group) {
        ActionGroup actionGroup = new ActionGroup();

        // Example: a WATCH group of three where one button has the play title becomes a new group
        // of one. A group with no play button becomes an empty group. Single-button and non-watch
        // groups are returned unchanged.
        if (group.getType() == ButtonType.WATCH && group.items.size() > 1) {
            for (ActionButton item : group.items) {
                if (item.titleRes == R.string.more_options_play_button_title) {
                    actionGroup.add(item);
                }
            }
            return actionGroup;
        }
        return group;
    }

    public void onMenuBackPressed(View view) {
        // The toolbar back arrow does nothing while a box connectivity dialog is showing, but the
        // system back key always leaves.
        if (boxConnectivityView == null || !boxConnectivityView.hasDialogShowing()) {
            saveAndFinish();
        }
    }

    @Override
    public void onBackPressed() {
        saveAndFinish();
    }

    private void saveAndFinish() {
        // Restore the previous analytics state before leaving the screen
        AdobeAnalyticsManager tracker = this.analyticsManager;
        // Nothing is sent when tracking is off. When tracking is suppressed, it is only
        // unsuppressed. Otherwise the cached page data becomes the last sent data, is tracked
        // under its sub-section and is then cleared, and needsReset is set.
        if (tracker.tracking) {
            if (tracker.suppressed) {
                tracker.setSuppressed(false);
            } else {
                tracker.lastSentData = new HashMap<>(tracker.cachedData);
                tracker.trackState(PageTracker.getSubSection0(tracker.lastSentData), new HashMap(tracker.lastSentData));
                tracker.cachedData.clear();
                tracker.needsReset = true;
            }
        }
        finish();
    }

    /**
     * Once created, the screen hosts its dialogs: see {@link #dismiss()}.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // dismiss() runs here once the content view exists, so the fragments it adds have a host.
        dismiss();
    }

    @Override
    public final void dismiss() {
        // Shows the dialog through IPlayerDialogFragment, then gets or creates the box
        // connectivity fragment only when that feature is enabled.
        IPlayerDialogFragment.showDialog(getSupportFragmentManager());

        if (boxConnectivityEnabled) {
            boxConnectivityView = BoxConnectivityFragment.getOrCreate(getSupportFragmentManager());
        }
    }

    @Override
    public final boolean hasDialogShowing() {
        // Requires boxConnectivityView to have been set by dismiss().
        return boxConnectivityView.hasDialogShowing();
    }

    @Override
    public final void dismissDialog() {
        boxConnectivityView.dismissDialog();
    }

    private boolean allLoadersDone() {
        // True only when both bits are set, which is 48 for ids 4 and 5.
        return loaderFlags == (1 << PVR_LOADER | 1 << DOWNLOAD_LOADER);
    }

    @Override
    public final AppComponent getAppComponent() {
        // Returns the application's bootstrap component as this screen's AppComponent, while
        // getBootstrapComponent below refuses to serve it.
        return ((UmaApplicationBase) getApplication()).getBootstrapComponent();
    }

    @Override
    public final BootstrapComponent getBootstrapComponent() {
        throw new UnsupportedOperationException("Bootstrap component should not be used post bootstrap");
    }

    @Override
    public final ApplicationComponent getApplicationComponent() {
        return ((UmaApplicationBase) getApplication()).getAppRootComponent();
    }

    @Override
    public final VideoInjector getVideoInjector() {
        throw new UnsupportedOperationException();
    }


    @Override
    public final void show() {
        // Each progress method does nothing while progressController is null, as on the redirect
        // path of onCreate.
        if (progressController != null) {
            progressController.show();
        }
    }

    @Override
    public final void requestHide() {
        if (progressController != null) {
            progressController.requestHide();
        }
    }

    @Override
    public final void hideNow() {
        if (progressController != null) {
            progressController.hideDialog();
        }
    }

    @Override
    public final void setDismissible(boolean allowDismiss) {
        if (progressController != null) {
            // Read by the controller to decide whether the user may cancel the progress dialog.
            progressController.dismissible = allowDismiss;
        }
    }

    @Override
    public final boolean isShowing() {
        return progressController != null && progressController.isShowing();
    }

}
