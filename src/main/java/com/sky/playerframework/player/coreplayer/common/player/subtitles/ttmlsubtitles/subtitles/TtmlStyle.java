package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.graphics.Color;

public final class TtmlStyle
{

	public String id;
	public String parentId;
	public int styleIndex;
	public String fontStyle = "normal";
	public String fontWeight = "normal";
	public int backgroundColor = Color.BLACK;
	public int textColor = Color.WHITE;
	/**
	 * Only index 0 is read when drawing, as a percentage of the safe area height.
	 */
	public final double[] fontSize; // Font size as a percentage of the safe area height

	public TtmlStyle()
	{
		this.fontSize = new double[2];
	}
}
