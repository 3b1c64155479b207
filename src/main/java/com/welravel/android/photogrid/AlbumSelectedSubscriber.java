/*
 * While registered on a bus, reacts to each PhotoSetEvent by asking its GridScrollTarget to scroll
 * back to the top; the event's contents are ignored.
 */
package com.welravel.android.photogrid;

import com.welravel.android.app.BaseEventBusUser;
import com.welravel.android.events.PhotoSetEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public final class AlbumSelectedSubscriber extends BaseEventBusUser {

  private GridScrollTarget listener;

  public AlbumSelectedSubscriber(GridScrollTarget listener, Bus bus) {
    super(bus);
    this.listener = listener;
  }

  @Subscribe public final void albumSelected(PhotoSetEvent event) {
    listener.scrollToTop();
  }
}
