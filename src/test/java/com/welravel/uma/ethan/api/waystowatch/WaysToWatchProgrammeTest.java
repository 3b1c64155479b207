/*
 * Checks that a programme's preferred way to watch is the linear way matching the user's
 * recording, and that it becomes null once the recording is gone. A dynamic proxy implements
 * PvrCache. It answers findByProgramUuid with the stored field and every other method with null,
 * so clearing the field removes the recording between calls.
 */
package com.welravel.uma.ethan.api.waystowatch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.pvr.PvrItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;

/**
 * The way to watch that matches the user's recording of a programme.
 */
public class WaysToWatchProgrammeTest {
    /**
     * The proxy reads this on each call rather than when it is built, so setting it to null
     * changes later lookups.
     */
    private PvrItem stored;

    @Test
    public void cachedPreferredWayIsNullOnceTheRecordingIsGone() {
        LinearWayToWatch way = new LinearWayToWatch();
        way.serviceId = "26";
        way.eventId = 7;
        WaysToWatchProgramme programme = new WaysToWatchProgramme();
        programme.uuid = "p-1";
        programme.waysToWatch = new ArrayList<>();
        programme.waysToWatch.add(way);
        stored = new PvrItem();
        stored.setProgramUuid("p-1");
        // The recording's event id comes from the way itself, so the two match for service 26 and
        // event 7.
        stored.setEventID(way.getConsolidatedEventId());
        PvrCache recordings = (PvrCache) Proxy.newProxyInstance(PvrCache.class.getClassLoader(), new Class<?>[] {PvrCache.class},
                (p, m, a) -> m.getName().equals("findByProgramUuid") ? stored : null);

        assertSame(way, programme.getPreferredWayToWatch(recordings, false));
        // The first call may have kept its result; with either flag value, the later calls must
        // still see that the recording is gone.
        stored = null;
        assertNull(programme.getPreferredWayToWatch(recordings, false));
        assertNull(programme.getPreferredWayToWatch(recordings, true));
    }
}
