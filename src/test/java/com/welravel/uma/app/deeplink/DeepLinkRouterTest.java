/*
 * Checks which handler class the router builds for a link, decided by the link's host, and which
 * hosts the URI utilities count as supported. The router is built with every collaborator null,
 * since choosing a handler here needs none of them, and route() compares only the class of what
 * comes back.
 */
package com.welravel.uma.app.deeplink;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkRouterTest {

    private final DeepLinkRouter router = new DeepLinkRouter(null, null, null, null, null, null, false, "vcm", null, null, null);

    private Class<?> route(String uri) {
        // The first two arguments are null; only the Uri influences the choice here.
        return router.createDeepLinkHandler(null, null, Uri.parse(uri)).getClass();
    }

    @Test
    public void theHostOfALinkPicksItsAction() {
        assertEquals(DetailsDeepLink.class, route("skygo://series/abc"));
        // An upper-case host still maps to the details handler.
        assertEquals(DetailsDeepLink.class, route("skygo://SVOD/abc"));
        assertEquals(LinearPlayDeepLink.class, route("skygo://play_onnow/1402"));
        assertEquals(VodPlayDeepLink.class, route("skygo://play_svod/abc"));
        // known but not handled, unknown and bare links do nothing
        assertEquals(NoOpDeepLink.class, route("skygo://onnow/1402"));
        assertEquals(NoOpDeepLink.class, route("skygo://weather/x"));
        // A link with no host still yields a no-op handler, whereas a null Uri yields no handler
        // at all.
        assertEquals(NoOpDeepLink.class, route("skygo:"));
        assertNull(router.createDeepLinkHandler(null, null, null));

        // Support is decided separately from routing: play_download counts as supported, while an
        // unknown host does not.
        assertTrue(DeepLinkUriUtils.isSupportedDeepLink(Uri.parse("skygo://play_download/abc")));
        assertFalse(DeepLinkUriUtils.isSupportedDeepLink(Uri.parse("skygo://weather/x")));
    }
}
