/*
 * Parses one fixed VMAP document, varying only the stream's duration, and checks what the payload
 * exposes. The checks cover the session id, the host, the stream length and each ad break's start,
 * length and embedded VAST. A stream whose duration is zero yields no payload at all.
 */
package com.velnodex.android.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velnodex.android.hls.analytic.advert.AdBreak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VmapParserTest {

    /**
     * Builds a document with a stream element and two ad breaks, one at one minute lasting 30
     * seconds and carrying a VAST 3.0 body, the other at five minutes lasting 20 seconds with no
     * ad source, and hands its bytes to the parser.
     */
    private static VmapPayload parse(String streamDuration) {
        String vmap = "<vmap:VMAP xmlns:vmap=\"urn:vmap\" xmlns:velnodex=\"urn:velnodex\">"
                + "<velnodex:Stream urlDomain=\"csm-e.host\" urlSuffix=\"/live\" id=\"session\" duration=\"" + streamDuration + "\"/>"
                + "<vmap:AdBreak timeOffset=\"00:01:00\"><velnodex:AdBreak duration=\"00:00:30\"/>"
                + "<vmap:AdSource><vmap:VASTAdData><VAST version=\"3.0\"/></vmap:VASTAdData></vmap:AdSource></vmap:AdBreak>"
                + "<vmap:AdBreak timeOffset=\"00:05:00\"><velnodex:AdBreak duration=\"00:00:20\"/></vmap:AdBreak>"
                + "</vmap:VMAP>";
        return VmapParser.parse(vmap.getBytes());
    }

    @Test
    public void theTimelineGivesTheStreamAndEachBreakWithItsVast() {
        VmapPayload payload = parse("00:10:00");
        assertEquals("session", payload.getSessionIdentifier());
        assertEquals("csm-e.host", payload.getHostNode());
        // Times come back in milliseconds: "00:10:00" is 10 × 60 × 1000 = 600000.
        assertEquals(600000, payload.getStreamDuration());
        assertEquals(2, payload.getAdBreaks().size());
        AdBreak first = payload.getAdBreaks().get(0);
        assertEquals(60000, first.getStartMillis());
        assertEquals(30000, first.getDuration());
        // The VAST element inside VASTAdData comes back as its own raw bytes, text unchanged, not
        // as parsed data.
        assertEquals("<VAST version=\"3.0\"/>", new String(first.getVastBytes()));
        // The second break has no AdSource, yet it is still listed with its start and length.
        assertEquals(300000, payload.getAdBreaks().get(1).getStartMillis());
        assertEquals(20000, payload.getAdBreaks().get(1).getDuration());

        // A zero-length stream makes the whole parse return null rather than a payload.
        assertNull(parse("00:00:00"));
    }
}
