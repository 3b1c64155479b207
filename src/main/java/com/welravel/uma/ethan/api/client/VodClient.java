/*
 * Retrofit interface for browsing the VOD catalogue under a bouquet and sub-bouquet path, plus
 * programme content details.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.ethan.api.vod.VodAssetDetails;
import com.welravel.uma.ethan.api.vod.VodContentNode;
import com.welravel.uma.ethan.api.vod.VodMenuNode;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VodClient {
	@GET("{bouquet}/{subbouquet}/cataloguenode")
	Call<VodMenuNode> getCatalogueNode(@Path("bouquet") int bouquetId,
									   @Path("subbouquet") int subBouquetId);

	/**
	 * bookmarkId is marked encoded, so Retrofit inserts it unescaped; characters such as slashes
	 * act as real path separators.
	 */
	@GET("{bouquet}/{subbouquet}/cataloguebookmark/{bookmarkid}")
	Call<VodMenuNode> getCatalogueBookmark(@Path("bouquet") int bouquetId,
										   @Path("subbouquet") int subBouquetId,
										   @Path(value = "bookmarkid", encoded = true) String bookmarkId);


	/**
	 * Overloads the two-argument getCatalogueNode; passing a nodeId fetches that node as a
	 * VodContentNode instead of a VodMenuNode.
	 */
	@GET("{bouquet}/{subbouquet}/cataloguenode/{nodeid}")
	Call<VodContentNode> getCatalogueNode(@Path("bouquet") int bouquetId,
										  @Path("subbouquet") int subBouquetId,
										  @Path("nodeid") String nodeId);


	@GET("ondemand/contentdetails/{programmeid}")
	Call<VodAssetDetails> getContentDetails(@Path("programmeid") int programmeId);
}
