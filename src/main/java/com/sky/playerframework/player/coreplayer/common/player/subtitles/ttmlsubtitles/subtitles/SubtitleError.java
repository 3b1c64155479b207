/*
 * Pairs an ErrorType with a message; the loaders fill the message with the exception text, or an
 * empty string when the exception has none. toString gives the type name, a space, then the
 * message.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

@SuppressWarnings("ALL")
final public class SubtitleError
{
	public enum ErrorType
	{
		TTMLErrorParsingFragment,
		TTMLErrorHTTPConnection,
		TTMLErrorBuildingOffsetMap,
		TTMLErrorReadingFile,
		TTMLErrorPlayingTime,
		TTMLErrorRenderingCue;
	}

	public String message;
	public ErrorType type;
	public SubtitleError(final ErrorType type, final String message)
	{
		this.message = message;
		this.type = type;
	}

	@Override
	public final String toString()
	{
		return type+" "+message;
	}
}
