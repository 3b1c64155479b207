/*
 * Handles the reply to a content-node catalogue request from VodRequestHandler. It fills in render
 * hints cached by node id, then tells the handler's listener to show the node or an error. A
 * successful reply that arrives after cancellation is dropped silently. An unsuccessful reply or a
 * transport failure shows the no-internet message unless the callback is cancelled, and a failure
 * is logged first. The expanded flag is passed unchanged to showContent.
 */
package com.welravel.uma.app.vod;

import com.welravel.skyq.R;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.network.CancellableCallback;
import com.welravel.uma.ethan.api.vod.VodContentNode;

import retrofit2.Call;
import retrofit2.Response;

final class ContentNodeCallback extends CancellableCallback<VodContentNode> {
    final boolean expanded;
    final VodRequestHandler handler;

    ContentNodeCallback(VodRequestHandler handler, boolean expanded) {
        this.handler = handler;
        this.expanded = expanded;
    }

    @Override
    public final void onResponse(final Call<VodContentNode> call, final Response<VodContentNode> response) {
        if (response.isSuccessful()) {
            if (!isCancelled()) {
                final VodContentNode node = response.body();
                // Hints sent by the server win, and the cache only fills a gap, so a node whose id
                // was registered by requestContentNodeWithCache borrows the menu's hints.
                if (node != null && node.nodeId != null && node.renderHints == null) {
                    node.renderHints = handler.renderHintsById.get(node.nodeId);
                }
                final VodRequestHandler handler = this.handler;
                // With no listener set, a successful reply has no visible effect.
                if (handler.listener != null) {
                    if (node != null) {
                        // Content is shown only when the node, its hints and at least one content
                        // item are all present; a null body, missing hints or empty content all
                        // give vod_no_programmes.
                        if (node.renderHints != null) {
                            if (!node.getVodContent().isEmpty()) {
                                handler.listener.showContent(node, expanded);
                            } else {
                                handler.listener.showError(R.string.vod_no_programmes);
                            }
                        } else {
                            handler.listener.showError(R.string.vod_no_programmes);
                        }
                    } else {
                        handler.listener.showError(R.string.vod_no_programmes);
                    }
                }
            }
        } else {
            response.message();
            showNoInternetError();
        }
    }

    @Override
    public final void onFailure(final Call<VodContentNode> call, final Throwable t) {
        ErrorLogger.logError(new CallFailedException(call, t));
        showNoInternetError();
    }

    private void showNoInternetError() {
        if (handler.listener != null && !isCancelled()) {
            handler.listener.showError(R.string.vod_no_internet);
        }
    }
}
