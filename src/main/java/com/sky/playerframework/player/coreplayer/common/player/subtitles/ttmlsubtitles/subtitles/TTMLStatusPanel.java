/*
 * Draws a horizontal timeline of a TtmlStatus: four translucent bars for the back and forward
 * buffers and the cue ranges, then a playhead and a marker for the last received TTML. Every time
 * is scaled so that fwdBufEnd maps to the full view width. The model is replaced from other
 * threads and redrawn when invalidate() is posted through handler. The bars are drawn in a fixed
 * order, so later bars cover earlier ones where they overlap.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class TTMLStatusPanel extends View
{
  /**
   * Main-thread handler that SubtitleOverlay uses to post invalidate().
   */
  final Handler handler = new Handler(Looper.getMainLooper());

  
  private final Rect firstRangeRect = new Rect();
  private final Paint firstRangePaint = new Paint();
  
  private final Rect secondRangeRect = new Rect();
  private final Paint secondRangePaint = new Paint();
  
  private final Rect thirdRangeRect = new Rect();
  private final Paint thirdRangePaint = new Paint();
  
  private final Rect fourthRangeRect = new Rect();
  private final Paint fourthRangePaint = new Paint();
  
  private final Rect playheadRect = new Rect();
  private final Paint playheadPaint = new Paint();
  
  private final Rect markerRect = new Rect();
  private final Paint markerPaint = new Paint();
  
  TtmlStatus model = new TtmlStatus();

  public TTMLStatusPanel(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
    initPaints();
  }

  public TTMLStatusPanel(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
    initPaints();
  }

  public TTMLStatusPanel(final Context context)
  {
    super(context);
    initPaints();
  }

  private void initPaints()
  {
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
    
    firstRangePaint.setColor(Color.argb(180,0x99,0xff,0x67));
    firstRangePaint.setStyle(Style.FILL);
    
    secondRangePaint.setColor(Color.argb(180,0xa2,0xd0,0xff));
    secondRangePaint.setStyle(Style.FILL);
    
    thirdRangePaint.setColor(Color.argb(180,10,255,10));
    thirdRangePaint.setStyle(Style.FILL);
    
    fourthRangePaint.setColor(Color.argb(180,51,51,255));
    fourthRangePaint.setStyle(Style.FILL);
    
    playheadPaint.setColor(Color.argb(200,255,255,255));
    playheadPaint.setStyle(Style.FILL);
    
    markerPaint.setColor(Color.argb(200,160,160,160));
    markerPaint.setStyle(Style.FILL);
  }

  @Override
  protected void onDraw(final Canvas canvas)
  {
    super.onDraw(canvas);
    // left and right first hold the width and height; they are reused later as x coordinates.
    int left = getWidth();
    int right = getHeight();

    long maxWidth = (int)(left + 0.5f); // round
    int height = (int)(right + 0.5f);

    // fwdBufEnd is the right edge of the scale; at 0 or below nothing is drawn, which also avoids
    // dividing by zero.
    long time = model.fwdBufEnd;
    if(time > 0)
    {
      // back buffer
      left = (int)((model.backBufStart * maxWidth) / time);
      right = (int)((model.backBufEnd * maxWidth) / time);
      // Range bars are inset 5 px from the top and bottom, while the playhead and marker span the
      // full height.
      firstRangeRect.set(left, 5, right, height-5);
      canvas.drawRect(firstRangeRect, firstRangePaint);
      // back cues
      left = (int)((model.firstBack * maxWidth) / time);
      right = (int)((model.lastBack * maxWidth) / time);
      thirdRangeRect.set(left, 5, right, height-5);
      canvas.drawRect(thirdRangeRect, thirdRangePaint);
      // fwd buffer
      left = (int)((model.fwdBufStart * maxWidth) / time);
      right = (int)((model.fwdBufEnd * maxWidth) / time);
      secondRangeRect.set(left, 5, right, height-5);
      canvas.drawRect(secondRangeRect, secondRangePaint);
      // fwd cues
      left = (int)((model.firstFwd * maxWidth) / time);
      right = (int)((model.lastFwd * maxWidth) / time);
      fourthRangeRect.set(left, 5, right, height-5);
      canvas.drawRect(fourthRangeRect, fourthRangePaint);
      // playhead
      left = (int)((model.currentPlayingTime * maxWidth) / time);
      // The 10 px playhead is centred on its x and clamped so it never starts left of 0.
      left = Math.max(left - 5, 0);
      playheadRect.set(left, 0, left+10, height);
      canvas.drawRect(playheadRect, playheadPaint);
      // marker
      left = (int)((maxWidth * model.lastReceivedTtml) / time);
      left = Math.max(left - 5, 0);
      markerRect.set(left, 0, left+10, height);
      canvas.drawRect(markerRect, markerPaint);
    }
  }
}
