package com.welravel.uma.app.tvguide.presenter;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.progress.ProgressIndicator;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.grid.ProgrammeGridCallbacks;
import com.welravel.uma.app.tvguide.views.ChannelGridView;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.services.ServiceListListener;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the tvguide display
 */
public class ChannelListPresenter implements LoaderManager.LoaderCallbacks, ServiceListListener {

    private static final String TAG = ChannelListPresenter.class.getSimpleName();

    /**
     * Id of the channel loader.
     */
    static final int CHANNEL_LOADER_ID = 6;

    /**
     * The grid view to update.
     */
    public ChannelGridView guideView;

    /**
     * The data source for the view.
     */
    public ProgrammeGridCallbacks guideCallbacks;

    MutableRegionManager appConfig;

    final ServiceListUpdater.UpdaterFactory serviceFactory;

    /**
     * Client for down-loading service lists.
     */
    public ServiceListUpdater serviceRequest;

    /**
     * The services to be displayed.
     */
    private List<ChannelVO> channels;

    private Handler handler;

    /**
     * Remember whether we have dispatched the service request to avoid duplications.
     */
    boolean requested;

    /**
     * The loader manager used for the channel loader.
     */
    private LoaderManager fragmentManager;

    /**
     * Handle user content filter requests.
     */
    public ServiceGenre request;

    /**
     * Remember whether we have received any data which would result in a page render so that we can
     * adjust the scroll position.
     */
    private boolean contentShown;

    /**
     * Remember whether any previously loaded channel had the availableOtt flag set, so that we can
     * determine whether we need to adjust the scroll position once such a channel becomes available.
     */
    private boolean hadFavourites;

    /**
     * Selects between the two service query variants for the favourite, HD and genre filters.
     */
    private boolean allChannels = true;

    /**
     * Create a view presenter instance.
     *
     * @param guideView     the view to fill with items.
     * @param guideCallbacks    the presenter for content access.
     * @param serviceFactory the helper for handling service requests.
     * @param handler       Handler for deferred actions.
     * @param appConfig     region configuration
     * @param fm            the manager to use for loading from the provider.
     */
    public ChannelListPresenter(ChannelGridView guideView, ProgrammeGridCallbacks guideCallbacks,
                                ServiceListUpdater.UpdaterFactory serviceFactory, Handler handler,
                                MutableRegionManager appConfig, LoaderManager fm) {
        this.guideView = guideView;
        this.guideCallbacks = guideCallbacks;
        this.serviceFactory = serviceFactory;
        this.appConfig = appConfig;
        this.channels = new ArrayList<>();
        this.handler = handler;
        this.fragmentManager = fm;
        // Null falls back to the grid view's manager, so this constructor needs a non-null
        // guideView whenever fm is null.
        if (this.fragmentManager == null) {
            this.fragmentManager = guideView.getHostLoaderManager();
        }
    }

    /**
     * Create a view presenter instance.
     *
     * @param serviceFactory the helper for handling service requests.
     * @param appConfig      region configuration
     * @param fm             the manager to use for loading from the provider.
     */
    public ChannelListPresenter(ServiceListUpdater.UpdaterFactory serviceFactory, MutableRegionManager appConfig,
                                LoaderManager fm) {
        // This passes no view or callbacks, so startLoading must not run until guideView is set:
        // the loader factory and the empty branch dereference it.
        this(null, null, serviceFactory, new Handler(Looper.getMainLooper()), appConfig, fm);
    }

    /**
     * Initialise and load content for the specified filter.
     *
     * @param request to use.
     */
    public final void startLoading(ServiceGenre request, boolean allChannels) {
        // Clearing this lets an empty result for the new filter trigger a fresh service download,
        // even if one already ran for an earlier filter.
        requested = false;
        this.allChannels = allChannels;
        this.request = request;
        if (guideView instanceof ProgressIndicator) {
            ((ProgressIndicator) guideView).show();
        }
        // Both flags restart per filter, so the first non-empty result after a filter change
        // always takes the refresh path, never the resume path.
        contentShown = false;
        hadFavourites = false;
        if (guideCallbacks != null) {
            guideCallbacks.onClear();
        }
        // check if the loader has been initialised, if it has have it restart otherwise init.
        android.support.v4.content.Loader loader = fragmentManager.getLoader(CHANNEL_LOADER_ID);
        if (loader == null) {
            fragmentManager.initLoader(CHANNEL_LOADER_ID, null, this);
        } else {
            fragmentManager.restartLoader(CHANNEL_LOADER_ID, null, this);
        }
    }

    /**
     * Initialise a cursor loader.
     *
     * @param id     the loader id
     * @param params the parameters to use for registering
     * @return an appropriately configured cursor loader instance.
     */
    @Override
    public final android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle params) {
        Uri endpoint;
        // A service type wins over the genre number; the genre is only switched on when
        // serviceType is null.
        if (request.serviceType != null) {
            endpoint = ProviderUris.getServicesServiceTypeUri(request.serviceType);
        } else {
            // Genres 99, 100 and 101 pick fixed endpoints; every other value is passed to the
            // genre URI as a genre id.
            switch (request.xsiServiceGenre) {
                case 99:
                    endpoint = ProviderUris.getServicesWatchNowUri();
                    break;
                case 100:
                    // For 100, 101 and the default case, allChannels picks the OTT or watch-now
                    // variant; when false, the plain variant is used.
                    endpoint = allChannels
                            ? ProviderUris.getServicesOttUri()
                            : ProviderUris.getServicesUri();
                    break;
                case 101:
                    endpoint = allChannels
                            ? ProviderUris.getServicesHd3dOttUri()
                            : ProviderUris.getServicesHd3dUri();
                    break;
                default:
                    if (allChannels) {
                        endpoint = ProviderUris.getServicesWatchNowGenreUri(request.xsiServiceGenre);
                    } else {
                        endpoint = ProviderUris.getServicesGenreUri(request.xsiServiceGenre);
                    }
            }
        }
        return new android.support.v4.content.CursorLoader(guideView.getContext(), endpoint, null, null, null, null);
    }

    /**
     * Send out a request for the content from the SM if no local data exists.
     */
    private Runnable serviceFetchTask = new Runnable() {
        /**
         * Run a check to see if we need to call the service manager to fetch some services.
         */
        @Override
        public final void run() {
            // Being posted through the handler, this can run after the view is gone, so it checks
            // again that a view and context exist. The requested flag makes it fetch only once per
            // startLoading.
            if (!requested && guideView != null &&
                    guideView.getContext() != null) {
                requested = true;
                serviceRequest = serviceFactory.createUpdaterFor(ChannelListPresenter.this);
                serviceRequest.startUpdate(appConfig.getRegion());
            }
        }
    };

    /**
     * Consume a loader cursor, collecting the channels from the cursor, then request the service
     * manager to download new service list data if the local data was empty.
     *
     * @param loader spawning the event.
     * @param cursor used for iteration.
     */
    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object cursor) {
        // A null cursor is handled like an empty one: the list is cleared and a download may be
        // started.
        if (cursor != null && ((Cursor) cursor).getCount() > 0) {
            List<ChannelVO> data = new ArrayList<>();

            boolean hasFavourites = false;
            ((Cursor) cursor).moveToFirst();
            do {
                ChannelVO channel = new ChannelVO((Cursor) cursor);
                data.add(channel);
                if (channel.availableOtt) {
                    hasFavourites = true;
                }
            } while (((Cursor) cursor).moveToNext());
            channels = data;

            // This is true only when OTT channels appear after a load that had none. Later loads
            // with OTT channels leave it false.
            boolean adjustPosition = !hadFavourites && hasFavourites;
            hadFavourites = hasFavourites;
            // Once content is on screen and OTT channels first show up, resume keeps the scroll
            // position instead of rendering again. contentShown is only set when callbacks exist.
            if (contentShown && adjustPosition) {
                if (guideCallbacks != null) {
                    guideCallbacks.onResumeSelection();
                }
            } else {
                if (guideCallbacks != null) {
                    contentShown = true;
                    guideCallbacks.onRefresh();
                }
            }
            if (guideView instanceof ProgressIndicator) {
                ((ProgressIndicator) guideView).requestHide();
            }
        } else {
            // If local data is empty and nothing was fetched yet, a download is posted. If one was
            // already made, the empty state is shown instead, so an empty server reply cannot
            // loop.
            channels.clear();
            if (!requested) {
                if (guideView instanceof ProgressIndicator) {
                    ((ProgressIndicator) guideView).show();
                }
                handler.post(serviceFetchTask);
            } else {
                notifyEmpty();
                // guideView is dereferenced without a null check here, unlike the guideCallbacks
                // calls.
                guideView.onRefresh();
            }
        }
    }

    /**
     * Get an updated list of the results of the current query of available channels.
     *
     * @return the results last loaded.
     */
    public final List<ChannelVO> getChannels() {
        // Callers get a copy, so changes they make never touch the presenter's list, and a later
        // load swapping the list does not change what they hold.
        List<ChannelVO> results = new ArrayList<>();
        results.addAll(channels);
        return results;
    }

    /**
     * Called when a service list update completes; a value of zero is treated as an empty result.
     *
     * @param lastUpdatedEpochTime the value reported by the updater.
     */
    @Override
    public void onServiceListUpdate(int lastUpdatedEpochTime) {
        new StringBuilder("Received ").append(lastUpdatedEpochTime).append(" services");
        // Only zero counts as empty. Any other value leaves the result to the loader's next
        // cursor.
        if (lastUpdatedEpochTime == 0) {
            guideView.hideLoading();
            notifyEmpty();
        }
    }

    /**
     * Called as soon as an error occurs whilst updating the service list.
     *
     * @param error     The error response code.
     * @param exception The secondary error code.
     */
    @Override
    public void onServiceListUpdateError(int error, int exception) {
        guideView.hideLoading();
        notifyEmpty();
    }

    /**
     * The grid callbacks are told loading finished even though no channels arrived, so they can
     * show their empty state.
     */
    private void notifyEmpty() {
        if (guideCallbacks != null) {
            guideCallbacks.onDataLoaded();
        }
    }
}
