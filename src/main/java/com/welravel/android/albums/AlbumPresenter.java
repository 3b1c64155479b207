package com.welravel.android.albums;

import com.welravel.android.app.AlbumProvider;
import com.welravel.android.app.ImageLoaderHolder;
import com.squareup.otto.Bus;

/**
 * Holds the album view and provider; it is bus-bound through its base class.
 */
public class AlbumPresenter extends ImageLoaderHolder {

  public AlbumListView view;

  public AlbumProvider repository;

  public AlbumPresenter(Bus bus, AlbumProvider provider) {
    super(bus);
    this.repository = provider;
  }

}
