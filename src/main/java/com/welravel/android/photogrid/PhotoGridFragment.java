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

  /**
   * Read from the fragment arguments under "array"; stays null if there are none.
   */
  private ArrayList<Uri> photos;

  private String albumName;

  private AlbumSelectedSubscriber albumReceiver;

  @Override public final void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    if(p_3 != null) {
      photos = p_3.getParcelableArrayList("array");
      albumName = p_3.getString("albumName");
    }
    albumReceiver = new AlbumSelectedSubscriber(this, getImageLoader());
  }

  @Override public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_photos_grid, container, false);
    gridView = (GridView)rootView.findViewById(R.id.photos_gridview);
    // The adapter is kept across view recreation so its selection survives.
    if(adapter == null) {
      adapter = new PhotoGridAdapter(g(), photos, albumName);
    }
    gridView.setAdapter(adapter);
    gridView.setOnScrollListener(new ImageScrollListener(g()));
    return rootView;
  }

  /**
   * Both subscribers are registered while the fragment is active and unregistered in the matching
   * call below, so events stop reaching a paused fragment.
   */
  @Override public final void u() {
    super.u();
    getImageLoader().a(albumReceiver);
    adapter.bus.a(adapter.selection);
  }

  @Override public final void v() {
    super.v();
    getImageLoader().b(albumReceiver);
    adapter.bus.b(adapter.selection);
  }

  @Override public final void scrollToTop() {
    gridView.clearFocus();
    // Posted so the selection is applied after the grid has taken the cleared focus.
    gridView.post(new Runnable() {
      @Override public void run() {
        gridView.setSelection(0);
      }
    });
  }
}
