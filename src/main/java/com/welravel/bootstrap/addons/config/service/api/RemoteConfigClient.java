/*
 * Retrofit interface for a remote config.json whose path is built from territory, proposition,
 * environment and version segments.
 */
package com.welravel.bootstrap.addons.config.service.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Path;

public interface RemoteConfigClient {
    /**
     * The locale argument fills the {territory} segment, and the body is parsed into
     * ConfigMetadata.
     */
    @GET("{territory}/Sky/{proposition}/Android/{environment}/{version}/config.json")
    Call<ConfigMetadata> getConfiguration(@Path("territory") String locale,
                                          @Path("proposition") String proposition,
                                          @Path("environment") String environment, @Path("version") String version);

    /**
     * A HEAD request on the same path carries no body, so only the status and headers are
     * available.
     */
    @HEAD("{territory}/Sky/{proposition}/Android/{environment}/{version}/config.json")
    Call<Void> getEtag(@Path("territory") String locale, @Path("proposition") String proposition,
                       @Path("environment") String environment, @Path("version") String version);
}
