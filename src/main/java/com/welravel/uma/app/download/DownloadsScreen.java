/*
 * Shows the downloads as a collection view within the navigation framework, and acts as view,
 * action target and host context for a DownloadsLoader it creates. When the content fragment is
 * ready, it builds the loader, wires itself in as view and action listener, and starts it. The
 * loader then calls showSections with grouped cells and setPending with single rebuilt cells. A
 * pending download and its new cell are kept until removeItem finds the matching cell and copies
 * the new data into it. Subclasses decide how loading is shown, how sections are cleared and which
 * fragment is created.
 */
package com.welravel.uma.app.download;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.recordings.RecordingsPresenter;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.BoxCommand;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.dialog.ActionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base presenter for the downloads screen. It loads the downloads into a collection view and
 * handles the actions performed on them.
 */
public abstract class DownloadsScreen extends BaseNavigationPresenter
        implements SessionIdSource, ActionHost, CollectionViewContext, DownloadsView, DownloadsActions,
        ActionCallback {

    protected final PvrCache pvrMemoryCacheRef;

    protected final ButtonOptionsFactory buttonsFactory;

    protected CollectionView collectionView;

    private DownloadsLoader loader;

    private LoaderManager loaderManager;

    private final ItemTextFormatter textFormatter;

    private final DateFormatter dateFormatter;

    private final String sectionTitle;

    private final CalendarProvider stopwatch;

    private final CrashReporter eventBus;

    private final SideloadService.SideloadServiceListener sideloadListener;

    /**
     * The pending download and rebuilt cell are stored together by setPending and cleared together
     * by removeItem. Only the latest pair is kept, so a newer setPending overwrites one not yet
     * applied.
     */
    private DownloadItem pendingRecord;

    private CellData pendingCallback;

    final CommandConsumer commandConsumer;

    final NavigationFactory navigationFactory;

    /**
     * Only stores dependencies. The loader is created in onContentFragmentReady and the fragment
     * in handleMenuPushed.
     */
    DownloadsScreen(Context context, boolean isPhone, ImageUrlFactory imageProvider,
                    AppFeatures appFeatures,
                    NavigationFactory navigationFactory, ButtonOptionsFactory buttonsFactory, String sectionTitle,
                    DateFormatter dateFormatter, ItemTextFormatter textFormatter, CalendarProvider stopwatch,
                    AgeRatingMapper ageRatingMapper, PvrCache pvrMemoryCache, CrashReporter crashReporter,
                    CommandConsumer commandConsumer, SideloadService.SideloadServiceListener sideloadListener) {

        super(context, isPhone, imageProvider, appFeatures, dateFormatter, textFormatter, stopwatch,
                ageRatingMapper);

        this.dateFormatter = dateFormatter;
        this.textFormatter = textFormatter;
        this.navigationFactory = navigationFactory;
        pvrMemoryCacheRef = pvrMemoryCache;
        this.buttonsFactory = buttonsFactory;
        this.sectionTitle = sectionTitle;
        this.stopwatch = stopwatch;
        eventBus = crashReporter;
        this.commandConsumer = commandConsumer;
        this.sideloadListener = sideloadListener;
    }

    /**
     * On the first activation, a menu model is created and only the loading state is shown: a
     * transient menu on phones, a titled DownloadsMenu on tablets. On later activations the
     * existing model is pushed again, which recreates the content fragment.
     */
    @Override
    public void setActive() {

        super.setActive();
        if (mModel == null) {
            if (mIsPhone) {
                mModel = new NavMenu() {

                    @Override
                    public final boolean isTransient() {

                        return true;
                    }
                };
            } else {
                mModel = new DownloadsMenu(sectionTitle);
            }
            showLoading();
        } else {
            handleMenuPushed(mModel, mModel.getSelectedIndex());
        }

        eventBus.log(this);
    }

    @Override
    public void setInactive() {

        super.setInactive();
        // Reports the screen as inactive to the sideload listener, matching the true sent in
        // onContentFragmentReady.
        sideloadListener.onStatusChanged(false);
        eventBus.logWarning(loader);
        eventBus.logWarning(this);
    }

    @Override
    public boolean requiresDefaultDisconnectedScreen() {

        return false;
    }

    @Override
    public boolean requiresDefaultOfflineScreen() {

        return false;
    }

    @Override
    public void onContentFragmentReady(UmaContentFragment fragment) {

        if (collectionView != null) {
            collectionView.hideProgress();
        }

        // A new loader is created each time the fragment becomes ready. view and actionListener
        // are set before start because loading reads the view and cell creation reads the action
        // listener.
        loader = new DownloadsLoader(this, this, dateFormatter, textFormatter, stopwatch,
                    mAgeRatingMapper, mImageUrlProvider, mIsPhone);

        loader.actionListener = this;
        loader.view = this;
        loader.start();
        sideloadListener.onStatusChanged(true);
        eventBus.log(loader);
    }

    @Override
    public void handleMenuClicked(final NavMenu menu, final int itemIndex) {

        super.handleMenuClicked(menu, itemIndex);
    }

    @Override
    public void handleMenuPushed(NavMenu menu, int index) {

        super.handleMenuPushed(menu, index);
        // A fresh fragment is created on every push and becomes the collection view before it is
        // shown, so later view calls reach the new fragment.
        CollectionFragment fragment = createContentFragment();
        collectionView = fragment;
        if (collectionView != null) {
            collectionView.setHostState(this);
        }

        showContentFragment(fragment);
    }

    @Override
    public void handleMenuPopped(NavMenu menu, int index) {

        super.handleMenuPopped(menu, index);
    }

    @Override
    public final void onActionClicked(View anchor, ActionGroup buttonGroup) {

        if (collectionView != null) {
            collectionView.showButtons(buttonGroup, anchor, this);
        }
    }

    /**
     * Opens the details screen for the given download.
     */
    @Override
    public final void openDetails(DownloadItem item) {

        if (item != null) {
            // Details are opened by pvrId, and a null item is ignored.
            mContext.startActivity(DetailsActivity.createDownloadIntent(item.pvrId, mContext));
        }
    }

    @Override
    public final void onDetailsRequested(DownloadItem item) {

        openDetails(item);
    }

    /**
     * A cell matches when the pvrIds are equal ignoring case, or when both recordIds are equal and
     * non-zero. For example, recordIds 7 and 7 match, but 0 and 0 never match on that branch. On a
     * match, the pending cell data is copied into the given cell and both pending fields are
     * cleared, so each pending update is applied at most once.
     */
    @Override
    public final boolean removeItem(CollectionCell cell, DownloadItem item) {

        if ((cell instanceof CellData) && pendingCallback != null) {
            DownloadItem pending = pendingRecord;
            boolean success = item != null && pending != null &&
                    ((item.pvrId.equalsIgnoreCase(pending.pvrId)) ||
                            (Long.valueOf(item.recordId).equals(Long.valueOf(pending.recordId)) &&
                                    !Long.valueOf(item.recordId).equals(Long.valueOf(0))));
            if (success) {
                ((CellData) cell).updateFrom(pendingCallback);
                pendingRecord = null;
                pendingCallback = null;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUmaActionStarted(ActionButton actionButton) {
        if (collectionView != null) {
            collectionView.onUmaActionStarted(actionButton);
        }
    }

    @Override
    public void onUmaActionCompleted(boolean success, ActionButton actionButton) {
        if (collectionView != null) {
            collectionView.onUmaActionCompleted(success, actionButton);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Context getApplicationContext() {
        return ContextUtils.getAppContext();
    }

    @Override
    public android.support.v4.app.FragmentManager getFragmentManager() {
        return collectionView.getFragmentManager();
    }

    @Override
    public PvrCache getPvrMemoryCache() {
        return pvrMemoryCacheRef;
    }

    @Override
    public ButtonOptionsFactory getButtonsBuilderFactory() {
        return buttonsFactory;
    }

    /**
     * Each map entry becomes a titled CollectionItem in map order, and all of them use the
     * landscapeSpan1 layout. An empty map goes to clearSections instead.
     */
    @Override
    public final void showSections(Map<String, List<CollectionCell>> sections) {

        if (collectionView != null) {
            if (!sections.isEmpty()) {
                final CellLayout layout = CellLayout.landscapeSpan1();
                final List<CollectionItem> items = new ArrayList<>();

                for (Map.Entry<String, List<CollectionCell>> entry : sections.entrySet()) {
                    String title = entry.getKey();
                    Integer stringId = null;
                    // The two known section keys are replaced by localised titles. Any other key
                    // is shown as it is.
                    switch (title) {
                        case "SECTION_DOWNLOADED":
                            stringId =  R.string.downloads_section_downloaded;
                                break;
                        case "SECTION_DOWNLOADING":
                            stringId = R.string.downloads_section_downloading;
                                break;
                        default:
                            break;
                    }

                    if (stringId != null) {
                        title = mContext.getString(stringId);
                    }

                    final CollectionItem item = new CollectionItem(title, entry.getValue());
                    item.selected = false;
                    items.add(item);
                }
                // With the find-content feature on, only the first section gets the label, caption
                // and click listener that lead to the recordings screen.
                if (appFeatures.isFindContentEnabled() && !items.isEmpty()) {
                    final CollectionItem itemInfo = items.get(0);
                    final String findContentLabel = mContext.getString(R.string.downloads_find_content);
                    final View.OnClickListener onClickListener =
                            createClickListener(mController);
                    itemInfo.label = findContentLabel;
                    itemInfo.clickListener = onClickListener;
                    itemInfo.caption =
                            mContext.getString(R.string.cd_downloads_find_content);
                }

                collectionView.setCells(layout, items);

            } else {
                clearSections();
            }
        }
    }

    /**
     * Pending data is only stored while a collection view exists. The progress shown here is
     * hidden again when onContentFragmentReady runs.
     */
    @Override
    public final void setPending(DownloadItem item, CellData callback) {

        if (collectionView != null) {
            pendingRecord = item;
            pendingCallback = callback;
            collectionView.showProgress();
        }
    }

    /**
     * The click does not navigate directly. It hands a BoxCommand to the commandConsumer. When
     * that command runs, the secondary navigation presenter, cast to RecordingsPresenter, selects
     * the downloadrecs menu type. Sub menus are then cleared and that presenter is activated.
     */
    protected final View.OnClickListener createClickListener(final NavigationController navigation) {

        return new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                final BoxCommand navToRecordingsCmd = new BoxCommand(null) {

                    @Override
                    public final void runBoxCommand(EthanBoxSession session, Context context) {
                        final MenuPresenter previousPres = navigationFactory.secondaryNavigation();
                        ((RecordingsPresenter) previousPres).selectMenuType("downloadrecs");
                        navigation.clearSubMenus();
                        navigation.activatePresenter(previousPres);
                    }
                };
                commandConsumer.onCommandReady(navToRecordingsCmd);
            }
        };
    }

    /**
     * When the field is null, the collection fragment's LoaderManager is used, but only while the
     * fragment is added and not detached. Otherwise null is returned, and the loader skips
     * restarting or destroying its query.
     */
    @Override
    public final LoaderManager getHostLoaderManager() {

        LoaderManager manager = loaderManager;
        if (manager == null) {
            CollectionFragment fragment = (CollectionFragment) collectionView;
            if (fragment != null && !fragment.isDetached() && fragment.isAdded()) {
                manager = fragment.getLoaderManager();
            }
        }
        return manager;
    }

    @Override
    public final String getSessionId() {

        return sectionTitle.toLowerCase(Locale.US);
    }

    @Override
    public final void onAction() {

        // Relies on onContentFragmentReady having already created the loader.
        loader.start();
    }

    /**
     * Subclass hooks: showLoading runs on the first activation, clearSections when there are no
     * sections to show, and createContentFragment on every menu push.
     */
    protected abstract void showLoading();

    protected abstract void clearSections();

    protected abstract CollectionFragment createContentFragment();
}
