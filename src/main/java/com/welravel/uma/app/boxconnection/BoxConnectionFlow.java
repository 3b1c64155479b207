/*
 * Drives how the app connects to a box by reacting to discovery and sync events and turning each
 * situation into a dialog, a connection attempt or a result for the listener. Discovery of a
 * single device runs a DRM check, then hands six facts to ConnectionPolicy, whose outcome chooses
 * the dialog or action. connectToBox makes the service's pending box the connected one and starts
 * a new session; the later COMPLETED sync event records the box in history and tells the sideload
 * manager. The fields box, connecting and reconnectPending carry state between these calls.
 * Results reach the owner through ConnectionCallback via forwardConnectionResult.
 */
package com.welravel.uma.app.boxconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.StreamingFunctionsModel;
import com.welravel.uma.app.boxconnection.dialog.BoxConnectionDialogParams;
import com.welravel.uma.app.boxconnection.presenter.BoxDialogPresenter;
import com.welravel.uma.app.boxconnection.presenter.DialogPresenter;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.connectivity.ConnectivityPresenter;
import com.welravel.uma.app.events.BoxSyncEvent;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.network.http.HttpClientBuilder;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.ethanbox.boxhistory.BoxHistoryStore;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.ethanbox.boxhistory.GatewayStatus;
import com.welravel.uma.ethanbox.boxhistory.GatewayStatus.GatewayStatusKey;
import com.welravel.uma.ethanbox.discovery.SsdpDiscoverer;
import com.welravel.uma.services.NetworkState;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the presenter and UI handler through ConnectivityPresenter; this class
 * supplies the connection decisions and dialog texts.
 */
public abstract class BoxConnectionFlow extends ConnectivityPresenter {

    /**
     * Nearly every handler checks dialogs.hasPresenter() first and does nothing, or shows nothing,
     * when it is false.
     */
    protected BoxDialogPresenter dialogs;
    /**
     * Receives each (showBoxAwake, fetchBoxData) pair that forwardConnectionResult passes on.
     */
    public interface ConnectionCallback {
        void onResult(boolean showBoxAwake, boolean fetchBoxData);
    }

    /**
     * May be null; results are then dropped.
     */
    public ConnectionCallback callback;

    /**
     * Read through isInState; when it is null, no state matches.
     */
    public NetworkState networkState;

    /**
     * Used only by isOnline, to reach the ConnectivityManager.
     */
    private final Context context;
    private final AppFeatures appFeatures;
    /**
     * Supplies the box history store and the saved gateway ids that the discovery and gateway
     * methods read and write.
     */
    final BoxTypeChecker boxStore;
    final UmaApplicationBase app;

    /**
     * When non-null, isOnline reads its connection flag instead of asking the ConnectivityManager
     * for the active network.
     */
    private NetworkInfo networkInfo;
    /**
     * Set by SYNCING and connectToBox and cleared by COMPLETED, FAILED or loss of the box; a lost
     * box reports an error only while this is true.
     */
    private boolean connecting;
    /**
     * Holds the fetchBoxData flag of the last connectToBox call; COMPLETED reads it and then
     * clears it, but only when the service exists.
     */
    private boolean reconnectPending;
    /**
     * Box last accepted from discovery, set in the DRM callback before the policy runs; COMPLETED
     * saves it to history and setGatewayMode reads its id.
     */
    EthanBoxProperties box;

    /**
     * The application instance is taken from its singleton once, here, and kept for
     * prepareServices calls.
     */
    public BoxConnectionFlow(Context context, NetworkState networkState, BoxTypeChecker boxTypeChecker,
                             AppFeatures appFeatures, BoxDialogPresenter dialogs) {
        this.boxStore = boxTypeChecker;
        this.appFeatures = appFeatures;
        this.context = context;
        this.networkState = networkState;
        this.dialogs = dialogs;
        app = UmaApplicationBase.getInstance();
    }

    /**
     * The listener stored here is the target of the show* dialog calls made throughout this class.
     */
    public final void setDialogListener(DialogPresenter dialogListener) {
        dialogs.presenter = dialogListener;
    }

    /**
     * Null-safe equality, so an unknown network state counts as being in no state.
     */
    private boolean isInState(NetworkState state) {
        return networkState != null && networkState.equals(state);
    }

    /**
     * Returns before touching any state when there is no dialog presenter, so sync events seen
     * then leave connecting and reconnectPending unchanged.
     */
    protected final void handleSyncEvent(BoxSyncEvent syncEvent) {
        if (!dialogs.hasPresenter()) {
            return;
        }

        BoxSyncEvent.SyncState syncState = syncEvent.syncState;
        switch (syncState) {
            case SYNCING:
                // Marks a connection in progress so that losing the box before completion shows
                // the connection error.
                connecting = true;
                break;
            case COMPLETED:
                // remember the connected box in the history
                if (box != null && !Strings.isNullOrEmpty(box.mBoxId)) {
                    BoxHistoryStore historyStore = boxStore.historyStore;
                    EthanBoxProperties currentBox = box;

                    // The stored box is loaded before slot 0 is overwritten. Slot 0 always gets
                    // the current box; slot 1 gets the previous box only when the ids differ.
                    // Example: stored "A", current "B" gives slot 0 = B, slot 1 = A; stored "B",
                    // current "B" writes slot 0 only and leaves slot 1 as it was.
                    EthanBoxProperties storedBox = historyStore.load();
                    boolean hadStoredBox = storedBox != null && storedBox.mBoxId != null;
                    boolean hasCurrentBox = currentBox != null && currentBox.mBoxId != null;
                    boolean wasLinked = hadStoredBox && hasCurrentBox && storedBox.mBoxId.equals(currentBox.mBoxId);
                    historyStore.save("box_history_0", currentBox);
                    if (!wasLinked) {
                        historyStore.save("box_history_1", storedBox);
                    }
                    // The streaming functions are rebuilt from the box that has just synced.
                    appFeatures.updateStreamingFunctions(new StreamingFunctionsModel(box));
                }

                // Services are prepared before the view is updated, whether or not a box was
                // saved.
                app.prepareServices();
                connecting = false;
                if (getPresenter() != null) {
                    getPresenter().hideLoading();
                    // Once sync completes, the loading state is hidden and, unless the network
                    // state is STB_AVAILABLE, the box-unavailable view is shown.
                    if (!isInState(NetworkState.STB_AVAILABLE)) {
                        getPresenter().showBoxUnavailable();
                    }
                }
                SkyQService service = SkyQUmaApplication.getInstance().skyQService;
                if (service != null) {
                    // The sideload manager is touched only while SkyQService is not yet
                    // initialised: a pending reconnect releases its resources first, then the
                    // connected box is handed over and marked ready to stream, or playback is
                    // paused when there is no connected box.
                    boolean hasPending = reconnectPending;
                    if (!SkyQService.initialised) {
                        if (hasPending) {
                            UmaApplicationBase.getSideloadManager().releaseResources();
                        }
                        if (service.connectedBox != null) {
                            UmaApplicationBase.getSideloadManager().onEthanBoxReady(service.connectedBox);
                            service.connectedBox.readyToStream = true;
                        } else {
                            UmaApplicationBase.getSideloadManager().pausePlayback();
                        }
                    }
                    // Cleared whether or not the sideload block ran, so one reconnect request
                    // affects one completed sync.
                    reconnectPending = false;
                }
                break;
            case FAILED:
                // A failed sync ends the attempt and shows the connection error dialog.
                connecting = false;
                dialogs.showConnectionError();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses between three cases: search finished with nothing found, a single device found while
     * still searching, or the box lost mid-connection; other event combinations are ignored.
     */
    protected final void handleConnectionEvent(DiscoveryEvent event) {

        // never handle any discovery event if we don't have a presenter
        if (!dialogs.hasPresenter()) {
            return;
        }

        if (event.isFinishedSearch()) {
            if (!dialogs.hasPresenter()) {
                return;
            }
            // Acts only when nothing is active and nothing was found before; a finished search
            // that found something falls through to no action.
            if (!event.isActive() && !event.hasPrevious()) {
                // With a listener set and an error already showing, the result (true, false) is
                // forwarded instead of showing another dialog.
                if (callback != null && getPresenter().isShowingError()) {
                    forwardConnectionResult(true, false);
                }
                // without a stored box the user has to pick one first
                else if (hasNoBox()) {
                    // Confirming the dialog forwards (false, false).
                    dialogs.showBoxRequiredDialog(new BoxDialogPresenter.DialogCallback() {
                        @Override
                        public void onDialogConfirmed() {
                            forwardConnectionResult(false, false);
                        }
                    });
                } else {
                    // A box is stored but none was found, so checkConnection picks the dialog from
                    // the network state.
                    checkConnection();
                }
            }
        }
        // a single device was found, check it before connecting
        else if (event.hasPrevious()
                && event.isSearching()
                && !event.isActive()) {

            if (!dialogs.hasPresenter()) {
                return;
            }

            // Captured as final so the DRM callback below can use it.
            final EthanBoxProperties properties = event.previous.properties;

            // The whole decision runs inside this callback, after DrmChecker reports whether DRM
            // is activated; the presenter is checked again before acting on the result.
            DrmChecker.DrmCheckCallback drmCallback = new DrmChecker.DrmCheckCallback() {
                @Override
                public void onDrmChecked(boolean drmActivated) {

                    if (!dialogs.hasPresenter()) {
                        return;
                    }

                    box = properties;
                    String boxId = properties.mBoxId;
                    boolean canActivateDrm = properties.mCanActivateDrm;
                    // The gateway key follows mCanActivateDrm and selects which saved id in
                    // GatewayStatus is compared with this box.
                    GatewayStatusKey gatewayStatusKey = canActivateDrm
                            ? GatewayStatusKey.GATEWAY_ENABLED
                            : GatewayStatusKey.GATEWAY_DISABLED;

                    GatewayStatus gatewayStatus = boxStore.gatewayStatus;
                    String savedId;
                    switch (gatewayStatusKey) {
                        case GATEWAY_ENABLED:
                            savedId = gatewayStatus.enabledValue;
                            break;
                        case GATEWAY_DISABLED:
                            savedId = gatewayStatus.disabledValue;
                            break;
                        default:
                            throw new IllegalStateException("Don't know what to do with " + gatewayStatusKey);
                    }
                    // True only when an id is saved under the selected key and it equals this
                    // box's id. Example: box "A" can activate DRM and enabledValue is "A", so the
                    // box counts as blacklisted; with enabledValue null or "B" it does not.
                    boolean boxBlacklisted = !(savedId == null) && !(!savedId.equals(boxId));

                    // firstConnection is true when history holds no box id; knownBox is true when
                    // the found id equals the stored one.
                    boolean firstConnection = hasNoBox();
                    boolean sameBox = boxId.equals(getCurrentBoxId());

                    EthanBoxProperties.ViewingCardStatus status = properties.getViewingCardStatus();

                    // The six inputs go to ConnectionPolicy, and its outcome selects exactly one
                    // branch below; an outcome not handled here throws.
                    ConnectionPolicy.InputParams.Builder paramsBuilder = new ConnectionPolicy.InputParams.Builder();
                    paramsBuilder.blackListed = boxBlacklisted;
                    paramsBuilder.drmActivated = drmActivated;
                    paramsBuilder.firstConnection = firstConnection;
                    paramsBuilder.canActivateDrm = canActivateDrm;
                    paramsBuilder.knownBox = sameBox;
                    paramsBuilder.viewingCardStatus = status;
                    final ConnectionPolicy.Outcome outcome = new ConnectionPolicy().getResultFor(paramsBuilder.build());

                    switch (outcome) {
                        // Shows the box-found dialog with a single connect button; no connection
                        // starts in this branch.
                        case SHOW_FIRST_CONNECT_DIALOG:
                            if (dialogs.hasPresenter()) {
                                String message = dialogs.context.getString(R.string.connection_dialog_box_found);
                                String subMessage = dialogs.context.getString(R.string.connection_dialog_box_found2);
                                String connect = dialogs.context.getString(R.string.connection_dialog_box_found_button_connect);
                                BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                                builder.subText = subMessage;
                                builder.text = message;
                                BoxConnectionDialogParams params = builder.setLeftButton(connect, true, null).build();
                                dialogs.presenter.showBoxFoundFirstTime(params);
                            }
                            break;
                        case CONNECT_TO_KNOWN_BOX:
                            // Passing false leaves reconnectPending cleared for the COMPLETED
                            // event.
                            connectToBox(false);
                            break;
                        case FOUND_BLACKLISTED_BOX:
                            // No connection is made: services are prepared, the box state is set,
                            // and open dialogs are dismissed.
                            app.prepareServices();
                            if (getPresenter() != null) {
                                getPresenter().setBoxState(true);
                            }
                            dialogs.dismissDialogs();
                            break;
                        // The "don't connect" button carries GATEWAY_ENABLED's name as its tag; if
                        // that choice leads to setGatewayMode(GATEWAY_ENABLED), this box's id
                        // becomes enabledValue and the blacklist check above matches it next time.
                        case FOUND_DIFFERENT_BOX:
                            if (dialogs.hasPresenter()) {
                                String message = dialogs.context.getString(R.string.connection_dialog_different_box_found_message);
                                String subMessage = dialogs.context.getString(R.string.connection_dialog_different_box_found_submessage);
                                String connect = dialogs.context.getString(R.string.connection_dialog_box_found_button_connect);
                                String dontConnect = dialogs.context.getString(R.string.connection_dialog_different_box_found_button_dont_connect);
                                BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                                builder.text = message;
                                builder.subText = subMessage;
                                BoxConnectionDialogParams params = builder.setLeftButton(connect, true, null)
                                        .setRightButton(dontConnect, true, GatewayStatusKey.GATEWAY_ENABLED.name()).build();
                                dialogs.presenter.showDifferentBoxFound(params);
                            }
                            break;
                        // Shown with a title and text only; no buttons are set on the builder.
                        case FOUND_NON_GATEWAY_BOX_NOT_ACTIVATED_DRM:
                            if (dialogs.hasPresenter()) {
                                String title = dialogs.context.getString(R.string.connection_dialog_non_gateway_box_title);
                                String message = dialogs.context.getString(R.string.connection_dialog_non_gateway_box_message);
                                BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                                builder.title = title;
                                builder.text = message;
                                BoxConnectionDialogParams params = builder.build();
                                dialogs.presenter.showNonGatewayBoxFound(params);
                            }
                            break;
                        // The single button is tagged with GATEWAY_DISABLED's name, which matches
                        // the key setGatewayMode uses to fill disabledValue.
                        case FOUND_NON_GATEWAY_BOX_AND_HAVE_ACTIVATED_DRM:
                            if (dialogs.hasPresenter()) {
                                String title = dialogs.context.getString(R.string.connection_dialog_non_gateway_but_drm_activated_box_title);
                                String message = dialogs.context.getString(R.string.connection_dialog_non_gateway_but_drm_activated_box_message);
                                String button = dialogs.context.getString(R.string.connection_dialog_no_box_found_button);
                                BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                                builder.title = title;
                                builder.text = message;
                                BoxConnectionDialogParams params = builder.setLeftButton(button, true,
                                        GatewayStatusKey.GATEWAY_DISABLED.name()).build();
                                dialogs.presenter.showNonGatewayBoxFoundButActivated(params);
                            }
                            break;
                        case VIEWING_CARD_PROBLEM:
                            // Forwards (false, false) when invoked; it is invoked directly after
                            // the dialog is shown, not from a button press.
                            BoxDialogPresenter.DialogCallback retryCallback = new BoxDialogPresenter.DialogCallback() {
                                @Override
                                public void onDialogConfirmed() {
                                    forwardConnectionResult(false, false);
                                }
                            };
                            if (dialogs.hasPresenter()) {
                                int messageId;
                                int titleId;
                                // Missing and initialising cards have their own texts; every
                                // status not listed falls to the generic card error texts.
                                switch (status) {
                                    case CARD_PRESENT:
                                        titleId = 0;
                                        messageId = 0;
                                        break;
                                    case CARD_MISSING:
                                        messageId = R.string.connection_dialog_card_issue_card_missing_message;
                                        titleId = R.string.connection_dialog_card_issue_card_missing_title;
                                        break;
                                    case CARD_INITIALISING:
                                        messageId = R.string.connection_dialog_card_issue_card_initialising_message;
                                        titleId = R.string.connection_dialog_card_issue_card_initialising_title;
                                        break;
                                    default:
                                        messageId = R.string.connection_dialog_card_issue_card_error_message;
                                        titleId = R.string.connection_dialog_card_issue_card_error_title;
                                        break;
                                }
                                String message = dialogs.context.getString(messageId);
                                String title = dialogs.context.getString(titleId);
                                String searchAgain = dialogs.context.getString(R.string.connection_dialog_search_again);
                                String button = dialogs.context.getString(R.string.connection_dialog_no_box_found_button);
                                BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                                builder.title = title;
                                builder.text = message;
                                BoxConnectionDialogParams params = builder.setLeftButton(button, true, null)
                                        .setRightButton(searchAgain, false, null).build();
                                // The analytics event is tracked before the dialog appears.
                                AdobeAnalyticsManager analytics = UmaApplicationBase.getInstance().getAnalyticsManager();
                                List<String> list = new ArrayList<>(1);
                                list.add("viewingCardScreenShown");
                                analytics.trackWithContext(list);
                                dialogs.presenter.showCardErrorDialog(params, drmActivated);
                                retryCallback.onDialogConfirmed();
                            }
                            break;
                        default:
                            throw new IllegalStateException("Don't know how to handle Flow '" + outcome + "'");
                    }
                }
            };

            // The DRM check uses the sideload manager; everything after it happens in drmCallback.
            DrmChecker drmChecker = new DrmChecker(UmaApplicationBase.getSideloadManager());
            drmChecker.checkDrm(properties, drmCallback);
        }
        // the box was lost while connecting and there is nothing to fall back to
        else if (connecting
                && !event.hasPrevious()
                && !event.isActive()
                && !event.isSearching()) {
            // The box vanished while a connection was in progress and no earlier device remains,
            // so the attempt ends with the connection error.
            connecting = false;
            dialogs.showConnectionError();
        }
    }

    /**
     * Online means logged in and connected together. Example: Wi-Fi connected but logged out
     * returns false; logged in with no active network also returns false.
     */
    private boolean isOnline() {
        boolean connected;
        if (networkInfo == null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } else {
            connected = networkInfo.isConnected();
        }
        return appFeatures.isLoggedIn() && connected;
    }

    /**
     * The network state is refreshed first so the isInState checks below see a current value.
     */
    public final void checkConnection() {
        SkyQUmaApplication.getInstance().refreshNetworkState();

        if (isOnline()) {
            // Online but not in INTERNET_ONLY shows the disconnected dialog; in INTERNET_ONLY a
            // quiet refresh is posted to the UI handler and (true, false) is forwarded straight
            // away.
            if (!isInState(NetworkState.INTERNET_ONLY)) {
                BoxDialogPresenter.DialogCallback searchAgainCallback = new BoxDialogPresenter.DialogCallback() {
                    @Override
                    public void onDialogConfirmed() {
                        forwardConnectionResult(true, false);
                    }
                };
                if (dialogs.hasPresenter()) {
                    String title = dialogs.context.getString(R.string.connection_dialog_no_box_out_of_range);
                    String message = dialogs.context.getString(R.string.connection_dialog_no_box_found);
                    String subMessage = dialogs.context.getString(R.string.connection_dialog_no_box_found_subtext);
                    String button = dialogs.context.getString(R.string.connection_dialog_no_box_found_button);
                    String searchAgain = dialogs.context.getString(R.string.connection_dialog_search_again);
                    BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                    builder.title = title;
                    builder.text = message;
                    builder.subText = subMessage;
                    BoxConnectionDialogParams params = builder.setLeftButton(button, true, null)
                            .setRightButton(searchAgain, false, null).build();
                    // With no dialog presenter neither the dialog nor the result is produced.
                    dialogs.presenter.showBoxDisconnected(params);
                    // the result is forwarded as soon as the dialog is shown
                    searchAgainCallback.onDialogConfirmed();
                }
            } else {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshQuietly();
                    }
                });
                forwardConnectionResult(true, false);
            }
        } else {
            // Offline but not in OFFLINE shows the offline dialog, whose main button goes to
            // downloads; in OFFLINE onBoxDisconnected(false) is posted and (true, false) is
            // forwarded straight away.
            if (!isInState(NetworkState.OFFLINE)) {
                BoxDialogPresenter.DialogCallback searchAgainCallback = new BoxDialogPresenter.DialogCallback() {
                    @Override
                    public void onDialogConfirmed() {
                        forwardConnectionResult(true, false);
                    }
                };
                if (dialogs.hasPresenter()) {
                    String title = dialogs.context.getString(R.string.connection_dialog_no_box_out_of_range);
                    String message = dialogs.context.getString(R.string.connection_dialog_no_internet);
                    String subMessage = dialogs.context.getString(R.string.connection_dialog_no_box_found_subtext);
                    String button = dialogs.context.getString(R.string.disconnected_go_to_downloads);
                    String searchAgain = dialogs.context.getString(R.string.connection_dialog_search_again);
                    BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                    builder.title = title;
                    builder.text = message;
                    builder.subText = subMessage;
                    BoxConnectionDialogParams params = builder.setLeftButton(button, true, null)
                            .setRightButton(searchAgain, false, null).build();
                    dialogs.presenter.showDeviceOffline(params);
                    // the result is forwarded as soon as the dialog is shown
                    searchAgainCallback.onDialogConfirmed();
                }
            } else {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBoxDisconnected(false);
                    }
                });
                forwardConnectionResult(true, false);
            }
        }
    }

    /**
     * True when the history store holds no box id.
     */
    public final boolean hasNoBox() {
        return getCurrentBoxId() == null;
    }

    /**
     * Reads the id of the box returned by the history store's load, the same box that COMPLETED
     * writes as slot 0.
     */
    final String getCurrentBoxId() {
        EthanBoxProperties storedBox = boxStore.historyStore.load();
        String boxId = storedBox.mBoxId;
        return boxId;
    }

    /**
     * Removes the currently connected box, promotes the pending one with a new session, then shows
     * the connecting dialog. Without a service nothing happens, not even the connecting flag.
     */
    public final void connectToBox(boolean fetchBoxData) {
        SkyQService service = SkyQUmaApplication.getInstance().skyQService;
        if (service != null) {
            if (service.connectedBox != null) {
                service.onDeviceRemoved(service.connectedBox);
            }
            // make the pending box the current one and start a fresh session for it
            if (service.pendingBox != null) {
                // The box swap happens only when a pending box exists; the flags and dialog below
                // are set either way.
                service.connectedBox = service.pendingBox;
                GenreManager genreManager = UmaApplicationBase.getInstance().getBootstrapComponent().getGenreManager();
                // The HTTP client is created once and reused for later sessions.
                if (service.httpClient == null) {
                    service.httpClient = HttpClientBuilder.with(UmaApplicationBase.getInstance().getApplicationContext()).build();
                }
                // Nothing else hands the service the app's comScore tracker, which the session's
                // system information answer updates.
                if (service.comScoreTracker == null) {
                    service.comScoreTracker = app.getAppRootComponent().getComScoreManager();
                }
                // Built after the HTTP client and tracker checks above because both are passed in
                // here.
                service.boxController = new EthanBoxSession(service.connectedBox, service.httpClient, genreManager,
                        service.dataStore, service.comScoreTracker);
                // Discovery notifications for the new box go to the SSDP discoverer singleton.
                service.connectedBox.listener = SsdpDiscoverer.getInstance();
                // Pinging starts afresh and the system information is reset so no data
                // from the previous box carries over.
                service.connectedBox.pingMonitor.reset();
                service.systemInformation = null;
                // The service connects once both the system information and the box time arrive.
                service.boxController.updateSystemTime(service.umaTime);
                EthanBoxSession session = service.boxController;
                session.requestSystemInformation();
            }
            // The flag is kept until COMPLETED, which uses it to release sideload resources before
            // handing over the box.
            reconnectPending = fetchBoxData;
            connecting = true;

            if (dialogs.hasPresenter()) {
                String message = dialogs.context.getString(R.string.connection_dialog_connecting_to_box);
                BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                builder.text = message;
                BoxConnectionDialogParams params = builder.build();
                dialogs.presenter.showConnectingToBox(params);
            }
        }
    }

    /**
     * Runs only when a presenter exists; loading is hidden before a plain connect with
     * fetchBoxData false.
     */
    public final void restartConnection() {
        if (getPresenter() != null) {
            getPresenter().hideLoading();
            connectToBox(false);
        }
    }

    public final void refreshWithDialogs() {
        updateConnectionState(true);
    }

    public final void refreshQuietly() {
        updateConnectionState(false);
    }

    /**
     * With dialogs the loading view is shown; quietly the box state is cleared unless
     * INTERNET_ONLY. Online dismisses dialogs, otherwise the offline state is set unless already
     * OFFLINE. The network state is refreshed at the end even when no presenter exists.
     */
    private void updateConnectionState(boolean showDialogs) {
        if (getPresenter() != null) {
            if (dialogs.hasPresenter()) {
                app.prepareServices();
                if (showDialogs) {
                    getPresenter().showLoading();
                } else {
                    if (!isInState(NetworkState.INTERNET_ONLY)) {
                        getPresenter().setBoxState(false);
                    }
                }
                if (isOnline()) {
                    dialogs.dismissDialogs();
                } else {
                    if (!isInState(NetworkState.OFFLINE)) {
                        getPresenter().setOfflineState(false);
                    }
                }
                if (!isInState(NetworkState.INTERNET_ONLY)) {
                    getPresenter().showLoading();
                }
            }
        }
        SkyQUmaApplication.getInstance().refreshNetworkState();
    }

    /**
     * Services are prepared and the box state set; refresh additionally hides loading and shows
     * the default view.
     */
    public final void onBoxDisconnected(boolean refresh) {
        if (getPresenter() != null) {
            app.prepareServices();
            getPresenter().setBoxState(true);
            if (refresh) {
                getPresenter().hideLoading();
                getPresenter().showDefaultView();
            }
        }
    }

    /**
     * Without a stored box the user must pick one; otherwise the presenter simply leaves the
     * loading state and marks the box state.
     */
    public final void retryConnect() {
        if (hasNoBox()) {
            dialogs.showBoxRequiredDialog(new BoxDialogPresenter.DialogCallback() {
                @Override
                public void onDialogConfirmed() {
                    forwardConnectionResult(false, false);
                }
            });
        } else {
            if (getPresenter() != null) {
                getPresenter().hideLoading();
                getPresenter().setBoxState(true);
            }
        }
    }

    /**
     * Clearing both saved gateway ids means the blacklist check can no longer match any box;
     * (false, true) is forwarded before the new search starts.
     */
    public final void resetBoxSelection() {
        boxStore.gatewayStatus.clear();
        forwardConnectionResult(false, true);
        SkyQService service = SkyQUmaApplication.getInstance().skyQService;
        if (service != null) {
            service.startSearch(1);
        }
    }

    /**
     * Same buttons and tags as the FOUND_DIFFERENT_BOX dialog, but with only the submessage as
     * text and the confirm variant of the call.
     */
    public final void showDifferentBoxDialog() {
        if (dialogs.hasPresenter()) {
            String message = dialogs.context.getString(R.string.connection_dialog_different_box_found_submessage);
            String connect = dialogs.context.getString(R.string.connection_dialog_box_found_button_connect);
            String dontConnect = dialogs.context.getString(R.string.connection_dialog_different_box_found_button_dont_connect);
            BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
            builder.text = message;
            BoxConnectionDialogParams params = builder.setLeftButton(connect, true, null)
                    .setRightButton(dontConnect, true, GatewayStatusKey.GATEWAY_ENABLED.name()).build();
            dialogs.presenter.showDifferentBoxConfirm(params);
        }
    }

    /**
     * Relies on box having been set by the DRM callback; the box's id is saved under the chosen
     * key, which the blacklist check later compares against.
     */
    public final void setGatewayMode(GatewayStatusKey key) {
        if (dialogs.hasPresenter()) {
            app.prepareServices();
            getPresenter().setBoxState(true);
            getPresenter().hideLoading();
            dialogs.dismissDialogs();

            // Loading is shown again unless the network state is INTERNET_ONLY.
            if (!isInState(NetworkState.INTERNET_ONLY)) {
                getPresenter().showLoading();
            }

            GatewayStatus gatewayStatus = boxStore.gatewayStatus;
            String id = box.mBoxId;
            switch (key) {
                case GATEWAY_ENABLED:
                    gatewayStatus.enabledValue = id;
                    break;
                case GATEWAY_DISABLED:
                    gatewayStatus.disabledValue = id;
                    break;
                default:
                    throw new IllegalStateException("Don't know what to do with " + key);
            }
        }
    }

    /**
     * Like restartConnection, but passes true so COMPLETED releases sideload resources first.
     */
    public final void reconnectToBox() {
        if (getPresenter() != null) {
            getPresenter().hideLoading();
            connectToBox(true);
        }
    }

    @Override
    public final void start() {
        if (dialogs.hasPresenter()) {
            String message = dialogs.context.getString(R.string.programme_playback_not_available_when_not_connected_to_the_box);
            String continueLabel = dialogs.context.getString(R.string.programme_playback_disconnected_dialog_continue);
            String searchAgain = dialogs.context.getString(R.string.programme_playback_disconnected_dialog_search_again);
            BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
            builder.text = message;
            BoxConnectionDialogParams params = builder.setLeftButton(continueLabel, true, null)
                    .setRightButton(searchAgain, false, null).build();
            dialogs.presenter.showOttUnavailable(params);
        }
    }

    @Override
    public final void stop() {
        if (dialogs.hasPresenter()) {
            String message = dialogs.context.getString(R.string.programme_playback_ott_box_disconnected_message);
            String ok = dialogs.context.getString(R.string.programme_playback_disconnected_dialog_ok);
            BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder = new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
            builder.text = message;
            BoxConnectionDialogParams params = builder.setLeftButton(ok, true, null).build();
            dialogs.presenter.showCardError(params);
        }
    }

    /**
     * Every result in this class goes through here; with no callback it is dropped.
     */
    final void forwardConnectionResult(boolean showBoxAwake, boolean fetchBoxData) {
        if (callback != null) {
            callback.onResult(showBoxAwake, fetchBoxData);
        }
    }
}
