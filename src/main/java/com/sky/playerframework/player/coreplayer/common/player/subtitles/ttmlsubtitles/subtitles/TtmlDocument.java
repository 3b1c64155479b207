/*
 * Parsed TTML document that holds the raw cues and the id-keyed tables of images, regions and
 * styles against which TtmlCue resolves its references.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import java.util.Hashtable;
import java.util.List;

public final class TtmlDocument
{

	public double[] extent;
	/**
	 * origin defaults to 0,0, while extent starts null.
	 */
	public double[] origin = new double[]
	{ 0, 0 };
	public String defaultStyleId;
	public String defaultRegionId;
	public List<TtmlRawCue> rawCues;
	public Hashtable<String, SubtitleTrack> images;
	public Hashtable<String, CueRegion> regions;
	public Hashtable<String, TtmlStyle> styles;
	public String language;
	public String frameRate;

	public TtmlDocument()
	{
		this.images = new Hashtable<String, SubtitleTrack>();
		this.regions = new Hashtable<String, CueRegion>();
		this.styles = new Hashtable<String, TtmlStyle>();
	}
}
