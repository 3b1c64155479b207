/*
 * Answers content-provider queries for channel rows in the services table and programme rows in
 * the schedule table, choosing the branch by the URI match code. Each branch reads extra values
 * from the URI path segments and binds them as selection arguments. It adds one of two shared row
 * filters, sorts by channel number or start time, and picks the URI whose changes should refresh
 * the returned cursor. Both filters add an adult-content exclusion only when isConnected() is
 * true. Any code without its own branch goes to QueryBase.query(), and tableName() names a table
 * only for codes 100 and 200.
 */
package com.welravel.uma.contentprovider.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.welravel.uma.app.listing.ItemResult;
import com.welravel.uma.contentprovider.ProviderUris;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Queries and insert data for channels
 *
 */
public class ChannelTable  extends QueryBase {
    private static final String TAG = ChannelTable.class.getSimpleName();

    /**
     * Passes everything to QueryBase, which holds the context, match code, URI and database helper
     * that query() reads.
     */
    public ChannelTable(final Context context, final int matchCode, final Uri uri, ItemResult itemResult) {
        super(context, matchCode, uri, itemResult);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Cursor query() {
        Cursor itemCursor = null;
        Uri notifyUri = null;

        // Each branch leaves itemCursor null when the path has the wrong number of segments, so
        // callers must handle a null cursor for malformed URIs.
        switch (matchCode) {
            case 100:
                final SQLiteDatabase readDb = dbHelper.getReadableDatabase();
                final String[] columnsToReturn = {"*"};
                // Code 100 returns every channel that passes the base filter, with no selection
                // arguments.
                final String whereClause = getBaseFilter();
                final String[] whereArgs = null;
                final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                // Strict mode has SQLiteQueryBuilder check the where clause before running it, and
                // every branch here that uses the builder turns it on.
                qb.setStrict(true);
                qb.setTables(ProviderUris.getServicesPathSegment());

                notifyUri = ProviderUris.getServicesUri();
                itemCursor = qb.query(readDb, columnsToReturn, whereClause, whereArgs, null, null, " CHANNEL_NUMBER ASC ");
                break;
            case 101:
                final SQLiteDatabase db = dbHelper.getReadableDatabase();
                final List<String> path = uri.getPathSegments();
                // Only a three-segment path carries a genre, for example segments [services,
                // channels, news] bind "news" to genre; any other length leaves the cursor null.
                if (path.size() == 3) {
                    // /services/channels/<genre> query requires 1 selection arg: genre
                    final String[] cols = {"*"};
                    // The genre branch uses the stricter filter, which also drops the service
                    // types that getBaseFilter() keeps.
                    final String whereC = "genre" + " = ? AND " + getFtaFilter();
                    final String[] whereA = new String[] {path.get(2)};

                    final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                    builder.setStrict(true);
                    builder.setTables(ProviderUris.getServicesPathSegment());

                    itemCursor = builder.query(db, cols, whereC, whereA, null, null, " CHANNEL_NUMBER ASC ");
                }
                notifyUri = ProviderUris.getServicesUri();
                break;
            case 102:
                final SQLiteDatabase db2 = dbHelper.getReadableDatabase();
                final List<String> path2 = uri.getPathSegments();
                String ottString = "";
                // A third path segment adds the OTT condition, so a two-segment path returns all
                // HD and 4K channels and a three-segment path returns only those also available
                // over OTT.
                if (path2.size() == 3) {
                    ottString = " AND (available_ott = 1 ) ";
                }
                // A path with fewer than two segments runs no query and returns null.
                if (path2.size() >= 2) {
                    // /services/channels/hd query requires 0 selection args
                    final String[] cols2 = {"*"};
                    final String whereC2 = "(format = 'hd' OR FORMAT = '4k') AND " + getFtaFilter() + ottString;
                    final String[] whereA2 = null;

                    final SQLiteQueryBuilder builder2 = new SQLiteQueryBuilder();
                    builder2.setStrict(true);
                    builder2.setTables(ProviderUris.getServicesPathSegment());
                    itemCursor = builder2.query(db2, cols2, whereC2, whereA2, null, null, " CHANNEL_NUMBER ASC ");
                }
                // HD results notify on their own URI instead of the general services URI.
                notifyUri = ProviderUris.getServicesHd3dUri();
                break;

            case 103:
                final SQLiteDatabase db3 = dbHelper.getReadableDatabase();

                final String[] columnsToReturn3 = {"*"};
                // Code 103 ignores the path and lists every channel available over OTT that passes
                // the stricter filter.
                final String whereClause3 = "available_ott = 1 AND " + getFtaFilter();
                final String[] whereArgs3 = null;
                final SQLiteQueryBuilder qb3 = new SQLiteQueryBuilder();
                qb3.setStrict(true);
                qb3.setTables(ProviderUris.getServicesPathSegment());
                itemCursor = qb3.query(db3, columnsToReturn3, whereClause3, whereArgs3, null, null, " CHANNEL_NUMBER ASC ");

                notifyUri = ProviderUris.getServicesOttUri();
                break;

            case 104:
                final SQLiteDatabase db4 = dbHelper.getReadableDatabase();
                final List<String> path4 = uri.getPathSegments();
                String genreString = "";
                String[] whereArgs4 = null;

                // A four-segment path narrows the OTT list by genre, taken from the last segment,
                // for example [a, b, c, drama] binds "drama"; two or three segments list all OTT
                // channels.
                if (path4.size() == 4) {
                    // query for genre
                    genreString = " AND genre = ? ";
                    whereArgs4 = new String[] { path4.get(3) };
                }
                if (path4.size() >= 2) {
                    final String[] cols4 = {"*"};
                    final String whereC4 = " (available_ott = 1 ) AND "+  getFtaFilter() + genreString;

                    final SQLiteQueryBuilder builder4 = new SQLiteQueryBuilder();
                    builder4.setStrict(true);
                    builder4.setTables(ProviderUris.getServicesPathSegment());
                    itemCursor = builder4.query(db4, cols4, whereC4, whereArgs4, null, null, " CHANNEL_NUMBER ASC ");
                }
                notifyUri = ProviderUris.getServicesWatchNowUri();
                break;

            case 105:
            {
                final SQLiteDatabase db5 = dbHelper.getReadableDatabase();
                final List<String> path5 = uri.getPathSegments();

                // Code 105 filters by service type from the third segment and applies the base
                // filter rather than the stricter one.
                if (path5.size() == 3) {
                    final String[] cols5 = {"*"};
                    final String whereC5 = "service_type = ? AND " + getBaseFilter();
                    final String[] whereA5 = new String[] {path5.get(2)};

                    final SQLiteQueryBuilder builder5 = new SQLiteQueryBuilder();
                    builder5.setStrict(true);
                    builder5.setTables(ProviderUris.getServicesPathSegment());
                    itemCursor = builder5.query(db5, cols5, whereC5, whereA5, null, null, " CHANNEL_NUMBER ASC ");
                }

                notifyUri = ProviderUris.getServicesUri();
                break;
            }
            case 201:
            {
                final SQLiteDatabase db6 = dbHelper.getReadableDatabase();
                final List<String> path5 = uri.getPathSegments();
                // Schedule lookups expect the date in segment 1 and a comma-separated list of
                // service ids in segment 2.
                if (path5.size() == 3) {
                    final String[] cols5 = {"*"};
                    final String date = path5.get(1);
                    final String[] serviceIds = path5.get(2).split(",");

                    final StringBuilder placeholders = new StringBuilder();
                    // One placeholder is built per id so that each id is bound as its own
                    // argument; for segment "10,20,30" this gives "?,?,?".
                    placeholders.append(TextUtils.join(",", Collections.nCopies(serviceIds.length, "?")));

                    // With three ids the clause becomes "service_id in (?,?,?) and date = ?", so
                    // the arguments must list the ids first and the date last, which is the order
                    // the next lines add them in.
                    final String whereC5 = String.format("%s in (" + placeholders + ") and %s = ?", "service_id", "date");
                    List<String> params = new ArrayList<String>();
                    Collections.addAll(params, serviceIds);
                    params.add(date);
                    final String[] whereA5 = new String[params.size()];
                    params.toArray(whereA5);

                    final SQLiteQueryBuilder builder5 = new SQLiteQueryBuilder();
                    builder5.setStrict(true);
                    builder5.setTables(ProviderUris.getSchedulePathSegment());
                    // Schedule rows come back in start-time order instead of channel order.
                    itemCursor = builder5.query(db6, cols5, whereC5, whereA5, null, null, " START_TIME ASC ");
                }

                notifyUri = ProviderUris.getScheduleUri();
                break;
            }
            case 202:
            {
                final SQLiteDatabase db6 = dbHelper.getReadableDatabase();
                final List<String> path5 = uri.getPathSegments();

                // Code 202 looks up schedule rows by the eid in the third segment.
                if (path5.size() == 3) {
                    final String[] cols5 = {"*"};
                    final String eid = path5.get(2);
                    final String whereC5 = "eid = ?";
                    final String[] whereA5 = new String[] {eid};

                    final SQLiteQueryBuilder builder5 = new SQLiteQueryBuilder();
                    builder5.setStrict(true);
                    builder5.setTables(ProviderUris.getSchedulePathSegment());
                    itemCursor = builder5.query(db6, cols5, whereC5, whereA5, null, null, " START_TIME ASC ");
                }

                notifyUri = ProviderUris.getScheduleUri();
                break;
            }
            case 203:
            {
                final SQLiteDatabase db5 = dbHelper.getReadableDatabase();
                final List<String> path5 = uri.getPathSegments();

                // Code 203 looks up services by the channel number in the third segment and skips
                // both filters and the sort order.
                if (path5.size() == 3) {
                    final String[] cols5 = {"*"};
                    final String chno = path5.get(2);
                    final String whereC5 = "channel_number = ?";
                    final String[] whereA5 = new String[] {chno};

                    final SQLiteQueryBuilder builder5 = new SQLiteQueryBuilder();
                    builder5.setStrict(true);
                    builder5.setTables(ProviderUris.getServicesPathSegment());
                    itemCursor = builder5.query(db5, cols5, whereC5, whereA5, null, null, null);
                }

                notifyUri = ProviderUris.getServicesUri();
                break;
            }
            default:
                // The base query handles codes that have no branch here and supplies its own
                // cursor.
                itemCursor = super.query();
                break;
        }
        // If notifyUri is still null, for example after the default branch, the cursor keeps
        // the notification URI it already has.
        if (itemCursor != null) {
            final ContentResolver cr = context.getContentResolver();
            if (notifyUri != null) {
                itemCursor.setNotificationUri(cr, notifyUri);
            }
            new StringBuilder().append(itemCursor.getCount()).append(" items in query for ").append(uri.getPath());
        }
        return itemCursor;
    }

    @Override
    public final String tableName() {
        // Only codes 100 and 200 name a table, and every other code returns null.
        String tableName = null;
        switch (matchCode) {
            case 100:
                tableName = ProviderUris.getServicesPathSegment();
                break;
            case 200:
                tableName = ProviderUris.getSchedulePathSegment();
                break;
            default:
                break;
        }

        return tableName;
    }

    private String getBaseFilter() {
        // Both variants exclude the same formats and channel number, and the connected variant
        // also drops rows with adult = 1.
        return isConnected()? "((FORMAT != 'au') AND (FORMAT != 'RA') AND (CHANNEL_NUMBER != 65535)) AND (adult != 1 )" :
                "((FORMAT != 'au') AND (FORMAT != 'RA') AND (CHANNEL_NUMBER != 65535))";
    }

    private String getFtaFilter() {
        // Adds two service_type exclusions to the base filter, and like it, adds the adult
        // exclusion only when isConnected() is true.
        return isConnected()? "((FORMAT != 'au') AND (FORMAT != 'RA') AND (CHANNEL_NUMBER != 65535) AND (service_type != 'OFTA') AND (service_type != 'FTA')) AND (adult != 1 )" :
                "((FORMAT != 'au') AND (FORMAT != 'RA') AND (CHANNEL_NUMBER != 65535) AND (service_type != 'OFTA') AND (service_type != 'FTA'))";
    }
}
