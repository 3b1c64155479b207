/*
 * Declares Retrofit calls that each take the target URL at call time and emit one parsed HalEntity
 * as an RxJava Single. Every method except GET sends its string map as a form-encoded body.
 */
package com.welravel.rangoauthentication.network;

import com.welravel.rangoauthentication.response.HalEntity;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface RangoAuthenticationService {
    @GET
    Single<HalEntity> getRequest(@Url final String url);

    @FormUrlEncoded
    @POST
    Single<HalEntity> postRequest(@Url final String url, @FieldMap final Map<String, String> body);

    @FormUrlEncoded
    @PUT
    Single<HalEntity> putRequest(@Url final String url, @FieldMap final Map<String, String> body);

    // A form body on DELETE needs hasBody = true.
    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    Single<HalEntity> deleteRequest(@Url final String url, @FieldMap final Map<String, String> body);

    @FormUrlEncoded
    @PATCH
    Single<HalEntity> patchRequest(@Url final String url, @FieldMap final Map<String, String> body);
}
