/*
 * Issues VOD catalogue requests through the vodApi clients and keeps one live callback for each
 * kind of request: menu, content and non-menu. The previous callback is cancelled before each new
 * request, so normally only the latest reply reaches the listener. Callbacks read back the package
 * fields listener, paused, renderHintsById and nodeIds. Menu replies return through
 * deliverMenuNode, which prunes the tree and picks the node to show. loadRecommendations sends one
 * ways-to-watch request per recommendation, counts replies down in pendingCount, and at zero
 * matches the results to the recommendations and shows them. The caller must set recommendations,
 * waysToWatchResults and catalogueSource beforehand.
 */
package com.welravel.uma.app.vod;

import com.welravel.skyq.R;
import com.welravel.uma.app.recommendations2.Recommendation;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.ethan.api.network.CancellableCallback;
import com.welravel.uma.ethan.api.vod.VodContentNode;
import com.welravel.uma.ethan.api.vod.VodMenuNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public final class VodRequestHandler {
    private final VodApiClients vodApi;
    MutableRegionManager catalogueSource;
    VodRequestListener listener;
    /**
     * Render hints keyed by content node id, written by requestContentNodeWithCache and read by
     * the content callbacks when a reply has no hints; the shown code never removes entries.
     */
    final Map<String, VodRenderHints> renderHintsById;
    private CancellableCallback<VodMenuNode> menuCallback;
    private CancellableCallback<VodContentNode> contentCallback;
    private CancellableCallback<VodContentNode> nonMenuCallback;
    /**
     * Read by deliverMenuNode for non-bookmark queries, so it must be set before such a reply
     * arrives.
     */
    List<String> nodeIds;
    VodQuery menuRequest;
    private VodRenderHints renderHints;
    private String recommendationsTitle;
    List<Recommendation> recommendations;
    List<WaysToWatchResult> waysToWatchResults;
    boolean paused;
    /**
     * Number of ways-to-watch replies still outstanding; notifyRecommendations runs when it
     * reaches zero.
     */
    private int pendingCount;
    /**
     * Set by loadRecommendations and never reset here, so it stays true for every later
     * notification.
     */
    private boolean ready;

    public VodRequestHandler(VodApiClients vodApi) {
        this.vodApi = vodApi;
        renderHintsById = new HashMap<>();
    }

    public final void requestVodMenuNode(MutableRegionManager catalogueSource, final VodQuery menuRequest) {
        final Region region = catalogueSource.getRegion();
        final int bouquet = region.bouquet;
        final int subBouquet = region.subBouquet;
        // The old callback is cancelled so that a late reply to the previous query cannot
        // overwrite this one.
        if (menuCallback != null) {
            menuCallback.cancel();
        }
        menuCallback = new MenuNodeCallback(this, menuRequest);
        final Call<VodMenuNode> call;

        // A NODE_ID query fetches the catalogue root without its parameter, and deliverMenuNode
        // then looks up mParam inside that tree. A BOOKMARK query sends mParam to the server. Any
        // other type throws after the old callback has already been cancelled and replaced.
        switch (menuRequest.mType) {
            case NODE_ID:
                call = vodApi.vodClient.getCatalogueNode(bouquet, subBouquet);
                break;
            case BOOKMARK:
                call = vodApi.vodClient.getCatalogueBookmark(bouquet, subBouquet, menuRequest.mParam);
                break;
            default:
                throw new IllegalStateException("Unable to requestVodMenuNode. Don't know how to handle " + menuRequest.mType);
        }

        call.enqueue(menuCallback);
    }

    public final void requestContentNode(MutableRegionManager catalogueSource, VodRenderHints menuRenderHints, String contentNodeId, boolean animate) {
        requestContentNodeWithCache(catalogueSource, menuRenderHints, contentNodeId, animate, true);
    }

    public final void requestContentNodeWithCache(MutableRegionManager catalogueSource, VodRenderHints menuRenderHints, String contentNodeId, boolean animate, boolean cancelLastRequest) {
        final Region region = catalogueSource.getRegion();
        final int bouquet = region.bouquet;
        final int subBouquet = region.subBouquet;

        // Stores the menu's hints for this id so that the reply can borrow them when the server
        // sends none.
        if (contentNodeId != null && menuRenderHints != null) {
            renderHintsById.put(contentNodeId, menuRenderHints);
        }

        // When cancelLastRequest is false, the earlier callback stays live, and both replies may
        // reach the listener.
        if (contentCallback != null && cancelLastRequest) {
            contentCallback.cancel();
        }
        contentCallback = new ContentNodeCallback(this, animate);

        Call<VodContentNode> response = vodApi.vodClient.getCatalogueNode(bouquet, subBouquet, contentNodeId);
        response.enqueue(contentCallback);
    }

    public final void findNonMenuContent(final MutableRegionManager catalogueSource, final String contentNodeId) {
        final Region region = catalogueSource.getRegion();
        final int bouquet = region.bouquet;
        final int subBouquet = region.subBouquet;
        if (nonMenuCallback != null) {
            nonMenuCallback.cancel();
        }
        nonMenuCallback = new NonMenuContentCallback(this, catalogueSource);
        // Without a listener the previous request is still cancelled and a callback created, but
        // nothing is sent.
        if (listener != null) {
            vodApi.vodClient.getCatalogueNode(bouquet, subBouquet, contentNodeId).enqueue(nonMenuCallback);
        }
    }

    // Removes children that have no render hints, unless the parent asks for
    // its own hints to be passed on to its children.
    private void pruneMenuTree(VodMenuNode node) {
        if (node != null) {
            // Walks backwards so that removing index i leaves the indices not yet visited
            // unchanged. For example, with children [A without hints, B with hints] and no
            // expansion, i=1 keeps B and recurses into it, then i=0 removes A.
            for (int i = node.getChildNodes().size() - 1; i >= 0; i--) {
                final VodMenuNode child = node.getMenuNodeAtIndex(i);
                if (child.renderHints != null) {
                    pruneMenuTree(child);
                } else {
                    if (node.renderHints != null && node.renderHints.shouldExpandChildren()) {
                        // The child gets a copy of the parent's hints
                        child.renderHints = new VodRenderHints();
                        child.renderHints.template = node.renderHints.template;
                        child.renderHints.imagetype = node.renderHints.imagetype;
                        child.renderHints.directive = node.renderHints.directive;
                        child.renderHints.layout = node.renderHints.layout;
                        child.renderHints.menuNode = node.renderHints.menuNode;
                        child.renderHints.location = node.renderHints.location;
                        // The child now has hints, so its own children are pruned by the same
                        // rule.
                        pruneMenuTree(child);
                    } else {
                        node.removeMenuNodeAtIndex(i);
                    }
                }
            }
        }
    }

    public final void deliverMenuNode(final VodMenuNode rootNode, VodQuery vodMenuRequest) {
        if (listener != null) {
            if (rootNode != null) {
                pruneMenuTree(rootNode);

                final boolean isTopLevel;
                VodMenuNode displayedNode;

                // A bookmark reply is shown whole as top level; otherwise the requested id is
                // searched for inside the pruned tree.
                if (vodMenuRequest.mType == VodQuery.QueryType.BOOKMARK) {
                    isTopLevel = true;
                    displayedNode = rootNode;
                } else {
                    displayedNode = rootNode.nodeForId(vodMenuRequest.mParam);
                    isTopLevel = false;

                    // A found node with non-menu hints whose id is listed in nodeIds is wrapped,
                    // with flag true, before display.
                    if (displayedNode != null && displayedNode.renderHints != null && !VodRenderHints.TEMPLATE_MENU.equalsIgnoreCase(displayedNode.renderHints.template) && nodeIds.contains(displayedNode.nodeId)) {
                        displayedNode = VodUtils.wrapMenuNode(displayedNode, true);
                    }
                }

                if (displayedNode != null) {
                    listener.showMenu(displayedNode, isTopLevel);
                } else {
                    listener.showError(R.string.vod_no_programmes);
                }
            } else {
                listener.showError(R.string.vod_no_programmes);
            }
        }
    }

    public final void loadRecommendations(final String title, final VodRenderHints hints) {
        recommendationsTitle = title;
        renderHints = hints;
        // Marked ready before the branch, so notifyRecommendations can also run from existing
        // results.
        ready = true;

        // Results already present are shown straight away without fetching again.
        if (!waysToWatchResults.isEmpty()) {
            notifyRecommendations();
        } else {
            waysToWatchResults.clear();

            if (recommendations == null || recommendations.isEmpty()) {
                pendingCount = 0;

                if (listener != null) {
                    listener.showError(R.string.for_you_no_recommendations);
                }
            } else {
                // The count is set before any request is enqueued, and each WaysToWatchCallback
                // decrements it exactly once. For example, 3 recommendations count down 3, 2, 1, 0
                // and notify on the third reply.
                pendingCount = recommendations.size();
                for (Recommendation recommendation : recommendations) {
                    // The region is read from catalogueSource for each request, so catalogueSource
                    // must be non-null here.
                    final Region region = catalogueSource.getRegion();
                    vodApi.waysToWatchClient.getVodWaysToWatch(region.bouquet, region.subBouquet, recommendation.uuid).enqueue(new WaysToWatchCallback(this));
                }
            }
        }
    }

    final void onWaysToWatchFetched() {
        pendingCount--;
        if (pendingCount == 0) {
            notifyRecommendations();
        }
    }

    private void notifyRecommendations() {
        if (listener != null) {
            // Without ready or hints, the error is shown even when results exist.
            if (ready && renderHints != null) {
                final List<WaysToWatchResult> ways = waysToWatchResults;
                final List<Recommendation> recs = recommendations;
                final List<WaysToWatchResult> results = new ArrayList<>();

                if (ways != null && recs != null) {
                    // Results follow the order of the recommendations, and a result that matches
                    // two recommendations is added twice.
                    for (final Recommendation recommendation : recs) {
                        final WaysToWatchResult result = findMatchingResult(recommendation, ways);
                        if (result != null) {
                            results.add(result);
                        }
                    }
                }

                if (!results.isEmpty()) {
                    listener.showRecommendations(renderHints, recommendationsTitle, results);
                } else {
                    listener.showError(R.string.for_you_no_recommendations);
                }
            } else {
                listener.showError(R.string.for_you_no_recommendations);
            }
        }
    }

    /**
     * Returns the last matching result, because the break leaves only the inner loop and a later
     * match overwrites an earlier one. For example, if W1 and W2 both list the uuid, W2 is
     * returned. Uuids are compared ignoring case, and results with a count of zero or no programme
     * list are skipped.
     */
    private static WaysToWatchResult findMatchingResult(final Recommendation recommendation, final List<WaysToWatchResult> ways) {
        WaysToWatchResult result = null;
        for (final WaysToWatchResult way : ways) {
            if (way.totalProgrammesCount > 0 && way.programmes != null) {
                for (WaysToWatchProgramme programme : way.programmes) {
                    if (recommendation.uuid != null && programme.uuid != null && recommendation.uuid.equalsIgnoreCase(programme.uuid)) {
                        result = way;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
