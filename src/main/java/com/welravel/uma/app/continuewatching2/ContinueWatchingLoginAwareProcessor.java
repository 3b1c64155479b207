/*
 * Loads continue watching items only once two things are true: a load has been asked for, and a
 * cell section holding a lazily loaded continue watching rail is known. load and setCell may
 * arrive in either order. The loadRequested flag and the cellGroup field carry that state between
 * the two calls, and clear resets both. Results and errors go to the Callback together with the
 * current section. A ClockException also reports zero watched assets to analytics with a
 * logged-out note.
 */
package com.welravel.uma.app.continuewatching2;

import java.util.List;

import javax.annotation.Nonnull;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.ObservableCell;
import com.welravel.uma.app.continuewatching.domain.ContinueWatchingLoader;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.qms.common.collectioncell.template.r5.QmsUriConstants;
import com.welravel.uma.app.error.ClockException;
import com.welravel.uma.usecase.UseCaseObserver;

public class ContinueWatchingLoginAwareProcessor implements ContinueWatchingProcessor {
    private static final String TAG = ContinueWatchingLoginAwareProcessor.class.getSimpleName();
    private AdobeAnalyticsManager accountManager;
    private CellSection cellGroup;
    private Callback callback;
    /**
     * Set by load. Cleared by clear, or by setCell when it starts a deferred fetch.
     */
    private boolean loadRequested;
    private final ContinueWatchingLoader repository;

    public ContinueWatchingLoginAwareProcessor(ContinueWatchingLoader continueWatchingLoader, AdobeAnalyticsManager adobeAnalyticsManager) {
        this.repository = continueWatchingLoader;
        this.accountManager = adobeAnalyticsManager;
    }

    /**
     * Throws IllegalStateException when no callback is set. If a matching section is already held,
     * it fetches at once. The flag stays set either way, and the refreshing argument is not read.
     */
    @Override
    public final void load(boolean refreshing) {
        checkCallbackSet();
        this.loadRequested = true;
        if (this.cellGroup != null && hasContinueWatchingContent(this.cellGroup)) {
            fetchContinueWatching();
        }
    }

    @Override
    public final void setCallback(@Nonnull Callback callback) {
        this.callback = callback;
    }

    /**
     * Keeps any section, even one without the rail, so a later load can test it. It fetches only
     * if load came first and the section has the rail. Clearing the flag stops a repeated setCell
     * from fetching again.
     */
    @Override
    public final void setCell(@Nonnull CellSection cellSection) {
        checkCallbackSet();
        this.cellGroup = cellSection;
        if (this.loadRequested && hasContinueWatchingContent(cellSection)) {
            this.loadRequested = false;
            fetchContinueWatching();
        }
    }

    @Override
    public final void clear() {
        this.cellGroup = null;
        this.loadRequested = false;
    }

    /**
     * The observer reads callback and cellGroup only when the result arrives. It therefore reports
     * against whatever section is current at that moment, which is null after clear.
     */
    private void fetchContinueWatching() {
        this.repository.execute(new UseCaseObserver<List<PlaybackChoice>>() {
            @Override
            public final void onNext(List<PlaybackChoice> list) {
                List<PlaybackChoice> loaded = list;
                StringBuilder sb = new StringBuilder();
                sb.append(ContinueWatchingLoginAwareProcessor.TAG);
                sb.append(" Loaded CW data size=");
                sb.append(loaded.size());
                ContinueWatchingLoginAwareProcessor.this.callback.onLoaded(loaded, ContinueWatchingLoginAwareProcessor.this.cellGroup);
            }

            @Override
            public final void onError(Throwable throwable) {
                ErrorLogger.logError(throwable);
                // A ClockException is treated as a logged-out user: analytics gets a watched-asset
                // count of zero before the error reaches the callback.
                if (throwable instanceof ClockException) {
                    ContinueWatchingLoginAwareProcessor.this.accountManager.reportWatchedAssets(0, "User is logged out");
                }
                ContinueWatchingLoginAwareProcessor.this.callback.onError(throwable, "device://continuewatching", ContinueWatchingLoginAwareProcessor.this.cellGroup);
            }
        }, null);
    }

    // True when the section holds a lazily loaded continue watching rail
    private static boolean hasContinueWatchingContent(CellSection cellSection) {
        // A null section never matches, so a load before any setCell only records the request.
        if (cellSection != null) {
            for (CollectionCell collectionCell : cellSection.cells) {
                if (collectionCell instanceof ObservableCell) {
                    ObservableCell observableCell = (ObservableCell) collectionCell;
                    if (observableCell.layout.isLazyLoadRail() && QmsUriConstants.isContinueWatchingUri(observableCell.key)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only calls dispose on the loader. Nothing is fetched again until load or setCell triggers
     * it.
     */
    @Override
    public final void refresh() {
        this.repository.dispose();
    }

    /**
     * Guards load and setCell. setCallback must run before either of them, or they throw
     * IllegalStateException.
     */
    private void checkCallbackSet() {
        if (this.callback == null) {
            throw new IllegalStateException("Listener was null; please call setContinueWatchingProcessorCallback(listener) before calling any other public methods");
        }
    }
}
