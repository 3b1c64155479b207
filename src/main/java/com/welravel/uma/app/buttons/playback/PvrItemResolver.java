/*
 * Base class that memoizes PvrCache lookups for one button state instance. Each helper builds a
 * key from a two-letter kind prefix and the id, so the same id searched as a download link or as
 * an event stays separate, as DL42 versus EV42. On a miss it asks the cache and stores only
 * non-null results, so a missing item is queried again on every call.
 */
package com.welravel.uma.app.buttons.playback;

import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.pvr.PvrItem;

import java.util.HashMap;
import java.util.Map;

public class PvrItemResolver {
    /**
     * Shared with subclasses, which may also call it directly and bypass the memo map.
     */
    protected final PvrCache resolver;
    // Lookup results, keyed by a prefix for the kind of lookup followed by the id
    protected Map<String, PvrItem> itemCache = new HashMap<>();

    public PvrItemResolver(PvrCache resolver) {
        this.resolver = resolver;
    }

    protected final PvrItem getDownloadLinkItem(String id) {
        PvrItem item = itemCache.get("DL" + id);
        if (item == null) {
            item = resolver.findByDownloadLink(id);
            if (item != null) {
                itemCache.put("DL" + id, item);
            }
        }
        return item;
    }

    protected final PvrItem getEventItem(String id) {
        PvrItem item = itemCache.get("EV" + id);
        if (item == null) {
            item = resolver.findByEventId(id);
            if (item != null) {
                itemCache.put("EV" + id, item);
            }
        }
        return item;
    }

    protected final PvrItem getIdItem(String id) {
        PvrItem item = itemCache.get("ID" + id);
        if (item == null) {
            item = resolver.findByPvrId(id);
            if (item != null) {
                itemCache.put("ID" + id, item);
            }
        }
        return item;
    }

    protected final PvrItem getProgramItem(String id) {
        PvrItem item = itemCache.get("PP" + id);
        if (item == null) {
            item = resolver.findPushedByProgrammeId(id);
            if (item != null) {
                itemCache.put("PP" + id, item);
            }
        }
        return item;
    }
}
