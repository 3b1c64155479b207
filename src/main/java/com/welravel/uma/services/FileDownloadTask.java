/*
 * Runs one file download synchronously. It builds an OkHttp client with a header interceptor and a
 * logging interceptor, then creates a Retrofit FileDownloadClient and stores it on the owning
 * FileDownloader. It fetches the URL and hands the body to FileDownloader.writeResponseBodyToDisk.
 * The outcome is posted to the downloader's Handler as onSuccess or onError, so listener callbacks
 * run on the Handler's thread, not on the thread executing run.
 */
package com.welravel.uma.services;

import com.welravel.uma.app.AppConstants;
import com.welravel.uma.utils.SkyOttHeaderInterceptor;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

final class FileDownloadTask implements Runnable {

    final FileDownloader downloader;

    final String url;

    FileDownloadTask(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void run() {

        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(AppConstants.LOG_LEVEL);

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new SkyOttHeaderInterceptor())
                .addInterceptor(interceptor)
                .build();


        // Retrofit requires a base URL even though each call passes an absolute URL through @Url,
        // and an absolute @Url replaces the base. validateEagerly checks the interface annotations
        // when create runs rather than on first use.
        downloader.client = new Retrofit.Builder().baseUrl("http://dummyurl")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .validateEagerly(true)
                .build()
                .create(FileDownloader.FileDownloadClient.class);

        Call<ResponseBody> downloadDetailsCall = downloader.client.downloadToFileFromUrl(url);

        try {
            // execute blocks the calling thread until the response arrives, and Android rejects
            // network calls on the main thread. Because the method is @Streaming, the body is read
            // afterwards by writeResponseBodyToDisk.
            final Response<ResponseBody> response = downloadDetailsCall.execute();
            // response.body() is null for non-2xx responses, so that case is reported as an
            // error without attempting the write.
            if (response.body() != null && downloader.writeResponseBodyToDisk(response.body())) {
                downloader.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloader.listener.onSuccess();
                    }
                });
            } else {
                downloader.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloader.listener.onError();
                    }
                });
            }
        } catch (IOException e) {
            // A network failure from execute lands here and is reported as an error on the
            // handler's thread, just as a failed write is.
            downloader.handler.post(new Runnable() {
                @Override
                public void run() {
                    downloader.listener.onError();
                }
            });
        }
    }
}
