/*
 * Checks the url choice and the failover list of StreamUrlSelector for four endpoints, one without
 * a url, then for a single endpoint whose ads url is empty, and for no endpoints at all.
 */
package com.welravel.uma.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sky.sps.api.play.payload.AdsPlayPayload;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StreamUrlSelectorTest {

    private static AdsPlayPayload payload(String url, String adsUrl) {
        AdsPlayPayload payload = new AdsPlayPayload();
        payload.url = url;
        payload.adsUrl = adsUrl;
        return payload;
    }

    @Test
    public void theFirstEndpointGivesTheStreamAndTheOthersTheFailovers() {
        // The third endpoint has no url; in both lists below it shows up as "c", the url of the
        // endpoint after it.
        List<AdsPlayPayload> endpoints = Arrays.asList(payload("a", "ads"), payload("b", null), payload(null, null),
                payload("c", null));

        StreamUrlSelector withAds = new StreamUrlSelector(endpoints, true, true);
        assertEquals("ads", withAds.selectUrl());
        assertEquals("a", withAds.selectVelnodexFailoverUrl());
        // With ads, the first endpoint's plain url leads the failovers, so four endpoints give
        // four entries; without ads, the list below starts at the second endpoint.
        assertEquals("[a, b, c, c]", withAds.getFailoverUrls().toString());

        StreamUrlSelector plain = new StreamUrlSelector(endpoints, false, true);
        assertEquals("a", plain.selectUrl());
        assertEquals("[b, c, c]", plain.getFailoverUrls().toString());
        // With the third flag false, there are no failovers at all.
        assertEquals("[]", new StreamUrlSelector(endpoints, true, false).getFailoverUrls().toString());

        // An empty ads url counts as none, so the plain url is chosen.
        StreamUrlSelector emptyAds = new StreamUrlSelector(Collections.singletonList(payload("a", "")), true, true);
        assertEquals("a", emptyAds.selectUrl());
        assertEquals("[a]", emptyAds.getFailoverUrls().toString());

        StreamUrlSelector none = new StreamUrlSelector(new ArrayList<AdsPlayPayload>(), true, true);
        assertNull(none.selectUrl());
        assertNull(none.selectVelnodexFailoverUrl());
        // No endpoints give null picks and a failover list that holds a single null, not an empty
        // list.
        assertEquals("[null]", none.getFailoverUrls().toString());
    }
}
