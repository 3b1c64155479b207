/*
 * Holds the season uuid and number read from a cursor's current row, or a null uuid and season
 * number -1 when the cursor is null.
 */
package com.welravel.uma.contentprovider.season;

import android.database.Cursor;

public final class SeasonInfo {

    public final String seasonUuid;
    public final int seasonNumber;

    public SeasonInfo(Cursor cursor) {
        if (cursor != null) {
            this.seasonUuid = cursor.getString(cursor.getColumnIndex("season_uuid"));
            this.seasonNumber = cursor.getInt(cursor.getColumnIndex("season_number"));
        } else {
            this.seasonUuid = null;
            this.seasonNumber = -1;
        }
    }
}
