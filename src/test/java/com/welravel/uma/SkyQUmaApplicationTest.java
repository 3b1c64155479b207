/*
 * Checks the application object that Robolectric builds for each test, reading and setting its
 * fields directly. The tests cover four things. The component graph returns the same instance on
 * repeated calls and gives the connectivity state the graph's services object as its source. A
 * network refresh reaches the box connection flow. Box commands get either the connected session
 * or a disconnect callback. Listening and dialog suppression follow status and pause changes.
 */
package com.welravel.uma;

import android.content.Context;

import com.welravel.uma.app.box.AppStateKeeper;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.boxconnection.BoxConnectionHandler;
import com.welravel.uma.app.di.AppComponent;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.services.NetworkState;
import com.welravel.uma.services.NetworkStateMonitor;
import com.welravel.uma.services.commands.BaseBoxCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The application as Android makes it from the manifest: its component graph and its own rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SkyQUmaApplicationTest {
    private final SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();

    @Test
    public void graphMakesEachSingletonOnceAndTheUiStateFollowsTheMonitoredNetwork() {
        AppComponent graph = app.getBootstrapComponent();
        // Calling each getter twice and comparing identity shows the object is held once and not
        // rebuilt on each call.
        assertSame(graph.getConnectivityState(), graph.getConnectivityState());
        assertSame(graph.getSpsLibrary(), graph.getSpsLibrary());
        assertSame(graph.getApiClient(), graph.getApiClient());
        assertSame(graph.getProfileComponent(), graph.getProfileComponent());
        AppStateKeeper state = (AppStateKeeper) graph.getConnectivityState();
        // The state keeper reads from the very services object the graph exposes.
        assertSame(graph.getServices(), state.stateSource);
        assertSame(state, app.getConnectivityState());
    }

    @Test
    public void networkStateIsHandedToTheBoxConnectionFlow() {
        AppComponent graph = app.getBootstrapComponent();
        NetworkStateMonitor monitor = (NetworkStateMonitor) graph.getServices();
        // There is no box connection flow until uiComponent is set.
        assertNull(app.getBoxConnectionFlow());
        BoxConnectionHandler flow = new BoxConnectionHandler(app, NetworkState.UNKNOWN, monitor,
                graph.getBoxTypeChecker(), null);
        app.uiComponent = flow;
        // The monitor's state is set directly; refreshNetworkState then moves the flow from
        // UNKNOWN to INTERNET_ONLY.
        monitor.state = NetworkState.INTERNET_ONLY;
        app.refreshNetworkState();
        assertSame(flow, app.getBoxConnectionFlow());
        assertEquals(NetworkState.INTERNET_ONLY, flow.networkState);
    }

    @Test
    public void boxCommandsRunOnTheConnectedBoxOnly() {
        RecordingCommand command = new RecordingCommand();
        // With no SkyQService set, the command is told the box is disconnected and is never run.
        app.onCommandReady(command);
        assertTrue(command.disconnected);
        assertNull(command.session);

        SkyQService service = new SkyQService();
        // A session built from null arguments; only its identity is compared.
        service.boxController = new EthanBoxSession(null, null, null, null, null);
        app.skyQService = service;
        command = new RecordingCommand();
        app.onCommandReady(command);
        assertFalse(command.disconnected);
        assertSame(service.boxController, command.session);
    }

    @Test
    public void listeningNeverGoesBelowZeroAndDialogsWaitWhileInTheBackground() {
        // A false at zero leaves the count at zero, so one true then makes it listening and one
        // false stops it. A count that had gone negative would still not be listening after that
        // true.
        app.onStatusChanged(false);
        app.onStatusChanged(true);
        assertTrue(app.isListening());
        app.onStatusChanged(false);
        assertFalse(app.isListening());

        // The static check follows the app instance's paused field.
        assertFalse(UmaApplicationBase.shouldSuppressDialogs());
        app.paused = true;
        assertTrue(UmaApplicationBase.shouldSuppressDialogs());
    }

    /**
     * Records the session it ran with and whether it was told the box had disconnected.
     */
    private static final class RecordingCommand extends BaseBoxCommand {
        EthanBoxSession session;
        boolean disconnected;

        @Override
        public void runBoxCommand(EthanBoxSession session, Context context) {
            this.session = session;
        }

        @Override
        public void handleBoxNowDisconnected() {
            disconnected = true;
        }
    }
}
