/*
 * Error callbacks; the loaders post both to the main thread.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

public interface SubtitleListener
{
	public void onIndexError(final SubtitleError error);

	public void onLoadError(final SubtitleError error);
}
