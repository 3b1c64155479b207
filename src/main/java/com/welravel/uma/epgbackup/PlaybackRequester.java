package com.welravel.uma.epgbackup;

/**
 * Class that can request playback
 */

public interface PlaybackRequester {
    /**
     * Request playback of specified program
     *
     * @param serviceKey key of service to play
     * @param name name of program to play
     */

    void requestPlayback(String serviceKey, String name);
}
