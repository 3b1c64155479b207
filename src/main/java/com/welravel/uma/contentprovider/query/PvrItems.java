/*
 * Queries the OTT table, where PVR items are stored, for four shapes of request chosen by match
 * code. Code 500 returns all rows, and 501 returns rows whose programme_id is the fourth path
 * segment. Code 502 joins bookmark metadata to OTT rows through programme_id and content_id. Code
 * 503 lists OTT rows that are not yet enriched and have no bookmark metadata with the same uuid.
 * Every non-null cursor, including the one from QueryBase.query(), is registered to refresh on the
 * OTT URI.
 */
package com.welravel.uma.contentprovider.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.welravel.uma.contentprovider.ProviderUris;

import java.util.List;

/**
 * Queries and insert data for PVR items
 *
 */
public class PvrItems extends QueryBase {
    private static final String TAG = PvrItems.class.getSimpleName();

    public PvrItems(final Context context, final int matchCode, final Uri uri) {
        super(context, matchCode, uri);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Cursor query() {
        Cursor itemCursor = null;
        switch (matchCode) {
            case 500:
                final SQLiteDatabase readDb = dbHelper.getReadableDatabase();
                final String[] columnsToReturn = {"*"};
                final String whereClause = null;
                final String[] whereArgs = null;
                final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setStrict(true);
                qb.setTables(ProviderUris.getOttPathSegment());

                itemCursor = qb.query(readDb, columnsToReturn, whereClause, whereArgs, null, null, null);

                break;
            case 501:
                final SQLiteDatabase db = dbHelper.getReadableDatabase();
                final List<String> path = uri.getPathSegments();
                // A 501 path must have exactly four segments, with the item id last; any other
                // length leaves the cursor null.
                if (path.size() == 4) {
                    // /ott/ - data is queried via the pvrId
                    final String pvrId = path.get(3);
                    final String[] cols = {"*"};
                    final String whereC = "programme_id = ?";
                    final String[] whereA = new String[]{pvrId};

                    final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                    builder.setStrict(true);
                    builder.setTables(ProviderUris.getOttPathSegment());
                    itemCursor = builder.query(db, cols, whereC, whereA, null, null, null);
                } else {
                    new StringBuilder("itemCursor query requires 1 selection arg: pvrId, not found in ").append(uri);
                }
                break;
            case 502:
                {
                    final String ottTableName = ProviderUris.getOttPathSegment();
                    final String bookmarkMetaTableName = ProviderUris.getBookmarkMetadataPathSegment();

                    final SQLiteDatabase db2 = dbHelper.getReadableDatabase();
                    // The join is built as raw SQL, with the table names taken from ProviderUris,
                    // because SQLiteQueryBuilder is not used for this join; it takes no arguments
                    // and returns the columns of both tables.
                    final String selectQuery = String.format(
                            "SELECT * FROM %s INNER JOIN %s ON %s.%s = %s.%s",
                            bookmarkMetaTableName,
                            ottTableName,
                            ottTableName, "programme_id",
                            bookmarkMetaTableName, "content_id"
                    );
                    itemCursor = db2.rawQuery(selectQuery, null);
                    break;
                }
            case 503:
                {
                    final String ottTableName = ProviderUris.getOttPathSegment();
                    final String bookmarkMetaTableName = ProviderUris.getBookmarkMetadataPathSegment();

                    // The format arguments fill the placeholders in order, giving "becs_enriched =
                    // ? AND NOT EXISTS (SELECT 1 FROM <bookmark table> WHERE <ott table>.uuid =
                    // <bookmark table>.uuid)".
                    final String ottNotEnriched = String.format(
                            new StringBuilder()
                                    .append("  %s = ?") // becsEnriched
                                    .append("   AND NOT EXISTS (") // bookmarkMetadata does not contain
                                    .append("     SELECT 1")
                                    .append("      FROM %s") // bookmarkMetadata table
                                    .append("     WHERE %s.%s = %s.%s") // ottTableName.UUID, bookmarkMetadataTableName.UUID
                                    .append("   )").toString(),
                            "becs_enriched", // becs enriched column
                            bookmarkMetaTableName, // bookmarkMetadata table
                            ottTableName, "uuid", // uuid column
                            bookmarkMetaTableName, "uuid" // uuid column
                    );
                    // Binds "0" to becs_enriched, so only rows not yet enriched are returned.
                    final String[] whereArgsString = {"0"};

                    final SQLiteDatabase dbg = dbHelper.getReadableDatabase();
                    // Projecting "<ott table>.*" keeps the result to OTT columns, even though the
                    // where clause also reads the bookmark metadata table.
                    final String[] columnsToReturnN = {String.format("%s.*", ottTableName)};
                    final SQLiteQueryBuilder builderN = new SQLiteQueryBuilder();
                    builderN.setStrict(true);
                    builderN.setTables(ottTableName);
                    itemCursor = builderN.query(dbg, columnsToReturnN, ottNotEnriched, whereArgsString, null, null, null);
                    break;
                }
            default:
                itemCursor = super.query();
                break;
        }

        if (itemCursor != null) {
            final ContentResolver cr = context.getContentResolver();
            // All codes, including the default branch, notify on the OTT URI, so any change there
            // refreshes every cursor this class returns.
            itemCursor.setNotificationUri(cr, ProviderUris.getOttUri());
            new StringBuilder().append(itemCursor.getCount()).append(" items in query for ").append(uri.getPath());
        }
        return itemCursor;
    }

    @Override
    public final String tableName() {
        // The OTT table is the only table this class names, whatever the match code.
        return ProviderUris.getOttPathSegment();
    }
}
