/*
 * Picks the query handler for a content uri. The UriMatcher turns the uri into a match code, and
 * each block of codes maps to one QueryBase subclass built with that code and uri. Only the
 * handlers for codes 0 to 21 and 100 to 203 receive the current connectivity result. A code with
 * no mapping, including an unmatched uri, is logged and yields null, so callers must check the
 * result before use.
 */
package com.welravel.uma.contentprovider.query;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import com.welravel.uma.app.listing.ItemResult;
import com.welravel.uma.app.listing.LoadedItemResult;
import com.welravel.uma.app.errors.ErrorLogger;

public final class QueryRouter {

    private final Context context;
    /**
     * Starts as an empty result and may be replaced from outside. Each handler gets the value
     * current when createQuery runs, so a later replacement does not reach handlers already
     * created.
     */
    public ItemResult connectivity = LoadedItemResult.empty();
    private UriMatcher uriMatcher;

    public QueryRouter(Context context, UriMatcher uriMatcher) {
        this.uriMatcher = uriMatcher;
        this.context = context;
    }

    public final QueryBase createQuery(Uri uri) {
        QueryBase queryBase = null;
        // An unmatched uri gives UriMatcher.NO_MATCH, which is -1 and falls to the default branch.
        int matchedUriId = uriMatcher.match(uri);
        switch (matchedUriId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                queryBase = new PvrContentQuery(context, matchedUriId, uri, connectivity);
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 200:
            case 201:
            case 202:
            case 203:
                queryBase = new ChannelTable(context, matchedUriId, uri, connectivity);
                break;
            case 300:
            case 301:
                queryBase = new TableInfoTable(context, matchedUriId, uri);
                break;
            case 400:
            case 401:
            case 402:
            case 403:
                queryBase = new DownloadQuery(context, matchedUriId, uri);
                break;
            case 500:
            case 501:
            case 502:
            case 503:
                queryBase = new PvrItems(context, matchedUriId, uri);
                break;
            case 600:
            case 601:
                queryBase = new EventSeriesTable(context, matchedUriId, uri);
                break;
            case 700:
            case 701:
                queryBase = new ProgrammeIdTable(context, matchedUriId, uri);
                break;
            case 900:
                queryBase = new SimpleTableQuery(context, matchedUriId, uri);
                break;
            case 1001:
                queryBase = new PlainTableQuery(context, matchedUriId, uri);
                break;
            default:
                // The error is logged rather than thrown, so the method returns null here.
                ErrorLogger.logError(new IllegalArgumentException("Couldn't find the mapping statement for matchedUriId=" + matchedUriId));
                break;
        }
        return queryBase;
    }
}
