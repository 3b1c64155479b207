/*
 * Routes every content-provider operation through a QueryRouter. onCreate builds the URI matcher
 * and the router once. After that, query, insert, bulkInsert, delete and update each ask the
 * router for a QueryBase for the incoming uri and delegate to it. A uri the router returns no
 * query for becomes a null cursor or a zero count, not an exception.
 */
package com.welravel.uma.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.welravel.uma.contentprovider.query.QueryBase;
import com.welravel.uma.contentprovider.query.QueryRouter;

public abstract class EthanContentProvider extends ContentProvider {

	public QueryRouter router;
	
	@Override public boolean onCreate() {

		// createUriMatcher also sets ProviderUris' authority and base uri from this context. It
		// has to run before the router is built, and before ProviderUris getters are relied on.
		UriMatcher uriMatcher = ProviderUris.createUriMatcher(getContext());
		router = new QueryRouter(getContext(), uriMatcher);

		return true;
	}

	@Override public Cursor query(
			final Uri uri,
			final String[] projection,
			final String selection,
			final String[] selectionArgs,
			final String sortOrder) {

		Cursor cursor = null;
		
		// A new query object is requested on every call, so no per-uri state carries over between
		// operations.
		QueryBase query = router.createQuery(uri);

		if (query != null)
			cursor = query.query();

		return cursor;
	}

	@Override public Uri insert(
			final Uri uri, 
			final ContentValues values) {
		
		QueryBase query = router.createQuery(uri);

		if (query != null) {
			query.insert(values);
		}
		// Returns the uri it was given, whether or not a query handled the values.
		return uri;
	}
	

	@Override public int bulkInsert(
			final Uri uri, 
			final ContentValues[] contentValues) {

		QueryBase query = router.createQuery(uri);
		int inserted = 0;
		// Unrouted URIs report zero rows inserted.
		if (query != null)
			inserted = query.bulkInsert(contentValues);
		return inserted;
	}
	
	@Override public int delete(
			final Uri uri, 
			final String selection,
			final String[] selectionArgs) {
		
		int deleted = 0;
		QueryBase query = router.createQuery(uri);
		if (query != null)
			deleted = query.delete(selection, selectionArgs);

		return deleted;
	}

	@Override public int update(
			final Uri uri, 
			final ContentValues values, 
			final String selection,
			final String[] selectionArgs) {
		
		int updated = 0;
		QueryBase query = router.createQuery(uri);
		if (query != null)
			updated = query.update(values, selection, selectionArgs);
		return updated;
	}
}
