/*
 * Android service that finds a set-top box on the local Wi-Fi network through SSDP and tracks the
 * connected and pending box. Once the box's time and system information have both arrived, it
 * starts status polling, an apps subscription and PVR sync. fetchBoxes blocks its caller on a
 * latch while startSearch runs on the executor, and onDisconnected releases that latch when
 * discovery ends; isConnected reports only that such a wait is in progress. State changes are
 * broadcast over the app event bus as DiscoveryEvent snapshots. Receivers track Wi-Fi connectivity
 * and forward device time changes to the box, and clients bind through LocalBinder to reach the
 * instance.
 */
package com.welravel.uma.app.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.welravel.bootstrap.uma.steps.discovery.Box;
import com.welravel.bootstrap.uma.steps.discovery.BoxProvider;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.boxcontrol.EthanBoxClientFactoryImpl;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.boxcontrol.FoundBox;
import com.welravel.uma.app.boxconnection.BoxConnectionHandler;
import com.welravel.uma.app.boxconnection.dialog.BoxDialogRequests;
import com.welravel.uma.app.boxconnection.presenter.DialogEventForwarder;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.concurrent.InterruptSafeLatch;
import com.welravel.uma.app.configuration.ConfigLoader;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.events.ApiResultEvent;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.events.SystemInformationEvent;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.ethan.api.timeoffset.TimezoneTransition;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.PingMonitor;
import com.welravel.uma.ethanbox.discovery.SsdpDiscoverer;
import com.welravel.uma.ethanbox.model.system.SystemInformation;
import com.welravel.uma.ethanbox.network.ssdp.EthanBoxCallback;
import com.welravel.uma.pvr.AppsStatusClient;
import com.welravel.uma.pvr.PvrSyncController;
import com.welravel.uma.pvr.SystemStatusClient;
import com.welravel.uma.services.DrmManagerProvider;
import com.welravel.uma.services.PlaybackListener;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.date.CalendarProvider;
import com.squareup.otto.Subscribe;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SkyQService extends Service implements
        BoxProvider,
        EthanBoxCallback {

    public static boolean initialised = false;
    public CalendarProvider umaTime;
    /**
     * Current discovery state; changes are followed by posting buildStatus so listeners see the
     * new value.
     */
    public DiscoveryEvent.SearchState state = DiscoveryEvent.SearchState.IDLE;
    /**
     * Box that onBoxConnected polls and syncs against; disconnectBox stops its pinging and sets it
     * to null.
     */
    public com.welravel.uma.ethanbox.EthanBox connectedBox;
    public PvrSyncController pvrSyncController;
    public EthanBoxSession boxController;
    public SystemInformation systemInformation;
    public TimezoneTransition timeSource;
    public OkHttpClient httpClient;
    public UmaSpsLibrary dataStore;
    public ComScoreManager comScoreTracker;
    /**
     * Box most recently found by discovery or handed in by intent; fetchBoxes wraps it as its
     * result, and startSearch and disconnectBox reset it to null.
     */
    public com.welravel.uma.ethanbox.EthanBox pendingBox;
    /**
     * One binder for the service's lifetime, returned from every onBind.
     */
    private final IBinder binder = new LocalBinder();
    private NetworkStateReceiver netReceiver;
    /**
     * Wi-Fi connected flag kept by NetworkStateReceiver and carried in each DiscoveryEvent.
     */
    private boolean connected;
    private SystemStatusClient statusPoller;
    private AppsStatusClient boxSubscription;
    private TimeChangeReceiver timeReceiver;
    /**
     * MAC of the last box that completed onBoxConnected, persisted under key_last_box_mac so a
     * change of box is detected even after a restart.
     */
    private String lastBoxMac;
    private TaskExecutor executor;
    /**
     * Non-null only while fetchBoxes is waiting; its presence is what isConnected reports.
     */
    private InterruptSafeLatch searchLatch;
    private MutableRegionManager settings;

    @Override
    public void onCreate() {
        super.onCreate();
        // Configure the SsdpDiscovery with the port and network factory
        SsdpDiscoverer.instance = new SsdpDiscoverer.DiscoveryConfig(
                ConfigLoader.getInteger("uma.stb.port"),
                new EthanBoxClientFactoryImpl());

        // All shared collaborators come from the bootstrap component, so that component must exist
        // before the service is created.
        AppComponent appComponent = UmaApplicationBase.getInstance().getBootstrapComponent();
        executor = appComponent.getCommonCache();
        httpClient = appComponent.getHttpClient();
        umaTime = appComponent.getCalendarProvider();
        settings = appComponent.getProxyRegionManager();
        dataStore = appComponent.getSpsLibrary();
        state = DiscoveryEvent.SearchState.IDLE;

        IntentFilter statusFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        netReceiver = new NetworkStateReceiver();
        // Only Wi-Fi network state broadcasts are received; they update the connected flag.
        registerReceiver(netReceiver, statusFilter);

        timeReceiver = new TimeChangeReceiver();
        // The receiver supplies its own filter for time and timezone changes.
        registerReceiver(timeReceiver, timeReceiver.createTimeChangeFilter());

        // Register this for EventBus operations
        UmaApplicationBase.reregister(this);

        // Register this as the listener for SsdpDiscovery
        final SsdpDiscoverer instance = SsdpDiscoverer.getInstance();
        // Discovery results now reach this service through its EthanBoxCallback methods.
        instance.listener = this;

        pvrSyncController = new PvrSyncController(getContentResolver());

        // The restored MAC is the baseline onBoxConnected compares a new box against.
        lastBoxMac = PreferenceStore.getStringOrDefault(this, "key_last_box_mac");
        // The returned handler is ignored here; the call only wires the dialog listener when the
        // root component exists.
        createBoxSession();
    }

    @Override
    public void onDestroy() {
        state = DiscoveryEvent.SearchState.IDLE;

        // Discovery forgets the box before disconnectBox drops the reference.
        if (connectedBox != null) {
            final SsdpDiscoverer instance = SsdpDiscoverer.getInstance();
            instance.removeBox(connectedBox);
        }
        disconnectBox();

        final SsdpDiscoverer instance = SsdpDiscoverer.getInstance();
        // The discoverer is a static singleton, so its reference to this service is dropped before
        // its client closes.
        instance.listener = null;
        instance.closeClient();

        UmaApplicationBase.unregisterFromBus(this);
        // Both receivers registered in onCreate are unregistered here; Android requires this
        // before the service goes away.
        unregisterReceiver(netReceiver);
        unregisterReceiver(timeReceiver);

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only a bind that does not set IS_BOOTSTRAPPING to true re-registers the UI component on
        // the bus; a null intent skips it.
        if (intent != null && !intent.getBooleanExtra("IS_BOOTSTRAPPING", false)) {
            UmaApplicationBase.reregister(UmaApplicationBase.getInstance().getUiComponentHandle());
        }

        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            switch (intent.getAction()) {
                case "STORE_BOX_ACTION":
                    // Wires the dialog listener and registers the returned handler on the bus; the
                    // extras class loader must be set before reading the parcel so the EthanBox
                    // can be rebuilt.
                    UmaApplicationBase.reregister(createBoxSession());
                    intent.setExtrasClassLoader(com.welravel.uma.ethanbox.EthanBox.class.getClassLoader());
                    pendingBox = intent.getParcelableExtra("STORE_BOX_EXTRA");
                    break;
                case "FORCE_DISCOVERY_ACTION":
                    // Same setup as STORE_BOX_ACTION, but a missing box triggers a search instead.
                    UmaApplicationBase.reregister(createBoxSession());
                    intent.setExtrasClassLoader(com.welravel.uma.ethanbox.EthanBox.class.getClassLoader());
                    pendingBox = intent.getParcelableExtra("STORE_BOX_EXTRA");
                    if (pendingBox == null) {
                        // With no box supplied, one search round runs and the SEARCHING and
                        // FINISHED_SEARCH events below are skipped.
                        startSearch(1);
                        return START_STICKY;
                    }
                    break;
                default:
                    // Any other action leaves the state unchanged and only keeps the service
                    // sticky.
                    return START_STICKY;
            }

            // Both events are posted back to back, SEARCHING then FINISHED_SEARCH, so listeners
            // see a complete search around the supplied box.
            state = DiscoveryEvent.SearchState.SEARCHING;
            UmaApplicationBase.postEvent(buildStatus());
            state = DiscoveryEvent.SearchState.FINISHED_SEARCH;
            UmaApplicationBase.postEvent(buildStatus());
        }

        return START_STICKY;
    }

    @SuppressWarnings("WeakerAccess")
    private static BoxConnectionHandler createBoxSession() {
        // Stays null when the app root component is not built yet.
        BoxConnectionHandler presenter = null;
        ApplicationComponent appComponent = UmaApplicationBase.getInstance().getAppRootComponent();
        if (appComponent != null) {
            DialogEventForwarder dialogOrchestratorManager =
                    new DialogEventForwarder(appComponent.getNavigationController(), new BoxDialogRequests(),
                            appComponent.getFeatureFlags());
            // The cast requires the UI component handle to be a BoxConnectionHandler; anything
            // else throws ClassCastException.
            presenter = (BoxConnectionHandler) UmaApplicationBase.getInstance().getUiComponentHandle();
            presenter.setDialogListener(dialogOrchestratorManager);
        }

        return presenter;
    }

    /**
     * Starts a new box search unless one is already running
     */
    public final void startSearch(int maxDuration) {
        // Calls during a running search are ignored, so only one search and one set of counters
        // exist.
        if (state != DiscoveryEvent.SearchState.SEARCHING) {
            pendingBox = null;
            if (connectedBox != null) {
                disconnectBox();
            }
            state = DiscoveryEvent.SearchState.SEARCHING;
            UmaApplicationBase.postEvent(buildStatus());

            final SsdpDiscoverer discoverer = SsdpDiscoverer.getInstance();
            // The discoverer expects maxDuration search rounds and starts again from zero found
            // boxes, so results from an earlier search never mix in.
            discoverer.expectedSearches = maxDuration;
            discoverer.completedSearches = 0;
            discoverer.boxes.clear();
            discoverer.deviceEntries.clear();
            discoverer.client.startSearch();
        }
    }

    @Override
    public final List<Box> fetchBoxes(final int maxDuration) {
        // Ensure that if there was a previous box search we remove it
        if (searchLatch != null) {
            final InterruptSafeLatch oldSearch = searchLatch;
            // Counting the old latch down to zero releases any thread still blocked in an earlier
            // fetchBoxes call.
            while (oldSearch.getCount() > 0) {
                oldSearch.countDown();
            }
        }

        // Only search if the connection is over Wi-Fi
        final ConnectivityManager connMan = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connMan.getActiveNetworkInfo();
        // Any network other than Wi-Fi, or no network at all, skips the search and the method
        // returns a list holding a single null.
        final boolean isWiFi = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        FoundBox box = null;
        if (isWiFi) {
            // The network is Wi-Fi

            // Create a new one-shot sleep latch, this (and other threads that check when
            // checking for in progress searches) finishes when the countdown reaches 0
            searchLatch = new InterruptSafeLatch();

            // Start the search
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    startSearch(maxDuration);
                }
            });

            // Wait for the end condition
            searchLatch.await();
            // Clearing the field ends the waiting state that isConnected reports.
            searchLatch = null;

            // Return the discovered box
            box = new FoundBox(pendingBox);
        }

        // The list always has exactly one element, the wrapped box or null.
        return Collections.<Box>singletonList(box);
    }

    @Override
    public final void onDisconnected() {
        // Set before branching so every status posted below reports the search as finished.
        state = DiscoveryEvent.SearchState.FINISHED_SEARCH;

        // When the application is paused, discard the discovery event
        if (!UmaApplicationBase.isPaused()) {
            // Decide what to do based on whether there is a active search session
            if (isConnected()) {
                // The application is waiting for a box object, marking the search as done
                searchLatch.countDown();
            } else {
                // There is no search session, (either a cached box was used, or this is a
                //    periodic search) so just broadcast this event
                UmaApplicationBase.postEvent(buildStatus());
            }
        } else if (isConnected()) {
            // A waiting fetchBoxes call is still released while paused
            searchLatch.countDown();
        }
    }

    public final DiscoveryEvent buildStatus() {
        // A snapshot of the fields at call time; later field changes do not alter an event already
        // posted.
        final DiscoveryEvent discoveryEvent = new DiscoveryEvent(connectedBox, pendingBox, state, connected);
        discoveryEvent.toString();
        return discoveryEvent;
    }

    @Subscribe
    public void onSystemTimeUpdateAvailable(final ApiResultEvent apiResultEvent) {
        // The result is stored even when null; a null result tears the connection down through
        // onDeviceConnected(null).
        timeSource = apiResultEvent.result;
        if (apiResultEvent.result != null) {
            // onBoxConnected goes ahead only once time and system information are both present, so
            // whichever of the two events arrives second starts the connection.
            onBoxConnected();
        } else {
            onDeviceConnected(null);
        }
    }

    @Subscribe
    public void onSystemInfoUpdateAvailable(final SystemInformationEvent event) {
        // Mirrors onSystemTimeUpdateAvailable for the system information half.
        systemInformation = event.systemInformation;
        if (event.systemInformation != null) {
            onBoxConnected();
        } else {
            onDeviceConnected(null);
        }
    }

    @Override
    public final boolean isConnected() {
        // True only while a fetchBoxes call is waiting, not when a box is connected.
        return searchLatch != null;
    }

    @Override
    public final synchronized void onDeviceUpdated(final EthanBox foundBox) {
        new StringBuilder("Found new box: ").append(foundBox);
        // Assume that the call to this is signalling a new box
        pendingBox = foundBox;
        UmaApplicationBase.postEvent(buildStatus());
    }

    @Override
    public final void onDeviceConnected(final EthanBox box) {
        new StringBuilder("onBoxDisconnected: ").append(box);
        // Tears down the current box and returns discovery to IDLE, then broadcasts the new state.
        disconnectBox();
        state = DiscoveryEvent.SearchState.IDLE;

        UmaApplicationBase.postEvent(buildStatus());
    }

    /**
     * Drops a box that another one replaces: discovery forgets it and its pinging stops.
     */
    public final void onDeviceRemoved(final EthanBox box) {
        SsdpDiscoverer.getInstance().removeBox(box);
    }

    /**
     * Disconnects the currently connected box (if present)
     */
    private void disconnectBox() {
        if (connectedBox != null) {
            // Stop the pinging for the current box
            final PingMonitor pingMonitor = connectedBox.pingMonitor;
            // Pinging stops and the streaming flag is cleared before the reference is dropped.
            pingMonitor.stop();
            connectedBox.readyToStream = false;
        }

        connectedBox = null;
        pendingBox = null;

        // Local PVR data is cleared only when the sync controller is idle.
        if (pvrSyncController.isIdle()) pvrSyncController.clearLocalPvr();

        if (pvrSyncController.box != null) {
            new StringBuilder("Stopping Sync Controller for ").append(pvrSyncController.box.host);
        }
        // The sync controller leaves the bus and closes its socket on every disconnect, whether or
        // not a box was connected.
        UmaApplicationBase.unregisterFromBus(pvrSyncController);
        pvrSyncController.stopSocket();

        stopBoxPolling();

        umaTime.clock.setOffset(-1L, TimeUnit.MILLISECONDS);
    }

    /** Stops the box's status poller and apps subscription, if any. */
    private void stopBoxPolling() {
        // Each client is set to null after stopping, so a second call does nothing.
        if (statusPoller != null) {
            statusPoller.stop();
            statusPoller = null;
        }

        if (boxSubscription != null) {
            boxSubscription.stop();
            UmaApplicationBase.unregisterFromBus(boxSubscription);
            boxSubscription = null;
        }
    }

    private synchronized void onBoxConnected() {
        final EthanBox ethanBox = connectedBox;
        // Returns early until system information, time and a connected box are all present.
        if (systemInformation == null || timeSource == null || ethanBox == null) return;

        // Check whether the newly connected box is different
        final boolean boxChanged = !lastBoxMac.equals("NO_STRING") && !lastBoxMac.equals(ethanBox.mac);

        // Check if the box has rebooted
        final int currentBootTime = timeSource.getUtc() - systemInformation.systemUptime;
        boolean hasRebooted = false;
        PreferenceStore.getInstance();
        final int lastKnownBootTime = PreferenceStore.getInt(this, "last_booted_time");
        // Boot time is box UTC minus uptime: UTC 1000000 and uptime 3600 give 996400. A stored -1
        // or a rise of at least 60 in the same units counts as a reboot and stores the new value;
        // a stored 996350 against 996400 differs by 50, so that is not a reboot.
        if (lastKnownBootTime == -1 || (currentBootTime - lastKnownBootTime) >= 60) {
            hasRebooted = true;
            PreferenceStore.getInstance();
            PreferenceStore.putInt(this, "last_booted_time", currentBootTime);
        }

        // A different box or a reboot pauses playback and marks the box not ready to stream.
        if (boxChanged || hasRebooted) {
            // Change in box
            if (connectedBox != null) connectedBox.readyToStream = false;
            UmaApplicationBase.getSideloadManager().pausePlayback();
        }

        // Store the MAC address of the newly connected box
        PreferenceStore.getInstance();
        // The MAC is persisted and cached on every connect, so the next connect compares against
        // this box.
        PreferenceStore.putStringValue(this, "key_last_box_mac", ethanBox.mac);

        lastBoxMac = ethanBox.mac;

        // Start PVR synchronisation
        pvrSyncController.selectBox(boxController);

        // The old poller and subscription are stopped before new ones are built, so at most one of
        // each runs.
        stopBoxPolling();

        try {
            // The poller posts to the main looper; if it throws, the error is logged and
            // statusPoller stays null because stopBoxPolling cleared it.
            statusPoller = new SystemStatusClient(new Handler(Looper.getMainLooper()),
                    connectedBox, settings, new DrmManagerProvider() {
                        @Override
                        public PlaybackListener getDrmManager() {
                            return UmaApplicationBase.getSideloadManager();
                        }
                    });
        } catch (URISyntaxException e) {
            ErrorLogger.logError(e);
        }

        try {
            // On failure the error is logged and boxSubscription stays null, so nothing is
            // registered on the bus.
            boxSubscription = new AppsStatusClient(connectedBox);
            UmaApplicationBase.reregister(boxSubscription);
        } catch (URISyntaxException e) {
            ErrorLogger.logError(e);
        }

        UmaApplicationBase.postEvent(buildStatus());

        // Sync starts last, after the connected status has been broadcast.
        pvrSyncController.startSync();

    }

    @SuppressLint("Registered")
    public final class NetworkStateReceiver extends BroadcastReceiver {


        @Override
        public final void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (networkInfo != null) {
                    final boolean connected = networkInfo.isConnected();

                    // Only the flag is updated; no discovery event is posted for a Wi-Fi change.
                    if (SkyQService.this.connected != connected) {
                        SkyQService.this.connected = connected;
                    }
                }
            }
        }
    }

    @SuppressLint("Registered")
    public final class TimeChangeReceiver extends BroadcastReceiver {

        public IntentFilter createTimeChangeFilter() {
            IntentFilter timeChangeFilter = new IntentFilter();
            timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            return timeChangeFilter;
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            final String intentAction = intent.getAction();

            boolean timeChanged = false;
            // Either action counts as a time change.
            if (intentAction.equals(Intent.ACTION_TIME_CHANGED) ||
                    intentAction.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                timeChanged = true;
            }

            // Without a box session nothing is sent; the update carries the app's calendar
            // provider.
            if (timeChanged && boxController != null) {
                // Send the update time and timezone to the box
                boxController.updateSystemTime(umaTime);
            }
        }
    }

    public final class LocalBinder extends Binder {
        /**
         * In-process binding: clients call the service directly through this instance.
         */
        public SkyQService getService() {
            return SkyQService.this;
        }
    }
}
