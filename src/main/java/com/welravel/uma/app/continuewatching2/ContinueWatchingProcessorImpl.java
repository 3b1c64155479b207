/*
 * Starts loading continue watching items as soon as load is called and holds the outcome until a
 * cell section is known. When a section is already set, the callback gets the result or error at
 * once. Otherwise the outcome is parked in pendingItems or pendingError and delivered by setCell.
 * The refreshing flag from the latest load decides whether an empty list counts as success.
 */
package com.welravel.uma.app.continuewatching2;

import java.util.List;

import com.welravel.uma.app.continuewatching.domain.ContinueWatchingLoader;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.usecase.UseCaseObserver;

public class ContinueWatchingProcessorImpl implements ContinueWatchingProcessor {
    static final String TAG = ContinueWatchingProcessorImpl.class.getSimpleName();
    Callback callback;
    CellSection cellGroup;
    /**
     * Parked outcome from a result that arrived with no section. Delivery does not reset it, so
     * each later setCell replays it until clear runs.
     */
    Throwable pendingError;
    List<PlaybackChoice> pendingItems;
    /**
     * Boxed flag that load sets before the loader runs, so onNext unboxes a value that is already
     * set.
     */
    Boolean refreshing;
    private final ContinueWatchingLoader loader;

    public ContinueWatchingProcessorImpl(ContinueWatchingLoader continueWatchingLoader) {
        this.loader = continueWatchingLoader;
    }

    @Override
    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each call starts a new loader execution. The callback check runs first, so no work starts
     * without a listener.
     */
    @Override
    public final void load(boolean refreshing) {
        checkCallbackSet();
        this.refreshing = refreshing;

        loader.execute(new UseCaseObserver<List<PlaybackChoice>>() {
            @Override
            public final void onNext(List<PlaybackChoice> list) {
                List<PlaybackChoice> loaded = list;
                StringBuilder sb = new StringBuilder();
                sb.append(ContinueWatchingProcessorImpl.TAG);
                sb.append(" Loaded CW data size=");
                sb.append(loaded.size());
                // An empty result while refreshing is reported as an error
                if (!ContinueWatchingProcessorImpl.this.refreshing || !loaded.isEmpty()) {
                    if (ContinueWatchingProcessorImpl.this.cellGroup != null) {
                        ContinueWatchingProcessorImpl.this.callback.onLoaded(loaded, ContinueWatchingProcessorImpl.this.cellGroup);
                    } else {
                        ContinueWatchingProcessorImpl.this.pendingItems = loaded;
                    }
                    return;
                }
                // Example: with refreshing true and an empty list, a bare Throwable goes through
                // onError and is logged, then reported or parked like any failure. With refreshing
                // false, the same empty list is delivered as loaded.
                onError(new Throwable());
            }

            @Override
            public final void onError(Throwable throwable) {
                ErrorLogger.logError(throwable);
                if (ContinueWatchingProcessorImpl.this.cellGroup != null) {
                    ContinueWatchingProcessorImpl.this.callback.onError(throwable, "device://continuewatching", ContinueWatchingProcessorImpl.this.cellGroup);
                } else {
                    ContinueWatchingProcessorImpl.this.pendingError = throwable;
                }
            }
        }, null);
    }

    /**
     * Replays a parked outcome against the new section. pendingError is checked first, so when
     * both are set only the error is delivered.
     */
    @Override
    public final void setCell(CellSection cellSection) {
        checkCallbackSet();
        this.cellGroup = cellSection;
        if (this.pendingError != null) {
            this.callback.onError(this.pendingError, "device://continuewatching", this.cellGroup);
        } else if (this.pendingItems != null) {
            this.callback.onLoaded(this.pendingItems, this.cellGroup);
        }
    }

    /**
     * Drops the parked outcomes and the section. A loader result that arrives afterwards is parked
     * again rather than delivered.
     */
    @Override
    public final void clear() {
        this.pendingError = null;
        this.pendingItems = null;
        this.cellGroup = null;
    }

    /**
     * Only disposes the loader. It neither clears parked outcomes nor starts a new load.
     */
    @Override
    public final void refresh() {
        this.loader.dispose();
    }

    private void checkCallbackSet() {
        if (this.callback == null) {
            throw new IllegalStateException("Continue Watching processor listener is null!\nPlease call setContinueWatchingProcessorCallback(listener) before calling any other public methods");
        }
    }
}
