/*
 * Bridges bus events and dialog clicks into the inherited box connection flow. A box state change
 * goes one of two ways. When the network monitor has discovery disabled, it is only recorded on
 * the host activity; otherwise it is sent as an intent to a background service. Sync events always
 * reach the flow, while discovery events reach it only while discovery is enabled. Button clicks
 * arrive as DialogButtonEvent objects carrying the tag the dialog was posted with, and the switch
 * picks a flow action from that tag and from whether the positive button was pressed. The
 * monitor's discoveryDisabled flag is the shared state that gates both the box change path and
 * discovery handling.
 */
package com.welravel.uma.app.boxconnection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.boxconnection.presenter.BoxDialogPresenter;
import com.welravel.uma.app.events.BoxSyncEvent;
import com.welravel.uma.app.events.DialogButtonEvent;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.ethanbox.boxhistory.GatewayStatus;
import com.welravel.uma.services.NetworkState;
import com.welravel.uma.services.NetworkStateMonitor;
import com.squareup.otto.Subscribe;

import javax.annotation.Nonnull;

/**
 * Class responsible for handling the flow of events around states with a box connection.
 * The handling of the states is encapsulated in the super class whilst this class
 * forwards events and dialog button clicks to it.
 */
public final class BoxConnectionHandler extends BoxConnectionFlow {

    /**
     * Only its discoveryDisabled flag is read, and it is read afresh on each box change and each
     * discovery event, so a change to the flag applies from the next event on.
     */
    private final NetworkStateMonitor networkStateMonitor;
    /**
     * Used as the source context of the service intent and for the startService call.
     */
    private final Context context;

    public BoxConnectionHandler(final Context aContext,
                                final NetworkState aNetworkState,
                                final NetworkStateMonitor aNetworkStateMonitor,
                                final BoxTypeChecker aBoxTypeChecker,
                                final AppFeatures aAppFeatures) {
        // The flow gets a new BoxDialogPresenter built on the same context. Its presenter slot
        // starts empty, and BoxDialogPresenter shows nothing while that slot is empty.
        super(aContext, aNetworkState, aBoxTypeChecker, aAppFeatures, new BoxDialogPresenter(aContext));
        context = aContext;
        networkStateMonitor = aNetworkStateMonitor;
    }

    @Override
    public final void onBoxStateChanged(@Nonnull final EthanBox aBoxState, final boolean aAddedFirstTime) {
        // With discovery disabled no intent is sent at all. The host activity, when one is
        // attached, is only told that a box is stored; with no host activity the change is
        // dropped.
        if (networkStateMonitor.discoveryDisabled) {
            if (getHostActivity() != null) {
                getHostActivity().setBoxStored(true);
            }
        } else {
            // Hand the box over to the service, forcing a new discovery if requested.
            final Intent intent = new Intent(context, SkyQService.class);
            // A newly added box asks the service to rediscover, while a known box is only stored.
            // Both actions carry the box under the same extra key.
            if (aAddedFirstTime) {
                intent.setAction("FORCE_DISCOVERY_ACTION");
            } else {
                intent.setAction("STORE_BOX_ACTION");
            }

            intent.putExtra("STORE_BOX_EXTRA", aBoxState);
            // Sets the class loader used to unparcel the extras, so the EthanBox extra can be
            // rebuilt with EthanBox's own class loader.
            intent.setExtrasClassLoader(EthanBox.class.getClassLoader());
            context.startService(intent);
        }
    }

    @Subscribe
    public final void onSyncEvent(final BoxSyncEvent aBoxSyncEvent) {
        // Sync events reach the flow whatever the discoveryDisabled flag says, unlike the
        // discovery events below.
        handleSyncEvent(aBoxSyncEvent);
    }

    @Subscribe
    public final void onDiscoveryEvent(final DiscoveryEvent aDiscoveryEvent) {
        // Discovery events are ignored while discovery is disabled
        if (!networkStateMonitor.discoveryDisabled) {
            handleConnectionEvent(aDiscoveryEvent);
        }
    }

    @Subscribe
    public final void onDialogButtonClicked(final DialogButtonEvent aButtonEvent) {
        // The tag is the key BoxDialogRequests posted the dialog with. For most tags a positive
        // click moves the connection on, and any other button falls back, often to
        // resetBoxSelection. Tags with no case of their own, such as the connecting and
        // non-gateway ones, land in the default branch and do nothing.
        switch (aButtonEvent.tag) {
            case "dialog_box_first_found":
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    reconnectToBox();
                }
                break;
            case "dialog_box_required":
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    resetBoxSelection();
                }
                break;
            case "dialog_box_offline":
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    // The break inside the if keeps a positive click from also reaching
                    // resetBoxSelection; each two-button case below has the same shape.
                    onBoxDisconnected(true);
                    break;
                }
                resetBoxSelection();
                break;
            // The plain and the continue card error dialogs share this tag, so both get the same
            // retry-or-reset handling.
            case "dialog_box_card_error":
            case "dialog_box_disconnected":
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    retryConnect();
                    break;
                }
                resetBoxSelection();
                break;
            case "dialog_box_ott_unavailable":
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    if (getHostActivity() != null) {
                        getHostActivity().leaveOttMode();
                    }
                    break;
                }
                resetBoxSelection();
                break;
            case "dialog_box_connection_failed":
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    onBoxDisconnected(false);
                    break;
                }
                // Any button but the positive one restarts the search, posted to the UI handler
                // rather than run inside this bus callback.
                uiHandler.post(new StartSearchRunnable(this));
                break;
            case "dialog_box_different_box_found":
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    showDifferentBoxDialog();
                    break;
                }
                // The button's data string must name a GatewayStatusKey; an unknown value makes
                // resolveBoxType throw IllegalStateException out of this subscriber.
                setGatewayMode(resolveBoxType(aButtonEvent.data));
                break;
            case "dialog_box_different_box_confirm":
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE) {
                    reconnectToBox();
                    break;
                }
                setGatewayMode(resolveBoxType(aButtonEvent.data));
                break;
            case "dialog_force_offline":
                // Needs both a positive click and an attached host activity. Services are prepared
                // before online mode is switched off, and OTT mode is left and content reloaded
                // only if the host was in OTT mode.
                if (aButtonEvent.buttonId == DialogInterface.BUTTON_POSITIVE && getHostActivity() != null) {
                    UmaApplicationBase.getInstance().prepareServices();
                    getHostActivity().setOnlineMode(false);
                    if (getHostActivity().isInOttMode()) {
                        getHostActivity().leaveOttMode();
                        getHostActivity().reloadContent();
                    }
                }
                break;
            case "dialog_ott_box_disconnected":
            // This tag is matched explicitly but shares the default branch, so clicks on the OTT
            // box disconnected dialog change nothing here.
            default:
                break;
        }
    }

    /**
     * Gets the supplied string as a BoxType enum value.
     *
     * @param boxType A string BoxType identifier to resolve.
     * @return The BoxType for that String
     * @throws IllegalStateException if the Box can't be resolved when expected to.
     */
    @Nonnull
    private static GatewayStatus.GatewayStatusKey resolveBoxType(final String boxType) {
        // A null lookup result becomes an IllegalStateException, so callers never receive null, as
        // the @Nonnull return promises.
        final GatewayStatus.GatewayStatusKey gatewayStatusKey = GatewayStatus.GatewayStatusKey.fromString(boxType);
        if (gatewayStatusKey == null) {
            throw new IllegalStateException("Could not resolve BoxType: " + boxType);
        }
        return gatewayStatusKey;
    }

}
