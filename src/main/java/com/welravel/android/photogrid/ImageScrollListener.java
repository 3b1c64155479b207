/*
 * Pauses Picasso requests tagged "gridAdapter" while the list is flinging and resumes them once it
 * is idle or being dragged by touch.
 */
package com.welravel.android.photogrid;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.squareup.picasso.Picasso;

public final class ImageScrollListener implements OnScrollListener {

  private Context context;

  public ImageScrollListener(Context context) {
    this.context = context;
  }

  @Override public final void onScrollStateChanged(AbsListView view, int scrollState) {
      Picasso picasso = Picasso.with(context);
      // Only the fling state pauses; touch scrolling still loads images, and reaching idle resumes
      // anything paused.
      if (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
        picasso.resumeTag((Object) "gridAdapter");
      } else {
        picasso.pauseTag((Object) "gridAdapter");
      }
    }

  @Override public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }
}
