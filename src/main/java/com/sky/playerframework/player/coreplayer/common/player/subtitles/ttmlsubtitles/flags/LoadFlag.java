/*
 * Keeps a static flag that markLoaded sets to true; no method here resets it.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.flags;

final public class LoadFlag
{
  static private boolean loaded;
  
  static public void markLoaded()
  {
    loaded = true;
  }
}
