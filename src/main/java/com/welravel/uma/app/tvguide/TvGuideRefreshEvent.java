package com.welravel.uma.app.tvguide;

/**
 * Bridge between data refresh triggers and the actual data refresh.
 */

public final class TvGuideRefreshEvent {
    /**
     * Only 0 is used within this code, for a schedule reload request.
     */
    public int type;

    public TvGuideRefreshEvent(int type) {
        this.type = type;
    }
}
