package com.welravel.android.albums;

import com.welravel.android.app.AlbumProvider;
import com.welravel.android.app.BaseEventBusUser;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds the album view and provider; it is bus-bound through its base class.
 */
public class AlbumPresenter extends BaseEventBusUser {

  public AlbumListView view;

  public AlbumProvider repository;

  public AlbumPresenter(Bus bus, AlbumProvider provider) {
    super(bus);
    this.repository = provider;
  }

  /**
   * Shows the provider's albums, or the empty state when there are none, on the given view.
   */
  public void attachView(AlbumListView view) {
    this.view = view;
    LinkedHashMap<String, ArrayList<android.net.Uri>> albums = repository.getAlbums();
    if (albums.isEmpty()) {
      view.showEmpty();
    } else {
      view.showAlbums(albums);
    }
  }

}
