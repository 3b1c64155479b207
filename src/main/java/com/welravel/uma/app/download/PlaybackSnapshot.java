package com.welravel.uma.app.download;

import com.sky.playerframework.player.coreplayer.api.download.SideloadItem;

/**
 * A snapshot of information to display in the downloads list.
 */

public final class PlaybackSnapshot
{
    /**
     * Title of the associated video.
     */
    public String title;

    /**
     * Amount of disk space used in bytes.
     */
    public long bufferLength;

    /**
     * Id of the sideload item, or -1 when there is no item.
     */
    long position = -1;

    /**
     * Expiry time of the item.
     */
    public long duration;

    /**
     * Construct from an item of the sideload downloads list.
     * <p/>
     * The item may be null, in which case only the position is set.
     *
     * @param sideloadItem the item from the sideload downloads list
     */
    public PlaybackSnapshot(final SideloadItem sideloadItem)
    {
        // A null item leaves title null, the longs at 0 and position at -1, so -1 is the only sign
        // that no item was given.
        if (sideloadItem != null)
        {
            title = sideloadItem.getTitle();
            // The item id is stored in position and the expiry time in duration; the field names
            // do not match what they hold.
            position = sideloadItem.getId();
            duration = sideloadItem.getExpiryTime();
            bufferLength = sideloadItem.getTotalBytes();
        }
    }
}
