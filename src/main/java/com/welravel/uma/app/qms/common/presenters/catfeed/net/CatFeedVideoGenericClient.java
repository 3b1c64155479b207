/*
 * Retrofit interface with a single GET; the full target URL is passed with each call through @Url,
 * and the body is parsed into a ContentItem.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.net;

import com.welravel.uma.ethan.api.metadata.ContentItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/* package */ interface CatFeedVideoGenericClient {
    @GET
    Call<ContentItem> get(@Url String url);
}
