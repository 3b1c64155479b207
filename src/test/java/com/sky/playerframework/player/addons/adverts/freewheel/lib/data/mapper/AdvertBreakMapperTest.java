/*
 * Parses a hand-built VMAP document with the Simple XML Persister and checks the break map that
 * AdvertBreakMapper.extract builds from it. ad() and adBreak() write one VAST inline ad and the ad
 * break around it, and every URL carries the ad id so assertions can tell which ad a value came
 * from. The breaks are listed out of order, ads with and without media files are mixed, and one
 * break has nothing playable.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VMAP;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEventType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import java.util.Arrays;
import java.util.Map;

public class AdvertBreakMapperTest {

    /**
     * A null media leaves out the MediaFiles element, giving an ad with nothing to play. Every ad
     * has a 15 second duration and a 5 second skip offset.
     */
    private static String ad(String id, String sequence, String media) {
        return "<Ad id=\"" + id + "\" sequence=\"" + sequence + "\"><InLine><AdSystem>fw</AdSystem>"
                + "<Error><![CDATA[http://e/" + id + "]]></Error><Impression><![CDATA[http://i/" + id + "]]></Impression>"
                + "<Creatives><Creative AdID=\"" + id + "\"><Linear skipoffset=\"00:00:05\"><Duration>00:00:15</Duration>"
                + "<TrackingEvents><Tracking event=\"start\"><![CDATA[http://s/" + id + "]]></Tracking></TrackingEvents>"
                + "<VideoClicks><ClickThrough><![CDATA[http://ct/" + id + "]]></ClickThrough>"
                + "<ClickTracking><![CDATA[http://ck/" + id + "]]></ClickTracking></VideoClicks>"
                + (media == null ? "" : "<MediaFiles><MediaFile type=\"video/mp4\"><![CDATA[" + media + "]]></MediaFile></MediaFiles>")
                + "</Linear></Creative></Creatives></InLine></Ad>";
    }

    private static String adBreak(String offset, String id, String ads) {
        return "<AdBreak timeOffset=\"" + offset + "\" breakId=\"" + id + "\"><AdSource><VASTAdData><VAST>" + ads
                + "</VAST></VASTAdData></AdSource></AdBreak>";
    }

    @Test
    public void breaksOfTheScheduleAreKeyedByOffsetWithTheirPlayableAdsInSequence() throws Exception {
        String xml = "<VMAP>" + adBreak("end", "post", ad("p1", "1", "http://m/p1"))
                + adBreak("start", "pre", ad("b", "2", "http://m/b") + ad("a", "1", "http://m/a") + ad("x", "3", null))
                + adBreak("00:00:30", "empty", ad("y", "1", null)) + "</VMAP>";
        // The false argument turns off strict parsing, so elements and attributes that VMAP does
        // not map are ignored instead of failing the read.
        VMAP vmap = new Persister().read(VMAP.class, xml, false);

        Map<Integer, AdBreakTrackingEvents> breaks = new AdvertBreakMapper().extract(vmap);

        // Keys come out sorted, with start as 0 and end as Integer.MAX_VALUE, although the
        // post-roll is written first. The 30 second break is missing because its only ad has no
        // media.
        assertEquals(Arrays.asList(0, Integer.MAX_VALUE), Arrays.asList(breaks.keySet().toArray()));
        AdBreakTrackingEvents preRoll = breaks.get(0);
        // Ad x has no media and is dropped, leaving two ads of 15,000 ms each, 30,000 ms in total.
        assertEquals(2, preRoll.adverts.size());
        assertEquals(30000, preRoll.getTotalDuration());
        // Ads follow their sequence attribute, not document order, so ad a (sequence 1) comes
        // first even though b is written before it.
        TrackingEvents first = preRoll.adverts.get(0);
        assertEquals(1, first.sequence);
        assertEquals(15000, first.duration);
        assertEquals("00:00:05", first.skipOffset);
        assertEquals("http://ct/a", first.clickThroughUrl);
        assertEquals(Arrays.asList("http://ck/a"), first.clickTrackingUrlList);
        assertEquals(Arrays.asList("http://i/a"), first.impressionUrlList);
        // The start tracking event is stored under TrackingEventType.ADVERT_START, and media URLs
        // are grouped by MIME type.
        assertEquals(Arrays.asList("http://s/a"), first.trackingEventListMap.get(TrackingEventType.ADVERT_START));
        assertEquals(Arrays.asList("http://m/a"), first.mediaFileMap.get("video/mp4"));
        assertEquals(2, preRoll.adverts.get(1).sequence);
        // The 00:00:30 offset would map to key 30,000; null shows the break was left out rather
        // than kept empty.
        assertNull(breaks.get(30000));
    }
}
