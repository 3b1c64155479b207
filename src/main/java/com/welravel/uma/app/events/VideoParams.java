/*
 * Immutable bundle set once in the constructor. It holds a stream URL, a SideloadItem kept as
 * drmConfig, a DownloadError kept as decoder, and a width and height.
 */
package com.welravel.uma.app.events;

import com.sky.playerframework.player.coreplayer.api.download.DownloadError;
import com.sky.playerframework.player.coreplayer.api.download.SideloadItem;

public final class VideoParams {

    public final DownloadError decoder;
    public final int width;
    public final int height;
    private final String streamUrl;
    private final SideloadItem drmConfig;

    /**
     * The url parameter is stored as streamUrl; no argument is checked for null.
     */
    public VideoParams(final String url, final SideloadItem drmConfig, final DownloadError decoder,
                       final int width, final int height) {
        streamUrl = url;
        this.drmConfig = drmConfig;
        this.decoder = decoder;
        this.width = width;
        this.height = height;
    }
}
