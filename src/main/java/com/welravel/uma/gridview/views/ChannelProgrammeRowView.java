/*
 * Draws one row of a programme grid: the channel name and number pinned at the left edge of the
 * horizontally scrolled viewport, then the channel's programmes as text cells placed by
 * precomputed rectangles, or a loading text when the schedule is empty. Before the first draw, the
 * owner must supply the schedule, the programme rectangles, the rendering setup and the horizontal
 * scroll metrics. Each draw recomputes the visible programmes, and the nested accessibility helper
 * and the tap handling reuse that list. Touch and hover events go first to the helper for touch
 * exploration and then to a gesture detector, whose single taps select a programme or report a
 * channel tap to the listener. Scroll changes move accessibility focus to the neighbouring
 * programme and redraw the row.
 */
package com.welravel.uma.gridview.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.widget.ExploreByTouchHelper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.welravel.uma.gridview.R;
import com.welravel.uma.gridview.adapter.RenderingSetup;
import com.welravel.uma.gridview.interfaces.ChannelSchedule;
import com.welravel.uma.gridview.interfaces.DateFormatter;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridListener;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.interfaces.GridUtils;
import com.welravel.uma.gridview.text.Alignment;
import com.welravel.uma.gridview.text.TextRenderer;
import com.welravel.uma.gridview.text.TextStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Touches are routed through handleTouchEvent instead of the usual click path, and this annotation
 * silences the lint check for that.
 */
@SuppressLint("ClickableViewAccessibility")
public final class ChannelProgrammeRowView extends TextView implements ScrollChangeListener {
  /**
   * Starts as the library default, so onDraw and getText can read showsToday before a setup is
   * supplied.
   */
  public GridComponentSetup gridComponentSetup = GridComponentSetup.DEFAULT;
  public RenderingSetup gridRenderingSetup;
  public ChannelSchedule gridChannelProgrammes;
  public Map<String, RectF> programmeRectMap;
  /**
   * Holds one rectangle per schedule entry, at the same index as in gridChannelProgrammes and in
   * content coordinates. getProgrammeAt binary-searches it by left edge, so it must stay sorted
   * and cover y=1.
   */
  public RectF[] programmeRects;
  /**
   * Rebuilt by every drawProgrammes call. The accessibility helper and the tap handling read it,
   * so it is null until the first draw with a non-empty schedule.
   */
  List<GridProgramme> visibleProgrammes;
  public final AccessibilityHelper accessibilityHelper;

  private GridListener gridListener;
  private final GestureDetector gestureDetector;

  private ScrollMetrics horizontalScroll;
  private DateFormatter gridDateFormatter;
  private GridProgramme selectedProgramme;
  private Bitmap recordIcon;
  private Bitmap recordSeriesIcon;
  private Drawable channelGradient;
  private int shadowWidth;
  private int iconSize;
  private Drawable selectedFrame;
  private TextRenderer channelPainter;
  private TextRenderer programmePainter;
  private TextRenderer playingNowPainter;
  private TextRenderer loadingPainter;

  private final String loadingText;

  /**
   * Filled during drawing only when showsToday is set, and serialised by getText.
   */
  final List<ProgrammeDebugInfo> debugInfos;
  private final Type debugInfoType;
  private final Gson gson;

  /**
   * Uses the same dimension as the channel style height and serves as the bottom of the programme
   * clip and of the channel's accessibility bounds.
   */
  public final float rowHeight;

  public ChannelProgrammeRowView(Context context) {
    super(context);

    gestureDetector = new GestureDetector(context, new GestureListener());
    debugInfos = new ArrayList<>();
    debugInfoType = new TypeToken<List<ProgrammeDebugInfo>>() {
    }.getType();
    gson = new Gson();

    Resources resources = context.getResources();
    int programmeRowHeight = resources
        .getDimensionPixelSize(R.dimen.programme_grid_programme_row_height);
    String typeface =
        context.getString(R.string.programme_grid_programme_font_typeface);
    String playingNowTypeface = context
        .getString(R.string.programme_grid_programme_playing_now_font_typeface);
    int textSize =
        resources.getDimensionPixelSize(R.dimen.programme_grid_programme_font_size);
    int selectedColor = ContextCompat.getColor(context, R.color.programme_grid_programme_selected);
    int padding =
        resources.getDimensionPixelOffset(R.dimen.programme_grid_programme_padding);
    int dividerOffset =
        resources.getDimensionPixelSize(R.dimen.programme_grid_vertical_border);
    int shadowRadius =
        resources.getDimensionPixelSize(R.dimen.programme_grid_drop_shadow);
    int dividerColor =
        ContextCompat.getColor(context, R.color.programme_grid_horizontal_border_color);

    recordIcon = BitmapFactory.decodeResource(resources, R.drawable.programme_strip_record);
    recordSeriesIcon = BitmapFactory.decodeResource(resources, R.drawable.programme_strip_record_series);

    // setup channel painter
    TextStyle channelStyle = new TextStyle();
    channelStyle.height = programmeRowHeight;
    channelStyle.textSize = textSize;
    channelStyle.typefaceName = typeface;
    channelStyle.alignment = Alignment.RIGHT;
    channelStyle.dividerOffset = dividerOffset;
    channelStyle.dividerColor = dividerColor;
    channelStyle.paddingStart = padding;
    channelStyle.paddingEnd = padding;
    channelStyle.shadowRadius = shadowRadius;

    channelPainter = new TextRenderer(context, channelStyle);

    // setup programme painter
    TextStyle programmeStyle = (TextStyle) channelStyle.clone();
    programmeStyle.alignment = Alignment.LEFT;
    programmeStyle.maxLines = selectedColor;
    programmePainter = new TextRenderer(context, programmeStyle);

    // The now-playing painter differs from the programme painter only in its typeface.
    TextStyle playingNowStyle = (TextStyle) programmeStyle.clone();
    playingNowStyle.typefaceName = playingNowTypeface;
    playingNowPainter = new TextRenderer(context, playingNowStyle);

    // setup loading painter
    TextStyle loadingStyle = (TextStyle) channelStyle.clone();
    loadingStyle.alignment = Alignment.LEFT;
    loadingStyle.dividerColor = Color.TRANSPARENT;
    loadingPainter = new TextRenderer(context, loadingStyle);

    setMinimumHeight(channelPainter.style.height);
    setContentDescription(null);

    loadingText = getResources().getString(R.string.loading);

    accessibilityHelper = new AccessibilityHelper(this);

    rowHeight = getResources()
        .getDimensionPixelSize(R.dimen.programme_grid_programme_row_height);

    channelGradient = ContextCompat.getDrawable(context, R.drawable.channel_list_gradient);
    shadowWidth = getResources().getDimensionPixelSize(R.dimen.channel_list_shadow_width);
    iconSize = getResources().getDimensionPixelSize(R.dimen.programme_grid_icon_size);
    selectedFrame = ContextCompat.getDrawable(context, R.drawable.selected_frame);

    setId(R.id.programme_grid_row_view);
  }

  public void setGridComponentSetup(GridComponentSetup setup) {
    this.gridComponentSetup = setup;
  }

  public void setGridRenderingSetup(RenderingSetup setup) {
    this.gridRenderingSetup = setup;
  }

  public void setHorizontalScroll(ScrollMetrics scroll) {
    this.horizontalScroll = scroll;
  }

  public void setGridDateFormatter(DateFormatter formatter) {
    this.gridDateFormatter = formatter;
  }

  public void setGridListener(GridListener listener) {
    this.gridListener = listener;
  }

  public GridChannel getGridChannel() {
    return gridChannelProgrammes.getChannel();
  }

  public List<GridProgramme> getVisibleProgrammes() {
    return visibleProgrammes;
  }

  @Override
  public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
    // This is called when our scrollview changes scrollX
    int virtualViewId = accessibilityHelper.getAccessibilityFocusedVirtualViewId();
    // Integer.MIN_VALUE is the helper's invalid id, meaning nothing in this row holds
    // accessibility focus; id 0 is the channel column and needs no follow-up.
    if (Integer.MIN_VALUE != virtualViewId) {
      if (virtualViewId != 0) {
        // Programme ids are the schedule index plus one, hence the minus one when reading the
        // rectangle.
        if (virtualViewId <= programmeRects.length) {
          RectF rect = programmeRects[virtualViewId - 1];
          // Example when scrolling forward: left 500, startOffset 200 and a focused rect ending at
          // 650 give a visible start of 700, which has passed 650, so focus moves to the next id
          // unless this is the last programme.
          if (left > oldLeft) {
            // Scrolling left to right and current VI is off screen on the left
            if (left + gridRenderingSetup.startOffset >= rect.right
                && virtualViewId < gridChannelProgrammes.size()) {
              // Scroll to next VI
              virtualViewId++;
            } else {
              // The invalid id here means no focus action is sent and focus stays where it is.
              virtualViewId = Integer.MIN_VALUE;
            }
          } else {
            // Scrolling right to left and current VI is off screen on the right
            if (left + horizontalScroll.getWidth() <= rect.left
                && virtualViewId > 1) {
              // Scroll to previous VI
              virtualViewId--;
            } else {
              virtualViewId = Integer.MIN_VALUE;
            }
          }

          // Performing the accessibility focus action through the node provider lets the helper
          // move focus and send the matching events.
          if (virtualViewId != Integer.MIN_VALUE) {
            accessibilityHelper.getAccessibilityNodeProvider(this).performAction(virtualViewId,
                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
          }
        }
      }
    }
    // Redraws on every scroll so the pinned channel column and the visible programmes follow the
    // new scrollX.
    this.invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Debug entries are rebuilt from scratch on each draw, so getText reports only what the last
    // draw produced.
    if (gridComponentSetup.showsToday) {
      debugInfos.clear();
    }

    if (gridChannelProgrammes != null) {
      // draw channel name and number on the left side
      GridChannel channel = gridChannelProgrammes.getChannel();
      TextRenderer painter = this.channelPainter;
      // Drawing at scrollX keeps the channel column pinned at the visible left edge while the row
      // scrolls.
      float scrollX = horizontalScroll.getScrollX();
      float channelWidth = gridRenderingSetup.startOffset;
      // The number is measured with its two leading spaces, and the name is ellipsized to the
      // column width minus both paddings and the number, so the number stays visible.
      String number = "  " + channel.getNumber();
      int numberWidth = (int) painter.textPaint.measureText(number);
      painter.drawText(canvas, scrollX, channelWidth,
          TextUtils.ellipsize(channel.getName(), painter.textPaint,
              channelWidth - painter.style.paddingEnd - numberWidth - painter.style.paddingStart,
              TextUtils.TruncateAt.END) + number);
      // draw the background drop shadow
      this.channelPainter.drawDrawable(canvas,
          horizontalScroll.getScrollX() + gridRenderingSetup.startOffset,
          shadowWidth, channelGradient);

      // With no programmes, the loading text is drawn in a band as wide as the channel column,
      // starting just right of that column.
      if (gridChannelProgrammes.size() > 0) {
        drawProgrammes(canvas);
      } else {
        loadingPainter.drawText(canvas,
            horizontalScroll.getScrollX() + gridRenderingSetup.startOffset,
            gridRenderingSetup.startOffset, loadingText);
      }
    }
  }

  @Override
  public CharSequence getText() {
    // With showsToday set, the exposed text is the channel name followed by JSON of the debug
    // entries gathered during the last draw.
    if (gridComponentSetup.showsToday && debugInfos != null) {
      return String.format("%s, %s",
          gridChannelProgrammes.getChannel().getName(),
          gson.toJson(debugInfos, debugInfoType));
    } else {
      return super.getText();
    }
  }

  /**
   * Provides the channel node's accessibility text and its event description.
   */
  private String getChannelTitle() {
    GridChannel c = gridChannelProgrammes.getChannel();
    return c.getName() + "  " + c.getNumber();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return handleTouchEvent(event);
  }

  @Override
  protected boolean dispatchHoverEvent(MotionEvent event) {
    // Hover events take the same route as touches, which is how ExploreByTouchHelper receives
    // touch-exploration hovers.
    return handleTouchEvent(event);
  }

  private boolean handleTouchEvent(MotionEvent event) {
    // Do a normal hit-test first
    boolean handled = false;

    ExploreByTouchHelper helper = accessibilityHelper;

    // NOTE: exploration by touch is enabled only if both of these are true:
    handled = helper.dispatchHoverEvent(event);
    // The gesture detector only sees events the helper did not consume, so exploring by touch does
    // not select a programme.
    if (!handled) {
      handled = gestureDetector.onTouchEvent(event);
    }

    // Falls back to TextView handling only when neither the helper nor the detector claimed the
    // event.
    return !handled ? super.onTouchEvent(event) : handled;
  }

  private void drawProgrammes(Canvas canvas) {
    int extraWidth = gridRenderingSetup.startOffset;
    float pixelsPerMinute = gridRenderingSetup.pixelsPerMinute;

    int scrollX = horizontalScroll.getScrollX();
    int scrollEndX = scrollX + horizontalScroll.getWidth();

    // Converts the viewport to a minute window. Example: scrollX 600, width 1080, startOffset 200
    // and 4 px per minute give minutes 150 to 370.
    int startMinute = (int) (scrollX / pixelsPerMinute);
    int endMinute = (int) ((scrollEndX - extraWidth) / pixelsPerMinute);

    // The current clip is read first so it can be applied again after the programmes are drawn.
    Rect clipBounds = new Rect();
    canvas.getClipBounds(clipBounds);

    // Clipping to the area right of the pinned channel column keeps programme cells from painting
    // over it.
    canvas.clipRect(extraWidth + scrollX, 0, getWidth(), rowHeight);

    // only programmes that are on the screen should be drawn.
    visibleProgrammes = GridUtils.filterProgrammes(startMinute, endMinute,
        gridComponentSetup.getRoundedCurrentMinute(),
        gridChannelProgrammes);

    for (int i = 0; i < visibleProgrammes.size(); i++) {
      GridProgramme programme = visibleProgrammes.get(i);
      // Rectangles are indexed like the schedule, so each visible programme's schedule index picks
      // its rectangle.
      int programmeIndex = gridChannelProgrammes.indexOf(programme);
      RectF rect = programmeRects[programmeIndex];
      float width = rect.width();
      float xOffset = rect.left;

      // All cells share these painters, so the icon must be set before each programme is drawn.
      setRecordIcon(programme);

      String title = programme.getTitle();

      // The title is cut to the cell, leaving room for the record icon when it is shown.
      String subtitle = programmePainter.ellipsize(title, width, iconSize, programme.hasReminder());
      // Only a programme flagged as selected gets the frame drawable as its border.
      Drawable border = programme.isSelected() ? selectedFrame : null;

      // Programmes that are on now use the painter with the now-playing typeface.
      if (programme.isOnNow()) {
        playingNowPainter
            .drawText(canvas, xOffset, width, subtitle, border, programme.hasReminder());
      } else {
        programmePainter
            .drawText(canvas, xOffset, width, subtitle, border, programme.hasReminder());
      }

      if (gridComponentSetup.showsToday) {
        // gather programme debug data
        float left, right, drawLeft, drawRight;
        // Debug positions are in viewport coordinates, clamped between the channel column and the
        // viewport's right edge. Example: xOffset 900 and scroll 800 give left 100, which clamps
        // to 200; with width 300 the right edge is 500 and the centre is 350.
        left = xOffset - horizontalScroll.getScrollX();

        drawLeft = left < gridRenderingSetup.startOffset ? gridRenderingSetup.startOffset : left;
        right = drawLeft + width;
        drawRight = right > horizontalScroll.getWidth() ? horizontalScroll.getWidth() : right;

        ProgrammeDebugInfo info = new ProgrammeDebugInfo();
        info.title = title;
        info.xOffset = drawLeft + ((drawRight - drawLeft) / 2);
        // The subtitle is the programme's day offset formatted with the accessibility time format.
        info.subtitle = GridUtils.formatMinutes(programme.getDayOffsetSeconds(),
            getContext().getString(R.string.gridview_accesiblity_time_format),
            GridUtils.getCalendar());
        debugInfos.add(info);
      }
    }

    canvas.clipRect(clipBounds);
  }

  /**
   * Recording programmes get the series record icon and all others get the single record icon; the
   * hasReminder flag is passed alongside it when drawing.
   */
  public void setRecordIcon(GridProgramme programme){
    if(programme.isRecording()){
      programmePainter.icon = recordSeriesIcon;
      playingNowPainter.icon = recordSeriesIcon;
    } else {
      programmePainter.icon = recordIcon;
      playingNowPainter.icon = recordIcon;
    }
  }

  /**
   * Takes an x in this view's content coordinates. Points inside the pinned channel column, which
   * spans scrollX to scrollX plus startOffset, yield null.
   */
  public GridProgramme getProgrammeAt(float absoluteX) {
    float x = absoluteX - horizontalScroll.getScrollX();
    if (x < gridRenderingSetup.startOffset) {
      return null;
    }

    // The key rectangle carries absoluteX in its left edge, which is the only field the comparator
    // reads from it.
    RectF other = new RectF();
    other.left = absoluteX;
    other.top = 0;
    other.right = absoluteX;
    other.top = 1;
    if (programmeRects != null) {
      // A rectangle containing (absoluteX, 1) counts as a match; otherwise the truncated
      // difference of left edges steers the search. Example: rects [0,300) and [300,600) with x
      // 450 find index 1.
      int i = Arrays.binarySearch(programmeRects, other, new Comparator() {

        @Override
        public int compare(Object element, Object key) {
          RectF first = (RectF) element;
          RectF second = (RectF) key;
          return (int) (first.contains(second.left, 1) ? 0 : first.left
              - second.left);
        }
      });
      // A miss gives a negative index and returns null, while a hit maps straight to the schedule
      // entry at the same index.
      if (i >= 0 && i < gridChannelProgrammes.size()) {
        return gridChannelProgrammes.get(i);
      }
    }

    return null;
  }

  public ChannelSchedule getGridChannelProgrammes() {
    return gridChannelProgrammes;
  }

  /**
   * Returns the row's channel for any x left of scrollX plus startOffset, that is inside the
   * pinned column, and null otherwise.
   */
  public GridChannel getChannelAt(int x) {
    float absoluteX = x - horizontalScroll.getScrollX();
    if (absoluteX < gridRenderingSetup.startOffset) {
      return gridChannelProgrammes.getChannel();
    }

    return null;
  }

  /**
   * Exposes virtual views: id 0 for the channel column and the schedule index plus one for each
   * programme.
   */
  public final class AccessibilityHelper extends ExploreByTouchHelper {
    public AccessibilityHelper(View v) {
      super(v);
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
      // VI 0 represents channel logo/number.
      // VI 1-N represent each programme
      virtualViewIds.add(0);

      // Only programmes from the last draw are listed, so off-screen programmes cannot be reached
      // by swiping until they are scrolled in.
      if (visibleProgrammes != null) {
        if (visibleProgrammes.size() > 0) {
          for (int i = 0; i < visibleProgrammes.size(); i++) {
            GridProgramme p = visibleProgrammes.get(i);
            virtualViewIds.add(gridChannelProgrammes.indexOf(p) + 1);
          }
        }
      }
    }

    @Override
    protected // Provide the information about your VIs
    void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
      String contentDescription;
      boolean isSelected = false;

      // Ids beyond the schedule are also described as the channel. The format is filled with the
      // channel title and with the position and count tags stored on this view.
      if (virtualViewId == 0 || virtualViewId > gridChannelProgrammes.size()) {
        int id =
            R.string.accessibility_focused_channel_format;
        contentDescription = getResources().getString(id, getChannelTitle(),
            getTag(R.id.channel_position), getTag(R.id.channel_count));
      } else {
        GridProgramme p = gridChannelProgrammes.get(virtualViewId - 1);
        isSelected = p.isSelected();

        int resId = isSelected ?
            R.string.accessibility_selected_and_focused_programme_format :
            R.string.accessibility_focused_programme_format;

        Resources r = getResources();
        String formattedStartTime = GridUtils.formatTimestamp(gridDateFormatter,
            p.getStartTimeSeconds(), getContext().getString(
                R.string.gridview_accesiblity_time_format));
        // The end time is the start plus the duration in minutes. Example: a start of 72000 s and
        // 30 minutes give 73800 s.
        String formattedEndTime = GridUtils.formatTimestamp(gridDateFormatter,
            p.getStartTimeSeconds() + TimeUnit.MINUTES.toSeconds(p.getDuration()), getContext().getString(
                R.string.gridview_accesiblity_time_format));

        contentDescription = r.getString(resId,
            p.getTitle(),
            formattedStartTime,
            formattedEndTime);

      }

      node.setContentDescription(contentDescription);
      node.setText(contentDescription);
      // The node must have these values associated for A11y services like talkback to pick
      // up the VI
      if (!isSelected) {
        // A programme that is already selected is not offered the click or select actions.
        node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SELECT);
      }
      node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_FOCUS);
      node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
      node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
      node.setFocusable(true);

      // Must have these if we have custom VIs since by default, there are no bounds set
      int scrollX = horizontalScroll.getScrollX();
      int startScrollOffset = scrollX + gridRenderingSetup.startOffset;
      RectF rectF;
      // Ids beyond the rectangles fall through to the channel bounds below.
      if (virtualViewId != 0
          && virtualViewId <= programmeRects.length) {
        RectF rect = programmeRects[virtualViewId - 1];
        // Works on a copy so the shared rectangle in programmeRects is not altered.
        rectF = new RectF(rect);
        // Adjust rect to align it w/ the visible area
        if (rectF.left < startScrollOffset && rectF.right > startScrollOffset) {
          rectF.left = startScrollOffset;
        }
      } else {
        // Channel bounds cover the pinned column at the current scroll, for the full row height.
        rectF = new RectF();
        rectF.left = horizontalScroll.getScrollX();
        rectF.top = 0;
        rectF.right =
            horizontalScroll.getScrollX() + gridRenderingSetup.startOffset;
        rectF.bottom = rowHeight;
      }
      Rect rect = new Rect();
      rectF.round(rect);
      node.setBoundsInParent(rect);
    }

    /**
     * Uses the same hit tests as taps. A point in neither the channel column nor a programme
     * returns Integer.MIN_VALUE, the helper's invalid id.
     */
    @Override
    protected int getVirtualViewAt(float x, float y) {
      // Check if we are on a channel
      if (getChannelAt((int) x) != null) {
        return 0;
      } else {
        // See if we are on a programme, if not return INVALID_VIRTUAL_ID
        GridProgramme programme = getProgrammeAt(x);
        return (programme == null) ? Integer.MIN_VALUE : gridChannelProgrammes
            .indexOf(programme) + 1;
      }
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, android.os.Bundle arguments) {
      // Returning false reports the action as unhandled; the helper moves accessibility focus
      // itself without calling this.
      return false;
    }

    @Override
    protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
      String contentDescription = "";
      if (virtualViewId == 0) {
        contentDescription = getChannelTitle();
      } else {
        // If the schedule lookup throws IndexOutOfBoundsException, the description stays empty and
        // the event is still sent.
        try {
          // The accessibility event that needs to be sent out must contain the content
          // description of the VI that has been focused on
          contentDescription =
              gridChannelProgrammes.get(virtualViewId - 1).getTitle();
        } catch (IndexOutOfBoundsException e) {
          // Do nothing
        }
      }
      event.setContentDescription(contentDescription);
      // The class name lets accessibility services treat each virtual view as a TextView.
      event.setClassName("android.view.TextView");
    }
  }

  private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Claiming the down event makes handleTouchEvent report it as handled, so the rest of the
     * gesture reaches the detector and taps can be recognised.
     */
    @Override
    public boolean onDown(MotionEvent e) {
      return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      // Double taps are consumed without action; single-tap confirmation only fires when no second
      // tap follows.
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      // Convert the raw screen x into a coordinate relative to this view
      int[] location = new int[2];
      ChannelProgrammeRowView.this.getLocationOnScreen(location);
      // The raw screen x minus this view's screen left gives a view-relative x, which is the
      // content coordinate the hit tests expect.
      int x = (int) e.getRawX() - location[0];

      GridProgramme programme = getProgrammeAt(x);
      // A tap on no programme, with a listener present, counts as a channel tap only if it lands
      // in the pinned column; anywhere else it is consumed silently.
      if (programme == null && gridListener != null) {
        GridChannel channel = getChannelAt(x);
        if (channel != null) {
          // Selected channel
          if (visibleProgrammes != null && visibleProgrammes.size() > 0) {
            // A channel tap reports the first visible programme, or null when none has been drawn.
            gridListener.onProgrammeUnselected(channel, visibleProgrammes.get(0));
          } else {
            gridListener.onProgrammeUnselected(channel, null);
          }
        }
        return true;
      } else {
        // When no listener is set, a tap on no programme also reaches this branch, so the null
        // check below guards the selection.
        if (gridListener != null) {
          gridListener.onProgrammeSelected(getGridChannelProgrammes().getChannel(), programme);
        }

        if (programme != null) {
          // Marks the programme selected and redraws so it gets the selected frame, then announces
          // its title.
          selectedProgramme = programme;
          selectedProgramme.setSelected(true);
          invalidate();
          // Announce clicked programme title for a11y
          String text = getResources().getString(
              R.string.accessibility_clicked_programme_format,
              programme.getTitle());
          announceForAccessibility(text);
        }
        return true;
      }
    }
  }
}
