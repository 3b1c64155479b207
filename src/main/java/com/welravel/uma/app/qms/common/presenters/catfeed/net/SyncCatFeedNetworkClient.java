/*
 * Runs the same three-step chain as its parent, but each request runs with execute() on the
 * calling thread. fetchCatFeed therefore returns only after the callback has fired, and it blocks
 * for up to three requests in a row. It calls the overridden fetchTree and fetchItems, so the
 * whole chain stays synchronous. Blank-string checks use TextUtils.isEmpty. An IOException from a
 * request is reported as onError(-1).
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.net;

import android.text.TextUtils;

import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedParams;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.ethan.api.metadata.ContentItem;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.Response;

public final class SyncCatFeedNetworkClient extends CatFeedNetworkClient {


    public SyncCatFeedNetworkClient(final List<Interceptor> interceptorList, final HttpClientFactory httpClientFactory) {
        super(interceptorList, httpClientFactory);
    }

    /**
     * Keeps the parent's validation and callback rules; only the way the request runs changes.
     */
    @Override public void fetchCatFeed(final CatFeedParams catFeedParams, final CatFeedCallback callback) {
        final String catFeedUrl = catFeedParams.categoryId;

        if (!isValidUrl(catFeedUrl)) {
            callback.onEmpty();
            return;
        }

        final Call<ContentItem> item = CatFeedClientFactory.createService(gson).get(catFeedUrl);
        try {
            // execute() blocks until the response arrives, and transport failures surface as
            // IOException instead of onFailure.
            final Response<ContentItem> response = item.execute();
            if (response.isSuccessful()) {
                final ContentItem feedRoot = response.body();

                if(!hasNodes(feedRoot)) {
                    callback.onEmpty();
                    return;
                }

                final String nodeUrl = NodeUrlFinder.findNodeUrl(feedRoot, catFeedParams.categoryName);
                if(TextUtils.isEmpty(nodeUrl)) {
                    callback.onEmpty();
                    return;
                }
                // fetchTree catches its own IOException, so the catch below only covers the feed
                // request itself.
                fetchTree(nodeUrl, catFeedParams, callback);

            } else {
                callback.onError(response.code());
            }
        } catch (final IOException exception) {
            // Matches the parent's -1 code for a failure with no HTTP status.
            callback.onError(-1);
        }
    }

    @Override protected void fetchTree(final String nodeBaseUrl, final CatFeedParams catFeedParams,
                                       final CatFeedCallback callback) {
        // Same six-level child/node expansion as the parent, so both clients walk the same tree
        // shape.
        final String url = nodeBaseUrl +
                "?represent=(child/node(child/node(child/node(child/node(child/node(child/node))))))";
        if (!isValidUrl(url)) {
            callback.onEmpty();
            return;
        }

        final Call<ContentItem> item = CatFeedClientFactory.createService(gson).get(url);
        try {
            final Response<ContentItem> response = item.execute();
            if (response.isSuccessful()) {
                final ContentItem feedRoot = response.body();
                if(!hasNodes(feedRoot)) {
                    callback.onEmpty();
                    return;
                }

                // An empty or unmatched breadcrumb path gives null and ends the chain with
                // onEmpty.
                String breadcrumbItemUrl =
                        resolveBreadcrumbUrl(catFeedParams.getCategoryIds(), feedRoot);
                if (TextUtils.isEmpty(breadcrumbItemUrl)) {
                    callback.onEmpty();
                    return;
                }

                fetchItems(breadcrumbItemUrl, callback);

            } else {
                callback.onError(response.code());
            }
        } catch (final IOException exception) {
            callback.onError(-1);
        }
    }

    @Override protected void fetchItems(final String breadcrumbItemUrl, final CatFeedCallback callback) {
        // Same item-group query as the parent, so both clients deliver the same content shape to
        // onNodeLoaded.
        final String url = breadcrumbItemUrl + "?represent=(item-group/" +
                "item-group" +
                "(" +
                "item/item-summary" +
                ")" +
                ")";

        if (!isValidUrl(url)) {
            callback.onEmpty();
            return;
        }
        final Call<ContentItem> item = CatFeedClientFactory.createService(gson).get(url);
        try {
            // Last blocking request of the chain. Its result, or its failure, is the final
            // callback call.
            final Response<ContentItem> response = item.execute();
            if (response.isSuccessful()) {
                final ContentItem contentItem = response.body();
                if(!hasNodes(contentItem)) {
                    callback.onEmpty();
                    return;
                }

                callback.onNodeLoaded(contentItem);

            } else {
                callback.onError(response.code());
            }
        } catch (final IOException exception) {
            callback.onError(-1);
        }
    }

}
