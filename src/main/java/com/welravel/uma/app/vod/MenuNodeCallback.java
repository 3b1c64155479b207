/*
 * Handles the reply to a menu-node catalogue request and passes the node to
 * VodRequestHandler.deliverMenuNode together with the original query. Replies are ignored while
 * the handler is paused or this callback is cancelled. A node whose children are content rather
 * than menus is wrapped by VodUtils.wrapMenuNode and has its name cleared before delivery; any
 * other node, including a null body, is delivered as is. Errors and failures show the no-internet
 * message unless cancelled, whether or not the handler is paused.
 */
package com.welravel.uma.app.vod;

import com.welravel.skyq.R;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.network.CancellableCallback;
import com.welravel.uma.ethan.api.vod.VodMenuNode;

import retrofit2.Call;
import retrofit2.Response;

final class MenuNodeCallback extends CancellableCallback<VodMenuNode> {
    final VodRequestHandler handler;
    final VodQuery query;

    MenuNodeCallback(VodRequestHandler handler, VodQuery query) {
        this.handler = handler;
        this.query = query;
    }

    @Override
    public final void onResponse(final Call<VodMenuNode> call, final Response<VodMenuNode> response) {
        if (response.isSuccessful()) {
            // The paused flag is checked only here, so a reply that arrives while paused is lost
            // rather than held back.
            if (!handler.paused && !isCancelled()) {
                final VodMenuNode node = response.body();
                // A null body takes the else branch, and deliverMenuNode reports it as no
                // programmes.
                if (node != null && VodMenuNode.NODE_CONTENT.equals(node.childNodeType)) {
                    // Only the wrapping branch checks the listener itself; the else branch relies
                    // on deliverMenuNode doing so.
                    if (handler.listener != null) {
                        new StringBuilder("VodRequestHandler requestVodMenuNode - success but not menu: ").append(describeNode(node, call));
                        final VodMenuNode wrappedNode = VodUtils.wrapMenuNode(node, false);
                        node.nodeName = null;
                        handler.deliverMenuNode(wrappedNode, query);
                    }
                } else {
                    new StringBuilder("VodRequestHandler requestVodMenuNode - success: ").append(describeNode(node, call));
                    handler.deliverMenuNode(node, query);
                }
            }
        } else {
            response.message();
            showNoInternetError();
        }
    }

    @Override
    public final void onFailure(final Call<VodMenuNode> call, final Throwable t) {
        ErrorLogger.logError(new CallFailedException(call, t));
        showNoInternetError();
    }

    private void showNoInternetError() {
        if (handler.listener != null && !isCancelled()) {
            handler.listener.showError(R.string.vod_no_internet);
        }
    }

    private static String describeNode(VodMenuNode rootNode, Call<VodMenuNode> call) {
        // Null-safe description of the node that includes the request URL.
        return rootNode == null ? "null" : rootNode + ", nodeType='" + rootNode.childNodeType + "', url=" + call.request().url();
    }
}
