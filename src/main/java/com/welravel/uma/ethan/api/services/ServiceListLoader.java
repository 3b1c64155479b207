package com.welravel.uma.ethan.api.services;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.contentprovider.ProviderUris;

import java.util.ArrayList;
import java.util.List;

/**
 * Service list source that loads local catalogue of services from storage,
 * but the Updater can fall back to querying the servers for services if no
 * services are available.
 */
public class ServiceListLoader implements android.support.v4.content.Loader.OnLoadCompleteListener, ServiceListSource {

    /**
     * Log tag for this loader.
     */
    static final String TAG = ServiceListLoader.class.getSimpleName();
    /**
     * List of listeners to call on successful completion or error of a service list load operation
     */
    final List<ServiceListLoadListener> listeners;
    private final Context context;
    private final ServiceListUpdater.UpdaterFactory updaterFactory;
    private final MutableRegionManager configProvider;
    boolean loading;

    /**
     * Create a new instance
     *
     * @param context          an Android context
     * @param updaterFactory to create service list updaters
     * @param configProvider   to access services config
     */
    public ServiceListLoader(Context context,
                             ServiceListUpdater.UpdaterFactory updaterFactory,
                             MutableRegionManager configProvider) {
        this.context = context;
        this.updaterFactory = updaterFactory;
        this.configProvider = configProvider;
        listeners = new ArrayList<>();
    }

    @Override
    public final void load() {

        // Ensure there is a thread looper available
        if (Looper.myLooper() == null) {
            // Loader callbacks need a looper on the calling thread, so one is prepared if missing.
            Looper.prepare();
        }

        // Initialise the loader cursor using the channel URI
        final Uri channelsUri = ProviderUris.getServicesUri();

        final android.support.v4.content.CursorLoader cursorLoader = new android.support.v4.content.CursorLoader(context, channelsUri, null, null, null, null);

        // Register to receive a notification once the load is completed
        cursorLoader.registerListener(99, this);

        // Start the loader
        cursorLoader.startLoading();
    }

    /**
     * Add the given listener to the list of receivers of success/error events
     * for when a service list load operation is finished.
     *
     * @param listener the listener to add to the list
     */
    @Override
    public final void addListener(ServiceListLoadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Remove the given listener from the list of receivers of success/error events
     * for when a service list load operation is finished.
     *
     * @param listener the listener to remove from the list
     */
    @Override
    public final void removeListener(ServiceListLoadListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public final void onLoadComplete(android.support.v4.content.Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        List<ServiceItem> services = new ArrayList<>();

        if (loader != null) {
            // The listener is unregistered after the first result, so each load() receives one
            // delivery.
            loader.unregisterListener(this);
        }

        // A non-empty table is read in full and passed to listeners; an empty one triggers a
        // network update.
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {
                services.add(new ServiceItem(cursor));
            } while (cursor.moveToNext());

            notifyListeners(services);
        } else if (!loading) {
            // Guards against starting a second update while one from this loader is pending.
            loading = true;

            // No services stored ... fetch them using the service list updater
            updaterFactory.createUpdaterFor(new ServiceListListener() {
                @Override
                public void onServiceListUpdate(int numServices) {
                    new StringBuilder().append(TAG).append(" Service count ").append(numServices);
                    loading = false;
                    // Reloading only after a non-empty update avoids looping when the server
                    // returns no services.
                    if (numServices > 0) {
                        // reload the list now the database has been populated
                        load();
                    }
                }

                @Override
                public void onServiceListUpdateError(int statusCode, int errorStatus) {
                    new StringBuilder().append(TAG).append(" onServiceListUpdateError errorMessageId=").append(statusCode)
                            .append(", errorStatus?").append(errorStatus);
                    loading = false;
                    // On error listeners get onLoadFailed; on a zero-count success they get no
                    // callback.
                    for (ServiceListLoadListener listener: listeners) {
                        listener.onLoadFailed();
                    }
                }
            }).startUpdate(configProvider.getRegion());
        } else {
            // Paranoia
            new StringBuilder().append(TAG)
                    .append(" updateServicesUsingServiceListUpdater() called but update is already in progress");
        }

        if (loader != null) {
            loader.reset();
        } else {
            cursor.close();
        }
    }

    private void notifyListeners(List<ServiceItem> services) {
        for (ServiceListLoadListener listener : listeners) {
            listener.onServicesLoaded(services);
        }
    }
}
