/*
 * Runnable that fixes the subtitle background color. It sets colorOverridden, which makes onDraw
 * keep this color instead of taking each cue style's background, then requests a redraw.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

final class ColorOverrideTask implements Runnable
{

	final SubtitleView view;
	final int color;

	ColorOverrideTask(final SubtitleView view, final int color)
	{
		this.view = view;
		this.color = color;
	}

	@Override
	public final void run()
	{
		this.view.colorOverridden = true;
		this.view.backgroundPaint.setColor(this.color);
		this.view.invalidate();
	}
}
