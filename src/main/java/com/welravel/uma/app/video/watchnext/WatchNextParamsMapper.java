/*
 * Converts the app's playback parameters into the player framework's WatchNextParams, copying the
 * asset UUID, CRID, season and episode straight across.
 */
package com.welravel.uma.app.video.watchnext;

import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.core.Transformer;
import com.sky.playerframework.player.addons.watchnext.PlaybackStatus;
import com.sky.playerframework.player.addons.watchnext.WatchNextParams;

public class WatchNextParamsMapper extends Transformer<UmaPlaybackParams, WatchNextParams>
{
    @Override
    public WatchNextParams transform(UmaPlaybackParams playbackParams)
    {
        // The content id from PlaybackStatus is only a fallback, used when the playback params
        // carry no programme name. A name of "" is not null, so it still replaces the fallback.
        String programmeName = PlaybackStatus.getContentId();
        String playbackProgrammeName = playbackParams.getProgrammeName();
        if (playbackProgrammeName != null)
        {
            programmeName = playbackProgrammeName;
        }

        return new WatchNextParams(
                playbackParams.getAssetUuid(),
                playbackParams.getCrid(),
                programmeName,
                playbackParams.getSeasonNumber(),
                playbackParams.getEpisodeNumber());
    }
}
