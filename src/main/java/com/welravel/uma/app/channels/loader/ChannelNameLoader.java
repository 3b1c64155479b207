/*
 * Reads the service ids of all channels from the content provider through a LoaderManager cursor
 * loader and pushes them to subscribers through a PublishSubject. channelNames starts a load and
 * returns a deferred observable. loadChannels re-emits the cached list, or starts the loader,
 * whose onLoadFinished fills channelNameList, emits it and destroys the loader. When the cursor is
 * empty, a ServiceListUpdater is started for the current region, and its listener calls
 * loadChannels again once services arrive, or emits an empty list on error. The list, the loaded
 * flag, the listener and serviceList are shared state between these callbacks.
 */
package com.welravel.uma.app.channels.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.services.ServiceListListener;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the service ids of all channels and publishes them to subscribers.
 */
public final class ChannelNameLoader implements ChannelNameSource{

    /**
     * Supplies the region passed to startUpdate when the provider returns no channels.
     */
    MutableRegionManager listBuilder;

    LoaderManager loaderManager;
    Context context;
    /**
     * Loader id: onCreateLoader rejects any other id, and onLoadFinished ignores results from
     * other loaders.
     */
    int channelListId;
    /**
     * Cache that is filled once; a non-empty list means the ids are loaded. The same list instance
     * is emitted every time, so subscribers hold the live list itself.
     */
    final List<String> channelNameList;

    /**
     * Cleared each time loadChannels starts the loader; an empty cursor starts a service-list
     * update only while this is false.
     */
    boolean loaded;
    /**
     * A hot subject: a subscriber misses anything emitted before it subscribed, which is why
     * channelNames prepends the cached list.
     */
    io.reactivex.subjects.PublishSubject<List<String>> subject;
    /**
     * Kept together with serviceList so that refresh can detach the listener from the last
     * updater.
     */
    ServiceListListener listener;
    ServiceListUpdater serviceList;
    ServiceListUpdater.UpdaterFactory serviceListProvider;


    /**
     * Only stores collaborators; nothing loads until channelNames or loadChannels is called.
     */
    public ChannelNameLoader(LoaderManager loaderManager,
                             Context context,
                             ServiceListUpdater.UpdaterFactory serviceListProvider,
                             int channelListId ,
                             MutableRegionManager listBuilder) {
        this.channelNameList = new ArrayList<>();
        this.subject = io.reactivex.subjects.PublishSubject.create();
        this.loaderManager = loaderManager;
        this.context = context;
        this.serviceListProvider = serviceListProvider;
        this.channelListId = channelListId;
        this.listBuilder = listBuilder;

    }

    /**
     * loadChannels runs eagerly on each call. The subject is deferred, so subscribers see the
     * cached list, if any, followed by emissions made after they subscribe.
     */
    @Override
    public final Observable<List<String>> channelNames() {
        // With a cached list, this emission happens before the caller can subscribe, so the caller
        // gets the list through startWith instead.
        loadChannels();
        return Observable.defer(new Callable<Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call() throws Exception {
                // Checked at subscription time, not when channelNames is called, so a list that
                // fills later is still prepended.
                if (!channelNameList.isEmpty()) {
                    return subject.startWith(channelNameList);
                }
                return subject;
            }
        });

    }

    @Override
    public final void refresh() {
        // Null when no empty cursor has ever created an updater. The cached list is left as it is.
        if (serviceList != null) {
            serviceList.removeListener(listener);
        }
    }

    final void loadChannels() {
        if (!channelNameList.isEmpty()) {
            subject.onNext(channelNameList);
        } else {
            loaded = false;
            // Looper.prepare throws if the thread already has a Looper, hence the check.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // If a loader with this id already exists, it is reused instead of being created
            // again.
            loaderManager.initLoader(channelListId, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public final android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    if (channelListId != id) {
                        throw new InvalidLoaderIdException(id);
                    }
                    // Queries every row and column of the OTT services URI, with no selection or
                    // sort order.
                    return new android.support.v4.content.CursorLoader(context,
                            ProviderUris.getServicesOttUri(), null, null, null, null);
                }

                @Override
                public void onLoaderReset(android.support.v4.content.Loader loader) {
                }

                @Override
                public final void onLoadFinished(android.support.v4.content.Loader<Cursor> loader, Cursor data) {
                    final int loaderId = loader.getId();
                    if (channelListId == loaderId) {
                        Cursor cursor = data;
                        // A second delivery after the list is filled also lands in the else
                        // branch. Example: a 3-row cursor with an empty list adds 3 ids and emits
                        // once.
                        if (cursor.getCount() > 0 && channelNameList.isEmpty()) {
                            // count > 0 guarantees that moveToFirst lands on a row, and the
                            // do-while reads that row before advancing.
                            cursor.moveToFirst();
                            do {
                                ChannelVO channe = new ChannelVO(cursor);
                                channelNameList.add(channe.serviceId);
                            } while (cursor.moveToNext());
                            subject.onNext(channelNameList);
                            // After this, loadChannels serves from the cache; only an empty list
                            // makes it create a loader again.
                            loaderManager.destroyLoader(channelListId);
                        } else {
                            if (!loaded) {
                                listener = new ServiceListListener() {
                                    @Override
                                    public final void onServiceListUpdate(int services) {
                                        // A count of zero emits nothing and leaves the listener
                                        // waiting.
                                        if (services > 0) {
                                            loaded = true;
                                            // The list is still empty here, so this restarts the
                                            // loader to read the now populated provider.
                                            loadChannels();
                                        }
                                    }

                                    @Override
                                    public final void onServiceListUpdateError(int errorCode, int httpStatusCode) {
                                        // Errors are reported as an empty list rather than
                                        // onError, so subscriptions stay open.
                                        subject.onNext(Collections.<String>emptyList());
                                    }
                                };
                                serviceList = serviceListProvider.createUpdaterFor(listener);
                                serviceList.startUpdate(listBuilder.getRegion());
                            }
                        }
                    }
                }

            });
        }
    }

}
