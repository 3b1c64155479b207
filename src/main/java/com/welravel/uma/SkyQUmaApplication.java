/*
 * In the main process, this application installs the component provider and binds the box service.
 * It keeps two public references to that service in step through a ServiceConnection. A flag
 * guards binding, so prepareServices, called from onCreate and again from onStartupComplete,
 * issues at most one pending bind. Once the binder arrives, the current network state is pushed
 * into the UI's box connection flow, if one is set. Box commands reach onCommandReady and run
 * against the service's box controller. Without a box they fall back to an optional no-box dialog
 * and the command's disconnect handler.
 */
package com.welravel.uma;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welravel.skyq.R;
import com.welravel.skyq.SkyQComponentProvider;
import com.welravel.uma.app.BuildInfo;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.boxconnection.BoxConnectionFlow;
import com.welravel.uma.app.boxconnection.dialog.BoxConnectionDialogParams;
import com.welravel.uma.app.boxconnection.dialog.BoxDialogRequests;
import com.welravel.uma.app.di.ApplicationComponentModule;
import com.welravel.uma.app.events.ActionEvent;
import com.welravel.uma.app.injection.component.AppComponentBase;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.services.commands.BaseBoxCommand;

/**
 * The application of the box app: builds the production components, keeps the box service
 * (discovery, connection, commands) bound, and runs box commands on the connected box.
 */
public class SkyQUmaApplication extends UmaApplicationBase {

    /**
     * The bound box service; null until it is bound.
     */
    public SkyQService skyQService;
    /**
     * The same service under the name that the analytics code reads.
     */
    public SkyQService service;

    /**
     * True from a successful bindService call until onServiceConnected, so prepareServices does
     * not bind twice while a bind is pending. It is set from bindService's return value, so a
     * refused bind leaves it false and a later call tries again.
     */
    private boolean bindingSkyQService;

    private final ServiceConnection skyQConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder binder) {
            // Cleared on every connection, even one with an unexpected binder, so a later
            // prepareServices may bind again.
            bindingSkyQService = false;
            // Only the in-process LocalBinder gives direct access to the service; any other binder
            // leaves both references null.
            if (binder instanceof SkyQService.LocalBinder) {
                skyQService = ((SkyQService.LocalBinder) binder).getService();
                service = skyQService;
                // With the service now available, the flow receives the connectivity state. This
                // does nothing if the UI has no flow yet.
                refreshNetworkState();
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Both references go null together, so onCommandReady takes its no-box branch until
            // the service connects again.
            skyQService = null;
            service = null;
        }
    };

    /**
     * Casts the base class's singleton, so it throws ClassCastException if the running application
     * is another subclass.
     */
    public static SkyQUmaApplication getInstance() {
        return (SkyQUmaApplication) UmaApplicationBase.getInstance();
    }

    public static SkyQUmaApplication getAppInstance() {
        return getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app skip the component provider and the binding, so skyQService
        // stays null there.
        if (isMainProcess()) {
            UmaComponentHolder.create(new SkyQComponentProvider());
            prepareServices();
        }
    }

    @Override
    protected AppComponentBase createAppComponent() {
        // Supplies the production component graph to the base class.
        return new ApplicationComponentModule(this);
    }

    /**
     * Brings the UI state up to date with the app state and makes sure the box service is bound.
     */
    @Override
    public void prepareServices() {
        getConnectivityState().refreshState();
        if (skyQService == null && !bindingSkyQService) {
            // Before start-up has built the graph, the service is bound for start-up's box discovery.
            bindingSkyQService = bindService(new Intent(this, SkyQService.class)
                    .putExtra("IS_BOOTSTRAPPING", getAppRootComponent() == null), skyQConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Hands the current network state to the box connection flow, which decides on it.
     */
    public void refreshNetworkState() {
        // The UI component is read at call time, so the state is written only if a flow exists at
        // that moment.
        BoxConnectionFlow flow = getBoxConnectionFlow();
        if (flow != null) {
            flow.networkState = getConnectivityState().getAppState();
        }
    }

    /**
     * @return the box connection flow of the UI, or null while none is set up
     */
    public BoxConnectionFlow getBoxConnectionFlow() {
        // uiComponent comes from the base class; null or any other type gives null.
        return uiComponent instanceof BoxConnectionFlow ? (BoxConnectionFlow) uiComponent : null;
    }

    @Override
    public Service getSideloadService() {
        // Null until the service connects, and again after it disconnects.
        return skyQService;
    }

    /**
     * Runs the command on the connected box; without one the command is told that the box is gone,
     * and the user too when the command asks for it.
     */
    @Override
    public void onCommandReady(final BaseBoxCommand command) {
        // Both the service and its box controller must be present; a bound service without a
        // controller counts as no box.
        if (skyQService != null && skyQService.boxController != null) {
            command.runBoxCommand(skyQService.boxController, this);
        } else {
            // The dialog is shown only for commands that ask for it, but handleBoxNowDisconnected
            // runs in every no-box case, after the dialog request.
            if (command.hasShowNoBoxAlert()) {
                BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder builder =
                        new BoxConnectionDialogParams.BoxConnectionDialogParamsBuilder();
                builder.text = getString(R.string.connection_dialog_box_required);
                new BoxDialogRequests().showOttBoxDisconnected(
                        builder.setLeftButton(getString(R.string.error_dialog_ok), true, null).build());
            }
            command.handleBoxNowDisconnected();
        }
    }

    /**
     * The package name, which the app settings screen is opened with.
     */
    @Override
    public String getApiBaseUrl() {
        return getPackageName();
    }

    @Override
    public String getContentAuthority() {
        // Appends a fixed suffix to the package name; for example, package com.example.app gives
        // com.example.app.contentprovider.
        return getPackageName() + ".contentprovider";
    }

    @Override
    public String getAppVersion() {
        return new BuildInfo().getVersion();
    }

    @Override
    public boolean isTablet() {
        // Any device for which isPhone() is false counts as a tablet, and BaseFragment then leaves
        // the menu container visible.
        return !isPhone();
    }

    @Override
    public ConnectivityState getConnectivityState() {
        // Requires bootstrapComponent to be set, and prepareServices calls this first thing.
        return bootstrapComponent.getConnectivityState();
    }

    @Override
    protected void onSideloadConnected() {
        // The listener is set before the event is posted, so subscribers to
        // SERVICE_LISTENER_CONNECTED find it already in place.
        sideloadService.listener = this;
        postEvent(new ActionEvent(ActionEvent.ActionType.SERVICE_LISTENER_CONNECTED));
    }

    /**
     * The box service is (re)bound once the start-up has completed.
     */
    @Override
    protected void onStartupComplete() {
        // The guard in prepareServices keeps this from binding again when the service is already
        // connected or a bind is pending.
        prepareServices();
    }
}
