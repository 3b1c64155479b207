/*
 * Shows one album's photos in a GridView, taking the list and album name from the "array" and
 * "albumName" arguments. The adapter is built once and reused when the view is recreated, and the
 * fragment acts as the GridScrollTarget for an AlbumSelectedSubscriber. That subscriber and the
 * adapter's selection controller listen on their buses only between onResume and onPause.
 */
package com.welravel.android.photogrid;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.welravel.android.app.BaseFragment;
import com.welravel.android.app.R;

import java.util.ArrayList;

public final class PhotoGridFragment extends BaseFragment implements GridScrollTarget {

  private PhotoGridAdapter adapter;

  private GridView gridView;

  private ArrayList<Uri> photos;

  private String albumName;

  private AlbumSelectedSubscriber albumReceiver;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null) {
      photos = getArguments().getParcelableArrayList("array");
      albumName = getArguments().getString("albumName");
    }
    albumReceiver = new AlbumSelectedSubscriber(this, getImageLoader());
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_photos_grid, container, false);
    gridView = (GridView)rootView.findViewById(R.id.photos_gridview);
    // Reusing the adapter keeps its selection controller and photo list across view recreation.
    if(adapter == null) {
      adapter = new PhotoGridAdapter(getActivity(), photos, albumName);
    }
    gridView.setAdapter(adapter);
    gridView.setOnScrollListener(new ImageScrollListener(getActivity()));
    return rootView;
  }

  @Override public final void onResume() {
    super.onResume();
    getImageLoader().register(albumReceiver);
    adapter.bus.register(adapter.selection);
  }

  @Override public final void onPause() {
    super.onPause();
    getImageLoader().unregister(albumReceiver);
    adapter.bus.unregister(adapter.selection);
  }

  @Override public final void scrollToTop() {
    gridView.clearFocus();
    // setSelection(0) is posted so it runs on a later pass of the view's message queue, after
    // clearFocus has returned.
    gridView.post(new Runnable() {
      @Override public void run() {
        gridView.setSelection(0);
      }
    });
  }
}
