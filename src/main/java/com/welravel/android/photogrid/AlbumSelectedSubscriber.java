package com.welravel.android.photogrid;

import com.welravel.android.app.ImageLoaderHolder;
import com.welravel.android.events.PhotoSetEvent;
import com.d.b.b_2;
import com.d.b.h;

/**
 * Scrolls the grid back to the top whenever a new photo set is posted.
 */
public final class AlbumSelectedSubscriber extends ImageLoaderHolder {

  private GridScrollTarget listener;

  public AlbumSelectedSubscriber(GridScrollTarget listener, b_2 bus) {
    super(bus);
    this.listener = listener;
  }

  @h public final void albumSelected(PhotoSetEvent event) {
    listener.scrollToTop();
  }
}
