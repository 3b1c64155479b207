/*
 * A titled BaseCell with two public, mutable strings, a scheduled date-time and a channel name,
 * which stay null until a caller sets them.
 */
package com.welravel.uma.app.common.collectionview;

/**
 * A programme of a channel's schedule, shown as a row with its date and time and the channel.
 */
public final class ScheduleCell extends BaseCell {
    public String scheduledDatetime;
    public String channelName;

    public ScheduleCell(String title) {
        super(title);
    }
}
