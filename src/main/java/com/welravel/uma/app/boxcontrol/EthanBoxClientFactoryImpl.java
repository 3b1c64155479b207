/*
 * Builds Retrofit clients that talk to a box at a given host and port, and decodes error bodies
 * into ApiError. It holds no state, so parcelling writes nothing and unparcelling just makes a
 * fresh instance. Each call builds its own OkHttpClient and Retrofit instance, and nothing is
 * cached between calls.
 */
package com.welravel.uma.app.boxcontrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.uma.app.AppConstants;
import com.welravel.uma.ethanbox.model.ApiError;
import com.welravel.uma.ethanbox.network.retrofit.DeviceInformationClient;
import com.welravel.uma.ethanbox.network.retrofit.EthanBoxClientFactory;
import com.welravel.uma.ethanbox.network.retrofit.PingClient;
import com.welravel.uma.utils.SkyOttHeaderInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class EthanBoxClientFactoryImpl implements EthanBoxClientFactory {

    /**
     * Since the factory has no fields, createFromParcel ignores the parcel and returns a new
     * instance, which matches the empty writeToParcel.
     */
    public static final Parcelable.Creator<EthanBoxClientFactory> CREATOR = new Parcelable.Creator<EthanBoxClientFactory>() {
        @Override
        public EthanBoxClientFactory createFromParcel(final Parcel in) {
            return new EthanBoxClientFactoryImpl();
        }

        @Override
        public EthanBoxClientFactory[] newArray(final int size) {
            return new EthanBoxClientFactoryImpl[size];
        }
    };

    @Override
    public PingClient pingClient(final String host, final int port) {
        final String url = String.format(Locale.getDefault(), "http://%s:%d/as/", host, port);
        // Five-second connect and read timeouts make an unreachable box fail quickly instead of
        // waiting for OkHttp's longer defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new SkyOttHeaderInterceptor()).connectTimeout(5000, TimeUnit.MILLISECONDS).readTimeout(5000, TimeUnit.MILLISECONDS).build();
        return new Retrofit.Builder().baseUrl(url)
                                     .client(okHttpClient)
                                     .addConverterFactory(GsonConverterFactory.create())
                                     .build()
                                     .create(PingClient.class);
    }

    @Override
    public DeviceInformationClient deviceInformationClient(final String host, final int port) {
        final String url = String.format(Locale.getDefault(), "http://%s:%d/as/", host, port);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(AppConstants.LOG_LEVEL);

        // Unlike pingClient, this client keeps OkHttp's default timeouts and logs traffic at
        // AppConstants.LOG_LEVEL.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new SkyOttHeaderInterceptor()).addInterceptor(httpLoggingInterceptor).build();

        // validateEagerly makes create() check every DeviceInformationClient method up front, so a
        // bad annotation fails here rather than on first use.
        return new Retrofit.Builder().baseUrl(url)
                                     .client(okHttpClient)
                                     .addConverterFactory(GsonConverterFactory.create())
                                     .validateEagerly(true)
                                     .build()
                                     .create(DeviceInformationClient.class);
    }

    @Override
    public ApiError parseResponse(final Response<?> response) {
        ApiError apiError = null;
        // Retrofit.Builder.build requires a base URL, but this instance only supplies its Gson
        // converter and no request is sent through it.
        Converter<ResponseBody, ApiError> converter =
                new Retrofit.Builder().baseUrl("http://foo.bar")
                                      .addConverterFactory(GsonConverterFactory.create())
                                      .build()
                                      .responseBodyConverter(ApiError.class, new Annotation[0]);

        try {
            apiError = converter.convert(response.errorBody());
        } catch (IOException e) {
            apiError = new ApiError();
        }
        return apiError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

    }
}
