/*
 * Matches a channel to a genre when the channel's genre number equals the genre's xsiServiceGenre
 * number.
 */
package com.welravel.uma.app.homepage.rail.onnow;

import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.tvguide.views.ChannelVO;

/**
 * For use as {@link ChannelMatcher}
 */
public final class GenreChannelMatcher implements ChannelMatcher {

    @Override
    public final boolean matches(ServiceGenre genre, ChannelVO chan) {
        // Compared as ints after intValue(); a null field on either side throws
        // NullPointerException.
        return chan.genre.intValue() == genre.xsiServiceGenre.intValue();
    }
}
