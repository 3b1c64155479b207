/*
 * Checks that ConnectionPolicy turns each combination of box flags into exactly one expected
 * outcome. The flags are blacklisting, whether DRM can be activated or already is, the
 * viewing-card status, first connection and whether the box is known. A helper fills a fresh
 * InputParams builder and asks a new policy for its result, so no state carries over between
 * cases.
 */
package com.welravel.uma.app.boxconnection;

import static org.junit.Assert.assertEquals;

import com.welravel.uma.ethanbox.EthanBoxProperties.ViewingCardStatus;

import org.junit.Test;

public class ConnectionPolicyTest {

    private static ConnectionPolicy.Outcome outcome(boolean blackListed, boolean canActivateDrm, boolean drmActivated,
                                                    ViewingCardStatus card, boolean firstConnection, boolean knownBox) {
        ConnectionPolicy.InputParams.Builder builder = new ConnectionPolicy.InputParams.Builder();
        builder.blackListed = blackListed;
        builder.canActivateDrm = canActivateDrm;
        builder.drmActivated = drmActivated;
        builder.viewingCardStatus = card;
        builder.firstConnection = firstConnection;
        builder.knownBox = knownBox;
        return new ConnectionPolicy().getResultFor(builder.build());
    }

    @Test
    public void foundBoxGetsOneOutcome() {
        ViewingCardStatus ok = ViewingCardStatus.CARD_PRESENT;
        // A blacklisted box wins even though DRM could be activated and the box is known.
        assertEquals(ConnectionPolicy.Outcome.FOUND_BLACKLISTED_BOX, outcome(true, true, false, ok, false, true));
        // A box that cannot activate DRM is told apart only by drmActivated (false here, true on
        // the next line).
        assertEquals(ConnectionPolicy.Outcome.FOUND_NON_GATEWAY_BOX_NOT_ACTIVATED_DRM, outcome(false, false, false, ok, false, true));
        assertEquals(ConnectionPolicy.Outcome.FOUND_NON_GATEWAY_BOX_AND_HAVE_ACTIVATED_DRM, outcome(false, false, true, ok, false, true));
        // These are the same flags as the first-connect case below, except the card is still
        // initialising, so a card problem is reported before the first-connect dialog.
        assertEquals(ConnectionPolicy.Outcome.VIEWING_CARD_PROBLEM,
                outcome(false, true, false, ViewingCardStatus.CARD_INITIALISING, true, false));
        assertEquals(ConnectionPolicy.Outcome.SHOW_FIRST_CONNECT_DIALOG, outcome(false, true, false, ok, true, false));
        // The known-box and different-box cases differ only in the last flag, knownBox.
        assertEquals(ConnectionPolicy.Outcome.CONNECT_TO_KNOWN_BOX, outcome(false, true, true, ok, false, true));
        assertEquals(ConnectionPolicy.Outcome.FOUND_DIFFERENT_BOX, outcome(false, true, true, ok, false, false));
    }
}
