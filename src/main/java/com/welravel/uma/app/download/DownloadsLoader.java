/*
 * Turns rows from the downloads content provider into collection cells, groups them by section and
 * passes them to a DownloadsView, running work through a first-come queue of pending commands. A
 * command is either a full reload or a rebuild of one item's cell. A full reload goes through the
 * support LoaderManager, and its onLoadFinished builds every cell. A single rebuild runs on a
 * CellBuildTask, and its result goes to DownloadsView.setPending. Both paths share the loading
 * flag: processNext starts a command only while it is false, and each completion clears it and
 * calls processNext again. The view and actionListener fields must be set before start, because
 * loads read the view and cell creation reads the listener.
 */
package com.welravel.uma.app.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.util.Pair;

import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.events.ActionEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.dialog.ActionCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Loads the downloads from the content provider, turns each row into a DownloadItem and groups
 * the resulting collection cells into sections which are passed to the view.
 */
public final class DownloadsLoader implements LoaderManager.LoaderCallbacks, ActionCallback {

    /**
     * A queued unit of work. The item is null for a full load and set for a single-cell rebuild,
     * as the two constructors and onSideloadEvent show.
     */
    private static final class PendingCommand {

        enum CommandType {
            CREATE_CELL_FOR_SINGLE_DOWNLOAD_ITEM, LOAD_DATA
        }

        public final CommandType commandType;

        public final DownloadItem item;

        public PendingCommand(CommandType commandType) {
            this(commandType, null);
        }

        public PendingCommand(CommandType commandType, DownloadItem item) {
            this.commandType = commandType;
            this.item = item;
        }
    }

    /**
     * Builds one cell in doInBackground and hands the download and its cell to the listener in
     * onPostExecute, which AsyncTask runs on the main thread.
     */
    private static final class CellBuildTask extends
            AsyncTask<DownloadItem, Void, Pair<DownloadItem, CellData>> {

        /**
         * The listener is also held strongly below, so it stays reachable while the background
         * task is still running.
         */
        private WeakReference<CellBuildListener> listenerRef;

        private final CellBuildListener heldListener;

        public CellBuildTask(CellBuildListener listener) {
            listenerRef = new WeakReference<>(listener);
            heldListener = listener;
        }

        @Override
        protected final Pair<DownloadItem, CellData> doInBackground(DownloadItem... params) {

            final Pair<DownloadItem, CellData> pair;
            final CellBuildListener listener = listenerRef.get();
            // A missing listener, or missing arguments, gives a null result.
            if (listener != null && params != null && params.length > 0) {
                final DownloadItem download = params[0];
                // Cell creation happens here on the worker thread. Only delivery of the result
                // happens on the main thread.
                final CollectionCell cell = listener.createCell(download);
                pair = new Pair(download, cell);
            } else {
                pair = null;
            }
            return pair;
        }

        @Override
        protected final void onPostExecute(Pair<DownloadItem, CellData> result) {

            final CellBuildListener listener = listenerRef.get();
            if (listener != null) {
                // When doInBackground had no listener or no argument, the result is null and is
                // passed on as it is.
                listener.onCellBuilt(result);
            }
        }
    }

    /**
     * Callback pair for CellBuildTask: createCell does the work in the background, and onCellBuilt
     * receives the finished pair.
     */
    interface CellBuildListener {

        void onCellBuilt(Pair<DownloadItem, CellData> result);

        CollectionCell createCell(DownloadItem download);
    }

    private final CollectionViewContext host;

    private final boolean isPhone;

    private final ActionHost actionHandler;

    private final DateFormatter timer;

    private final ItemTextFormatter settings;

    private final CalendarProvider clock;

    private final Context context;

    private final CollectionItemFactory cellFactory;

    private final ImageUrlFactory imageProvider;

    private AgeRatingMapper ageRatingMapper;

    /**
     * Commands wait here while loading is true. enqueueLoad empties the queue, so a reload
     * replaces any single-cell rebuilds still waiting.
     */
    private final Queue<PendingCommand> pendingQueue; // FIFO FCFS

    /**
     * True from the moment processNext starts a command until its completion callback,
     * onLoadFinished or onCellBuilt, resets it. While it is true, processNext does nothing.
     */
    boolean loading;

    DownloadsView view;

    DownloadsActions actionListener;

    public DownloadsLoader(CollectionViewContext host, ActionHost actionHandler, DateFormatter dateFormatter,
            ItemTextFormatter itemTextFormatter, CalendarProvider clock, AgeRatingMapper ageRatingMapper,
            ImageUrlFactory imageProvider, boolean isPhone) {

        this.host = host;
        timer = dateFormatter;
        context = host.getContext();
        settings = itemTextFormatter;
        this.isPhone = isPhone;
        cellFactory = new CollectionItemFactory();
        this.actionHandler = actionHandler;
        this.ageRatingMapper = ageRatingMapper;
        pendingQueue = new LinkedList<>();
        this.clock = clock;
        this.imageProvider = imageProvider;
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
    }

    /**
     * Reads the cursor once and skips rows whose expiration date the DateFormatter reports as
     * expired. The remaining rows are grouped by DownloadItem.section. The LinkedHashMap keeps
     * sections in the order their first row appears: rows in sections A, B, A give A with two
     * cells, then B with one.
     */
    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object result) {

        final Cursor data = (Cursor) result;
        final Map<String, List<CollectionCell>> sections = new LinkedHashMap<>();
        // moveToFirst is only called when a row exists, so the do-while always starts on a valid
        // row. An empty cursor gives an empty map.
        if (data.getCount() > 0) {
            data.moveToFirst();
            do {
                final DownloadItem item = new DownloadItem(data);
                if (!timer.isExpiredDate(item.expirationDate)) {
                    final String key = item.section;
                    List<CollectionCell> items;
                    if (!sections.containsKey(key)) {
                        items = new ArrayList<>();
                        sections.put(key, items);
                    } else {
                        items = sections.get(key);
                    }

                    items.add(createCell(item));
                }
            } while (data.moveToNext());
        }
        // The loader is destroyed after each delivery, so it does not deliver again on its own.
        // Every reload then goes through the queue and restartLoader.
        final LoaderManager loaderManager = view.getHostLoaderManager();
        if (loaderManager != null) {
            loaderManager.destroyLoader(getLoaderId());
        }
        view.showSections(sections);
        // Clearing loading and then calling processNext runs any command that arrived during the
        // load.
        loading = false;
        processNext();
    }

    @Override
    public final android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Only the id derived from the downloads URI is accepted. Any other id throws
        // InvalidLoaderIdException.
        if (getLoaderId() != id) {
            throw new InvalidLoaderIdException(id);
        }
        return new android.support.v4.content.CursorLoader(context, ProviderUris.getDownloadsUri(), null, null, null, null);
    }

    /**
     * Starts loading the downloads and asks the sideload service to clean up expired items.
     */
    public final void start() {

        // The load is queued before processNext, so start also discards waiting commands. If a
        // command is still running, the load waits until it completes.
        enqueueLoad();
        processNext();
        // The cleanup request is sent to SideloadService by action string on every start,
        // including restarts through onAction.
        final Intent intent = new Intent(context, SideloadService.class);
        intent.setAction("CLEANUP_EXPIRED_ITEMS_ACTION");
        context.startService(intent);
    }

    /**
     * Drops the pending commands and enqueues a new load.
     */
    private void enqueueLoad() {

        // Waiting single-cell rebuilds are dropped because the full load rebuilds every cell
        // anyway.
        pendingQueue.clear();
        final PendingCommand command = new PendingCommand(PendingCommand.CommandType.LOAD_DATA);
        pendingQueue.add(command);
    }

    // Runs the next pending command unless one is still in progress.
    final void processNext() {

        if (!loading) {
            PendingCommand pending = pendingQueue.poll();
            if (pending != null) {
                loading = true;
                if (pending.commandType == PendingCommand.CommandType.LOAD_DATA) {
                    pendingQueue.clear();
                    loading = true;
                    if (view != null) {
                        LoaderManager loaderManager = view.getHostLoaderManager();
                        if (loaderManager != null) {
                            // restartLoader leads to onCreateLoader with this id. Once the query
                            // finishes, onLoadFinished runs and clears loading.
                            loaderManager.restartLoader(getLoaderId(), null, DownloadsLoader.this);
                        }
                    }
                } else {
                    final DownloadItem downloadItem = pending.item;
                    // The anonymous listener delegates cell creation to this loader. On completion
                    // it gives the cell to the view as pending, clears loading and moves on to the
                    // next command.
                    new CellBuildTask(new CellBuildListener() {

                        @Override
                        public final void onCellBuilt(Pair<DownloadItem, CellData> result) {

                            view.setPending(result.first, result.second);
                            loading = false;
                            processNext();
                        }

                        @Override
                        public final CollectionCell createCell(DownloadItem download) {

                            return DownloadsLoader.this.createCell(download);
                        }
                    }).execute(downloadItem);
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public final void onSideloadEvent(ActionEvent event) {

        // CREATE, CANCEL, DELETION and SERVICE_LISTENER_CONNECTED trigger a full reload. An UPDATE
        // whose payload is downloading, or is forced, queues a rebuild of that one cell. Any other
        // UPDATE reloads everything. Other action types queue nothing but still call processNext.
        final ActionEvent.ActionType action = event.action;
        if (action == ActionEvent.ActionType.CREATE || action == ActionEvent.ActionType.CANCEL ||
                action == ActionEvent.ActionType.DELETION) {
            enqueueLoad();
        } else if (action == ActionEvent.ActionType.UPDATE) {
            boolean hasDitem = event.payload != null;
            if (hasDitem) {
                final DownloadItem item = event.payload;
                if (item.isDownloading() || event.forceUpdate) {
                    final PendingCommand pending =
                            new PendingCommand(PendingCommand.CommandType.CREATE_CELL_FOR_SINGLE_DOWNLOAD_ITEM,
                                    item);
                    // Added without clearing the queue, so several single-item updates run in
                    // arrival order, one at a time.
                    pendingQueue.add(pending);
                } else {
                    enqueueLoad();
                }
            } else {
                enqueueLoad();
            }
        } else if (event.action == ActionEvent.ActionType.SERVICE_LISTENER_CONNECTED) {
            enqueueLoad();
        }
        processNext();
    }

    /**
     * Creates the collection cell for the given download.
     *
     * @param item Download to be represented in the cell.
     * @return Cell showing the given download.
     */
    final CollectionCell createCell(final DownloadItem item) {

        // actionListener is read at call time, so it must be set before any cell is built. The
        // same tile is passed as both the second and third argument of createItem.
        DownloadTile displayItem = new DownloadTile(isPhone, item, actionListener, actionHandler);
        LabelFormatter formatter = new LabelFormatter(host.getContext(), timer, settings);
        DownloadItemDisplay display = new DownloadItemDisplay(host, item, this, timer, clock, formatter,
                ageRatingMapper,
                imageProvider, isPhone);
        return CollectionItemFactory.createItem(display, displayItem, displayItem);
    }

    /**
     * The id comes from the registry entry for the downloads URI, so onCreateLoader, restartLoader
     * and destroyLoader all use the same value.
     */
    private static int getLoaderId() {
        return UriIdRegistry.INSTANCE.id(ProviderUris.getDownloadsUri());
    }

    @Override
    public final void onAction() {
        // As an ActionCallback, this restarts the whole sequence: it queues a reload and sends a
        // new cleanup request.
        start();
    }
}
