/*
 * Lifecycle shared by the file and HTTP loaders, plus listener registration.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public interface SubtitleLoader
{
  void start();
  
  void setListener(final SubtitleListener listener);
  
  void stop();
  
  void pause();
}
