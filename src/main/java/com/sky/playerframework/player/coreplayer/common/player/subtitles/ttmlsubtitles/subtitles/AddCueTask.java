/*
 * Runnable that appends one cue to a SubtitleView's shared cue list when run; that list is what
 * the view's onDraw walks to paint subtitles.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

final class AddCueTask implements Runnable
{

	final SubtitleView view;
	final TtmlCue cue;

	AddCueTask(final SubtitleView view, final TtmlCue cue)
	{
		this.view = view;
		this.cue = cue;
	}

	@Override
	public final void run()
	{
		this.view.cues.add(this.cue);
	}
}
