/*
 * Checks that an advert created from ID3 tags starts at exactly the time given as the last
 * argument, 5 seconds, rather than later.
 */
package com.velnodex.hls;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimedMetadataTest {

    @Test
    public void anAdvertStartsWhereItsTagSaysNotOneDurationLater() {
        TimedMetadata advert = TimedMetadata.createFromId3Tags("advert", "1:2", "S", "10", 5f);
        assertEquals(5.0, advert.getStartSecs(), 0.0);
    }
}
