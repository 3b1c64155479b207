/*
 * Round-trips a download record through its content values and a cursor built from them, as a
 * database query would return it, then checks the state derived from what was read back. A default
 * item shows the behaviour when nothing is set.
 */
package com.welravel.uma.app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadItemTest {

    @Test
    public void aStoredDownloadReadsBackWithItsProgressAndKind() {
        DownloadItem item = new DownloadItem();
        item.pvrId = "P1";
        item.status = "COMPLETED";
        item.expirationDate = "2030-01-01T00:00:00Z";
        item.availableDuration = 450;
        item.totalDuration = 1000;
        item.recordId = 7;
        item.lastPlayedPosition = 30;
        ContentValues values = item.toContentValues();
        // src is added beside the item's own values; "VOD" is what makes isOttDownload true below.
        values.put("src", "VOD");
        // The columns are taken from the values, so the cursor has exactly what toContentValues
        // wrote, plus src.
        MatrixCursor cursor = new MatrixCursor(values.keySet().toArray(new String[0]));
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (Map.Entry<String, Object> column : values.valueSet()) {
            // SQLite keeps booleans as 0 and 1.
            Object value = column.getValue();
            row.add(column.getKey(), value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
        }
        // The constructor reads the current row, so the cursor must already sit on its only row.
        cursor.moveToFirst();

        DownloadItem read = new DownloadItem(cursor);
        assertEquals("P1", read.pvrId);
        assertEquals(7, read.recordId);
        assertTrue(read.isCompleted());
        assertTrue(read.hasExpirationDate());
        assertTrue(read.hasLastPlayedPosition());
        // Progress is the available share of the total as a percentage: 450 * 100 / 1000 = 45.
        assertEquals(45, read.downloadProgress());
        assertTrue(read.isOttDownload());
        // A fresh item, with both durations at their defaults, has no last played position and
        // reports a progress of 0 rather than failing.
        assertFalse(new DownloadItem().hasLastPlayedPosition());
        assertEquals(0, new DownloadItem().downloadProgress());
    }
}
