/*
 * Subclasses supply startAdvertBreak. The listener calls come in two steps, the url first and the
 * click later, and advertTag carries the url from one to the other.
 */
package com.sky.playerframework.player.addons.adverts.core;

/**
 * Base of the app's advert click-through handling: keeps the url of the advert on show and starts
 * the app's advert break (its page for that url) when the viewer clicks.
 */
public abstract class AdvertBreakHandler implements AdvertListener {

    /** Url of the advert on show; null when none has a click-through. */
    protected String advertTag;

    @Override
    public void onClickThroughUrl(String url) {
        // Each new url replaces the last one; a click that comes before any url finds advertTag
        // null, and startAdvertBreak still runs.
        advertTag = url;
    }

    @Override
    public void onClickThrough() {
        startAdvertBreak();
    }

    public abstract void startAdvertBreak();
}
