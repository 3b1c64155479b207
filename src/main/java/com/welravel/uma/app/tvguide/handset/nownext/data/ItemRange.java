package com.welravel.uma.app.tvguide.handset.nownext.data;

/**
 * A fixed region in the programme data set. The data services will load the items indicated in the range, and notify the registered callback when it is complete.
 *
 * @see com.welravel.uma.app.tvguide.handset.loading.range.RangeLoader#update
 */
public final class ItemRange {
    /**
     * Start is inclusive and end exclusive, matching the loop that reads the range.
     */
    public final int    start;
    public final int    end;
    public final String title;
    private final String id;

    public ItemRange(int start, int end, String title, String id) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.id = id;
    }
}
