/*
 * AdvertContext keeps this store in shared preferences, with the content id as the key and the
 * break positions as the values.
 */
package com.sky.playerframework.player.addons.adverts.core;

import java.util.Set;

/**
 * Store of the advert breaks already viewed per content, so that they are not played again.
 */
public interface AdvertSettings {

    /**
     * In AdvertContext positions form a set, so recording the same position twice keeps one entry.
     */
    void addViewedBreak(String contentId, long breakPosition);

    /** Never null; empty when no break of that content has been viewed. */
    Set<Long> getViewedBreaks(String contentId);
}
