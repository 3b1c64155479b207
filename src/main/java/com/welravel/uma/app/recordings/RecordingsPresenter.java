/*
 * Runs the recordings pages. A menu selection picks a page type, rewrites the shared
 * RecordingsListState and creates a content fragment; when that fragment reports ready, the
 * presenter either shows the cached recommendation cells or starts a CursorLoader on the state's
 * content URI. Loaded cursors and download cache events go through the state's buildCells into
 * updateCells, which shows the cells or an empty message, or, on a phone details page with one
 * cell, selects it and goes back. The presenter is also the listener, action host and cell context
 * passed into every cell, so cell clicks and button actions return here.
 */
package com.welravel.uma.app.recordings;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.disconnected.DisconnectedPresenter;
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
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.events.EntryHolder;
import com.welravel.uma.app.events.IdleEvent;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.playaction.PvrSelection;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.pvr.azrecordings.AZRecordingsFragment;
import com.welravel.uma.app.pvrcell.PvrItemListener;
import com.welravel.uma.app.pvrcell.PvrItemCell;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Presenter used for the Manage Recordings flow, this class represents the common
 * functionality shared between the Recording, Scheduled, Downloads, Purchased and Rented Recordings.
 */
public class RecordingsPresenter extends BaseNavigationPresenter implements Loader.OnLoadCompleteListener,
        SessionIdSource, PvrItemListener, ActionHost, CollectionViewContext {

    /**
     * One state object serves every menu type: createContentForMenuItem overwrites its fields on
     * each selection, and buildCells, updateCells, startLoader and onCollectionCellSelected read
     * whatever the last selection left.
     */
    protected final RecordingsListState state;
    private final PvrCache pvrMemoryCache;
    /**
     * The Downloads cache for retrieving the downloaded items.
     */
    private final DownloadsCache downloadItemsSource;
    private final ButtonOptionsFactory buttonsBuilderFactory;
    /**
     * The section name, lower-cased to build the session id.
     */
    private final String sectionName;
    /**
     * The cached cells for showing the "For You" recommendations.
     */
    private final List<CollectionCell> cells;
    private final CollectionItemFactory cellFactory;
    /**
     * Receives this presenter in registerWithState and unregisterFromState, which run on
     * activation, focus gain, focus loss and deactivation.
     */
    private final CrashReporter navigationHelper;
    /**
     * Builds the presenter for a selected recording's options in onCollectionCellSelected.
     */
    private final NavigationFactory presenterFactory;
    /**
     * The initial selected menu index.
     */
    private int selectedMenuIndex;
    /**
     * The loader this presenter currently listens to. startLoader replaces it and stops the old
     * one, and setInactive and handleFocusLoss unregister it. It is null until
     * onContentFragmentReady starts a loader for a page that has a content URI.
     */
    private Loader<Cursor> cursorLoader;
    /**
     * The selector given to the constructor, returned by getInitialModel unless a subclass
     * overrides it.
     */
    private NavMenu initialModel;
    /**
     * Last cursor delivered by onLoadComplete, kept so that download cache events can rebuild the
     * cells without a new query.
     */
    private Cursor cursor;

    /**
     * Class constructor.
     *
     * @param context               The Android {@link Context} provided.
     * @param isPhone               Determines if the Presenter must activate {@code Phone} or {@code Tablet} Views.
     * @param imageUrlFactory       The Provider for the image urls.
     * @param appFeatures        The {@link AppFeatures}.
     * @param presenterFactory      NavigationFactory
     * @param buttonsBuilderFactory ButtonOptionsFactory
     * @param sectionName           The section name used for the session id.
     * @param dateFormatter         DateFormatter
     * @param itemTextFormatter     ItemTextFormatter
     * @param calendarProvider      CalendarProvider
     * @param ageRatingMapper       The mapper for translating Age Ratings
     * @param selector              The model for the Menu to be displayed with this Presenter
     * @param pvrInMemoryCache      The Memory Cache of PVR items.
     * @param downloadItemsSource   The Downloads cache for retrieving the downloaded items.
     * @param navigationHelper      CrashReporter
     */
    public RecordingsPresenter(final Context context,
                               final boolean isPhone,
                               final ImageUrlFactory imageUrlFactory,
                               final AppFeatures appFeatures,
                               final NavigationFactory presenterFactory,
                               final ButtonOptionsFactory buttonsBuilderFactory,
                               final String sectionName,
                               DateFormatter dateFormatter,
                               ItemTextFormatter itemTextFormatter,
                               CalendarProvider calendarProvider,
                               AgeRatingMapper ageRatingMapper,
                               PvrMenuSelector selector,
                               PvrCache pvrInMemoryCache,
                               DownloadsCache downloadItemsSource,
                               CrashReporter navigationHelper) {
        super(context, isPhone, imageUrlFactory, appFeatures, dateFormatter, itemTextFormatter, calendarProvider, ageRatingMapper);

        this.presenterFactory = presenterFactory;
        // mModel holds the selector from construction, so selectMenuType can match menu node types
        // before the presenter is ever activated.
        mModel = selector;
        // The presenter passes itself as item listener, cell context and action host, so every
        // cell the state builds calls back into this class.
        this.state = new RecordingsListState(this, this, this, isPhone, dateFormatter, itemTextFormatter, calendarProvider, ageRatingMapper, imageUrlFactory);
        // Must be set before any setCollectionView call, because setCollectionView hands this host
        // state to each new collection view.
        this.state.sorter = this;
        // Page shown on a fresh activation; selectMenuType can change it beforehand.
        selectedMenuIndex = 0;
        mContentFragmentSavedStateEnabled = true;
        this.pvrMemoryCache = pvrInMemoryCache;
        this.downloadItemsSource = downloadItemsSource;
        this.buttonsBuilderFactory = buttonsBuilderFactory;
        this.sectionName = sectionName;
        cells = new ArrayList<CollectionCell>();
        cellFactory = new CollectionItemFactory();
        initialModel = selector;
        this.navigationHelper = navigationHelper;
    }

    @Override
    public void onLoadComplete(final Loader loader, final Object data) {
        // The cursor is stored even on the recommendations page, where it is never turned into
        // cells.
        cursor = (Cursor) data;
        // When cellsLoaded is true the recommendation cells own the screen and cursor rows are
        // ignored. Otherwise the rows are built together with the current downloads; the state
        // uses the download list only for its landscapeSpan1 detail rows.
        if (!this.state.cellsLoaded) {
            updateCells(this.state.buildCells(cursor, getDownloadItems()));
        }
    }

    @Override
    public void setActive() {
        super.setActive();
        // Coming back to this presenter replays the current menu selection to rebuild the content.
        // A fresh activation resets the model to the initial menu, selects selectedMenuIndex and
        // pushes the menu to the controller.
        if (mHasTravelledBackToPresenter) {
            handleMenuClicked(mModel, mModel.getSelectedIndex());
        } else {
            mModel = getInitialModel();
            mModel.setSelectedIndex(selectedMenuIndex);
            mController.pushMenu(mModel);
        }

        registerWithState();
    }

    /**
     * Retrieves the initial Model, which inheriting presenters may override to have their own
     * menu structure
     *
     * @return The Initial Menu Model.
     */
    protected NavMenu getInitialModel() {
        return initialModel;
    }

    /**
     * The first node whose type matches, ignoring case, wins, and no match falls back to index 0;
     * for example "Recent" matches a node of type "recent". Only the stored index changes, so it
     * takes effect on the next fresh setActive, and nothing changes if the model is not a
     * PvrMenuSelector.
     */
    public final void selectMenuType(String type) {
        if (mModel instanceof PvrMenuSelector) {
            PvrMenuSelector mModel = (PvrMenuSelector) this.mModel;

            int selectedIndex = 0;
            for (int i = 0; i < mModel.menuNodes.size(); i++) {
                if (type.equalsIgnoreCase(mModel.menuNodes.get(i).type)) {
                    selectedIndex = i;
                    break;
                }
            }

            selectedMenuIndex = selectedIndex;
        }
    }

    private void registerWithState() {
        navigationHelper.log(this);
    }

    private void unregisterFromState() {
        navigationHelper.logWarning(this);
    }

    /**
     * Subscribes to Myq Recommendations
     *
     * @param recommendationsHolder the {@code EntryHolder} for the Recommendations
     */
    @com.squareup.otto.Subscribe
    public void onMyQRecommendationsUpdateEvent(EntryHolder recommendationsHolder) {
        // The list is cleared before the holder is checked, so a null or empty holder leaves no
        // recommendations. Because updateCells runs only when there are entries, an empty event
        // does not refresh a screen that is already showing.
        cells.clear();
        if (recommendationsHolder != null && recommendationsHolder.hasEntries()) {
            for (PvrSelection sel : recommendationsHolder.entries) {
                // Recommendations have no matching download item, so null is passed where
                // buildCells passes the found DownloadItem.
                PvrDetailsViewModel model = new PvrDetailsViewModel(
                        this, sel.pvrItem, null, mUmaDateStringsProvider,
                        mMetadataStringsProvider, mUmaTime, mAgeRatingMapper, buttonsBuilderFactory.buttonLookup, mImageUrlProvider);
                final PvrItem pvrItem = sel.pvrItem;
                // A single cell serves as both sub-cells of the row, with this presenter as
                // listener and action host.
                PvrItemCell subcell = new PvrItemCell(mIsPhone, pvrItem, this, this);
                final CellData createItem = CollectionItemFactory.createRow(model, subcell, subcell);
                // Every recommendation row is marked as highlighted and featured.
                createItem.isHighlighted = true;
                createItem.isFeatured = true;
                cells.add(createItem);
            }
            // Cells are pushed to the view only while the recommendations page is current;
            // otherwise they wait for onContentFragmentReady.
            if (state.cellsLoaded) {
                updateCells(cells);
            }
        }
    }

    @Override
    public void setInactive() {
        super.setInactive();

        // The loader is stopped as well as unregistered, but the field keeps it, so
        // handleFocusGain can restart the same loader.
        if (cursorLoader != null) {
            unregisterLoader(cursorLoader);
            cursorLoader.stopLoading();
        }

        unregisterFromState();
    }

    @Override
    public void handleFocusLoss() {
        super.handleFocusLoss();
        // Only the listener is removed here, so results the loader still delivers no longer reach
        // onLoadComplete until handleFocusGain registers again.
        unregisterLoader(cursorLoader);
        unregisterFromState();
    }

    @Override
    public void handleFocusGain() {
        super.handleFocusGain();

        // startLoader re-registers and restarts the current loader, and does nothing when the page
        // has no content URI.
        startLoader(cursorLoader);
        registerWithState();
    }

    @Override
    public boolean requiresDefaultDisconnectedScreen() {
        return true;
    }

    @Override
    public boolean requiresDefaultOfflineScreen() {
        return true;
    }

    @Override
    public void handleMenuClicked(final NavMenu menu, final int itemIndex) {
        super.handleMenuClicked(menu, itemIndex);

        // The fragment is created first, so the shared state changes even when the checks below
        // return without showing it, for example when the controller reports a
        // DisconnectedPresenter.
        final UmaContentFragment fragment = createContentForMenuItem(itemIndex);
        if (fragment == null || mController == null || mController.isPresenterOfType(DisconnectedPresenter.class)) {
            return;
        }

        // The subtitle is cleared each time a page's content is shown.
        mModel.setSubtitle("");
        showContentFragment(fragment);
    }

    /**
     * Creates the content {@code Fragment} for the Navigation Menu Item
     *
     * @param index The index of the menu item
     * @return The content {@code Fragment} corresponding to the Navigation item clicked.
     */
    protected UmaContentFragment createContentForMenuItem(int index) {
        PvrMenuSelector model = (PvrMenuSelector) mModel;
        // An index past the end of the node list gives a null node, so no state field changes and
        // null is returned.
        MenuNode node = index < model.menuNodes.size() ? model.menuNodes.get(index) : null;

        UmaContentFragment fragment = null;

        if (node != null) {
            state.title = node.name;
            state.downloadsMode = false;
            CollectionFragment collectionFragment;
            // Each branch resets every state field it relies on because one RecordingsListState is
            // shared across all menu types; leaving a field out would carry over the previous
            // page's value. An unknown type leaves state partly updated (title and downloadsMode
            // only) and returns null.
            switch (node.type) {
                case "purchases":
                    collectionFragment = new CollectionFragment();
                    fragment = collectionFragment;
                    state.setCollectionView(collectionFragment);
                    // selectViewType(false) picks a portrait layout: portraitSpan2 on phones,
                    // portraitSpan5 on tablets. Purchases is the only page that sets hideDate,
                    // which is passed on when a cell is selected.
                    state.listType = state.selectViewType(false);
                    state.contentUri = ProviderUris.getPvrPurchasedUri();
                    state.emptyMessageId = R.string.recordings_no_purchases;
                    state.showHeader = false;
                    state.headerTitle = null;
                    state.cellsLoaded = false;
                    state.hideDate = true;
                    break;
                case "rentals":
                    collectionFragment = new CollectionFragment();
                    fragment = collectionFragment;
                    state.setCollectionView(collectionFragment);
                    // selectViewType(true) picks a landscape layout: landscapeSpan2 on phones,
                    // landscapeSpan3 on tablets.
                    state.listType = state.selectViewType(true);
                    state.contentUri = ProviderUris.getPvrRentedUri();
                    state.emptyMessageId = R.string.recordings_no_rentals;
                    state.showHeader = false;
                    state.headerTitle = null;
                    state.cellsLoaded = false;
                    state.hideDate = false;
                    break;
                case "scheduled":
                    collectionFragment = new CollectionFragment();
                    state.setCollectionView(collectionFragment);
                    fragment = collectionFragment;
                    // The simpleList layout makes buildCells use buildDownloadCells, which gives
                    // one scheduled-item menu row per cursor row.
                    state.listType = CellLayout.simpleList();
                    state.contentUri = ProviderUris.getPvrScheduledUri();
                    state.emptyMessageId = R.string.pvr_browser_scheduled_empty;
                    state.showHeader = false;
                    state.headerTitle = null;
                    state.cellsLoaded = false;
                    state.hideDate = false;
                    break;
                case MenuNode.MYQ:
                    collectionFragment = new CollectionFragment();
                    fragment = collectionFragment;
                    state.setCollectionView(collectionFragment);
                    // Phones get the landscapeSpan1 layout with enabled cleared, and tablets get
                    // the metadata layout with enabled set. Neither layout is used to build cursor
                    // rows, because cellsLoaded is set below.
                    if (state.isPhone) {
                        state.listType = CellLayout.landscapeSpan1();
                        state.listType.enabled = false;
                    } else {
                        state.listType = CellLayout.metadata();
                        state.listType.enabled = true;
                    }
                    state.contentUri = null; // Recommendations load in separate way
                    state.emptyMessageId = R.string.for_you_empty_content;
                    state.showHeader = false;
                    state.headerTitle = null;
                    state.cellsLoaded = true; // Use the recommendation cells and not local cursor data.
                    state.hideDate = false;
                    break;
                case "recent":
                    collectionFragment = new CollectionFragment();
                    fragment = collectionFragment;
                    state.setCollectionView(collectionFragment);
                    state.listType = state.selectViewType(true);
                    // With downloadsMode false, isDownloadsContent still returns true for this
                    // grouped URI, because it compares contentUri against it.
                    state.contentUri = ProviderUris.getPvrGroupedUri();
                    state.emptyMessageId = R.string.pvr_browser_empty;
                    state.showHeader = false;
                    state.headerTitle = null;
                    state.cellsLoaded = false;
                    state.hideDate = false;
                    break;
                case "downloadrecs":
                    collectionFragment = new CollectionFragment();
                    fragment = collectionFragment;
                    state.setCollectionView(collectionFragment);
                    state.listType = state.selectViewType(true);
                    // This sideloads URI also makes isDownloadsContent true, and this is the only
                    // page that sets showHeader.
                    state.contentUri = ProviderUris.getPvrGroupedSideloadsDownloadsUri();
                    state.emptyMessageId = R.string.pvr_sideload_browser_empty;
                    state.showHeader = true;
                    state.headerTitle = null;
                    state.cellsLoaded = false;
                    state.hideDate = false;
                    break;
                case "az":
                    // With no collection view, updateCells shows nothing and the
                    // AZRecordingsFragment supplies the content. The null URI makes startLoader
                    // skip loading.
                    state.setCollectionView(null);
                    state.listType = null;
                    state.title = "";
                    state.contentUri = null;
                    state.emptyMessageId = 0;
                    state.showHeader = false;
                    // downloadsMode is cleared before the switch and set only here, so
                    // isDownloadsContent is true only on this page.
                    state.downloadsMode = true;
                    state.headerTitle = null;
                    state.cellsLoaded = false;
                    state.hideDate = false;
                    // The only branch whose fragment is not a CollectionFragment.
                    fragment = new AZRecordingsFragment();
                    break;
                // An unknown type creates no fragment, so handleMenuClicked returns before showing
                // anything.
                default:
                    break;
            }
        }

        return fragment;
    }

    @Override
    public void handleMenuPushed(NavMenu navMenu, int which) {
        super.handleMenuPushed(navMenu, which);
        // Pushing a menu also shows the content for the chosen item.
        handleMenuClicked(navMenu, which);
    }

    @Override
    public void handleMenuPopped(NavMenu navMenu, int which) {
        // mActive is read before the super call, so content is rebuilt only if the presenter was
        // active before the pop.
        boolean active = mActive;
        super.handleMenuPopped(navMenu, which);

        if (active) {
            handleMenuClicked(navMenu, which);
        }
    }

    /**
     * Registers with and starts the given loader, stopping any previous one.
     *
     * @param contentLoader The content loader to start.
     */
    public final void startLoader(Loader<Cursor> contentLoader) {
        // When the URI is null, nothing changes, and any previous loader stays registered and
        // running.
        if (getContentUri() != null) { //it's null when the content is not a Cursor
            if (cursorLoader != null) {
                unregisterLoader(cursorLoader);
                //terminate any loading associated with the previous loader
                cursorLoader.stopLoading();
            }
            this.cursorLoader = contentLoader;
            // Every loader is registered with id 1; onLoadComplete does not check the id or the
            // loader.
            cursorLoader.registerListener(1, this);
            cursorLoader.startLoading();
        }
    }

    /**
     * Retrieves the content URI to be used to populate the data for the content fragment.
     */
    protected Uri getContentUri() {
        return state.contentUri;
    }

    /**
     * Swallowing IllegalStateException lets this run for a loader that is already unregistered, as
     * happens when focus loss is followed by setInactive, or when startLoader re-registers the
     * same loader.
     */
    private void unregisterLoader(final Loader<Cursor> theCursorLoader) {
        try {
            if (theCursorLoader != null) {
                theCursorLoader.unregisterListener(this);
            }
        } catch (IllegalStateException e) {
            //Just ignore it, the listener was not registered for this loader
        }
    }

    /**
     * Sets the content for this page.
     *
     * @param cells The {@code List} of {@link CollectionCell} that populate the presenter's content.
     */
    private void updateCells(List<CollectionCell> cells) {
        // Pages without a collection view, such as the "az" page, get no cell updates here.
        if (state.collectionView != null) {
            if (!cells.isEmpty()) {
                String title =
                        state.headerTitle != null && mIsPhone ? state.headerTitle : state.title;

                boolean isPvrDetailsPresenter = this instanceof PvrDetailsFragment;
                boolean listViewIsNonEmpty = isPvrDetailsPresenter && getModel().getItems().size() > 0;

                // The shortcut applies only with exactly one cell, on a phone, in a
                // PvrDetailsFragment whose menu model has no items. The single cell is selected
                // with a null view and the controller goes back instead of showing a one-cell
                // list.
                if (cells.size() == 1 && mIsPhone && isPvrDetailsPresenter && !listViewIsNonEmpty) {
                    cells.get(0).handleSelected(null);
                    mController.onBackPressed();
                } else {
                    state.collectionView.setContent(
                            state.listType, title, cells);
                }
            } else {
                // Reached only with a collection view, so emptyMessageId has been set by the
                // page's branch or by showItemUnavailable.
                state.collectionView.showTitle(mContext.getString(state.emptyMessageId));
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onDownloadsMemoryCacheChangedEvent(IdleEvent event) {
        // The event is ignored on the recommendations page and while the base class reports the
        // cells are shown for the first time. The held cursor is reused only if it is still open,
        // so download changes rebuild rows without a new query.
        if (event != null && !this.state.cellsLoaded) {
            if (!isShowingCellsForTheFirstTime() && cursor != null && !cursor.isClosed()) {
                updateCells(this.state.buildCells(cursor, getDownloadItems()));
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param fragment The content {@code Fragment}, ready for firing items.
     */
    @Override
    public void onContentFragmentReady(UmaContentFragment fragment) {
        // Progress is hidden before the content arrives.
        if (this.state.collectionView != null) {
            this.state.collectionView.hideProgress();
        }

        // The recommendations page shows the cached cells; an empty cache shows the page's empty
        // message. Other pages start a new CursorLoader on the content URI, which startLoader
        // skips when the URI is null.
        if (this.state.cellsLoaded) {
            updateCells(this.cells);
        } else {
            Uri contentUri = getContentUri();
            startLoader(new CursorLoader(mContext, contentUri, null, null, null, null));
        }
    }

    @Override
    public void onMoreOptionsSelected(CellData item, View view, ActionGroup group) {
        // The cell subtitle goes on the anchor view as a tag; for landscapeSpan1 rows it is the
        // "position:pvrId" string set in buildCells, e.g. "2:ab12" for the third row.
        view.setTag(item.getSubtitle());
        state.collectionView.showButtons(group, view, this);
    }

    /**
     * An item counts as standalone only when it is in neither a series nor a box set.
     */
    protected static boolean isStandalone(final PvrItem item) {
        return !(item.isPartOfSeries() || item.isPartOfBoxSet());
    }

    @Override
    public void onCollectionCellSelected(PvrItem pvrItem) {
        if (pvrItem != null) {
            new StringBuilder("RecordingsPresenter.onCollectionCellSelected pvrItem:").append(pvrItem.getTitle());
            // The options presenter receives the current page's showHeader, hideDate and downloads
            // flags, so its behaviour depends on the last page selected.
            RecordingsPresenter navigationForPvrOptions = (RecordingsPresenter) presenterFactory
                    .navigationForPvrOptions(
                            pvrItem,
                            isStandalone(pvrItem),
                            state.showHeader,
                            state.hideDate,
                            state.isDownloadsContent());
            mController.setPresenter(navigationForPvrOptions);
        }
    }

    @Override
    public void onViewDetails(PvrItem pvrItem, CellData e) {
        if (pvrItem != null) {
            // Details are opened by PVR id, not by passing the item itself.
            mContext.startActivity(DetailsActivity.createPvrIntent(pvrItem.getPvrID(), mContext));
        }
    }

    @Override
    public void onUmaActionStarted(ActionButton button) {
        // Action progress and completion are forwarded to the current collection view.
        state.collectionView.onUmaActionStarted(button);
    }

    @Override
    public void onUmaActionCompleted(boolean success, ActionButton button) {
        state.collectionView.onUmaActionCompleted(success, button);
    }

    @Override
    public boolean onDataChanged(CollectionCell cell, PvrItem data) {
        // Reports false for every data change.
        return false;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public FragmentManager getFragmentManager() {
        // The fragment manager comes from whichever collection view the last page selection set.
        return this.state.collectionView.getFragmentManager();
    }

    @Override
    public PvrCache getPvrMemoryCache() {
        return pvrMemoryCache;
    }

    @Override
    public ButtonOptionsFactory getButtonsBuilderFactory() {
        return buttonsBuilderFactory;
    }

    private List<DownloadItem> getDownloadItems() {
        return downloadItemsSource.getDownloads();
    }

    @Override
    public String getSessionId() {
        // The session id is the section name lower-cased with the device's default locale.
        return sectionName.toLowerCase(Locale.getDefault());
    }

    @Override
    public Context getApplicationContext() {
        // Returns the application-wide context from ContextUtils, not the presenter's mContext.
        return ContextUtils.getAppContext();
    }
}
