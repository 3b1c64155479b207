/*
 * Marks a recording as coming from live TV on a channel name the checker restricts and expects it
 * to be restricted; the same item, once flagged as an audio recording, is expected not to be.
 */
package com.welravel.uma.app.restriction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welravel.uma.ethan.api.pvr.PvrItem;

import org.junit.Test;

public class ChannelRestrictionCheckerTest {

    @Test
    public void aLinearTelevisionRecordingOfARestrictedChannelIsRestrictedARadioOneIsNot() {
        PvrItem recording = new PvrItem();
        recording.setSrc(PvrItem.SRC_LIVE);
        recording.setChannelName("BBC One HD");
        assertTrue(ChannelRestrictionChecker.isRestricted(recording));

        recording.setAudioRecording(true);
        assertFalse(ChannelRestrictionChecker.isRestricted(recording));
    }
}
