/*
 * Takes two lines of text; SubtitleOverlay posts each one to its TextView.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public interface SubtitleTextSink
{
  void setFirstLine(final String text);
  
  void setSecondLine(final String text);
}
