/*
 * Builds the collection cells for one content type off the main thread. load cancels any earlier
 * task and starts a new AsyncTask on the shared thread pool. When the task finishes, onPostExecute
 * hands the cells to the LoadCallback on the main thread. The content type decides which PVR items
 * and which VOD flag go to the ProgrammeListBuilder.
 */
package com.welravel.uma.app.waystowatch;

import android.os.AsyncTask;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.pvr.model.SortablePvrItemHolder;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads and processes the ways to watch data.
 */
final class WaysToWatchLoader {

    private final ProgrammeListBuilder processor;
    /**
     * Only the most recently started task is tracked, so cancel can stop it.
     */
    private WaysToWatchTask loadTask;
    private final String contentType;
    private final ViewingCardSelectionPair tvServices;

    public WaysToWatchLoader(String contentType,
                             ProgrammeListBuilder processor,
                             ViewingCardSelectionPair tvServices) {
        this.contentType = contentType;
        this.processor = processor;
        this.tvServices = tvServices;
    }

    public final void load(WaysToWatchResult result, List<PvrItem> pvrResults,
                           List<DownloadItem> items, AppFeatures appFeatures, OttItemsCache settings, LoadCallback callback) {
        // Cancelling first means a slower earlier task cannot deliver stale cells after a newer
        // load. A cancelled AsyncTask calls onCancelled instead of onPostExecute.
        cancel();
        loadTask = new WaysToWatchTask(contentType, processor, tvServices, pvrResults, items,
                settings, appFeatures, callback);
        // The thread pool executor lets tasks run in parallel instead of queuing on the default
        // serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
    }

    public final void cancel() {
        if (loadTask != null) {
            // true interrupts the worker thread if it is running. The reference is not cleared, so
            // calling cancel again is harmless.
            loadTask.cancel(true);
        }
    }

    private static final class WaysToWatchTask extends AsyncTask<WaysToWatchResult, Void, List<CollectionCell>> {


        private final ViewingCardSelectionPair tvServices;
        private final ProgrammeListBuilder processor;
        private final String contentType;
        private final LoadCallback callback;
        private final AppFeatures appFeatures;
        private final List<PvrItem> pvrItems;
        private final List<DownloadItem> items;
        private final OttItemsCache settings;

        public WaysToWatchTask(String contentType, ProgrammeListBuilder processor,
                               ViewingCardSelectionPair tvServices, List<PvrItem> pvrItems,
                               List<DownloadItem> items, OttItemsCache settings, AppFeatures appFeatures,
                               LoadCallback callback) {
            this.appFeatures = appFeatures;
            this.contentType = contentType;
            this.processor = processor;
            this.callback = callback;
            this.pvrItems = pvrItems;
            this.items = items;
            this.settings = settings;
            this.tvServices = tvServices;
        }

        @Override
        protected final List<CollectionCell> doInBackground(WaysToWatchResult... waysToWatchResults) {
            WaysToWatchResult result = waysToWatchResults[0];

            // Switching on a String throws NullPointerException if contentType is null. An unknown
            // type falls through and returns null, which reaches the callback as null.
            switch (contentType) {
                case "LINEAR":
                    // Linear and VOD get a fresh empty PVR list, so no recordings are added. The
                    // two cases differ only in the isVod flag.
                    return buildItems(result, new ArrayList<PvrItem>(), items, tvServices, settings, false);

                case "VOD":
                    return buildItems(result, new ArrayList<PvrItem>(), items, tvServices, settings, true);

                case "RECORDINGS":
                    // Only RECORDINGS passes the caller's own pvrItems list, not a copy, to the
                    // steps below.
                    return buildItems(result, pvrItems, items, tvServices, settings, false);
            }

            return null;
        }

        @Override
        protected final void onPostExecute(List<CollectionCell> collectionCells) {
            callback.onItemsLoaded(collectionCells);
        }

        private List<CollectionCell> buildItems(final WaysToWatchResult wtwResult, List<PvrItem> pvrResults, List<DownloadItem> downloads,
                                                ViewingCardSelectionPair tvServices, OttItemsCache settings, boolean isVod) {
            ArrayList<CollectionCell> items = new ArrayList<>();

            List<WaysToWatchProgramme> programmes = new ArrayList<>();
            // Copying into a new list means removals made by cleanupProgrammes do not touch
            // wtwResult.programmes. A null result or null programmes gives an empty list.
            if (wtwResult != null && wtwResult.programmes != null) {
                programmes.addAll(wtwResult.programmes);
            }
            ProgrammeListBuilder.removeRentedUnviewed(pvrResults);
            ProgrammeListBuilder.cleanupProgrammes(programmes);

            ArrayList<SortablePvrItemHolder> unsortedWatchPvrItems = new ArrayList<>();
            ArrayList<SortablePvrItemHolder> unsortedRecordingPvrItems = new ArrayList<>();

            // For LINEAR and VOD the list is always empty here, so addPvrItems runs only for
            // recordings.
            if (!pvrResults.isEmpty()) {
                processor.addPvrItems(pvrResults, unsortedWatchPvrItems, unsortedRecordingPvrItems, downloads);
            }
            // Adds to the same two holder lists that addPvrItems may already have filled.
            processor.groupProgrammes(programmes, unsortedWatchPvrItems, unsortedRecordingPvrItems,
                    downloads, tvServices, settings, isVod);

            // Watch holders are converted as collected, with no sorting. Sorted recording holders
            // follow them, so watch entries always come first in the result.
            items.addAll(processor.toCollectionItems(unsortedWatchPvrItems, false));
            items.addAll(processor.buildSortedItems(unsortedRecordingPvrItems));

            return items;
        }
    }

    public interface LoadCallback {
        void onItemsLoaded(List<CollectionCell> itemList);
    }
}
