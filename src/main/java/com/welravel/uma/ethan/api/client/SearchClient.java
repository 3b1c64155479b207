/*
 * Retrofit interface for search suggestions.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.ethan.api.search.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchClient {
	/**
	 * The fixed query asks for at most 50 results from the linear, svod, cup and ott sources. The
	 * five path values fill the suggest/v1 path in order, and term is added as one more query
	 * parameter.
	 */
	@GET("suggest/v1/{clientId}/{section}/{bouquet}/{subBouquet}/{userId}?limit=50&src=linear&src=svod&src=cup&src=ott")
	Call<SearchResponse> getSearchSuggestions(@Path("clientId") String clientId,
	                                          @Path("section") String section,
	                                          @Path("bouquet") int bouquetId,
	                                          @Path("subBouquet") int subBouquetId,
	                                          @Path("userId") String userId,
	                                          @Query("term") String term);
}
