/*
 * Fetches a URI with an OkHttp client for Picasso's Downloader interface, mapping Picasso's
 * network-policy bits onto a Cache-Control request header. load builds the header, runs the call
 * synchronously, rejects any status of 300 or above, and hands the open body stream back to
 * Picasso together with whether it was served from cache. shutdown closes the client's HTTP cache,
 * captured once in the constructor, when there is one.
 */
package com.b.network;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Cache;

/**
 * Downloader using the OkHttp 3 library.
 */
public final class OkHttpDownloader implements Downloader {
    /**
     * Kept as the narrow Call.Factory type because load only needs newCall.
     */
    private final Call.Factory client;
    /**
     * Read from the client once so shutdown can close it; null when the client has no cache.
     */
    private final Cache httpCache;

    public OkHttpDownloader(final OkHttpClient client) {
        this.client = client;
        this.httpCache = client.cache();
    }

    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        // Stays null when networkPolicy is 0, so no Cache-Control header is set and the client's
        // default caching applies.
        CacheControl cacheControl = null;
        if (networkPolicy != 0) {
            // Offline-only wins over the other bits and forbids any network use.
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                // For example, a policy that skips both the disk-cache read and the disk-cache
                // write gives "no-cache, no-store"; a policy that allows both gives an empty
                // directive set.
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder1 = new Request.Builder()
                .url(uri.toString());
        if (cacheControl != null) {
            String cacheControlHeader = cacheControl.toString();
            // An empty directive set renders as an empty string, so the header is removed rather
            // than sent with no value.
            if (cacheControlHeader.isEmpty()) {
                builder1.removeHeader("Cache-Control");
            } else {
                builder1.header("Cache-Control", cacheControlHeader);
            }
        }

        okhttp3.Response response = client.newCall(builder1.build()).execute();
        int responseCode = response.code();
        // Any status of 300 or above, for example 304 or 404, is a failure; the body is closed
        // first so the connection is released before the exception leaves.
        if (responseCode >= 300) {
            response.body().close();
            throw new Downloader.ResponseException(responseCode + " " + response.message(), networkPolicy,
                    responseCode);
        }

        // True whenever OkHttp used a cached response for this call.
        boolean fromCache = response.cacheResponse() != null;

        // The body is left open; whoever reads the returned stream must close it. contentLength is
        // -1 when the length is unknown.
        ResponseBody responseBody = response.body();
        return new Downloader.Response(responseBody.byteStream(), fromCache,
                responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        // A failure while closing the cache is ignored, so shutdown never throws.
        if (httpCache != null) {
            try {
                httpCache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
