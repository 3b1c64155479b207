/*
 * Listens on the bus for PositionEvent and turns each one into a caption of the form "Photo N of
 * M" on the supplied view. M is the photo count fixed at construction. N is taken from the event
 * as posted, and SlideShowController posts it already one-based.
 */
package com.welravel.android.constants;

import com.welravel.android.app.BaseEventBusUser;
import com.welravel.android.events.PositionEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public final class PhotoCounterPresenter extends BaseEventBusUser
{
    private final int photoCount;
    private final int startIndex;
    private CaptionView view;

    public PhotoCounterPresenter(Bus bus, CaptionView view, int startIndex, int photoCount)
    {
        super(bus);
        this.view = view;
        this.startIndex = startIndex;
        this.photoCount = photoCount;
    }

    @Subscribe
    public void pageChanged(PositionEvent event)
    {
        // For a posted position of 3 and photoCount 10, the caption reads "Photo 3 of 10".
        view.setCaption("Photo " + event.position + " of " + photoCount);
    }

}
