/*
 * Contract for a view-based video renderer: it supplies the ViewGroup to place in the layout,
 * positions scaled video within a screen, reports video size, forwards captions and subtitle
 * styling, and releases its output.
 */
package com.sky.playerframework.player.coreplayer.render;

import android.graphics.Point;
import android.view.ViewGroup;

import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexVideoRenderer;
import com.sky.playerframework.player.coreplayer.SubtitleRenderer;

public interface VideoRenderer {
    ViewGroup getRenderView();

    void layoutVideo(int screenWidth, int screenHeight, Point videoSize, float scale);

    Point getVideoSize();

    void release();

    void setListener(NexVideoRenderer.IListener listener);

    boolean onClosedCaption(NexClosedCaption closedCaption);

    void setSubtitleStylingHelper(SubtitleRenderer styler);

    void setKeepPlayerScreenOn(boolean keepOn);
}
