/*
 * Creates a SubtitleView that fills the given container and a SubtitleController bound to it. It
 * then forwards settings to the view or controller: two language strings, typeface, text size and
 * panel visibility. It also takes two lines of text and TtmlStatus updates and posts each to the
 * thread of its target view. The TextViews and status panel are public fields that the constructor
 * leaves null, so the methods using them do nothing until they are assigned.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SubtitleOverlay implements SubtitleTextSink, StatusListener
{
  public boolean visible = false;
  
  public SubtitleView subtitleView = null;
  public SubtitleController presenter = null;
  private Context context = null;
  
  public TextView firstLineView = null;
  public TextView secondLineView = null;
  
  public TTMLStatusPanel statusPanel = null;
  
  public ViewGroup container = null;

  private SubtitleOverlay(final Context context, final PlaybackPositionSource playbackPosition, final SubtitleListener listener, final ViewGroup container)
  {
    this.context = context;
    subtitleView = new SubtitleView(context);
    
    final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    this.container = container;
    container.getChildCount();
    // The view fills the container and is appended after any existing children.
    container.addView(subtitleView, params);

    presenter = new SubtitleController(subtitleView);
    presenter.positionSource = playbackPosition;
    presenter.listener = listener;
  }
  
  /**
   * This is the only public constructor; it forwards the same four arguments to the private one.
   */
  public SubtitleOverlay(final Context context, final PlaybackPositionSource playbackPosition, final SubtitleListener listener, final ViewGroup container, byte dummy)
  {
    this(context, playbackPosition, listener, container);
  }
  
  public final void setFirstLanguage(String language)
  {
    if(presenter != null)
    {
      // Stores the value in the controller's sourceUrl field; setSecondLanguage writes sourceLabel
      // instead.
      presenter.sourceUrl = language;
    }
  }

  public final void setSecondLanguage(String language)
  {
    if(presenter != null)
    {
      presenter.sourceLabel = language;
    }
  }
  
  public final void startRendering()
  {
    if(presenter != null)
    {
      presenter.start();
    }
  }
  
  public final void setPanelVisible(final boolean visible)
  {
    if(presenter != null)
    {
      SubtitleController p = presenter;
      if(statusPanel != null)
      {
        if(visible)
        {
          statusPanel.setVisibility(View.VISIBLE);
          // Registers this overlay as the controller's statusListener while the panel is shown;
          // hiding the panel clears it.
          p.statusListener = this;
        }
        else
        {
          statusPanel.setVisibility(View.GONE);
          p.statusListener = null;
        }
      }
      // showOnRender follows visible even when no status panel is set.
      p.showOnRender = visible;
    }
  }
  
  public final void setTypefaceName(final String fontFamily)
  {
    if(subtitleView != null)
    {
      subtitleView.fontFamily = fontFamily;
      subtitleView.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
    }
  }

  public final void setTypeface(final Typeface typeface)
  {
    if(subtitleView != null)
      subtitleView.setTypeface(typeface);
  }
  
  public final void setTextSize(final int textSize)
  {
    if(subtitleView != null)
    {
      // The task runs through the view's handler rather than on the caller's thread.
      subtitleView.handler.post(new ColorOverrideTask(subtitleView, textSize));
    }
  }
  
  @Override
  public final void setFirstLine(final String text)
  {
    if(firstLineView != null)
    {
      // setText must run on the view's thread, so the text is posted; the field is read again
      // inside because it may become null before the post runs.
      firstLineView.post(new Runnable()
      {
        @Override public final void run()
        {
          if(firstLineView != null)
            firstLineView.setText(text);
        }
      });
    }
  }
  
  @Override
  public final void setSecondLine(final String text)
  {
    if(secondLineView != null)
    {
      secondLineView.post(new Runnable()
      {
        @Override public final void run()
        {
          if(secondLineView != null)
            secondLineView.setText(text);
        }
      });
    }
  }
  
  @Override
  public final void onStatusUpdate(final TtmlStatus status)
  {
    if(statusPanel != null)
    {
      final TTMLStatusPanel panel = statusPanel;
      // The model is replaced on the caller's thread; only the repaint is posted through the
      // panel's main-thread handler.
      panel.model = status;
      panel.handler.post(new Runnable()
      {
        @Override public final void run()
        {
          panel.invalidate();
        }
      });
    }
  }
}
