/*
 * Checks how RxWrapper follows VAST wrapper chains when the chain loops back on itself. The test
 * parses a VMAP whose pre-roll break holds one wrapper ad pointing at a first URL. A service
 * callback answers each URL with another wrapper, so that the two URLs point at each other. The
 * test then runs process() to completion and checks two things: that it returns the same VMAP
 * object, and that each URL was fetched exactly once, in chain order.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data.repository.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VAST;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VMAP;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Single;

@RunWith(RobolectricTestRunner.class)
public class RxWrapperTest {

    /**
     * Builds a VAST document with a single wrapper ad whose ad tag URI is the given URL. The URI
     * sits in a CDATA section, so the XML parser takes it as it stands.
     */
    private static String wrapped(String id, String uri) {
        return "<VAST><Ad id=\"" + id + "\"><Wrapper><AdSystem>fw</AdSystem><VASTAdTagURI><![CDATA[" + uri
                + "]]></VASTAdTagURI></Wrapper></Ad></VAST>";
    }

    @Test
    public void aWrapperChainThatComesBackToAnEarlierUriIsFollowedOnce() throws Exception {
        // The false argument reads in Simple XML's non-strict mode, so any elements or attributes
        // that the VMAP class does not map are ignored rather than raising an error.
        VMAP vmap = new Persister().read(VMAP.class, "<VMAP><AdBreak timeOffset=\"start\" breakId=\"pre\"><AdSource><VASTAdData>"
                + wrapped("a1", "http://w/one") + "</VASTAdData></AdSource></AdBreak></VMAP>", false);
        final List<String> requested = new ArrayList<>();
        RxWrapper wrapper = new RxWrapper();
        wrapper.setVMAP(Single.just(vmap));
        // The error callback does nothing. A failure therefore surfaces only through the
        // assertions below.
        wrapper.setOnErrorFound(new RxWrapper.OnErrorFound() {
            @Override
            public void execute(TrackingEvents trackingEvents, Throwable throwable) {
            }
        });
        wrapper.setOnServiceRequested(new RxWrapper.OnServiceRequested() {
            @Override
            public Observable<VAST> execute(String url) {
                requested.add(url);
                // This is a safety stop: from the eleventh request on, the callback returns an
                // error, so a chain that is followed forever ends instead of hanging the test.
                if (requested.size() > 10) {
                    return Observable.error(new IllegalStateException("still requesting"));
                }
                try {
                    // one leads to two, and two leads back to one
                    String next = url.endsWith("one") ? "http://w/two" : "http://w/one";
                    return Observable.just(new Persister().read(VAST.class, wrapped("w", next), false));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });

        // assertSame requires the very VMAP instance that was passed to setVMAP, which shows that
        // processing fills in that object rather than building a new one.
        assertSame(vmap, wrapper.process().toBlocking().value());
        // Only "one" and then "two" are requested. The second answer points back at "one", and
        // that URL is not fetched again.
        assertEquals(Arrays.asList("http://w/one", "http://w/two"), requested);
    }
}
