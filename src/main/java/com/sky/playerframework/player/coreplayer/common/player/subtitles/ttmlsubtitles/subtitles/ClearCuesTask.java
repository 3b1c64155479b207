/*
 * Runnable that empties a SubtitleView's cue list when run, so the view's next draw paints no
 * cues.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

final class ClearCuesTask implements Runnable
{

	final SubtitleView view;

	ClearCuesTask(final SubtitleView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		this.view.cues.clear();
	}
}
