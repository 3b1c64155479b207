/*
 * Backs a grid of photo URIs: each cell is a square sized from the computed column width, shows
 * its photo loaded through the shared Picasso, and carries a tick overlay that mirrors the
 * selection. Taps and long presses go to a PhotoSelectionController built on the same list and
 * album name, which reports back through PhotoGridListener to swap the photos or clear the ticks.
 * The bus and controller are package-visible so the hosting fragment can register and unregister
 * the controller.
 */
package com.welravel.android.photogrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welravel.android.app.PhotosApplication;
import com.welravel.android.app.R;
import com.welravel.android.holders.PicassoHolder;
import com.welravel.android.imaging.ImageUtils;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter implements PhotoGridListener {

  private final Picasso picasso;

  private final Context context;

  private final int itemSize;

  private int imageSize;

  private ArrayList<Uri> photos;

  /**
   * Ticks shown by taps and long presses, kept so clearSelection can hide them in one pass without
   * walking the grid.
   */
  private ArrayList<FrameLayout> selectedTicks = new ArrayList<>();


  final Bus bus;

  final PhotoSelectionController selection;

  public PhotoGridAdapter(Activity context, ArrayList<Uri> photos, String albumName) {
    this.context = context;
    this.photos = photos;
    picasso = PicassoHolder.getPicasso(context);
    bus = ((PhotosApplication)context.getApplication()).getEventBus();
    selection = new PhotoSelectionController(bus, this, albumName, photos);
    itemSize = ImageUtils.computeColumnWidth(context);
    // The image is inset by the border padding on both sides, e.g. a 240px column with 6px padding
    // gives a 228px image centred in the cell.
    imageSize =
      itemSize - context.getResources().getDimensionPixelSize(R.dimen.grid_item_border_padding) * 2;
  }

  @Override public final int getCount() {
    return photos.size();
  }

  @Override public final Object getItem(int position) {
    return photos.get(position);
  }

  @Override public final long getItemId(int position) {
    return 0;
  }

  @SuppressLint("InflateParams")
  @Override public final View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    final View rowView;
    // A fresh view is inflated and sized once and its holder stored as the tag; recycled views
    // reuse that holder.
    if(convertView == null) {
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      rowView = inflater.inflate(R.layout.photo_grid_item, null);
      viewHolder = new ViewHolder();
      viewHolder.container = (FrameLayout)rowView.findViewById(R.id.grid_item_container);
      viewHolder.placeholder = (ImageView)rowView.findViewById(R.id.photo_placeholder_imageview);
      viewHolder.content = (ImageView)rowView.findViewById(R.id.photo_grid_item_content);
      viewHolder.tick = (FrameLayout)rowView.findViewById(R.id.photo_selected_tick);
      viewHolder.container.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
      // One centred params object is shared by placeholder, content and tick, so all three occupy
      // the same inset square.
      FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageSize, imageSize);
      imageParams.gravity = Gravity.CENTER;
      viewHolder.placeholder.setLayoutParams(imageParams);
      viewHolder.content.setLayoutParams(imageParams);
      viewHolder.tick.setLayoutParams(imageParams);
      rowView.setTag(viewHolder);
    } else {
      rowView = convertView;
      viewHolder = (ViewHolder)rowView.getTag();
    }
    // Set on every bind because a recycled view may still show the previous photo's tick.
    if(selection.isSelected(photos.get(position))) {
      setTickVisible(viewHolder.tick, View.VISIBLE);
    } else {
      setTickVisible(viewHolder.tick, View.GONE);
    }
    // fit() waits until the image view is measured and centerCrop() fills that square, cropping
    // the longer side.
    RequestCreator request = picasso.load("photos://" + photos.get(position).toString());
    // tagged so that ImageScrollListener can pause and resume the grid's requests
    // The request is tagged and must not already carry a tag; the scroll listener pauses and
    // resumes by this exact string.
    request.tag("gridAdapter");
    request.fit();
    request.centerCrop();
    request.into(viewHolder.content, null);
    final ViewHolder finalViewHolder = viewHolder;
    // Listeners are replaced on every bind so they capture this position and the holder of the
    // view now in use.
    rowView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // In multi-select a tap flips the tick according to the state before the toggle, then
        // toggles; otherwise it starts a slideshow at this position.
        if(selection.multiSelect) {
          if(selection.isSelected(photos.get(position))) {
            setTickVisible(finalViewHolder.tick, View.GONE);
            selectedTicks.remove(finalViewHolder.tick);
          } else {
            setTickVisible(finalViewHolder.tick, View.VISIBLE);
            selectedTicks.add(finalViewHolder.tick);
          }
          selection.toggleSelection(photos.get(position));
        } else {
          selection.startSlideshow(position);
        }
      }
    });
    // A long press only acts outside multi-select, selecting this photo and letting the controller
    // announce multi-select; returning true consumes the press so no click follows.
    rowView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        if(!selection.multiSelect) {
          setTickVisible(finalViewHolder.tick, View.VISIBLE);
          selectedTicks.add(finalViewHolder.tick);
          selection.selectOnLongPress(photos.get(position));
        }
        return true;
      }
    });
    return rowView;
  }

  static final class ViewHolder {
    public FrameLayout container;
    public ImageView placeholder;
    public ImageView content;
    public FrameLayout tick;
  }

  private static void setTickVisible(FrameLayout tick, int visibility) {
    tick.setTag(visibility);
    tick.setVisibility(visibility);
  }

  /**
   * Called when the controller switches album; redraws the grid with the new list.
   */
  @Override public final void setPhotos(ArrayList<Uri> photos) {
    this.photos = photos;
    notifyDataSetChanged();
  }

  /**
   * The controller calls this after emptying its selection, so the redraw also leaves every
   * rebound tick hidden.
   */
  @Override public final void clearSelection() {
    for(FrameLayout tick : selectedTicks) {
      tick.setVisibility(View.GONE);
    }
    selectedTicks.clear();
    notifyDataSetChanged();
  }
}
