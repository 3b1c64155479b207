/*
 * Checks the request paths that AdRequestConfigParams and AdagioConfigParams build from their
 * public fields, the formatting of flags, and the failure when no connection type is set.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class AdRequestTest {

    @Test
    public void requestUrlsCarryTheRequestSettings() {
        AdRequestConfigParams freewheel = new AdRequestConfigParams();
        freewheel.profile = "prof";
        freewheel.advertId = "crid";
        freewheel.networkId = "42";
        freewheel.skyId = "u1";
        freewheel.deviceType = "android";
        // With no flags set, the fixed flag string is used. networkId and skyId each appear twice:
        // once as nw and vcid, and again joined by a colon at the end.
        assertEquals("/ad/g/1?resp=vmap1&prof=prof&caid=crid&nw=42&vcid=u1&flag=+sltp+slcb+vicb+qtcb&csid=android"
                + "&metr=7;_fw_vcid2=42:u1", freewheel.buildUrl());
        // Comma-separated flags become a + before each entry: "a,b" gives "+a+b".
        freewheel.flags = "a,b";
        assertEquals("+a+b", freewheel.getFormattedFlags());

        AdagioConfigParams adagio = new AdagioConfigParams();
        adagio.adType = "LINEAR";
        adagio.advertId = "channel";
        adagio.skyId = "user";
        adagio.deviceType = "phone";
        adagio.connectionType = "wifi";
        adagio.uniqueDeviceIdentifier = "device";
        // adType LINEAR requests f=preroll with channelId, while VOD switches to type=vod with
        // vodId; the remaining parameters stay the same.
        assertEquals("/ad/qvmap.jsp?f=preroll&channelId=channel&user=user&device=phone&conn=wifi&adv=true&nlid=device",
                adagio.buildUrl());
        adagio.adType = "VOD";
        assertEquals("/ad/qvmap.jsp?type=vod&vodId=channel&user=user&device=phone&conn=wifi&adv=true&nlid=device",
                adagio.buildUrl());
        // A null connection type makes buildUrl throw IllegalStateException with the message
        // "connection == null" instead of building a path.
        adagio.connectionType = null;
        try {
            adagio.buildUrl();
            fail("a request without a connection type was built");
        } catch (IllegalStateException expected) {
            assertEquals("connection == null", expected.getMessage());
        }
    }
}
