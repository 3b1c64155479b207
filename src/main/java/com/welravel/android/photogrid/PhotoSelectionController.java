/*
 * Keeps the grid's selection and turns user actions into bus events: a tap outside multi-select
 * posts a PhotoListEvent for the current album, a long press enters multi-select, and each toggle
 * posts the new selected count. multiSelect follows EnableMultiSelectEvent received from the bus,
 * and a RequestMultiSelectEvent turns the selection into a PhotoListEvent. Selections are keyed by
 * URI with their album name, so they survive album switches.
 */
package com.welravel.android.photogrid;

import android.net.Uri;

import com.welravel.android.app.BaseEventBusUser;
import com.welravel.android.events.EnableMultiSelectEvent;
import com.welravel.android.events.PhotoListEvent;
import com.welravel.android.events.PhotoSelectedEvent;
import com.welravel.android.events.PhotoSetEvent;
import com.welravel.android.events.RequestMultiSelectEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Manages multi select events and photo selections.
 */
public final class PhotoSelectionController extends BaseEventBusUser {

  private PhotoGridListener listener;

  protected ArrayList<Uri> photos;

  boolean multiSelect;

  private String albumName;

  protected SelectedPhotos selectedPhotos = new SelectedPhotos();

  public PhotoSelectionController(Bus bus, PhotoGridListener listener, String albumName, ArrayList<Uri> photos) {
    super(bus);
    this.listener = listener;
    this.photos = photos;
    this.albumName = albumName;
    if (!selectedPhotos.getPhotos().isEmpty()) {
      eventBus.post(new EnableMultiSelectEvent(true));
      eventBus.post(new PhotoSelectedEvent(selectedPhotos.getPhotos().size()));
      multiSelect = true;
    }
  }

  public final void startSlideshow(int position) {
    eventBus.post(new PhotoListEvent(albumName, photos, position));
  }

  public final void toggleSelection(Uri uri) {
    if (selectedPhotos.containsPhoto(uri)) {
      // Either branch ends by posting the new count, e.g. two selected and one of them tapped
      // again gives PhotoSelectedEvent(1).
      selectedPhotos.albumNames.remove(uri);
    } else {
      selectedPhotos.putPhoto(albumName, uri);
    }
    eventBus.post(new PhotoSelectedEvent(selectedPhotos.getPhotos().size()));
  }

  public final void selectOnLongPress(Uri uri) {
    if (!multiSelect) {
      selectedPhotos.putPhoto(albumName, uri);
      eventBus.post(new EnableMultiSelectEvent(true));
      eventBus.post(new PhotoSelectedEvent(1));
    }
  }

  public final boolean isSelected(Uri uri) {
    return selectedPhotos.containsPhoto(uri);
  }

  /**
   * Later slideshows and new selections use the new album, while photos already selected stay
   * selected.
   */
  @Subscribe public final void albumChanged(PhotoSetEvent photoSetEvent) {
    albumName = photoSetEvent.title;
    photos = photoSetEvent.photoUris;
    listener.setPhotos(photoSetEvent.photoUris);
  }

  @Subscribe public final void toggleMultiSelectMode(EnableMultiSelectEvent event) {
    multiSelect = event.enabled;
    // Leaving multi-select drops every selection and hides the grid's ticks.
    if (!multiSelect) {
      selectedPhotos.albumNames.clear();
      listener.clearSelection();
    }
  }

  @Subscribe public final void showOnTvEventReceived(RequestMultiSelectEvent event) {
    if (multiSelect && !selectedPhotos.getPhotos().isEmpty()) {
      // photos from a single album keep that album's name as the title
      Set<String> albums = new HashSet<>(selectedPhotos.albumNames.values());
      // Photos from two albums give the title "Slideshow"; the list starts at index 0, in the
      // order the photos were selected.
      String title = (albums.size() == 1) ? albums.iterator().next() : "Slideshow";
      eventBus.post(new PhotoListEvent(title, selectedPhotos.getPhotos(), 0));
    }
  }

  }
