package com.welravel.uma.app.recordings;

import android.database.Cursor;
import android.net.Uri;

import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.HostState;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.pvrcell.PvrItemListener;
import com.welravel.uma.app.pvrcell.PvrItemCell;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for the state dependent objects. A change of presenter from other type of recordings presenter such as
 * downloads or recent would change these properties, this container acts as storage of this state.
 */
public final class RecordingsListState {

    /**
     * The image url Provider for images load.
     */
    private final ImageUrlFactory imageProvider;
    /**
     * The State driven cell listener
     */
    private final PvrItemListener itemListener;
    /**
     * Never assigned in the shown code, so the secondary cells built with it receive a null
     * listener.
     */
    private PvrItemListener cellListener;
    private final DateFormatter dateStrings;
    private final ItemTextFormatter timeProvider;
    private final CalendarProvider metadataStrings;
    /**
     * The state driven builder
     */
    private final CollectionItemFactory cellBuilderFactory;
    /**
     * The cell host for state driven cell creation
     */
    private final CollectionViewContext cellHost;
    /**
     * The host of the cell actions.
     */
    private final ActionHost actionListener;
    private final AgeRatingMapper ageRatingMapper;
    /**
     * The CollectionView that is being used for source data to populate the content.
     */
    CollectionView collectionView;
    /**
     * The cell layout to use when setting the collection content.
     */
    CellLayout listType;
    /**
     * A flag set to true when the content is only for downloads.
     */
    boolean downloadsMode;
    /**
     * Flag set for the completed purchases page.
     */
    boolean hideDate;
    /**
     * The title of the navigation menu for the given state.
     */
    String title;
    /**
     * The id of the String resource to use as the empty view message in the situation where there is
     * no content to show.
     */
    int emptyMessageId;
    /**
     * State driven flag for showing the section headers.
     */
    boolean showHeader;
    /***
     * The title shown instead of the menu title on phones.
     */
    String headerTitle;
    /**
     * State driven flag for using the recommendation cells instead of cursor data.
     */
    boolean cellsLoaded;
    /**
     * The Content URI of the current flow of interest
     */
    Uri contentUri;
    /**
     * The host state handed to the collection view.
     */
    HostState sorter;
    /**
     * Never set in the shown code, so synopses are always kept.
     */
    private boolean hideSynopsis;
    final boolean isPhone;

    public RecordingsListState(PvrItemListener itemListener,
                               CollectionViewContext cellHost,
                               ActionHost actionListener,
                               boolean isPhone,
                               DateFormatter dateStrings,
                               ItemTextFormatter timeProvider,
                               CalendarProvider metadataStrings,
                               AgeRatingMapper ageRatingMapper,
                               ImageUrlFactory imageProvider) {
        this.itemListener = itemListener;
        this.cellHost = cellHost;
        this.dateStrings = dateStrings;
        this.timeProvider = timeProvider;
        this.ageRatingMapper = ageRatingMapper;
        this.cellBuilderFactory = new CollectionItemFactory();
        this.isPhone = isPhone;
        this.actionListener = actionListener;
        this.metadataStrings = metadataStrings;
        this.imageProvider = imageProvider;
    }

    /**
     * The host state is pushed into each new view, so sorter must be assigned before the first
     * call; the presenter does this in its constructor.
     */
    public final void setCollectionView(CollectionView collectionView) {
        this.collectionView = collectionView;

        if (this.collectionView != null) {
            this.collectionView.setHostState(sorter);
        }
    }

    /**
     * useSecondarySize picks the landscape layouts: on phones landscapeSpan2 versus portraitSpan2,
     * otherwise landscapeSpan3 versus portraitSpan5.
     */
    final CellLayout selectViewType(boolean useSecondarySize) {
        if (isPhone) {
            return useSecondarySize
                ? CellLayout.landscapeSpan2()
                : CellLayout.portraitSpan2();
        }

        return useSecondarySize
            ? CellLayout.landscapeSpan3()
            : CellLayout.portraitSpan5();
    }

    /**
     * Sets the collection to show an error state when the user selects a item that is no longer available.
     *
     * @param itemSelected The item that was clicked on.
     */
    public final void showItemUnavailable(PvrItem itemSelected) {
        // A fresh, empty fragment is attached so updateCells shows the error message; the item
        // title becomes the header shown on phones.
        CollectionFragment collectionFragment = new CollectionFragment();
        setCollectionView(collectionFragment);
        listType = CellLayout.landscapeSpan1();
        title = "";
        emptyMessageId = R.string.error_item_no_longer_available;
        headerTitle = itemSelected.getTitle();
    }

    /**
     * @return True when the Content is downloads content, false otherwise.
     */
    public final boolean isDownloadsContent() {
        boolean downloadsProviderUri = false;
        // downloadsMode overrides the URI check; otherwise only the grouped and grouped
        // sideload/download URIs count as downloads content.
        if (!downloadsMode && contentUri != null) {
            downloadsProviderUri = contentUri.equals(ProviderUris.getPvrGroupedUri()) || contentUri
                .equals(ProviderUris.getPvrGroupedSideloadsDownloadsUri());
        } else if (downloadsMode) {
            downloadsProviderUri = true;
        }
        return downloadsProviderUri;
    }

    /**
     * Translates the obtained rows into a specialised {@link CollectionCell}
     *
     * @param cursor       the {@code Cursor} containing the recording/downloading item data.
     * @param downloadItem the {@code List} of DownloadItem.
     * @return A {@link List} of {@link CollectionCell} that represent each row of data.
     */
    public List<CollectionCell> buildCells(Cursor cursor, List<DownloadItem> downloadItem) {
        List<CollectionCell> cells;

        // Layout selects the builder: landscapeSpan1 gives detail cells matched to download items,
        // simpleList gives scheduled cells, and anything else gives stacked cells.
        if (CellLayout.landscapeSpan1().equals(listType)) {
            cells = new ArrayList<>();

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    PvrItem pvrItem = new PvrItem(cursor);
                    final DownloadItem item =
                        DownloadItem.findByPvrId(downloadItem, pvrItem.getIdForDownloadItemMatching());
                    if (hideSynopsis) {
                        pvrItem.setSynopsis("");
                    }

                    final PvrDetailsViewModel viewModel =
                        new PvrDetailsViewModel(cellHost, pvrItem, item, dateStrings, timeProvider,
                                                metadataStrings, ageRatingMapper,
                                                cellHost.getButtonsBuilderFactory().buttonLookup,
                                                imageProvider);

                    final PvrItemCell cell = new PvrItemCell(isPhone, pvrItem, itemListener, actionListener);
                    final PvrItemCell cell2 = new PvrItemCell(isPhone, pvrItem, cellListener, actionListener);
                    final CollectionCell createItem = CollectionItemFactory.createRow(viewModel, cell, cell2);
                    // Subtitle pairs the row position with the PVR id, for example row 2 with id
                    // "X" gives "2:X".
                    final String subtitle = cursor.getPosition() + ":" + pvrItem.getPvrID();
                    createItem.setSubtitle(subtitle);
                    cells.add(createItem);
                } while (cursor.moveToNext());
            }
        } else {
            if (CellLayout.simpleList().equals(listType)) {
                cells = buildDownloadCells(cursor);
            } else {
                cells = buildStandardCells(cursor);
            }
        }

        return cells;
    }

    /**
     * Builds the standard {@code CollectionCell} for each Pvr item within the cursor
     *
     * @param cursor the {@code Cursor} which contains all recordings
     * @return a {@code List<CollectionCell>} representing the items found in the provided cursor
     */
    private List<CollectionCell> buildStandardCells(Cursor cursor) {
        List<CollectionCell> cells = new ArrayList<>();
        // Like the other builders this one guards against a null cursor.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PvrItem pvrItem = new PvrItem(cursor);
                PvrStackItem viewModel = new PvrStackItem(pvrItem, cursor, imageProvider);
                PvrItemCell subcell = new PvrItemCell(isPhone, pvrItem, itemListener, actionListener);
                PvrItemCell subcell2 = new PvrItemCell(isPhone, pvrItem, cellListener, actionListener);
                final CollectionCell createItem = CollectionItemFactory.createItem(viewModel, subcell, subcell2);
                cells.add(createItem);
            } while (cursor.moveToNext());
        }
        return cells;
    }

    /**
     * Builds the cells for the scheduled recordings.
     *
     * @param cursor The {@code Cursor} which contains the scheduled recordings
     * @return the {@code CollectionCell}s for the scheduled recordings from the {@code Cursor}.
     */
    private List<CollectionCell> buildDownloadCells(Cursor cursor) {
        List<CollectionCell> cells = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                // Each row yields one cell with no secondary cell.
                PvrItem pvrItem = new PvrItem(cursor);
                final CollectionCell createItem =
                    CollectionItemFactory.createMenuItem(new PvrScheduledItem(pvrItem, dateStrings), null);
                cells.add(createItem);
            } while (cursor.moveToNext());
        }

        return cells;
    }
}
