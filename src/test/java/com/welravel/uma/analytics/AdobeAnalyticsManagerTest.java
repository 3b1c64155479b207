/*
 * Checks how AdobeAnalyticsManager decides whether to send page states to its data source, which
 * is counted by CountingSource. A state equal to the last one sent is dropped, even when it is a
 * new map object. While suppression is on, the next state is skipped once. A search recorded with
 * trackSearch is added, as a pipe-separated searchTerm, to the next state only. The manager is
 * built with the application context and the source; every other collaborator is null.
 */
package com.welravel.uma.analytics;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AdobeAnalyticsManagerTest {

    /**
     * Counts the page states that reach the data source, i.e. the ones that are sent, keeps the
     * last one and adds a profile id to it, as the app's data source does.
     */
    private static final class CountingSource implements AnalyticsDataSource {
        /**
         * Counts how often populateData is called, which is how many states got through the
         * manager's checks.
         */
        int sent;
        Map<String, Object> last;

        @Override
        public void populateData(Map<String, Object> data) {
            sent++;
            // The copy is made before profile_id is added, so last holds exactly what the manager
            // passed in, without the id.
            last = new HashMap<>(data);
            // The id goes into the manager's own map, so a caller that keeps that map sees the id
            // as well.
            data.put("profile_id", "p1");
        }

        @Override
        public String getSitePrefix(Context context) {
            return "app";
        }
    }

    @Test
    public void pageStatesAreSentOnceAndCarryTheLastSearchOnce() {
        CountingSource source = new CountingSource();
        AdobeAnalyticsManager manager = new AdobeAnalyticsManager(RuntimeEnvironment.getApplication(), null, source,
                null, null, null, null, null, null, null, null, null, null);
        Map<String, Object> home = new HashMap<>();
        home.put("subSection0", "home");
        Map<String, Object> guide = new HashMap<>();
        guide.put("subSection0", "guide");

        manager.trackSearch("News", 3, 0, 12);
        manager.trackData(home);
        // The term is lower-cased, followed by the three counts in argument order: "News", 3, 0
        // and 12 become news|thisweek:3|demand:0|recordings:12.
        assertEquals("news|thisweek:3|demand:0|recordings:12", source.last.get("searchTerm"));

        // the same state again is dropped, and a suppressed state is skipped once
        manager.trackData(new HashMap<>(manager.lastSentData));
        manager.setSuppressed(true);
        manager.trackData(new HashMap<>(guide));
        // Neither of the two calls above reached the source, so the count stays at 1, from the
        // home state.
        assertEquals(1, source.sent);

        manager.trackData(guide);
        assertEquals(2, source.sent);
        // guide is now sent. It has no searchTerm, because the search was attached only to the
        // state sent right after it.
        assertFalse(source.last.containsKey("searchTerm"));
    }

    @Test
    public void theSameScreenBuiltAnewIsSentOnce() {
        CountingSource source = new CountingSource();
        AdobeAnalyticsManager manager = new AdobeAnalyticsManager(RuntimeEnvironment.getApplication(), null, source,
                null, null, null, null, null, null, null, null, null, null);
        Map<String, Object> home = new HashMap<>();
        home.put("subSection0", "home");

        // These are two distinct maps with equal content. Duplicates are found by comparing
        // content, not by object identity.
        manager.trackData(new HashMap<>(home));
        manager.trackData(new HashMap<>(home));
        assertEquals(1, source.sent);
    }
}
