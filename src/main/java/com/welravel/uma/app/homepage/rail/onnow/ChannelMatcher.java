package com.welravel.uma.app.homepage.rail.onnow;

import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.tvguide.views.ChannelVO;

/**
 * Used when filtering channel programme guide information to determine
 * if a {@link ChannelVO} corresponds to a given {@link ServiceGenre}
 */
public interface ChannelMatcher {
    /**
     * @param genre the genre to check against
     * @param chan  the channel to check
     * @return true if the given channel belongs to the given genre. false otherwise.
     */
    boolean matches(ServiceGenre genre, ChannelVO chan);
}
