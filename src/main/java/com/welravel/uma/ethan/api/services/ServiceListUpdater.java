/*
 * Refreshes the stored service list in the content provider from the connected box or, without
 * one, from the cloud, then reports the resulting count or an error to one-shot listeners. The
 * factory hands out one shared instance and adds each caller's listener to it, and startUpdate
 * runs at most one update at a time. With a box connected, the box list replaces the database
 * first, and a follow-up cloud request only marks OTT-available services before listeners hear the
 * box count. Without a box, the cloud list replaces the database directly. Every outcome is posted
 * through the handler, which clears the in-progress flag and empties the listener list.
 */
package com.welravel.uma.ethan.api.services;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.welravel.skyq.R;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.ChannelsFilterConfiguration;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.client.http.ScheduleStubInterceptor;
import com.welravel.uma.services.commands.BaseBoxCommand;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.CollectionFilters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Updates the service list in the local Content Provider.
 */
public final class ServiceListUpdater implements Callback<ServiceContainer> {

    /**
     * Tells onServicesLoaded and replaceServicesInDatabase where a list came from: STB lists
     * derive a missing XSG from SG, CLOUD lists derive a missing SG from XSG, and a non-empty STB
     * load does not notify listeners.
     */
    protected enum ServiceSource {
        STB, CLOUD
    }

    private static final String TAG = ServiceListUpdater.class.getSimpleName();

    /**
     * Listeners for the current update; each is told once and the list is then cleared, so a
     * caller must register again through the factory before the next update. The copy-on-write
     * list lets the posted runnable iterate while listeners are added or removed.
     */
    final List<ServiceListListener> listeners;

    /**
     * Set by startUpdate and cleared only inside the runnables posted to the handler, so a
     * startUpdate call made before that runnable runs is ignored, although its listener, already
     * added by the factory, still receives the pending result.
     */
    boolean updateInProgress;

    private final ContentResolver contentResolver;

    private final GenreManager serviceGroupMapper;

    private final AppFeatures appFeatures;
    private final CloudASClient cloudClient;
    private final CommandConsumer boxCommandQueue;
    private final ChannelsFilterConfiguration channelsFilterConfig;

    /**
     * Shared by every factory: the first createUpdaterFor call fixes the dependencies, and later
     * factories get this same object with those first dependencies.
     */
    private static ServiceListUpdater instance;

    private final ScheduleStubInterceptor serviceCache;
    private Handler handler;

    /**
     * Region saved by startUpdate; fetchFromCloud reads its bouquet and subBouquet, so it must be
     * set before any cloud request.
     */
    private Region requestParams;
    
    /**
     * True while a cloud request follows a non-empty box load; it switches onServicesLoaded from
     * replacing the database to marking OTT availability, and makes cloud errors count as an empty
     * success.
     */
    private boolean ottPending;

    /**
     * Size of the filtered box list, reported to listeners once the follow-up cloud step finishes.
     */
    private int boxCount;

    
    public static final class UpdaterFactory {

        protected final ContentResolver contentResolver;
        protected final AppFeatures appFeatures;
        protected final ServiceListListener listener;
        protected final ScheduleStubInterceptor serviceCache;
        protected final GenreManager serviceGroupMapper;
        protected final CloudASClient cloudClient;
        protected final CommandConsumer boxCommandQueue;
        protected final ConfigurationStep configurationStep;
        private final Handler handler;

        public UpdaterFactory(final ContentResolver contentResolver,
                              final AppFeatures appFeatures,
                              final ConfigurationStep configurationStep,
                              final ServiceListListener listener,
                              final ScheduleStubInterceptor serviceCache,
                              final GenreManager serviceGroupMapper,
                              final CloudASClient cloudClient,
                              final CommandConsumer boxCommandQueue,
                              final Handler handler) {
            this.contentResolver = contentResolver;
            this.appFeatures = appFeatures;
            this.configurationStep = configurationStep;
            this.listener = listener;
            this.serviceCache = serviceCache;
            this.serviceGroupMapper = serviceGroupMapper;
            this.cloudClient = cloudClient;
            this.boxCommandQueue = boxCommandQueue;
            this.handler = handler;
        }

        public final ServiceListUpdater createUpdater() {
            return createUpdaterFor(listener);
        }
        
        /**
         * Creates the shared instance on first use and appends the listener without a duplicate
         * check, so a listener registered twice is called twice per result.
         */
        public final ServiceListUpdater createUpdaterFor(ServiceListListener listener) {

            if (instance == null) {

                instance = new ServiceListUpdater(contentResolver,
                                                  this.appFeatures,
                                                  this.configurationStep.getConfiguration().mChannelsFilterConfiguration,
                                                  this.serviceCache,
                                                  this.serviceGroupMapper,
                                                  this.cloudClient,
                                                  this.boxCommandQueue,
                                                  handler);
            }

            instance.listeners.add(listener);
            
            return instance;
        }
    }

    private ServiceListUpdater(final ContentResolver contentResolver,
                               final AppFeatures appFeatures,
                               final ChannelsFilterConfiguration channelsFilterConfig,
                               final ScheduleStubInterceptor serviceCache,
                               final GenreManager serviceGroupMapper,
                               final CloudASClient cloudClient,
                               final CommandConsumer boxCommandQueue,
                               final Handler handler) {

        this.appFeatures = appFeatures;
        this.contentResolver = contentResolver;
        this.serviceGroupMapper = serviceGroupMapper;
        this.handler = handler;
        this.channelsFilterConfig = channelsFilterConfig;
        this.serviceCache = serviceCache;
        this.cloudClient = cloudClient;
        this.boxCommandQueue = boxCommandQueue;

        listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Synchronized so only one caller can set updateInProgress; a repeat call while an update runs
     * does nothing and keeps the earlier region.
     */
    public final synchronized void startUpdate(final Region params) {
    	if (!updateInProgress) {
    	    updateInProgress = true;
        	
        	this.requestParams = params;
        	if (this.appFeatures.isBoxConnected()) {
            	// The queued command enqueues this object as the Retrofit callback, so the box
            	// result arrives in onResponse or onFailure below.
            	this.boxCommandQueue.onCommandReady(
        		new BaseBoxCommand() {
        
        		    public final void runBoxCommand(final EthanBoxSession session,
        		            final Context context) {
        
        		        // Queue the command
        		        session.getClient().getServices().enqueue(ServiceListUpdater.this);
        		    }
        		});
        	} else {
        	    fetchFromCloud();
        	}
    	}
    }

    /**
     * Handles the response from the box's getServices() call.
     *
     * @param response the Retrofit response
     */
    @Override
    public final void onResponse(final Call<ServiceContainer> call,
                                 final Response<ServiceContainer> response) {
        if (response.isSuccessful()) {
            final ServiceContainer services = response.body();
            if (services != null && services.getServiceItems() != null) {
                // Two filters over the same box items: the channel-filter result is what gets
                // stored and counted, while the OftaServiceFilter result refills the shared
                // serviceCache list in place, clearing its old contents first.
                final List<ServiceItem> serviceList = CollectionFilters
                        .filter(services.getServiceItems(), new ServiceChannelFilter(
                                this.channelsFilterConfig));
                
                List<ServiceItem> includesOTT = CollectionFilters
                        .filter(services.getServiceItems(), new OftaServiceFilter());
                this.serviceCache.serviceItems.clear();
                this.serviceCache.serviceItems.addAll(includesOTT);

                // The box list replaces the database before the cloud request starts; listeners
                // are notified only when the cloud step completes.
                onServicesLoaded(ServiceSource.STB, serviceList);
                
                // An empty box list was already reported as 0 by the call above, so the cloud step
                // runs only for a non-empty list; ottPending must be set before fetchFromCloud so
                // the cloud result marks OTT flags instead of replacing the box list.
                if (serviceList.size() > 0) {
                	ottPending = true;
                	boxCount = serviceList.size();
                    //Now Fetch again from Cloud
                    fetchFromCloud();
                }

    
            } else {
                // A successful response with no body or no item list is still reported as an error
                // carrying the HTTP code.
                notifyError(response.code());
            }
        }
        else {
            notifyError(response.code());
        }
    }

    @Override
    public final void onFailure(final Call<ServiceContainer> call, final Throwable t) {
        // -1 stands for a box call that failed with no HTTP status.
        notifyError(-1);
    }

    /**
     * Requests the cloud list for the saved region, passing bouquet and subBouquet as decimal
     * strings; results go to onServicesLoaded with CLOUD, failures to notifyErrorWithMessage.
     */
    private void fetchFromCloud() {
            // Queue the command
    	    cloudClient.getServices(Integer.toString(requestParams.bouquet),
                    Integer.toString(requestParams.subBouquet)).
        		enqueue(new Callback<ServiceContainer>() {

        		@Override
        		public void onResponse(final Call<ServiceContainer> call,
                                       final Response<ServiceContainer> response) {
        			if (response.isSuccessful()) {
        				final ServiceContainer services = response.body();
        	            if (services != null && services.getServiceItems() != null) {
        	                final List<ServiceItem> serviceList = CollectionFilters
        	                        .filter(services.getServiceItems(), new ServiceChannelFilter(
        	                                ServiceListUpdater.this.channelsFilterConfig));

        	                onServicesLoaded(ServiceSource.CLOUD, serviceList);

        	            } else {
        	                notifyErrorWithMessage(response.code(), response.message());
        	            }
        			} else {
        				notifyErrorWithMessage(response.code(), response.message());
        			}
        		}

                // When no box load is pending, a failure whose message equals the Retrofit marker
                // is reported as 503; onFailure always passes that marker, so a cloud transport
                // failure without a box load ends as 503, not -1.
                private void notifyErrorWithMessage(int code, String message) {
                    // After a box load the box list is already stored, so listeners hear its count.
                    if (ottPending) {
                        onServicesLoaded(ServiceSource.CLOUD, new ArrayList<ServiceItem>());
                        return;
                    }
                    final String RETROFIT_NULL_RESPONSE_MESSAGE = "Retrofit Exception";
                    if (RETROFIT_NULL_RESPONSE_MESSAGE.equals(message)) {
                        code = 503; // Cloud Service unavailable
                    }
                    notifyError(code);
                }

                @Override
        		public void onFailure(final Call<ServiceContainer> call, final Throwable throwable) {
                    // Logged here because listeners receive only a status code, not the throwable.
                    ErrorLogger.logError(new CallFailedException(call, throwable));
                    notifyErrorWithMessage(-1, "Retrofit Exception");
        		}
        	});	
    }
    
    
    /**
     * Posts a success notification with the list size, except for a non-empty box load, which is
     * followed by a cloud step that notifies instead, with the box list's size.
     */
    private void onServicesLoaded(ServiceSource source, List<ServiceItem> serviceList) {
        // Read before ottPending is reset below. Example: the box gives 120 services and the cloud
        // returns 300; listeners hear 120, since the cloud list only sets flags.
        final int size = ottPending ? boxCount : serviceList.size();

        if (contentResolver != null) {
        	if (ottPending) {
        		ottPending = false;
        		// An empty cloud list, including the one notifyErrorWithMessage passes, leaves the
        		// stored box list untouched.
        		if (!serviceList.isEmpty()) {
	        		ContentValues ottAvail = new ContentValues();
	        		ottAvail.put("available_ott", true);
	        		// Builds an IN clause with one placeholder per OTT-available service: for two
	        		// such services the clause is "service_id in ( ?, ?)" with their IDs as
	        		// arguments. If none qualify, needsUpdate stays false and no update runs.
	        		StringBuffer where = new StringBuffer("service_id");
	        		where.append(" in ( ");
	        		ArrayList<String>serviceIds = new ArrayList<>();
	        		boolean needsUpdate = false;
	        		for (ServiceItem more: serviceList) {
	        			if (more.isAvailableOtt()) {
	        				needsUpdate = true;
	        				if (!serviceIds.isEmpty()) {
	        					where.append(", ");
	        				}
	        				where.append('?');
	        				serviceIds.add(more.getServiceID());
	        			}
	        			
	        		}
	        		where.append(')');
	        		if (needsUpdate) {
	        			if (contentResolver != null) {
	        				final int records = contentResolver.update(ProviderUris.getServicesUri(), ottAvail, where.toString(), 
	        						       serviceIds.toArray(new String[serviceIds.size()]));
	        				new StringBuilder().append("Ott Avail updated for ").append(records).append(" ServiceItems from database");
	        			}
	        		}
        		}
        	} else {
                // Reached with a box list (ottPending still false at that point) or a cloud-only
                // list, either of which replaces the whole table.
                replaceServicesInDatabase(source, serviceList);
        	}
        }
        
        // A non-empty STB load stays silent because the cloud step will notify; an empty STB list
        // or any CLOUD result notifies with size.
        if (listeners != null && !(source == ServiceSource.STB && size > 0)) {
            handler.post(new Runnable() {

                @Override
                public final void run() {
                    updateInProgress = false;

                    for (final ServiceListListener listener : listeners) {
                        if (listener != null) {
                            listener.onServiceListUpdate(size);
                        }
                    }

                    // Listeners are one-shot; after this clear, a caller must register again
                    // through the factory to hear the next result.
                    listeners.clear();
                }
            });
        }
    }

    /**
     * Fills in whichever genre id is missing from the other using the GenreManager maps, falling
     * back to -1 when a map has no entry, then deletes every stored service and bulk-inserts the
     * list, so an empty list leaves the table empty.
     */
    private void replaceServicesInDatabase(ServiceSource source, final List<ServiceItem> services) {

        // Convert the service list to an array
        final List<ContentValues> serviceList = new ArrayList<ContentValues>();

        for (final ServiceItem service : services) {
            switch(source) {
                case STB:
                    // Example: a box service with SG 5 and no XSG gets serviceGenreIdByGenreId's
                    // value for 5, or -1 if 5 is not mapped.
                    if (service.getXSG() == null) {
                        final Integer sg = service.getSG();
                        serviceGroupMapper.ensureMappingsLoaded();
                        service.setXSG(serviceGroupMapper.serviceGenreIdByGenreId.containsKey(sg)
                                ? serviceGroupMapper.serviceGenreIdByGenreId.get(sg) : Integer.valueOf(-1));
                    }
                    break;
                case CLOUD:
                    // The reverse mapping for cloud items: a missing SG is looked up from XSG in
                    // genreIdByServiceGenreId, with -1 when the key is absent.
                    if (service.getSG() == null) {
                        service.setXSG(service.getXSG());
                        final Integer xsg = service.getXSG();
                        serviceGroupMapper.ensureMappingsLoaded();
                        service.setSG(serviceGroupMapper.genreIdByServiceGenreId.containsKey(xsg)
                                ? serviceGroupMapper.genreIdByServiceGenreId.get(xsg) : Integer.valueOf(-1));
                    }
                    break;
            }

            serviceList.add(service.toContentValues());

            if (service.getXSG() == null || service.getSG() == null) {
                final StringBuilder sb = new StringBuilder();

                sb.append("service with either sg or xsg missing: ");
                sb.append(service.toString());
                sb.toString();
            }
        }
        
        final ContentValues[] values = serviceList.toArray(
        		      new ContentValues[serviceList.size()]);

        if (contentResolver != null) {
	        // Delete existing service list and load the new one
            final int deletedRows = contentResolver.delete(ProviderUris.getServicesUri(), null, null);
            new StringBuilder().append("Deleted ").append(deletedRows).append(" existing ServiceItems from database");

            final int insertedRows = contentResolver.bulkInsert(ProviderUris.getServicesUri(), values);
            new StringBuilder().append("Inserted ").append(insertedRows).append(" ServiceItems into database");
        }
    }

    /**
     * Failures post through the handler like successes, clear the in-progress flag and pass the
     * network-failure string resource id with the status, which is an HTTP code, -1 or 503.
     */
    private void notifyError(final int errorStatus) {

        if (listeners != null) {
            handler.post(new Runnable() {

                @Override
                public final void run() {
                    updateInProgress = false;

                    for (final ServiceListListener listener : listeners) {
                        if (listener != null) {
                            listener.onServiceListUpdateError(R.string.error_tvguide_network_failure, errorStatus);
                        }
                    }

                    listeners.clear();
                }
            });
        }
    }

    /**
     * Removes only the first equal entry, so a listener added twice stays registered once; the
     * copy-on-write list allows removal during the loop, and the break ends it.
     */
    public final void removeListener(final ServiceListListener listener) {
        for (final ServiceListListener existing : this.listeners) {
            if (existing.equals(listener)) {
                this.listeners.remove(existing);
                break;
            }
        }
    }
}
