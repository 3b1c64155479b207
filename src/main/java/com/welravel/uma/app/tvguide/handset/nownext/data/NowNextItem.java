/*
 * Has no constructor or checks: each field starts null and callers assign it directly, with the
 * time and the title kept as separate strings for each of the three slots.
 */
package com.welravel.uma.app.tvguide.handset.nownext.data;

import com.welravel.uma.gridview.interfaces.GridChannel;

/**
 * One row of the Now Next list: the channel, its icon and the now, next and later programmes.
 * Fields a row has no programme for stay null.
 */
public final class NowNextItem {
    public GridChannel channel;
    public String iconUrl;
    public String nowTime;
    public String nowTitle;
    public String nextTime;
    public String nextTitle;
    public String laterTime;
    public String laterTitle;
}
