/*
 * Fetches a URL's raw body asynchronously with Retrofit and reports the result to a
 * SettingsCallback. A null or empty URL fails at once, on the calling thread. Each call builds a
 * fresh client and Retrofit instance. onSuccess is called only for a successful response with a
 * non-empty body. Anything else, including network errors and failures while reading the body,
 * ends in onFailure.
 */
package com.welravel.uma.app.settings;

import com.welravel.uma.utils.Strings;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class RemotePageLoader implements SettingsFetcher {

    @Override
    public void fetchSettingItem(final String url, final SettingsCallback callback) {
        if (Strings.isNullOrEmpty(url)) {
            callback.onFailure();
        } else {

            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // With redirects off, a 3xx response comes back as is and isn't successful, so it ends
            // in onFailure.
            clientBuilder.followRedirects(false);
            final OkHttpClient client = clientBuilder.build();

        /*
         * Retrofit needs a valid base url even though the full url is passed with each request.
         */
            final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.broadcaster.example/")
                .client(client)
                .build();

            final RawResponseBodyClient apiClient = retrofit.create(RawResponseBodyClient.class);
            final Call<ResponseBody> request = apiClient.getUrlContent(url);

            request.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(
                    final Call<ResponseBody> call,
                    final Response<ResponseBody> response
                ) {
                    try {
                        // The ternary yields null for a missing, unsuccessful or bodyless
                        // response, so the single emptiness check below covers all of them;
                        // string() reads the whole body and may throw IOException.
                        final String responseBody = response == null ||
                            !response.isSuccessful() || response.body() == null ?
                            null : response.body().string();

                        if (Strings.isNotEmpty(responseBody)) {
                            callback.onSuccess(responseBody);
                        } else {
                            callback.onFailure();
                        }
                    } catch (IOException e) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                    callback.onFailure();
                }
            });
        }
    }
}
