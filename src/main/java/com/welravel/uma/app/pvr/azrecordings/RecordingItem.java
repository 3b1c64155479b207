package com.welravel.uma.app.pvr.azrecordings;

import com.welravel.uma.ethan.api.pvr.PvrItem;

/**
 * Represents a single item of a PVR.
 *
 */
public final class RecordingItem {
    final String title;
    private final String pvrId;
    private String channelNumber;
    final String channelName;
    PvrItem pvrItem;
    private final String description;

    /**
     * This value is the sort-character of the item. It is set if at the time of construction, the
     * TSO title is non-null and has a length greater than zero. The first character of this TSO
     * is then used to set the sort character, otherwise it defaults to 0 - the char's default
     * value.
     */
    final char sortChar;
    /**
     * 0 until the loader sets it; the loader uses 1 when no stackcount column exists.
     */
    int stackCount;

    public RecordingItem(final PvrItem pvrItem) {
        this.pvrItem = pvrItem;
        this.pvrId = pvrItem.getPvrID();
        this.title = pvrItem.getTitle();
        final String tsoTitle = pvrItem.getTSOTitle();

        if (tsoTitle != null && tsoTitle.length() > 0) {
            // Only the first character counts, so "apple" and "Avenue" land in sections "a" and
            // "A", since case is kept.
            this.sortChar = tsoTitle.charAt(0);
        } else {
            this.sortChar = 0;
        }

        this.channelName = pvrItem.getChannelName();
        this.channelNumber = pvrItem.getChannelNumber();
        this.description = String.format("Recordings of %s on %s", pvrItem.getTitle(), pvrItem.getChannelName());
        this.stackCount = 0;
    }
}
