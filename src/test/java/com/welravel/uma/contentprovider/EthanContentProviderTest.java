/*
 * Registers SkyQContentProvider with Robolectric under its authority and exercises it through the
 * application's ContentResolver, or, where the stored cells matter, through the DatabaseHelper's
 * writable database directly. The tests cover storing and filtering channels and their schedule,
 * bulk inserts whose rows carry different columns, one version row per table, the start-up
 * cleaning of expired streams and old schedule days, and re-inserting a recording without one of
 * its columns. Small builders make service and event rows, and strings reads one column from the
 * remaining rows of a cursor and then closes it.
 */
package com.welravel.uma.contentprovider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravel.uma.app.StartedApp;
import com.welravel.uma.contentprovider.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EthanContentProviderTest {
    /**
     * Resolver of the application set up in setUp, where the provider is registered.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // The helper and the insert statements are kept for the process (StartedApp.reset drops
        // them); each test has its own application and database.
        StartedApp.reset();
        // The provider is registered under this authority, so resolver calls on URIs with that
        // authority reach it.
        Robolectric.setupContentProvider(SkyQContentProvider.class, "com.welravel.skyq.contentprovider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Builds a channel row whose title comes from the id, with genre 1 and adult 0 fixed, and with
     * broadcast availability always set.
     */
    private static ContentValues service(String id, int number, String format, String type, boolean ott) {
        ContentValues values = new ContentValues();
        values.put("service_id", id);
        values.put("channel_number", number);
        values.put("title", "Channel " + id);
        values.put("genre", 1);
        values.put("format", format);
        values.put("adult", 0);
        values.put("service_type", type);
        values.put("available_ott", ott);
        values.put("available_broadcast", true);
        return values;
    }

    /**
     * Builds a schedule row for one service and date string, with a fixed duration of 1800 and a
     * title made from its event id.
     */
    private static ContentValues event(String serviceId, String date, String eid, long start) {
        ContentValues values = new ContentValues();
        values.put("service_id", serviceId);
        values.put("date", date);
        values.put("eid", eid);
        values.put("start_time", start);
        values.put("duration", 1800);
        values.put("title", "Event " + eid);
        return values;
    }

    /**
     * Reads the named column as a string from each remaining row, giving null where the cell is
     * null, then closes the cursor, so each cursor can be read only once. getColumnIndexOrThrow
     * throws IllegalArgumentException if the column is absent.
     */
    private List<String> strings(Cursor cursor, String column) {
        List<String> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        cursor.close();
        return result;
    }

    @Test
    public void channelsAndTheirScheduleAreStoredAndFiltered() {
        // All four rows are expected to be inserted, and bulkInsert returns that count.
        assertEquals(4, resolver.bulkInsert(ProviderUris.getServicesUri(), new ContentValues[] {
                service("s3", 103, "hd", "DTV", true), service("s1", 101, "sd", "DTV", false),
                service("radio", 901, "RA", "DTV", true), service("s2", 102, "hd", "FTA", true)}));
        // The rows are inserted as s3, s1, radio, s2, but the services query is expected to return
        // s1, s2, s3 in that order and to leave out the radio row.
        assertEquals(Arrays.asList("s1", "s2", "s3"),
                strings(resolver.query(ProviderUris.getServicesUri(), null, null, null, null), "service_id"));
        // Streaming channels leave out the free-to-air ones, and HD lists the hd formats only.
        assertEquals(Arrays.asList("s3"), strings(resolver.query(ProviderUris.getServicesOttUri(), null, null, null, null), "service_id"));
        // The channel-id URI for 101 selects only the service with that channel number.
        assertEquals(Arrays.asList("s1"), strings(resolver.query(ProviderUris.getServicesChannelIdUri("101"), null, null, null, null), "service_id"));

        // Events go in out of order: e2 before e1, and e4 on the following date.
        resolver.bulkInsert(ProviderUris.getScheduleUri(), new ContentValues[] {
                event("s1", "20190612", "e2", 2000), event("s1", "20190612", "e1", 1000),
                event("s2", "20190612", "e3", 1500), event("s1", "20190613", "e4", 90000)});
        // The schedule for one date and two channels is expected in start-time order across both
        // channels: e1 at 1000, e3 at 1500, then e2 at 2000. e4 is left out because of its date.
        assertEquals(Arrays.asList("e1", "e3", "e2"), strings(resolver.query(
                ProviderUris.getScheduleForChannelsUri("20190612", "s1", "s2"), null, null, null, null), "eid"));
        // The item URI picks one event by its eid, even though it lies on another date.
        assertEquals(Arrays.asList("e4"), strings(resolver.query(ProviderUris.getScheduleItemUri("e4"), null, null, null, null), "eid"));
    }

    @Test
    public void aLaterBulkInsertWithOtherColumnsStoresEachValueInItsOwnColumn() {
        // The first bulk insert fills every event column; the second row carries only eid and
        // title.
        resolver.bulkInsert(ProviderUris.getScheduleUri(), new ContentValues[] {event("s1", "20190612", "e1", 1000)});
        ContentValues fewer = new ContentValues();
        fewer.put("eid", "e2");
        fewer.put("title", "Event e2");
        assertEquals(1, resolver.bulkInsert(ProviderUris.getScheduleUri(), new ContentValues[] {fewer}));
        // Queries the schedule table directly, sorted by eid, so the test sees the stored cells
        // rather than the results of a provider query.
        SQLiteDatabase database = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertEquals(Arrays.asList("Event e1", "Event e2"), strings(database.query("schedule", null, null, null, null, null, "eid"), "title"));
        // The second row's service_id is expected to be null, which shows its two values were not
        // placed into columns from the first insert.
        assertEquals(Arrays.asList("s1", null), strings(database.query("schedule", null, null, null, null, null, "eid"), "service_id"));
    }

    @Test
    public void tableVersionsAreKeptOnePerTable() {
        ContentValues version = new ContentValues();
        version.put("version", 1);
        // Both inserts target the version path of the pvr table; the second is expected to replace
        // the first, so a single row with version 2 remains.
        resolver.insert(ProviderUris.getVersionsUri().buildUpon().appendPath("table").appendPath("pvr").build(), version);
        version.put("version", 2);
        resolver.insert(ProviderUris.getVersionsUri().buildUpon().appendPath("table").appendPath("pvr").build(), version);
        Cursor cursor = resolver.query(ProviderUris.getVersionsUri(), null, null, null, null);
        assertEquals(Arrays.asList("2"), strings(cursor, "version"));
    }

    @Test
    public void startUpCleaningDropsExpiredStreamsAndOldProgrammes() {
        ContentValues[] streams = new ContentValues[3];
        // Of these three expiries, the cleanup below is expected to drop only the row with 100 and
        // keep the rows with -1 and 5000.
        long[] expiries = {100, -1, 5000};
        for (int i = 0; i < streams.length; i++) {
            streams[i] = new ContentValues();
            streams[i].put("programme_id", "p" + i);
            streams[i].put("expiration_date", expiries[i]);
            resolver.insert(ProviderUris.getOttUri(), streams[i]);
        }
        // Current time in seconds. The old event starts three days earlier (3 × 86400 s) and is
        // expected to be removed by the cleaning script, while the event starting now stays.
        long now = System.currentTimeMillis() / 1000;
        resolver.bulkInsert(ProviderUris.getScheduleUri(), new ContentValues[] {
                event("s1", "old", "past", now - 3 * 86400), event("s1", "new", "today", now)});

        DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase database = helper.getWritableDatabase();
        // The cleaning script runs first, then the expired-stream cleanup, both on the same
        // writable database.
        DatabaseHelper.runScript(helper.context, database, "cleanStaleData.sql");
        new com.welravel.uma.contentprovider.database.ExpiredOttCleanupRunnable(helper, database, null, 1000).run();

        // Sorted by programme id, only p1 and p2 are expected to remain.
        assertEquals(Arrays.asList("p1", "p2"), strings(database.query("ott", null, null, null, null, null, "programme_id"), "programme_id"));
        assertEquals(Arrays.asList("today"), strings(database.query("schedule", null, null, null, null, null, null), "eid"));
    }

    @Test
    public void aRecordingStoredAgainWithoutItsSeriesLinkIsKept() {
        ContentValues once = new ContentValues();
        // The first insert stores series_linked as 0. The second insert, with the same event id,
        // leaves that column out. The stored 0 is expected to survive, with one row in total.
        once.put("event_id", "E1a-ff");
        once.put("series_linked", 0);
        resolver.insert(ProviderUris.getRemoteRecordingsUri(), once);
        once.remove("series_linked");
        resolver.insert(ProviderUris.getRemoteRecordingsUri(), once);
        assertEquals(Arrays.asList("0"), strings(resolver.query(ProviderUris.getRemoteRecordingsUri(), null, null, null, null), "series_linked"));
    }
}
