package com.sky.playerframework.player.coreplayer.api.download;

/**
 * Listener that receives events regarding download of content.
 */
public interface DownloadListener {

    /**
     * Called when download of all contents is finished (both successfully and with error).
     */
    void onComplete();

}
