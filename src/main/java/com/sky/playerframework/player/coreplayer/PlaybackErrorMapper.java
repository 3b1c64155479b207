/*
 * Translates a player engine error code into a PlaybackError. It first branches on the code's
 * category, then checks specific codes inside the NOT_SUPPORT and GENERAL categories. Any category
 * or code that is not matched keeps the general error. The params argument only matters for the
 * two GENERAL timeout codes, where the item type picks the OTT or STB variant.
 */
package com.sky.playerframework.player.coreplayer;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackError;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;

/**
 * Maps NexErrors to our more familiar PlaybackError domain
 */
public final class PlaybackErrorMapper
{
    /**
     * getCategory is called on nexErrorCode unconditionally, so it must be non-null;
     * playbackParams may be null.
     */
    public static PlaybackError toPlaybackError(final NexPlayer.NexErrorCode nexErrorCode,
                                                final PlaybackParams playbackParams)
    {
        // Fallback result, for example an unlisted NOT_SUPPORT code or a category other than the
        // four tested below.
        PlaybackError playbackError = PlaybackError.PLAYBACK_GENERAL_ERROR;

        if(nexErrorCode.getCategory() == NexPlayer.NexErrorCategory.PROTOCOL)
        {
            playbackError = PlaybackError.PLAYBACK_PROTOCOL_ERROR;
        }
        else if(nexErrorCode.getCategory() == NexPlayer.NexErrorCategory.CONTENT_ERROR)
        {
            playbackError = PlaybackError.PLAYBACK_INVALID_MEDIA;
        }
        else if(nexErrorCode.getCategory() == NexPlayer.NexErrorCategory.NOT_SUPPORT)
        {
            //Audio codecs
            if(nexErrorCode.equals(NexPlayer.NexErrorCode.NOT_SUPPORT_AUDIO_CODEC))
            {
                playbackError = PlaybackError.PLAYBACK_AUDIO_CODEC_NOT_SUPPORTED;
            }
            else if(nexErrorCode.equals(NexPlayer.NexErrorCode.NOT_SUPPORT_VIDEO_CODEC))
            {
                playbackError = PlaybackError.PLAYBACK_VIDEO_CODEC_NOT_SUPPORTED;
            }
            else if(nexErrorCode.equals(NexPlayer.NexErrorCode.NOT_SUPPORT_VIDEO_RESOLUTION))
            {
                playbackError = PlaybackError.PLAYBACK_VIDEO_RESOLUTION_NOT_SUPPORTED;
            }
            else if(nexErrorCode.equals(NexPlayer.NexErrorCode.NOT_SUPPORT_MEDIA))
            {
                playbackError = PlaybackError.PLAYBACK_MEDIA_NOT_SUPPORTED;
            }
        }
        else if(nexErrorCode.getCategory() == NexPlayer.NexErrorCategory.GENERAL)
        {
            if(nexErrorCode.equals(NexPlayer.NexErrorCode.ERROR_MEDIA_NOT_FOUND))
            {
                playbackError = PlaybackError.PLAYBACK_MEDIA_NOT_FOUND;
            }
            else if(nexErrorCode.equals(NexPlayer.NexErrorCode.PLAYER_ERROR_INIT))
            {
                playbackError = PlaybackError.PLAYBACK_INITIALIZATION_ERROR;
            }
            else if(nexErrorCode.equals(NexPlayer.NexErrorCode.CODEC_DECODING_ERROR))
            {
                playbackError = PlaybackError.PLAYBACK_CODEC_DECODING_ERROR;
            }
            else if(playbackParams != null)
            {
                if(nexErrorCode.equals(NexPlayer.NexErrorCode.SOURCE_OPEN_TIMEOUT))
                {
                    // getItemType() is dereferenced, so a null item type throws here. An OTT
                    // stream gets the _OTT variant and any other type gets the _STB one.
                    playbackError = playbackParams.getItemType().isOttStream() ? PlaybackError.PLAYBACK_SOURCE_OPEN_TIMEOUT_OTT : PlaybackError.PLAYBACK_SOURCE_OPEN_TIMEOUT_STB;
                }
                else if(nexErrorCode.equals(NexPlayer.NexErrorCode.DATA_INACTIVITY_TIMEOUT))
                {
                    // Same OTT/STB split as the open timeout, applied to inactivity.
                    playbackError = playbackParams.getItemType().isOttStream() ? PlaybackError.PLAYBACK_INACTIVITY_ERROR_OTT : PlaybackError.PLAYBACK_INACTIVITY_ERROR_STB;
                }
            }

        }

        return playbackError;
    }
}
