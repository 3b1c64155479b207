/*
 * Retrofit interface for bookmarks: writing one by content id, reading one, or reading a page of
 * them, all with the same bookmarking v1 media type.
 */
package com.sky.sps.network.service;

import com.sky.sps.api.bookmark.BookmarkUpdate;
import com.sky.sps.api.bookmark.BookmarkList;
import com.sky.sps.api.bookmark.Bookmark;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookmarkingService {

	/**
	 * Retrofit URL-encodes contentId into the path.
	 */
	@Headers({
			"Content-Type: application/vnd.bookmarking.v1+json",
			"accept: application/vnd.bookmarking.v1+json"
	})
	@PUT("/bookmarking/bookmarks/{contentId}")
	Call<Object> createBookmark(@Path("contentId") String contentId, @Body BookmarkUpdate bookmarkUpdate);

	/**
	 * Retrofit leaves out any query parameter passed as null, so null limit, offset and timestamp
	 * send a plain /bookmarking/bookmarks request.
	 */
	@Headers({
			"Content-Type: application/vnd.bookmarking.v1+json",
			"accept: application/vnd.bookmarking.v1+json"
	})
	@GET("/bookmarking/bookmarks")
	Call<BookmarkList> getAllBookmarks(
			@Query("limit") Integer limit,
			@Query("offset") Integer offset,
			@Query("since") Long timestamp);

	@Headers({
			"Content-Type: application/vnd.bookmarking.v1+json",
			"accept: application/vnd.bookmarking.v1+json"
	})
	@GET("/bookmarking/bookmarks/{contentId}")
	Call<Bookmark> getBookmark(@Path("contentId") String contentId);

}
