/*
 * Retrofit interface with two POST calls. Each sends a list of bookmark keys as the JSON body
 * under a bouquet and sub-bouquet path: one goes to the consolidate endpoint for consolidated
 * bookmarks, and the other goes to the cw endpoint for continue-watching metadata.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.bookmark.entity.BookmarkKey;
import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataContainerDto;
import com.welravel.uma.app.bookmark.repository.remote.dto.ConsolidatedBookmarkDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookmarkEnrichmentClient {
    @Headers("X-SkyOTT-Feature: ApplicationStart")
    @POST("consolidate/v1/{bouquet}/{subBouquet}")
    Call<ConsolidatedBookmarkDto> getBookmarkMetadata(@Path("bouquet") int bouquetId,
                                                      @Path("subBouquet") int subBouquetId,
                                                      @Body List<BookmarkKey> bookmarkKeys);

    /**
     * limit is a boxed Integer so it can be null, in which case Retrofit leaves the limit query
     * parameter out.
     */
    @Headers("X-SkyOTT-Feature: ContinueWatching")
    @POST("cw/v1/{bouquet}/{subBouquet}")
    Call<BookmarkMetadataContainerDto> getContinueWatchingData(@Path("bouquet") int bouquetId,
                                                               @Path("subBouquet") int subBouquetId,
                                                               @Query("limit") Integer limit,
                                                               @Body List<BookmarkKey> bookmarkKeys);
}
