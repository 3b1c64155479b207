/*
 * Mutable holder for a cue region's id, style id and alignment, plus three two-element double
 * arrays that the constructor allocates as zeros.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public final class CueRegion
{
  public String regionId;
  public double[] origin;
  public double[] extent;
  public double[] padding;  
  public String styleId;
  public int alignment;
  
  public CueRegion()
  {
    origin = new double[2];
    extent = new double[2];
    padding = new double[2];
  }
}
