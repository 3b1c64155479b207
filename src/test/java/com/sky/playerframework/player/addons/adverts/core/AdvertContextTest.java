/*
 * Checks that a viewed ad-break position recorded by one AdvertContext is seen by a later
 * AdvertContext built on the same application, and that these positions are kept separately for
 * each content id.
 */
package com.sky.playerframework.player.addons.adverts.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AdvertContextTest {

    @Test
    public void viewedBreaksAreKeptPerContentAcrossPlaybacks() {
        // The first context is not kept, so its 0 ms break can only reach the second context
        // through state held outside the object.
        new AdvertContext(RuntimeEnvironment.getApplication()).addViewedBreak("film", 0L);
        AdvertContext later = new AdvertContext(RuntimeEnvironment.getApplication());
        later.addViewedBreak("film", 600000L);

        assertEquals(new HashSet<>(Arrays.asList(0L, 600000L)), later.getViewedBreaks("film"));
        // A content id with nothing recorded gives an empty set, not null.
        assertTrue(later.getViewedBreaks("other").isEmpty());
    }
}
