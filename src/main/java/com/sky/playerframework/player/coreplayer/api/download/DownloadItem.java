package com.sky.playerframework.player.coreplayer.api.download;

/**
 * Download process item.
 */
public interface DownloadItem {
    /**
     * Get the id of the asset.
     */
    Long getId();

    /**
     * Get URL.
     *
     * @return String representing the video URL.
     */
    String getUrl();

    /**
     * Get Title of the sideloaded item.
     *
     * @return String representing the video title.
     */
    String getTitle();

    /**
     * Raw status code of the item; this interface gives its values no meaning.
     */
    int getStatus();
}
