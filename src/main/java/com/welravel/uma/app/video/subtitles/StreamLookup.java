/*
 * Finds a stream by a linear search of the list, returning the first one whose index equals the
 * id. If nothing matches, including when the list is empty, it throws IllegalArgumentException, so
 * callers never receive null.
 */
package com.welravel.uma.app.video.subtitles;

import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.List;

/**
 * Finds a {@link StreamInfo} by its index within a list of streams
 */
public final class StreamLookup
{
    public static StreamInfo findStreamById(final int id, final List<StreamInfo> streams)
    {
        StreamInfo streamInfo = null;

        for(StreamInfo each : streams)
        {
            // Ends the search at the first match, so the earliest of any duplicate indexes wins.
            if(each.index == id)
            {
                streamInfo = each;
                break;
            }
        }

        if(streamInfo == null)
        {
            throw new IllegalArgumentException("Invalid stream id: " + id);
        }

        return streamInfo;
    }

}
