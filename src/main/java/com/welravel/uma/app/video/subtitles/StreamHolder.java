/*
 * Holds one subtitle stream that can be read and replaced. A new holder starts at the shared
 * DEFAULT_STREAM, and get returns whatever set stored last, null included.
 */
package com.welravel.uma.app.video.subtitles;

import com.welravel.uma.app.common.l.Store;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

/**
 * A simple value object to store the subtitle stream
 */
public final class StreamHolder implements Store<StreamInfo>
{
    /**
     * One shared instance is the starting value of every holder made through the public
     * constructor.
     */
    public static final StreamInfo DEFAULT_STREAM = new StreamInfo(Integer.MIN_VALUE,"", "", false);

    private StreamInfo stream;

    public StreamHolder()
    {
        this(DEFAULT_STREAM);
    }

    private StreamHolder(final StreamInfo stream)
    {
        this.stream = stream;
    }

    @Override
    public StreamInfo get()
    {
        return stream;
    }

    @Override
    public void set(final StreamInfo stream)
    {
        this.stream = stream;
    }
}
