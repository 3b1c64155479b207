/*
 * Retrofit client that fetches one item's ContentDetails with a GET on the given id as path.
 */
package com.welravel.uma.app.settings.recentlywatched.details;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OnDemandContentDetailsClient {

    @GET("{id}")
    Call<ContentDetails> getDetails(@Path("id") String id);
}
