/*
 * Retrofit interface that fetches a QmsNode from a caller-supplied URL, selected either by a
 * bookmark query or by a nodeid query.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.ethan.api.nodes.QmsNode;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface QmsClient {
	@GET
	Call<QmsNode> getBookmark(@Url String url, @Query("bookmark") String bookmarkId);

	@GET
	Call<QmsNode> getNodeId(@Url String url, @Query("nodeid") String nodeId);
}
