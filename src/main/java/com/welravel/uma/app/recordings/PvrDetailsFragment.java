/*
 * Shows the details page for one recording, or for the episodes of its series, and loads its
 * content through a CursorLoader. For a series, getInitialModel creates a SeasonMenuLoader that
 * queries seasons in the background and calls back into onSeasonMenuReady. The content fragment
 * reports itself through onContentFragmentReady. Each of those two callbacks calls
 * registerWithState, which starts the content query only once both flags are set. The query URI
 * depends on the selected season and on the showHeader and hideDate flags in state.
 */
package com.welravel.uma.app.recordings;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.events.IdleEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.recordings.SeasonMenuLoader.SeasonMenuListener;
import com.welravel.uma.cache.DownloadsCache;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.otto.Subscribe;

/**
 * Manages the programme details page for a recording.
 */
public final class PvrDetailsFragment extends RecordingsPresenter implements SessionIdSource, SeasonMenuListener {

    /**
     * Holds a plain NavMenu for a single item, otherwise the SeasonMenuLoader; registerWithState
     * casts it to SeasonMenuLoader whenever isSingleItem is false.
     */
    private NavMenu contentMenu;
    private Uri contentUri;
    private String seriesUuid;
    private boolean isSingleItem;
    private PvrItem pvrItem;
    /**
     * Set once the menu no longer needs to load; together with contentReady it gates the content
     * query in registerWithState.
     */
    private boolean menuLoaded;
    private boolean contentReady;

    public PvrDetailsFragment(final Context context, final boolean isTablet, final ImageUrlFactory imageSource, final AppFeatures appFeatures,
                              final NavigationFactory builder, final PvrItem item, final ButtonOptionsFactory buttonsFactory, final String title,
                              final DateFormatter dateFormatter, final ItemTextFormatter itemTextFormatter,
                              final CalendarProvider clock, final AgeRatingMapper factory,
                              final PvrMenuSelector generator, final PvrCache cache,
                              final DownloadsCache downloadsCache,
                              final CrashReporter crashReporter) {
        // Defaults: single-item mode comes from RecordingsPresenter.isStandalone, showHeader and
        // hideDate are false, and downloads mode is on.
        this(context, isTablet, imageSource, appFeatures, builder, item, RecordingsPresenter.isStandalone(item), false, false, true, buttonsFactory, title, dateFormatter, itemTextFormatter, clock, factory, generator, cache, downloadsCache, crashReporter);
    }

    public PvrDetailsFragment(final Context context, final boolean isTablet, final ImageUrlFactory imageSource, final AppFeatures appFeatures,
                              final NavigationFactory builder, final PvrItem item, final boolean isSingleItem, final boolean showHeader, final boolean hideDate, final boolean isDownloadsContent, final ButtonOptionsFactory buttonsFactory,
                              final String title, final DateFormatter dateFormatter,
                              final ItemTextFormatter itemTextFormatter,
                              final CalendarProvider clock, final AgeRatingMapper factory,
                              final PvrMenuSelector generator, final PvrCache cache,
                              final DownloadsCache downloadsCache,
                              final CrashReporter crashReporter) {

        super(context, isTablet, imageSource, appFeatures, builder, buttonsFactory, title, dateFormatter, itemTextFormatter, clock, factory, generator, cache, downloadsCache, crashReporter);
        pvrItem = item;
        this.isSingleItem = isSingleItem;
        seriesUuid = item.getSeriesUuid();
        // showHeader selects the sideload queries and hideDate the purchased queries, both here
        // and in the season menu query.
        state.showHeader = showHeader;
        state.hideDate = hideDate;
        state.downloadsMode = isDownloadsContent;

        state.showItemUnavailable(item);
    }

    @Override
    protected NavMenu getInitialModel() {
        // Built lazily on the first call and reused afterwards, so only one season query is
        // started per fragment.
        if (contentMenu == null) {
            if (isSingleItem) {
                contentMenu = new NavMenu();
                contentMenu.setTitle(state.headerTitle);
                // A single item has no season list to fetch, so the menu counts as loaded straight
                // away.
                this.menuLoaded = true;
            } else {
                // The same two state flags choose which season URI the loader queries.
                final boolean isSeasonQuery = state.showHeader;
                final boolean isSeriesQuery = state.hideDate;

                contentMenu = new SeasonMenuLoader(this, mContext, state.headerTitle, seriesUuid, isSeasonQuery, isSeriesQuery);
            }
        }

        return contentMenu;
    }

    @Override
    protected Uri getContentUri() {
        return contentUri;
    }

    @Override
    public void onSeasonMenuReady(SeasonMenuLoader loader) {
        // Callbacks that arrive while the fragment is inactive, or without a loader, are dropped,
        // and nothing is loaded for them.
        if (mActive && loader != null) {
            this.contentMenu = loader;
            this.menuLoaded = true;
            // The breadcrumb is copied from the current model before the loader replaces it in the
            // controller.
            this.contentMenu.breadcrumb = super.mModel.getBreadcrumb();
            mController.pushMenu(loader);
            registerWithState();
        }
    }

    @Override
    protected UmaContentFragment createContentForMenuItem(int position) {
        // A new content fragment must report ready again before the next query, which stops a load
        // into a fragment that is not yet attached.
        contentReady = false;

        state.showItemUnavailable(pvrItem);

        return (UmaContentFragment) state.collectionView;
    }

    @Override
    public void onContentFragmentReady(UmaContentFragment fragment) {
        contentReady = true;
        if (state.collectionView != null) {
            state.collectionView.refreshCells();
        }
        registerWithState();
    }

    // Starts loading the content once both the menu and the content fragment are ready
    private void registerWithState() {
        // Runs on both callbacks, but only the later of the two gets past this check and starts
        // the loader.
        if (contentReady && menuLoaded) {
            Uri uri = null;

            if (isSingleItem) {
                uri = ProviderUris.getPvrItemByPvrIdUri(pvrItem.getPvrID());
            } else {
                SeasonMenuLoader loader = (SeasonMenuLoader) contentMenu;
                // With two or more seasons, the season at the menu's selected index picks the
                // episodes; for example, index 1 of three entries with both flags false gives the
                // episodes-in-season URI for seriesUuid and that entry's seasonUuid.
                if (loader.seasonEntries != null && loader.seasonEntries.size() >= 2) {
                    String seasonUuid = null;
                    int selected = loader.getSelectedIndex();
                    seasonUuid = loader.seasonEntries.get(selected).seasonUuid;
                    if (state.showHeader) {
                        uri = ProviderUris.getPvrSideAndDownloadableEpisodesUri(seriesUuid, seasonUuid);
                    } else if (state.hideDate) {
                        uri = ProviderUris.getPvrPurchasedEpisodesUri(seriesUuid, seasonUuid);
                    } else {
                        uri = ProviderUris.getPvrEpisodesInSeasonUri(seriesUuid, seasonUuid);
                    }
                } else {
                    // With fewer than two seasons, a series item may still map to a grouped or
                    // purchased query. If none of the three flags is set, uri stays null here.
                    if (this.pvrItem.isPartOfSeries()) {
                        String seriesUuid = this.pvrItem.getSeriesUuid();
                        if (state.showHeader) {
                            uri = ProviderUris.getPvrGroupedSideloadsSeriesUri(seriesUuid);
                        } else if (state.hideDate) {
                            uri = ProviderUris.getPvrPurchasedEpisodesUri(seriesUuid, this.pvrItem.getSeasonUuid());
                        } else if (state.isDownloadsContent()) {
                            uri = ProviderUris.getPvrGroupedSeriesUri(seriesUuid);
                        }

                    }

                    // Fallbacks in order: the box set if the item has one, and otherwise the
                    // single recording by its PVR ID.
                    if (uri == null) {
                        if (pvrItem.getBoxSetId() != null) {
                            uri = ProviderUris.getPvrBoxsetIdUri(pvrItem.getBoxSetId());
                        }
                        if (uri == null) {
                            uri = ProviderUris.getPvrItemByPvrIdUri(pvrItem.getPvrID());
                        }
                    }
                }
            }

            // Stored so that getContentUri reports the URI that was actually queried.
            contentUri = uri;
            startLoader(new CursorLoader(mContext, contentUri, null, null, null, null));
        }
    }

    @Override
    @Subscribe
    public void onDownloadsMemoryCacheChangedEvent(final IdleEvent event) {
        super.onDownloadsMemoryCacheChangedEvent(event);
    }

    @Override
    public String getSessionId() {
        // The analytics session ID is a fixed string resource, the same for every recording.
        return mContext.getString(R.string.ommniture_program_details);
    }
}
