/*
 * Runs the home screen. On attach it injects its dependencies, and on create it decides whether to
 * show a marketing or rate-me dialog. When its view is made it builds the home list, the carousel
 * and an optional bottom banner. Content arrives through the CollectionView callbacks, which
 * switch between progress, status and content views and hand cells to the adapter. onStart reloads
 * content and registers a bookmark-sync receiver that onStop unregisters, while resume and pause
 * drive the banner and an advertising id lookup. Carousel scroll snapshots live in the scroll
 * helper and travel through the saved-state bundle under one key.
 */
package com.welravel.uma.app.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.common.ui.view.SkyRecyclerView;
import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.advert.bottombar.UmaBottomBannerView;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.HostState;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.AdvertConfiguration;
import com.welravel.uma.app.configuration.model.MarketingModel;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.homepage.di.HomepageComponent;
import com.welravel.uma.app.homepage.carousel.CarouselLayout;
import com.welravel.uma.app.homepage.carousel.CarouselRailPresenter;
import com.welravel.uma.app.homepage.carousel.CarouselScrollHelper;
import com.welravel.uma.app.homepage.carousel.CarouselScrollListener;
import com.welravel.uma.app.homepage.carousel.CarouselEventListener;
import com.welravel.uma.app.homepage.view.HomepageDividerDecoration;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.marketing.MarketingDialogFragment;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.channels.loader.ChannelNameLoader;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.rateme.RateMeDialogHandler;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.sky.playerframework.player.addons.adverts.core.view.AdvertWebDialog;

import dagger.internal.Preconditions;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class HomeFragment extends UmaContentFragment implements UmaBottomBannerView.BannerAdListener, CollectionView {
    /**
     * Filled by the home page component during onAttach. Some field names differ from their types:
     * the DateFormatter is held as preferences, the ItemTextFormatter as resourceStore and the
     * DeviceInfo as appSettings.
     */
    @Inject
    protected ConfigurationProvider configurationProvider;
    @Inject
    protected ServiceListUpdater.UpdaterFactory serviceListUpdaterFactory;
    @Inject
    protected MutableRegionManager regionManager;
    @Inject
    protected ImageUrlFactory imageLoader;
    @Inject
    protected TopMarginSetter topMarginSetter;
    @Inject
    protected AppFeatures appFeatures;
    @Inject
    protected CloudASClient cloudASClient;
    @Inject
    protected DateFormatter preferences;
    @Inject
    protected CalendarProvider calendarProvider;
    @Inject
    protected ItemTextFormatter resourceStore;
    @Inject
    protected VaultStore vaultStore;
    @Inject
    protected CrashReporter crashReporter;
    @Inject
    protected ConfigurationStep configurationStep;
    @Inject
    protected DeviceInfo appSettings;
    @Inject
    protected SchedulerFactory schedulerFactory;
    @Inject
    protected OttDigestLoader ottDigestLoader;
    @Inject
    protected RateMeHelper rateMeHelper;
    /**
     * Package-private so AdvertisingIdObserver can load adverts into it. It stays null unless
     * onViewCreated finds bottom-bar adverts enabled with a base URL, so each use here is either
     * behind a null check or only reached inside one.
     */
    UmaBottomBannerView bannerView;
    private ProgressBar progressBar;
    private SkyRecyclerView recyclerView;
    protected TextView statusText;
    protected Button statusButton;
    private View emptyView;
    protected ScheduleRowFactory gridAdapter;
    private HomepageDividerDecoration separatorDecoration;
    private CarouselLayout carouselLayout;
    private com.welravel.uma.app.homepage.HomepageAdapter homeAdapter;
    /**
     * Collects carousel scroll snapshots. They are restored from the bundle in onCreate, the
     * helper is linked to the list and carousel in onViewCreated, and snapshots are appended in
     * onSaveInstanceState.
     */
    private CarouselScrollHelper scrollHelper = new CarouselScrollHelper();
    private MarketingDialogFragment marketingDialog;
    /**
     * reloadContent and onPause skip all their work on this presenter while it is null.
     */
    LiveSportsPresenter syncTask;
    BookmarkSyncReceiver syncReceiver;
    /**
     * Holds the advertising id subscription made in onResume. onStop clears it, which disposes
     * current entries but leaves the container usable for the next resume.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Touch exploration state taken in onCreate and compared in onResume to detect a change made
     * while the fragment was away.
     */
    private boolean wasTouchExplorationEnabled;

    /**
     * Turns bookmark sync broadcasts into content reloads on its presenter's view: completion
     * loads with false and an error loads with true. Any other action, or a null presenter, is
     * ignored.
     */
    protected static final class BookmarkSyncReceiver extends BroadcastReceiver {
        LiveSportsPresenter presenter;

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (this.presenter != null) {
                if ("ACTION_BOOKMARKS_SYNCHRONIZATION_COMPLETED".equals(intent.getAction())) {
                    this.presenter.contentView.load(false);
                } else if ("ACTION_BOOKMARKS_SYNCHRONIZATION_ERROR".equals(intent.getAction())) {
                    this.presenter.contentView.load(true);
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Builds the home page component on top of the navigation component and injects this
        // fragment. This has to happen before onCreate, which reads configurationProvider and
        // calendarProvider straight away.
        HomepageComponent.Builder builder = HomepageComponent.builder();
        builder.component = Preconditions.checkNotNull(getNavComponent());
        if (builder.component == null) {
            throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
        }
        new HomepageComponent(builder, (byte) 0).injectMembers(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Decides whether to show the marketing dialog. The model must be available now, and
        // unless it is marked show-every-launch, its id must not already appear in the stored
        // "marketing" string. For example, with "|a" stored and id "b", the dialog shows and
        // "|a|b" is saved; on the next launch "b" is found and the dialog is skipped. A
        // show-every-launch model is shown on each launch while it is available, but its id is
        // stored only once.
        MarketingModel marketingModel = this.configurationProvider.getConfiguration().mMarketingModel;
        long currentEpochSeconds = this.calendarProvider.currentEpochSeconds();
        FragmentActivity activity = getActivity();
        boolean showMarketing;
        if (marketingModel != null) {
            showMarketing = marketingModel.isAvailable(currentEpochSeconds);
            String seenMarketingIds = PreferenceStore.getStringOrDefault(activity, "marketing");
            boolean contains = seenMarketingIds.contains(marketingModel.marketingId);
            if (!marketingModel.showEveryLaunch) {
                showMarketing = !contains && showMarketing;
            }
            if (showMarketing && !contains) {
                PreferenceStore.putStringValue(activity, "marketing", seenMarketingIds + "|" + marketingModel.marketingId);
            }
        } else {
            // Without a marketing model there is no marketing dialog, which lets the rate-me check
            // below run.
            showMarketing = false;
        }
        if (showMarketing) {
            this.marketingDialog = MarketingDialogFragment.newInstance(marketingModel.imageUrl, marketingModel.title, marketingModel.redirectUrl);
            this.marketingDialog.show(getFragmentManager(), "marketingDialog");
        } else if (RateMeHelper.shouldShowRateMe(this.configurationProvider.getConfiguration())) {
            RateMeDialogHandler rateMeDialogHandler = new RateMeDialogHandler(getContext(), this.crashReporter, getFragmentManager(), this.rateMeHelper);
            rateMeDialogHandler.host.log(rateMeDialogHandler);
            String appName = rateMeDialogHandler.context.getString(R.string.app_name);
            // The store named in the prompt follows the device maker: an Amazon manufacturer, in
            // any letter case, names the Amazon store, and every other maker names Google Play.
            String storeName = "AMAZON".equalsIgnoreCase(Build.MANUFACTURER)
                    ? rateMeDialogHandler.context.getString(R.string.rate_me_amazonappstore)
                    : rateMeDialogHandler.context.getString(R.string.rate_me_googleplay);
            // Skipped when the handler reports that its dialog was already shown.
            if (!rateMeDialogHandler.dialogShown) {
                BaseDialogFragment.newInstance(BaseDialogFragment.DialogType.TWO_BUTTONS, "rate_me_dialog")
                        .setText(rateMeDialogHandler.context.getString(R.string.rate_me_text, appName, storeName))
                        .setLeftButtonText(rateMeDialogHandler.context.getString(R.string.rate_me_button_yes, appName))
                        .setRightButtonText(rateMeDialogHandler.context.getString(R.string.rate_me_button_no))
                        .build().show(rateMeDialogHandler.fragmentManager, "rate_me_dialog");
            }
        }
        CarouselScrollHelper carouselScrollHelper = this.scrollHelper;
        // Restores the carousel scroll snapshots that onSaveInstanceState wrote under this same
        // key.
        if (bundle != null && bundle.containsKey("collection_saved_state")) {
            carouselScrollHelper.savedStates.addAll(bundle.getParcelableArrayList("collection_saved_state"));
        }
        this.gridAdapter = new ScheduleRowFactory(this.imageLoader, this.preferences);
        this.syncReceiver = new BookmarkSyncReceiver();
        this.wasTouchExplorationEnabled = isAccessibilityEnabled();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_go_home, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // These views are null until this runs. That is why the visibility methods below check
        // statusText, progressBar or statusButton before touching them.
        this.statusText = (TextView) view.findViewById(R.id.status);
        this.statusButton = (Button) view.findViewById(R.id.status_button);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        this.emptyView = view.findViewById(R.id.empty);
        this.carouselLayout = (CarouselLayout) view.findViewById(R.id.home_carousel);
        this.carouselLayout.setProgrammeImageUrlProvider(this.imageLoader);
        this.recyclerView = (SkyRecyclerView) view.findViewById(R.id.homeRecyclerView);
        this.homeAdapter = new com.welravel.uma.app.homepage.HomepageAdapter(this.topMarginSetter,
                this.imageLoader, this.appSettings, getLoaderManager(), this.appFeatures, this.preferences, this.resourceStore,
                this.calendarProvider, this.serviceListUpdaterFactory, this.gridAdapter, this.cloudASClient, this.configurationProvider,
                this.crashReporter, this.regionManager, this.schedulerFactory);
        this.homeAdapter.setCarousel(this.carouselLayout);
        com.welravel.uma.app.homepage.HomepageAdapter homepageAdapter = this.homeAdapter;
        boolean isAccessibilityEnabled = isAccessibilityEnabled();
        String railTitle = getString(R.string.talkback_carousel_rail_title);
        // The accessibility state and the TalkBack rail title are handed to the adapter once,
        // here. A later change in touch exploration is handled in onResume by refreshing the menu
        // instead.
        homepageAdapter.hasLoaded = isAccessibilityEnabled;
        homepageAdapter.title = railTitle;
        this.recyclerView.setAdapter(this.homeAdapter);
        this.recyclerView.setHasFixedSize(true);
        // HomeLayoutManager stops children from scrolling the list when they ask to be brought
        // into view.
        this.recyclerView.setLayoutManager(new HomeLayoutManager(getActivity()));
        // The top padding comes from the device info value (the toolbar height).
        this.recyclerView.setPadding(0, this.appSettings.value, 0, 0);
        this.recyclerView.setBottomFadingEdgeStrength(0.0f);
        // Kept in a field because setCells switches its top padding on and off.
        this.separatorDecoration = new HomepageDividerDecoration(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.collection_cell_detail_seperator));
        this.recyclerView.addItemDecoration(this.separatorDecoration);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CarouselScrollHelper carouselScrollHelper = this.scrollHelper;
        carouselScrollHelper.recyclerView = this.recyclerView;
        // Carousel scroll tracking is wired up only when the adapter has a carousel presenter.
        // Without one, the helper saves list layout state with no carousel position.
        if (this.homeAdapter.getCarousel() != null) {
            CarouselRailPresenter carousel = this.homeAdapter.getCarousel();
            this.recyclerView.addOnScrollListener(new CarouselScrollListener(carousel));
            carouselScrollHelper.scrollListener = this.homeAdapter.getCarousel();
        }
        AdvertConfiguration advertConfiguration = this.configurationStep.getConfiguration().mFeaturesConfiguration.advertConfiguration;
        // The banner is set up only when an advert configuration exists, bottom-bar adverts are
        // enabled and the base URL is non-empty. This fragment then receives its ready adverts
        // through onAdReady.
        if (advertConfiguration != null && advertConfiguration.enableBottomBarAdverts && Strings.isNotEmpty(advertConfiguration.baseUrl)) {
            this.bannerView = (UmaBottomBannerView) view.findViewById(R.id.bottom_banner_advert);
            this.bannerView.setBannerAdLoader(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reloads first, then listens for bookmark sync results. onStop unregisters the same
        // receiver, and Android throws when unregistering a receiver that is not registered, so
        // start and stop must stay paired.
        reloadContent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_BOOKMARKS_SYNCHRONIZATION_COMPLETED");
        intentFilter.addAction("ACTION_BOOKMARKS_SYNCHRONIZATION_ERROR");
        getActivity().registerReceiver(this.syncReceiver, intentFilter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // If touch exploration was switched since onCreate, only the activity menu is refreshed
        // and the rest of the resume work is skipped.
        if (this.wasTouchExplorationEnabled != isAccessibilityEnabled()) {
            this.menuPresenter.refreshActivityMenu();
        } else {
            if (this.recyclerView != null) {
                // Each normal resume returns the list to the top and the carousel to its start.
                this.recyclerView.scrollToPosition(0);
                this.homeAdapter.resetCarouselPosition();
            }
            // On every resume the digest loader is given a fresh channel name loader for the OTT
            // services URI.
            this.ottDigestLoader.repository = new ChannelNameLoader(getLoaderManager(), getContext(), this.serviceListUpdaterFactory, UriIdRegistry.INSTANCE.id(ProviderUris.getServicesOttUri()), this.regionManager);
            if (this.bannerView != null) {
                this.bannerView.setPaused(false);
                // Reads the advertising id on the IO scheduler and delivers it on the CURRENT
                // scheduler to AdvertisingIdObserver, which loads the banner advert. The
                // subscription is kept so that onStop can cancel it.
                Disposable disposable = Single.fromCallable(new AdvertisingIdCallable(this)).subscribeOn(this.schedulerFactory.schedulerFor(SchedulerType.IO)).observeOn(this.schedulerFactory.schedulerFor(SchedulerType.CURRENT)).subscribeWith(new AdvertisingIdObserver(this));
                this.disposables.add(disposable);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.bannerView != null) {
            // Pausing the banner and releasing the presenter undo the work started in onResume and
            // reloadContent.
            this.bannerView.setPaused(true);
        }
        if (this.syncTask != null) {
            this.syncTask.release();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        CarouselScrollHelper carouselScrollHelper = this.scrollHelper;
        // A new snapshot is taken only when the adapter holds items and the helper is not
        // released, restoring or waiting to restore.
        boolean hasItems = this.homeAdapter.getItemCount() != 0;
        if (bundle != null) {
            if (!carouselScrollHelper.released && !carouselScrollHelper.restoring && !carouselScrollHelper.pendingRestore && hasItems && !carouselScrollHelper.restoring) {
                CarouselScrollHelper.SavedState state = null;
                if (carouselScrollHelper.recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = carouselScrollHelper.recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // A snapshot stores the layout manager's state and, when a carousel is
                        // linked, the carousel's current position.
                        state = new CarouselScrollHelper.SavedState();
                        state.layoutState = layoutManager.onSaveInstanceState();
                        if (carouselScrollHelper.scrollListener != null) {
                            state.carouselPosition = carouselScrollHelper.scrollListener.currentPosition;
                        }
                    }
                }
                if (state != null) {
                    carouselScrollHelper.savedStates.add(state);
                }
            }
            // State is built in a separate bundle and then merged, so an empty list leaves no key
            // behind. The cast needs savedStates to be an ArrayList.
            Bundle stateBundle = new Bundle();
            if (!carouselScrollHelper.savedStates.isEmpty()) {
                stateBundle.putParcelableArrayList("collection_saved_state", (ArrayList) carouselScrollHelper.savedStates);
            }
            bundle.putAll(stateBundle);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        com.welravel.uma.app.homepage.HomepageAdapter homepageAdapter = this.homeAdapter;
        // Notifies each carousel listener and clears the adapter's subscriptions before pausing
        // the carousel pager.
        for (CarouselEventListener railController : homepageAdapter.carouselViews) {
            railController.onEvent();
        }
        homepageAdapter.disposables.clear();
        this.carouselLayout.pager.pause();
        if (this.marketingDialog != null) {
            // Allows state loss because onSaveInstanceState may already have run by now, and a
            // plain dismiss throws in that case.
            this.marketingDialog.dismissAllowingStateLoss();
        }
        if (this.bannerView != null) {
            this.bannerView.cancelRequest();
        }
        // Uses clear rather than dispose, so that onResume can add a new subscription to the same
        // container.
        this.disposables.clear();
        getActivity().unregisterReceiver(this.syncReceiver);
    }

    /**
     * Restarts loading through the presenter. It shows the progress state, empties the view and
     * the item list, starts bookmark sync, then runs the home view model with a content callback.
     * Bookmark results come back later through BookmarkSyncReceiver. Nothing happens while
     * syncTask is null.
     */
    public final void reloadContent() {
        if (this.syncTask != null) {
            hideProgress();
            LiveSportsPresenter liveSportsPresenter = this.syncTask;
            liveSportsPresenter.contentView.clear();
            liveSportsPresenter.liveSportsItems.clear();
            liveSportsPresenter.bookmarkSync.start();
            liveSportsPresenter.homeViewModel.execute(new LiveSportsPresenter.ContentCallback(liveSportsPresenter), null);
        }
    }

    /**
     * True only when touch exploration is on; a missing accessibility service counts as off.
     */
    private boolean isAccessibilityEnabled() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        return accessibilityManager != null ? accessibilityManager.isTouchExplorationEnabled() : false;
    }

    /**
     * Only refreshes the adapter; the progress bar itself is made visible by hideProgress.
     */
    @Override
    public final void showProgress() {
        this.homeAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress bar and hides the status, empty, carousel and list views. Skipped until
     * onViewCreated has found the views.
     */
    @Override
    public final void hideProgress() {
        if (this.statusText != null) {
            this.emptyView.setVisibility(View.GONE);
            this.statusText.setVisibility(View.GONE);
            this.statusButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.carouselLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Reveals the carousel and the list and hides the progress and empty views. The status text
     * and button keep whatever visibility they had.
     */
    private void showContent() {
        if (isHostAttached() && this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.carouselLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty view with only the status text, and hides the button, progress bar, carousel
     * and list.
     */
    @Override
    public final void showTitle(String title) {
        if (isHostAttached() && this.statusText != null) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.VISIBLE);
            this.statusButton.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.carouselLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.statusText.setText(title);
        }
    }

    /**
     * Builds on showTitle and adds the button only when actionText is non-null. With null text the
     * button stays hidden, as showTitle left it.
     */
    @Override
    public final void showAction(String title, String actionText, View.OnClickListener onClickListener) {
        if (isHostAttached()) {
            showTitle(title);
            if (actionText != null && this.statusButton != null) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.statusButton.setVisibility(View.VISIBLE);
                this.statusButton.setText(actionText);
                this.statusButton.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Only switches to the content views; the layout, title and cells passed in are not used.
     */
    @Override
    public final void setContent(CellLayout cellLayout, String title, List<CollectionCell> list) {
        showContent();
    }

    @Override
    public final void setCells(CellLayout cellLayout, List<CollectionItem> list) {
        showContent();
        // The divider gets top padding only when the first item is a carousel; an empty list turns
        // the padding off.
        this.separatorDecoration.applyTopPadding = !list.isEmpty() && list.get(0).layout.isCarousel();
        this.homeAdapter.setItems(list);
    }

    /**
     * These CollectionView and ActionHost callbacks do nothing on the home page.
     */
    @Override
    public final void showButtons(ActionGroup actionGroup, View view, ActionHost actionHost) {
    }

    @Override
    public final void onUmaActionStarted(ActionButton actionButton) {
    }

    @Override
    public final void onUmaActionCompleted(boolean success, ActionButton actionButton) {
    }

    @Override
    public final void setHostState(HostState hostState) {
    }

    @Override
    public final void refreshCells() {
        this.homeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void applyBranding(ApplicationBranding applicationBranding) {
    }

    /**
     * Opens the advert's click URL in a web dialog once the banner reports an advert ready.
     */
    @Override
    public final void onAdReady(BannerAdvert bannerAdvert) {
        AdvertWebDialog.newInstance(bannerAdvert.clickUrl).show(getFragmentManager(), "BannerAdvertTag");
    }
}
