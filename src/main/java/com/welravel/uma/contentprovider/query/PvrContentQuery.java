/*
 * Answers, updates and inserts content-provider requests against the PVR table, choosing the SQL
 * by the match code held by the base class. query() maps each code to a where clause built from
 * the static SQL fragments below and from genreExclusionClause(). It runs that clause directly or
 * through grouping helpers that nest a filtered inner SELECT inside an outer GROUP BY query. Path
 * segments of the uri supply pvr ids, event ids, series and season uuids and boxset ids, which are
 * bound as arguments. Each non-null cursor is registered for change notification on the PVR uri,
 * and writes on match code 4 notify observers through the content resolver.
 */
package com.welravel.uma.contentprovider.query;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.welravel.uma.app.genre.SubGenre;
import com.welravel.uma.app.listing.ItemResult;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond what the base class passes in: matchCode, uri, context,
 * dbHelper and connectivity are all read from QueryBase, and every SQL fragment below is built
 * once in the static block.
 */
public class PvrContentQuery extends QueryBase
{
    private static final String TAG = PvrContentQuery.class.getSimpleName();

    /**
     * Where fragment that keeps a row when sla = 1, or when ott = 1 and its src is none of LIVE,
     * EST, EST3, LPPV or TVOD and its et is not the UHD event type; its columns are unqualified,
     * so it suits queries over one table or the aliased joins.
     */
    private static final String ottFilter;

    /**
     * Same shape as ottFilter, but it tests the downloadable column and qualifies src and et with
     * the PVR table name, so it stays unambiguous inside itemJoinClause(), where the downloads and
     * OTT digest tables are joined in.
     */
    private static final String downloadableFilter;

    /**
     * Keeps EST and EST3 rows whose status is neither ARCHIVED nor PART REC UNAVAILABLE; the two
     * halves are joined by a bare AND, and andClause() only prefixes the whole string with AND.
     */
    private static final String estFilter;

    /**
     * Live-recording predicate for queryScheduledItems(): playable statuses, src LIVE, not
     * deleted, and additionally passing ottFilter.
     */
    private static final String liveFilter;

    /**
     * SQL CASE expression that ranks et values from 0 (audio) to 4 (UHD); used with DESC so the
     * highest quality comes first.
     */
    private static final String videoQualityOrder;

    /**
     * ORDER BY list shared by every episode query; see its assignment for how zero season and
     * episode numbers are pushed to the end.
     */
    private static final String episodeSortOrder;

    /**
     * Excludes PVOD rows that have never been played (last_played_time of zero or below).
     */
    private static final String pvodFilter;

    /**
     * Excludes TVOD rows whose caviewed flag is 0.
     */
    private static final String tvodFilter;

    /**
     * Statuses an episode or season row may have to be listed; the values carry their own quotes
     * so inList() can paste them into SQL unchanged.
     */
    private static final String[] viewedStatuses;

    /**
     * Source types always accepted in episode and season listings; PVOD is handled separately and
     * only when it has been played.
     */
    private static final String[] sourceTypes;

    static {
        // The format pairs each src placeholder with a quoted literal, so the result reads like
        // "src != 'LIVE' AND src != 'EST' ..." ending with "et != 'VIDEO_UHD'"-style text taken
        // from the enum name.
        ottFilter = String.format(" (sla = 1 OR (ott = 1 AND %s != %s AND %s != %s AND %s != %s AND %s != %s AND %s != %s AND %s != %s)) ",
                "src",
                " 'LIVE' ",
                "src",
                " 'EST' ",
                "src",
                " 'EST3' ",
                "src",
                " 'LPPV' ",
                "src",
                " 'TVOD' ",
                "et",
                "'" + EventType.VIDEO_UHD.name() + "'");

        // The first argument fills the leading flag column; every later pair is table name, column
        // and literal, e.g. PVR path segment + "src" + 'LIVE' gives "<pvr>.src != 'LIVE'".
        downloadableFilter =
                String.format(" (sla = 1 OR (%s = 1 AND %s.%s != %s AND %s.%s != %s AND %s.%s != %s AND %s.%s != %s AND %s.%s != %s AND %s.%s != %s)) ",
                        "downloadable",
                        ProviderUris.getPvrPathSegment(),
                        "src",
                        " 'LIVE' ",
                        ProviderUris.getPvrPathSegment(),
                        "src",
                        " 'EST' ",
                        ProviderUris.getPvrPathSegment(),
                        "src",
                        " 'EST3' ",
                        ProviderUris.getPvrPathSegment(),
                        "src",
                        " 'LPPV' ",
                        ProviderUris.getPvrPathSegment(),
                        "src",
                        " 'TVOD' ",
                        ProviderUris.getPvrPathSegment(),
                        "et",
                        "'" + EventType.VIDEO_UHD.name() + "'");

        estFilter = String.format(" (%s.%s = %s OR %s.%s = %s) AND %s.%s NOT IN (%s,%s) ",
                ProviderUris.getPvrPathSegment(),
                "src",
                " 'EST' ",
                ProviderUris.getPvrPathSegment(),
                "src",
                " 'EST3' ",
                ProviderUris.getPvrPathSegment(),
                "status",
                " 'ARCHIVED' ",
                " 'PART REC UNAVAILABLE' ");

        // ottFilter is appended last and is wrapped in its own parentheses, so its OR cannot leak
        // into the AND chain before it.
        liveFilter =
                " status IN ( 'AVAILABLE'  ,  'VIEWED'  ,  'RECORDED'  ,  'PART REC'  ) AND  src =  'LIVE'  AND  DELETED = 0  AND "
                        + ottFilter;

        // Rows with an et outside the five listed values get NULL from the CASE; SQLite sorts NULL
        // lowest, so under DESC they come after all ranked qualities.
        videoQualityOrder =
                "(CASE et "
                        + "WHEN '" + EventType.VIDEO_AU.name() + "' THEN 0 "
                        + " WHEN '" + EventType.VIDEO_SD.name() + "' THEN 1 "
                        + " WHEN '" + EventType.VIDEO_HD.name() + "' THEN 2 "
                        + " WHEN '" + EventType.VIDEO_3D.name() + "' THEN 3 "
                        + " WHEN '" + EventType.VIDEO_UHD.name() + "' THEN 4 END)";

        // 2147483647 is the largest int, so season or episode 0 sorts after every real number:
        // seasons 2, 0, 1 come out as 1, 2, 0, and an episode in season 0 is also sent last. Ties
        // fall back to scheduled start time (or actual start time when scheduled is 0), then
        // higher video quality, then 3D, and finally the LIVE-or-LPPV boolean ascending, which
        // puts the other sources before live ones.
        episodeSortOrder =
                " CASE WHEN PVR.SEASON_NUMBER = 0 THEN 2147483647 ELSE PVR.SEASON_NUMBER END ASC, "
                        + " CASE WHEN (PVR.EPISODE_NUMBER = 0 OR PVR.SEASON_NUMBER = 0) THEN 2147483647 ELSE PVR.EPISODE_NUMBER END ASC, "
                        + "CASE WHEN scheduled_start_time != 0 THEN scheduled_start_time ELSE actual_start_time END ASC, "
                        + videoQualityOrder + " DESC, "
                        + "format_3d DESC, "
                        + "PVR.SRC =  'LIVE'  OR PVR.SRC =  'LPPV' ASC";

        pvodFilter = " NOT (" + ProviderUris.getPvrPathSegment() + ". src =  'PVOD'  AND "
                + ProviderUris.getPvrPathSegment() + ".last_played_time <= 0)";

        tvodFilter = " NOT (" + ProviderUris.getPvrPathSegment() + ". src =  'TVOD'  AND " + ProviderUris.getPvrPathSegment() + ".caviewed = 0 )";

        // Each literal keeps the spaces and single quotes it needs as SQL, e.g. " 'VIEWED' ".
        viewedStatuses = new String[] {
                " 'VIEWED' ", " 'AVAILABLE' ", " 'RECORDED' ", " 'RECORDING' ",
                " 'PART REC' ", " 'FAILED' "
        };

        // PVOD is left out on purpose of this list because queryEpisodes() and
        // querySeasonsGrouped() accept it only with last_played_time > 0.
        sourceTypes = new String[] {
                " 'LIVE' ", " 'VOD' ", " 'TVOD' ", " 'EST' ",
                " 'EST3' ", " 'LPPV' "
        };
    }

    /**
     * Create a new content provider query for the PVR table.
     *
     * @param context   The content provider context
     * @param matchCode The command match code for this query
     * @param uri       The uri for this query
     * @param uriMatch  The match result for the uri
     */
    public PvrContentQuery(final Context context, final int matchCode, final Uri uri, final ItemResult uriMatch) {
        super(context, matchCode, uri, uriMatch);
    }

    @Override
    public final Cursor query() {
        Cursor cursor = null;

        switch (matchCode) {
            case 0:
                // Code 0: every PVR row with its download and OTT columns, leaving out audio
                // recordings and TVOD rows not yet caviewed.
                SQLiteDatabase db = dbHelper.getReadableDatabase();

                String[] columns = new String[] { itemColumns() };

                // When isConnected() is true the genre and adult exclusion is added; otherwise
                // only audio recordings are removed before the TVOD filter is appended.
                String where = isConnected() ?
                        " NOT (audio_recording = 1 )  AND "
                                + genreExclusionClause() : " NOT (audio_recording = 1 ) ";
                where += " AND " + tvodFilter;
                final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                // Strict mode makes the builder reject selection strings that could escape the
                // where clause, which matters because several clauses here are concatenated
                // strings.
                builder.setStrict(true);

                builder.setTables(itemJoinClause());
                cursor = builder.query(db, columns, where, null, null, null, null);

                break;
            case 1:
                // Code 1: all playable items grouped by boxset, series or item, newest group first
                // and then by channel number.
                cursor = queryGroupedItems("", " max_start_time  DESC , CHANNEL_NUMBER ");
                break;
            case 2:
                // Code 2: episodes of one series, series uuid taken from the fourth path segment.
                cursor = queryEpisodesGrouped("", episodeSortOrder);
                break;
            case 3:
                // Code 3: upcoming LIVE or LPPV recordings that are still SCHEDULED and not
                // deleted.
                String scheduleWhere =
                        " status =  'SCHEDULED'  AND  DELETED = 0  AND  ( src =  'LIVE'  OR  src =  'LPPV' )";
                cursor = queryScheduledItems(scheduleWhere);
                break;
            case 4:
                db = dbHelper.getReadableDatabase();

                List<String> segments = uri.getPathSegments();

                // Code 4 expects exactly four segments with the pvr id last; any other shape
                // returns null.
                if (segments.size() == 4) {
                    String pvrIdValue = segments.get(3);
                    columns = new String[] { itemColumns() };

                    // The pvr_id column is qualified with the table name because itemJoinClause()
                    // also joins the downloads table, which has its own pvr_id.
                    String where2 = ProviderUris.getPvrPathSegment() + ".pvr_id = ? AND  NOT (audio_recording = 1 )  AND "
                            + " DELETED = 0 ";

                    where2 = isConnected() ? where2 + " AND " + genreExclusionClause() : where2;

                    String[] pvrIdvalue = new String[] { pvrIdValue };
                    final SQLiteQueryBuilder builder2 = new SQLiteQueryBuilder();
                    builder2.setStrict(true);
                    builder2.setTables(itemJoinClause());
                    cursor = builder2.query(db, columns, where2, pvrIdvalue, null, null, null);
                }

                break;
            case 5:
                db = dbHelper.getReadableDatabase();

                segments = uri.getPathSegments();

                // Code 5 reads raw rows from the PVR table only (no joins), matching the fourth
                // path segment against event_id; one event may match several rows.
                if (segments.size() == 4) {
                    String eventIdValue = segments.get(3);
                    columns = new String[] { "*" };

                    String where2 = isConnected() ? "event_id = ? AND  NOT (audio_recording = 1 )  AND "
                            + genreExclusionClause() : "event_id = ? AND  NOT (audio_recording = 1 ) ";

                    String[] eventIdvalue = new String[] { eventIdValue };

                    final SQLiteQueryBuilder builder2 = new SQLiteQueryBuilder();
                    builder2.setStrict(true);
                    builder2.setTables(ProviderUris.getPvrPathSegment());
                    cursor = builder2.query(db, columns, where2, eventIdvalue, null, null, null);
                }
                break;
            case 6:
                String sortOrder;

                // Code 6: the inner query keeps non-deleted rows with a listed status and a listed
                // source, accepting PVOD only when played and saved and TVOD only when caviewed =
                // 1.
                String allWhere = isConnected() ?
                        " DELETED = 0  AND ( status =  'DOWNLOADING'  OR  status =  'AVAILABLE'  OR  status =  'VIEWED'  OR  status =  'RECORDED'  OR  status =  'RECORDING'  OR  status =  'PART REC'  OR  status =  'FAILED' ) AND ( src =  'LIVE'  OR  src =  'VOD'  OR  src =  'EST'  OR  src =  'EST3'  OR  src =  'LPPV'  OR ( src =  'PVOD'  AND last_played_time > 0  AND pvod_saved = 1) OR (( src =  'TVOD' ) AND caviewed = 1))  AND  NOT (audio_recording = 1 )  AND "
                                + genreExclusionClause() :
                        " DELETED = 0  AND ( status =  'DOWNLOADING'  OR  status =  'AVAILABLE'  OR  status =  'VIEWED'  OR  status =  'RECORDED'  OR  status =  'RECORDING'  OR  status =  'PART REC'  OR  status =  'FAILED' ) AND ( src =  'LIVE'  OR  src =  'VOD'  OR  src =  'EST'  OR  src =  'EST3'  OR  src =  'LPPV'  OR ( src =  'PVOD'  AND last_played_time > 0  AND pvod_saved = 1) OR (( src =  'TVOD' ) AND caviewed = 1))  AND  NOT (audio_recording = 1 ) ";

                // start_time uses the actual start for on-demand style sources (VOD, TVOD, saved
                // PVOD, EST) and the scheduled start otherwise, both shifted by LOCAL_TIME_OFFSET;
                // EST3 falls into the scheduled branch here.
                columns = new String[] {
                        "*",
                        " CASE WHEN  src =  'VOD'  OR  src =  'TVOD'  OR ( src =  'PVOD'  AND last_played_time > 0  AND pvod_saved = 1) OR  src =  'EST'  THEN ACTUAL_START_TIME + LOCAL_TIME_OFFSET ELSE SCHEDULED_START_TIME + LOCAL_TIME_OFFSET END as start_time"
                };

                final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setStrict(true);
                qb.setTables(ProviderUris.getPvrPathSegment());

                // The same builder is reused: it first produces the filtered inner SELECT as text,
                // then its table is replaced by that text in parentheses so the outer query can
                // group over the derived start_time column.
                final String innerQuery = qb.buildQuery(columns, allWhere, null, null, null, null);
                qb.setTables(" ( " + innerQuery + " ) ");
                db = dbHelper.getReadableDatabase();
                // Rows sharing a non-empty BOXSET_ID form one group, otherwise rows sharing a
                // SERIES_UUID, otherwise each row groups alone by its _id; COLLATE NOCASE makes
                // "AB12" and "ab12" the same group.
                String outerGroupBy =
                        " CASE WHEN BOXSET_ID != '' THEN BOXSET_ID "
                                + "WHEN SERIES_UUID != '' THEN SERIES_UUID ELSE _id END COLLATE NOCASE";

                sortOrder = " TSO_TITLE, CHANNEL_NUMBER ASC ";

                // stackcount is the number of titled rows in each group; with min() as the only
                // min/max aggregate, SQLite takes the bare * columns from the row holding the
                // earliest start_time.
                String sql = qb.buildQuery(new String[] { "*", "COUNT(title) as stackcount", "min(start_time)" },
                        null, outerGroupBy, null, sortOrder, null);
                cursor = db.rawQuery(sql, null);
                break;
            case 7:
                db = dbHelper.getReadableDatabase();
                // Code 7 returns only event_id and serieslinked, enough for callers to mark which
                // events are being recorded or scheduled.
                String[] colums4 = new String[] { "event_id", "serieslinked" };
                final String recordingItemPredicate =
                        " status IN ( 'SCHEDULED'  ,  'RECORDING' ) AND  src =  'LIVE'  AND  DELETED = 0 ";

                String where3 = recordingItemPredicate + " AND  NOT (audio_recording = 1 ) ";
                where3 = isConnected() ? where3 + " AND " + genreExclusionClause() : where3;

                final SQLiteQueryBuilder builder2 = new SQLiteQueryBuilder();
                builder2.setStrict(true);

                builder2.setTables(ProviderUris.getPvrPathSegment());
                cursor = builder2.query(db, colums4, where3, null, null, null, null);
                break;
            case 8:
                // Code 8: live recordings that pass ottFilter, grouped and ordered like code 3.
                cursor = queryScheduledItems(liveFilter);
                break;
            case 9:
                SQLiteDatabase vodDb = dbHelper.getReadableDatabase();
                String[] columns2 = new String[] { "*" };
                // Code 9: all VOD rows from the PVR table, without a DELETED check.
                String vodWhere = isConnected() ? " src =  'VOD'  AND  "
                        + "NOT (audio_recording = 1 )  AND " + genreExclusionClause() : " src =  'VOD'  AND  "
                        + "NOT (audio_recording = 1 ) ";

                final SQLiteQueryBuilder vodQb = new SQLiteQueryBuilder();
                vodQb.setStrict(true);
                vodQb.setTables(ProviderUris.getPvrPathSegment());
                cursor = vodQb.query(vodDb, columns2, vodWhere, null, null, null, null);
                break;
            case 10:
                SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                // Code 10: every non-deleted, non-audio row, minus PVOD never played and TVOD not
                // caviewed.
                String whereDownloads = isConnected()
                        ? " DELETED = 0  AND  NOT (audio_recording = 1 )  AND " + genreExclusionClause()
                        : " DELETED = 0  AND  NOT (audio_recording = 1 ) ";
                whereDownloads += " AND " + pvodFilter;
                whereDownloads += " AND " + tvodFilter;

                final SQLiteQueryBuilder summaryQb = new SQLiteQueryBuilder();
                summaryQb.setStrict(true);
                summaryQb.setTables(ProviderUris.getPvrPathSegment());
                cursor = summaryQb.query(readableDatabase, new String[] { "*" }, whereDownloads, null, null, null, null);
                break;
            case 11:
                // Code 11: episodes of one series restricted to downloadableFilter.
                cursor = queryEpisodesGrouped(downloadableFilter, episodeSortOrder);
                break;
            case 12:
                // Code 12: same grouping as code 1 but restricted to ottFilter, which also
                // switches the stackcount and items_to_view aggregates to count only sla or ott
                // rows.
                cursor = queryGroupedItems(ottFilter, " max_start_time  DESC , CHANNEL_NUMBER ");
                break;
            case 13:
                final String estPredicate =
                        " DELETED = 0  AND ( src =  'EST'  OR  src =  'EST3' ) AND  status !=  'ARCHIVED'  AND  status !=  'PART REC UNAVAILABLE' ";

                // The filter hides EST3 items still in SCHEDULED status while keeping every EST
                // item.
                String hiddenESTFilter = "( src =  'EST'  OR ( src =  'EST3'  AND  status !=  'SCHEDULED' )) ";

                String outerOrderBy = " TSO_TITLE ASC ";

                cursor = queryGroupedItemsOrdered(estPredicate, hiddenESTFilter, outerOrderBy);
                break;
            case 14:
                // Code 14: TVOD and LPPV groups ordered by title; the src test here is narrowed
                // further by the predicate in queryGroupedItems().
                cursor = queryGroupedItems("( src =  'TVOD'  OR  src =  'LPPV' ) ", " TSO_TITLE ASC ");
                break;
            case 15:
                // Code 15: seasons of one series; seasons numbered 0 or without a season uuid sort
                // last.
                cursor =
                        querySeasonsGrouped("",
                                " CASE WHEN SEASON_NUMBER = 0 OR "
                                        + " SEASON_UUID = ''  THEN 2147483647 ELSE SEASON_NUMBER END ASC");
                break;
            case 16:
                cursor = querySeasonsGrouped(ottFilter,
                        " CASE WHEN SEASON_NUMBER = 0 OR "
                                + " SEASON_UUID = ''  THEN 2147483647 ELSE SEASON_NUMBER END ASC");
                break;
            case 17:
                // Codes 17, 18 and 21 list the episodes of one season of one series, unfiltered,
                // with downloadableFilter, or with estFilter.
                cursor = queryEpisodesInSeason("", episodeSortOrder);
                break;
            case 18:
                cursor = queryEpisodesInSeason(downloadableFilter, episodeSortOrder);
                break;
            case 19:
                SQLiteDatabase boxsetDb = dbHelper.getReadableDatabase();

                List<String> listOfBoxSetSegments = uri.getPathSegments();

                // Code 19 expects three segments with the boxset id last and filters on the s
                // alias from boxsetJoinClause(); a null column list returns every column of the
                // join.
                if (listOfBoxSetSegments.size() == 3) {
                    String boxsetIdValue = listOfBoxSetSegments.get(2);
                    String boxsetWhere = isConnected() ? "s.boxset_id = ? AND  NOT (audio_recording = 1 )  AND "
                            + " DELETED = 0  AND " + genreExclusionClause() : "s.boxset_id = ? AND  NOT (audio_recording = 1 )  AND  DELETED = 0 ";
                    String[] boxsetIdvalue = new String[] { boxsetIdValue };

                    final SQLiteQueryBuilder boxsetBuilder = new SQLiteQueryBuilder();
                    boxsetBuilder.setStrict(true);
                    boxsetBuilder.setTables(boxsetJoinClause());
                    cursor = boxsetBuilder.query(boxsetDb, null, boxsetWhere, boxsetIdvalue, null, null, null);
                }
                break;
            case 20:
                final String estGroupedBySeriesPredicate =
                        " DELETED = 0  AND ( src =  'EST'  OR  src =  'EST3' ) AND  status !=  'ARCHIVED'  AND  status !=  'PART REC UNAVAILABLE' ";

                cursor = querySeasonsGrouped(estGroupedBySeriesPredicate,
                        " CASE WHEN SEASON_NUMBER = 0 OR "
                                + " SEASON_UUID = ''  THEN 2147483647 ELSE SEASON_NUMBER END ASC");
                break;
            case 21:
                cursor = queryEpisodesInSeason(estFilter, episodeSortOrder);
                break;
            default:
                // Any other code is handled by QueryBase.
                cursor = super.query();
                break;
        }

        if (cursor != null) {
            // Observers registered on the PVR uri are told to requery whenever a change is
            // notified on that uri.
            cursor.setNotificationUri(context.getContentResolver(), ProviderUris.getPvrUri());
            // runs the query before the cursor is handed out
            cursor.getCount();
        }

        return cursor;
    }

    @Override
    public final String tableName() {
        // The PVR path segment doubles as the table name, which is why it also qualifies column
        // names in the SQL above.
        return ProviderUris.getPvrPathSegment();
    }

    /**
     * @return a set of grouped pvr items
     */
    private Cursor queryGroupedItems(final String filter, final String order) {
        // Shared predicate for the grouped screens; AND binds tighter than OR, so the last term
        // reads as src = 'TVOD' AND caviewed = 1 without extra parentheses.
        final String predicate =
                " DELETED = 0  AND ( status =  'VIEWED'  OR  status =  'AVAILABLE'  OR  status =  'RECORDED'  OR  status =  'RECORDING'  OR  status =  'PART REC'  OR  status =  'FAILED' )"
                        + " AND ( src =  'LIVE'  OR  src =  'VOD'  OR  src =  'EST'  OR  src =  'EST3'  OR ( src =  'PVOD'  AND last_played_time > 0  AND pvod_saved = 1) OR  src =  'LPPV'  OR  src =  'TVOD'  AND caviewed = 1) ";

        return queryGroupedItemsOrdered(predicate, filter, order);
    }

    /**
     * @return a set of grouped pvr items with ordering
     */
    private Cursor queryGroupedItemsOrdered(final String predicate, final String filter, final String order) {
        // Builds a two-level query: the inner SELECT filters rows and computes start_time over the
        // boxset join, and the outer SELECT groups by boxset, series or item and adds per-group
        // aggregates.
        String where;

        String[] columns;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        where = predicate;
        where += " AND  NOT (audio_recording = 1 ) ";
        where = isConnected() ? where + " AND " + genreExclusionClause() : where;

        // An empty or null filter adds nothing; otherwise it is ANDed onto the inner where clause.
        String innerQueryExtra = !Strings.isNullOrEmpty(filter) ? (" AND " + filter) : "";

        // With a filter, stackcount counts only rows with sla = 1 or ott = 1 (the title = title
        // test also drops rows with a NULL title); items_to_view sums a boolean, so it counts rows
        // with last_played_position = -1 that are not FAILED, e.g. 3 such rows in a boxset give 3.
        columns = new String[] {
                "*",
                "COUNT(" + (Strings.isNullOrEmpty(filter) ? "title"
                        : "case when title = title and (sla = 1 or ott = 1) then 1 end") + ")"
                        + " as stackcount",
                "SUM(" + (Strings.isNullOrEmpty(filter) ? "last_played_position = -1 AND status != 'FAILED'"
                        : "last_played_position = -1 AND status != 'FAILED' AND (sla = 1 or ott = 1)") + ")"
                        + " as items_to_view",
                "sum(ott = 1) > 0 as downloadable", // A group of grouped items contains at least 1 item that is ott
                "sum(sla = 1) > 0 as sla2", // A group of grouped items contains at least 1 item that is sla
                "max(start_time) as  max_start_time ", // A group of grouped items needs to be sorted according to the dates of the latest items in a boxset/series
                "min(start_time) as  min_start_time "
        };

        // Unlike code 6, EST3 here takes the actual start time as well.
        final String[] qualifiedTimeColumns = new String[] {
                "*",
                " CASE WHEN  src =  'VOD'  "
                        + "OR "

                        + " src =  'TVOD'  "
                        + "OR "

                        + "( src =  'PVOD'  "
                        + "AND last_played_time > 0  "
                        + "AND pvod_saved = 1) "
                        + "OR "

                        + " src =  'EST'  OR  src =  'EST3'  "
                        + "THEN ACTUAL_START_TIME + LOCAL_TIME_OFFSET "

                        + "ELSE SCHEDULED_START_TIME + LOCAL_TIME_OFFSET"
                        + " END as start_time"
        };

        final String groupWhere = where + innerQueryExtra;

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setStrict(true);
        qb.setTables(boxsetJoinClause());

        final String innerQuery =
                qb.buildQuery(qualifiedTimeColumns, groupWhere, null, null, null, null);
        qb.setTables(" ( " + innerQuery + " ) ");

        // Group by BOXSET_ID, else by SERIES_UUID, else by the item's own _id
        final String outerGroupBy =
                " CASE WHEN BOXSET_ID != '' THEN BOXSET_ID "
                        + "WHEN SERIES_UUID != '' THEN SERIES_UUID ELSE _id END COLLATE NOCASE";

        // The outer where is null because all filtering happens in the inner query; the caller's
        // order can refer to the max_start_time and min_start_time aliases computed here.
        String sql = qb.buildQuery(columns, null, outerGroupBy, null, order, null);
        return db.rawQuery(sql, null);
    }

    /**
     * Lists every episode of the series whose uuid is the fourth path segment; passing a null
     * season uuid leaves the season unfiltered.
     */
    private Cursor queryEpisodesGrouped(final String extra, final String order) {
        Cursor cursor = null;

        List<String> segments = uri.getPathSegments();
        if (segments.size() == 4) {
            String uuidValue = segments.get(3);
            cursor = queryEpisodes(extra, order, uuidValue, null);
        }

        return cursor;
    }

    /**
     * Needs exactly five segments: the fourth is the series uuid, the fifth the season uuid.
     */
    private Cursor queryEpisodesInSeason(final String extra, final String sortOrder) {
        Cursor cursor = null;

        List<String> segments = uri.getPathSegments();
        if (segments.size() == 5) {
            final String seriesUuidValue = segments.get(3);
            final String seasonUuidValue = segments.get(4);
            cursor = queryEpisodes(extra, sortOrder, seriesUuidValue, seasonUuidValue);
        }

        return cursor;
    }

    /**
     * Builds the where clause and its bound arguments in step, so the season placeholder, when
     * present, is always first and the series placeholder second.
     */
    private Cursor queryEpisodes(final String extra, final String order, final String seriesUuid, String seasonUuid) {
        Cursor cursor;

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] episodesTable = new String[] { ProviderUris.getPvrPathSegment() };

        String[] episodesColumns = new String[] { itemColumns() };

        // "empty" in the uri stands for a season uuid of '' (episodes without a season); a null
        // season uuid means no season test at all.
        if ("empty".equals(seasonUuid)) {
            seasonUuid = "";
        }

        final String andExtra = andClause(extra); // either empty string, or "AND condition"
        final StringBuilder whereBuilder = new StringBuilder();
        final List<String> whereArgs = new ArrayList<>();
        final String p = episodesTable[0];

        if (seasonUuid != null) {
            whereBuilder.append(p + ".SEASON_UUID = ? AND ");
            whereArgs.add(seasonUuid);
        }
        whereBuilder.append(p + ".SERIES_UUID = ? AND  DELETED = 0 " + andExtra);
        whereArgs.add(seriesUuid);

        // E.g. status must be in viewedStatuses and SRC in sourceTypes, or SRC is PVOD with
        // last_played_time > 0; PVOD here does not require pvod_saved.
        whereBuilder.append(" AND " + inList(p + ".status", viewedStatuses) + " AND (" + inList(p + ".SRC", sourceTypes) + " OR ("
                + p + ".SRC = 'PVOD' "
                + " AND " + p + ".last_played_time > 0 ))");
        whereBuilder.append(" AND  NOT (audio_recording = 1 ) ");

        final String where = isConnected() ?
                whereBuilder.append(" AND " + genreExclusionClause()).toString() : whereBuilder.toString();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setStrict(true);

        qb.setTables(itemJoinClause());
        cursor =
                qb.query(db, episodesColumns, where, whereArgs.toArray(new String[0]), null, null, order);
        return cursor;
    }

    /**
     * Groups the episodes of one series by season.
     */
    private Cursor querySeasonsGrouped(final String extra, final String order) {
        // Returns null unless the uri has exactly four segments; the fourth is the series uuid
        // bound to the single placeholder.
        Cursor cursor = null;

        List<String> segments = uri.getPathSegments();
        if (segments.size() == 4) {

            final String seriesUuidValue = segments.get(3);

            SQLiteDatabase db = dbHelper.getReadableDatabase();

            final String andExtra = andClause(extra); // either empty string, or "AND extra"
            final StringBuilder whereBuilder = new StringBuilder();
            // The s. prefix matches the PVR alias inside ottJoinClause(), which both the inner
            // query and this where clause run against.
            String myAlias = "s.";

            // series_uuid is left unqualified; it resolves to the PVR alias because the OTT
            // subquery only exposes ott_uuid and ott.
            whereBuilder.append("series_uuid = ? AND  DELETED = 0 " + andExtra);

            whereBuilder.append(" AND " + inList(myAlias + "status", viewedStatuses)
                    + " AND (" + inList(myAlias + "SRC", sourceTypes) + " OR ("
                    + myAlias + "SRC = 'PVOD' "
                    + " AND " + myAlias + "last_played_time > 0 ))");
            whereBuilder.append(" AND  NOT (audio_recording = 1 ) ");

            final String where = isConnected() ?
                    whereBuilder.append(" AND " + genreExclusionClause()).toString() : whereBuilder.toString();

            final String[] allColumns = new String[] {
                    "*",
                    "sum(ott = 1) > 0 as downloadable", // A group of grouped items contains at least 1 item that is ott
                    "sum(sla = 1) > 0 as sla2", // A group of grouped items contains at least 1 item that is sla
                    // get season order by finding max season for each series in multi series boxsets
                    "max(season_number) as  max_season_number "
            };
            // The inner query returns all joined columns unaggregated; grouping by season_uuid and
            // computing downloadable, sla2 and max_season_number happen only in the outer query.
            final String[] ottColumnsForGroupQuery = new String[] {
                    "*"
            };
            final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setStrict(true);

            qb.setTables(ottJoinClause());
            final String innerQuery =
                    qb.buildQuery(ottColumnsForGroupQuery, where, null, null, null, null);
            qb.setTables(" ( " + innerQuery + " ) ");

            final String sql = qb.buildQuery(allColumns, null, "season_uuid", null, order, null);
            // The bind argument is passed to rawQuery because the placeholder sits in the inner
            // query text embedded in the outer SQL.
            cursor = db.rawQuery(sql, new String[] { seriesUuidValue });
        }

        return cursor;
    }

    /**
     * Returns "AND " + extra for a non-empty string, "" for null, and the empty string unchanged,
     * so callers can always append it after a complete predicate.
     */
    private static String andClause(final String extra) {
        String result = extra;
        if (!Strings.isNullOrEmpty(result)) {
            result = "AND " + extra;
        }
        else if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * @return a sql fragment "column IN (a, b, c)" for the given values
     */
    private static String inList(final String column, final String[] ints) {
        // E.g. inList("s.status", {" 'A' ", " 'B' "}) gives "s.status IN ( 'A' ,  'B' )"; values
        // are pasted verbatim, so they must already be quoted SQL literals, and an empty array
        // yields "IN ()".
        StringBuffer result = new StringBuffer(column);
        result.append(" IN ");
        // append sql list of values
        result.append('(');
        for (int i = 0; i < ints.length; i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(ints[i]);
        }
        result.append(')');
        return result.toString();
    }

    /**
     * The table-qualified columns used to populate an item card.
     *
     * @return  table-qualified columns
     */
    private static String itemColumns() {
        final String pvrTableName = ProviderUris.getPvrPathSegment();
        final String downloadTableName = ProviderUris.getDownloadsPathSegment();
        final String ottTableName = ProviderUris.getOttDigestPathSegment();

        // Aliases the OTT downloadable flag and the download status so they do not clash with PVR
        // columns of the same name; only valid on a FROM built by itemJoinClause().
        return pvrTableName
                + ".*,"
                + ottTableName + ".downloadable"
                + " AS downloadable, "
                + downloadTableName + ".status AS sideload_status";
    }


    /**
     * The table or join-clause used to populate an item card.
     *
     * @return table or join-clause
     */
    private static String itemJoinClause() {
        final String pvrTableName = ProviderUris.getPvrPathSegment();
        final String downloadTableName = ProviderUris.getDownloadsPathSegment();

        final String ottTableName = ProviderUris.getOttDigestPathSegment();
        // Non-LIVE rows match a download row by program_uuid, LIVE rows by pvr_id; with LEFT OUTER
        // joins, rows without a download or OTT entry still appear with NULLs in the joined
        // columns.
        final String complexJoin = "("
                + pvrTableName + " LEFT OUTER JOIN " + downloadTableName +
                " ON (" + pvrTableName + ".program_uuid = "
                + downloadTableName + ".program_uuid"
                + " AND " + pvrTableName + ".src<> "
                + "'LIVE'"
                + " ) OR ("
                + pvrTableName + ".pvr_id = "
                + downloadTableName + ".pvr_id"
                + " AND " + pvrTableName + ".src = "
                + "'LIVE'"
                + " )"
                + ") "
                + "LEFT OUTER JOIN " + ottTableName
                + " ON " + pvrTableName + ".program_uuid = "
                + ottTableName + ".program_uuid";
        return complexJoin;
    }

    /**
     * The join clause used to populate a stacked (season/boxset/series) item card.
     *
     * @return table or join-clause
     */
    private static String ottJoinClause() {
        final String pvrTableName = ProviderUris.getPvrPathSegment();

        String myAlias = "s";
        String joinAlias = "s2";
        String colPrefix = "ott";
        // Produces "<pvr> s LEFT OUTER JOIN (select program_uuid as ott_uuid, downloadable as ott
        // from <ott digest>) s2 ON (...)", exposing the OTT flag as a plain ott column; it is NULL
        // when no digest row exists, so tests such as ott = 1 fail for those rows.
        final String complexJoin =
                pvrTableName + " " + myAlias
                        + " LEFT OUTER JOIN ("
                        + "select program_uuid as " + colPrefix + "_uuid, downloadable as " + colPrefix
                        + " from " + ProviderUris.getOttDigestPathSegment() + ") " + joinAlias + " ON (" + myAlias + ".program_uuid"
                        + " = " + joinAlias + "." + colPrefix + "_uuid)";

        return complexJoin;
    }

    /**
     * The join clause used to populate a stacked (season/boxset/series) item card, including the boxset table.
     *
     * @return table or join-clause
     */
    private static String boxsetJoinClause() {
        final String boxsetTableName = ProviderUris.getBoxsetPathSegment();

        String joinAlias = "s3";

        // Adds the boxset table under alias s3, joined on the PVR row's boxset_id; rows without a
        // boxset keep NULL boxset columns.
        final String complexJoin = ottJoinClause() + " LEFT OUTER JOIN ("
                + "SELECT * FROM " + boxsetTableName + ") " + joinAlias + " ON s.boxset_id = s3.boxset_id";

        return complexJoin;
    }

    /**
     * Groups by title and pvr_id so rows with the same pair are returned once, ordered by
     * scheduled start time and then channel number.
     */
    private Cursor queryScheduledItems(final String predicate) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String where;
        where = predicate;
        where += " AND  NOT (audio_recording = 1 ) ";
        where = isConnected() ? where
                + (!Strings.isNullOrEmpty(where) ? " AND "
                + genreExclusionClause() : genreExclusionClause()) : where;

        String[] columns = new String[] { "*" };
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setStrict(true);
        builder.setTables(ProviderUris.getPvrPathSegment());
        return builder.query(db, columns, where, null, "title,pvr_id", null,
                " SCHEDULED_START_TIME ASC, CHANNEL_NUMBER ");
    }

    @Override
    public final int delete(final String selection, final String[] selectionArgs) {
        int numDeleted;

        switch (matchCode) {
            case 4:
                // The last path segment is taken as the pvr id, and the caller's selection is
                // ignored for this code.
                String pvrId = uri.getLastPathSegment();
                numDeleted = super.delete("pvr_id = ?", new String[] { pvrId });

                // notify this single item uri
                final Uri pvrItemUri = ProviderUris.getPvrItemByPvrIdUri(pvrId);
                // Observers of the single item uri are notified without requesting a network sync.
                context.getContentResolver().notifyChange(pvrItemUri, null, false);
                break;

            default:
                numDeleted = super.delete(selection, selectionArgs);
                break;
        }

        return numDeleted;
    }

    @Override
    public final int update(final ContentValues cv, final String where, final String[] selArgs) {
        int numChanged;
        switch (matchCode) {
            case 4:
                // upsertPvr() already notifies on success, so observers of this uri see a second
                // change notification here.
                numChanged = upsertPvr(cv); // update or insert the given values
                if (numChanged > 0) {
                    final ContentResolver contentResolver = context.getContentResolver();
                    contentResolver.notifyChange(uri, null, false);
                }
                break;
            default:
                numChanged = super.update(cv, where, selArgs);
                break;
        }
        return numChanged;

    }

    /**
     * Updates the PVR item with the uri's pvr id, or inserts it if there is none yet.
     *
     * @param values The values to be updated in the database
     * @return the number of updated rows, or the row id of the inserted item
     */
    private int upsertPvr(final ContentValues values) {
        // Counts the rows for the uri's pvr id: if one exists it updates by pvr_id and returns the
        // rows changed; otherwise it stores the pvr id in values and returns the new row id cast
        // to int, which is -1 when SQLite's insert fails.
        int rows = 0;
        Cursor cursor = null;
        String selection = null;
        String[] selectionArgs = null;

        String pvrId = uri.getLastPathSegment();
        if (pvrId != null) {
            selection = "pvr_id = ?";
            selectionArgs = new String[] { pvrId };
        }

        // check the existing programme
        final String[] projection = { "*" };
        final SQLiteQueryBuilder querybuilder = new SQLiteQueryBuilder();
        querybuilder.setStrict(true);
        querybuilder.setTables(ProviderUris.getPvrPathSegment());

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Read handle used only to check for an existing row; the write happens on the writable
        // handle fetched next.
        cursor = querybuilder.query(db, projection, selection, selectionArgs, null, null, null);

        final String pvrTableName = ProviderUris.getPvrPathSegment();
        db = dbHelper.getWritableDatabase();

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // update
                rows = db.update(pvrTableName, values, "pvr_id = ?", new String[] { pvrId });

            } else {
                // insert
                values.put("pvr_id", pvrId);
                // Adding pvr_id to values changes the caller's ContentValues, which insert() reads
                // afterwards for event_id.
                rows = (int) db.insert(pvrTableName, null, values);
            }
            cursor.close();
        }

        if (rows > 0) {
            context.getContentResolver().notifyChange(uri, null, false);
        }
        return rows;

    }

    /**
     * @return SQL that excludes adult items and items of the excluded sub-genres.
     */
    private String genreExclusionClause() {
        // One clause per excluded sub-genre; e.g. two entries (3, 5) and (4, 1) give "(adult = 0)
        // AND NOT ((event_genre = 3  AND event_sub_genre = 5) OR (event_genre = 4  AND
        // event_sub_genre = 1))", and an empty list gives just "(adult = 0)".
        final List<SubGenre> subgenres = connectivity.getItems();
        final List<String> eidAndEsgParts = new ArrayList<>();
        for (SubGenre subGenre : subgenres) {
            // The ids are formatted into the SQL as they are, without quotes or bound arguments.
            final String clause =
                    String.format("(event_genre = %s  AND event_sub_genre = %s)", subGenre.getGenreId(),
                            subGenre.extendedServiceGenre);
            eidAndEsgParts.add(clause);
        }

        return !eidAndEsgParts.isEmpty() ?
                "(adult = 0)" + " AND "
                        + " NOT (" + Strings.joinWithFinalSeparator(" OR ", " OR ", eidAndEsgParts) + ")" : "(adult = 0)";
    }

    @Override
    public final void insert(final ContentValues values) {
        switch (matchCode) {
            case 4:
                // The upsert result is ignored; both notifications are sent whether the row was
                // written or not.
                upsertPvr(values); // update or insert the given values
                final ContentResolver contentResolver = context.getContentResolver();
                contentResolver.notifyChange(uri, null);

                // The schedule item for the same event is notified too, so screens showing that
                // event refresh; event_id is read from the values passed in.
                final Uri scheduleEventUri = ProviderUris.getScheduleItemUri(values
                        .getAsString("event_id"));
                contentResolver.notifyChange(scheduleEventUri, null, false);
                break;
            default:
                super.insert(values);
                break;
        }

    }

}
