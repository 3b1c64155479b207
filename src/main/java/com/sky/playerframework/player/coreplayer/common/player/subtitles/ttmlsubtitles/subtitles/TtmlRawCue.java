/*
 * Plain holder for one unconverted TTML cue: its region, image and style ids, start and end times,
 * and text.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public final class TtmlRawCue
{
    public String regionId;
    public String imageId;
    public String styleId;
    public long startTime;
    public long endTime;
    public String text;
}
