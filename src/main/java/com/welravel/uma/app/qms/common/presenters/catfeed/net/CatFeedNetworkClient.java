/*
 * Loads a category feed through three chained asynchronous GETs. The first fetches the feed at the
 * URL held in categoryId. The second fetches the node whose navIdentifier equals categoryName,
 * with its children expanded. The third fetches the item groups of the node reached by following
 * the category ID breadcrumbs. Every branch ends in one callback call: onEmpty for a blank URL, a
 * body without links, or no match; onError with the HTTP code, or -1 on transport failure;
 * onNodeLoaded with the final item. The steps are protected so a subclass can replace how each
 * request runs.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.net;

import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedParams;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.utils.Strings;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatFeedNetworkClient {

    /**
     * Receives the single outcome of a fetchCatFeed chain.
     */
    public interface CatFeedCallback {
        void onNodeLoaded(final ContentItem contentItem);
        void onError(final int code);
        void onEmpty();
    }

    /**
     * Constructing the factory sets up the shared HTTP client that the static createService calls
     * below depend on.
     */
    protected final CatFeedClientFactory clientFactory;
    protected final Gson gson;

    public CatFeedNetworkClient(final List<Interceptor> interceptorList, final HttpClientFactory httpClientFactory) {
        clientFactory = new CatFeedClientFactory(interceptorList, httpClientFactory);
        gson = new Gson();
    }

    public void fetchCatFeed(final CatFeedParams catFeedParams, final CatFeedCallback callback) {
        // categoryId carries the feed URL itself, not an identifier to look up.
        final String catFeedUrl = catFeedParams.categoryId;

        if (!isValidUrl(catFeedUrl)) {
            callback.onEmpty();
            return;
        }

        final Call<ContentItem> item = CatFeedClientFactory.createService(gson).get(catFeedUrl);
        item.enqueue(new Callback<ContentItem>() {
            @Override public void onResponse(final Call<ContentItem> call,
                                             final Response<ContentItem> response) {
                if (response.isSuccessful()) {
                    ContentItem feedRoot = response.body();

                    if(!hasNodes(feedRoot)) {
                        callback.onEmpty();
                        return;
                    }

                    // categoryName is matched against the navIdentifier of the feed's top-level
                    // links.
                    final String nodeUrl = NodeUrlFinder.findNodeUrl(feedRoot, catFeedParams.categoryName);
                    if(Strings.isNullOrEmpty(nodeUrl)) {
                        callback.onEmpty();
                        return;
                    }

                    // Starts the next request from inside this response handler, so the steps
                    // always run in order.
                    fetchTree(nodeUrl, catFeedParams, callback);
                } else {
                    callback.onError(response.code());
                }
            }

            @Override public void onFailure(final Call<ContentItem> call,
                                            final Throwable t) {
                // -1 tells callers that no HTTP status was received.
                callback.onError(-1);
            }
        });
    }


    protected void fetchTree(final String nodeBaseUrl, final CatFeedParams catFeedParams,
                             final CatFeedCallback callback) {
        // The represent query nests child/node six levels deep. The breadcrumb walk below uses
        // only the links in this one response and makes no further requests.
        final String url = nodeBaseUrl +
                "?represent=(child/node(child/node(child/node(child/node(child/node(child/node))))))";
        if (!isValidUrl(url)) {
            callback.onEmpty();
            return;
        }

        final Call<ContentItem> item = CatFeedClientFactory.createService(gson).get(url);
        item.enqueue(new Callback<ContentItem>() {
            @Override
            public void onResponse(final Call<ContentItem> call,
                                   final Response<ContentItem> response) {
                if (response.isSuccessful()) {
                    ContentItem feedRoot = response.body();
                    if(!hasNodes(feedRoot)) {
                        callback.onEmpty();
                        return;
                    }

                    String breadcrumbItemUrl =
                            resolveBreadcrumbUrl(catFeedParams.getCategoryIds(), feedRoot);
                    if (Strings.isNullOrEmpty(breadcrumbItemUrl)) {
                        callback.onEmpty();
                        return;
                    }

                    fetchItems(breadcrumbItemUrl, callback);
                } else {
                    callback.onError(response.code());
                }
            }

            @Override
            public void onFailure(final Call<ContentItem> call,
                                  final Throwable t) {
                callback.onError(-1);
            }
        });

    }

    protected void fetchItems(final String breadcrumbItemUrl, final CatFeedCallback callback) {
        // Asks for the node's item groups, with each item as an item-summary.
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
        item.enqueue(new Callback<ContentItem>() {
            @Override public void onResponse(Call<ContentItem> call,
                                             final Response<ContentItem> response) {
                if (response.isSuccessful()) {
                    final ContentItem contentItem = response.body();
                    if(!hasNodes(contentItem)) {
                        callback.onEmpty();
                        return;
                    }

                    // Only a body that has links reaches onNodeLoaded.
                    callback.onNodeLoaded(contentItem);

                } else {
                    callback.onError(response.code());
                }
            }

            @Override public void onFailure(Call<ContentItem> call,
                                            final Throwable t) {
                callback.onError(-1);
            }
        });
    }


    protected static boolean hasNodes(final ContentItem contentItem) {
        // True only for a non-null item with at least one link. A successful response with a null
        // body therefore counts as empty.
        return contentItem != null && contentItem.links != null && !contentItem.links.isEmpty();
    }

    protected static boolean isValidUrl(final String url) {
        return !Strings.isNullOrEmpty(url);
    }

    /**
     * Example: with categoryIds {"root","Movies"}, the walk finds the child titled "Movies" and
     * returns the href of its first child/page link. An empty array returns null, which callers
     * report as onEmpty.
     */
    protected static String resolveBreadcrumbUrl(String[] categoryIds, final ContentItem userData) {
        BreadcrumbTraverser traverser = new BreadcrumbTraverser(categoryIds);

        final ContentItem breadcrumbItem = (traverser.breadcrumbs.length == 0)
                ? null
                : traverser.findTargetNode(0, userData);

        return (breadcrumbItem != null) ? breadcrumbItem.href : null;
    }

}
