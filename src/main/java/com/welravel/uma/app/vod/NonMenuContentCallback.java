/*
 * Walks down the catalogue until it reaches a node whose template is not the menu template, then
 * shows that node. Each menu-template node triggers handler.findNonMenuContent on its first child.
 * That call cancels the handler's current non-menu callback, which is this one, and enqueues a new
 * one, so the walk goes one request per level. Every outcome dereferences handler.listener
 * directly and depends on the listener that findNonMenuContent required before sending. Cancelled
 * callbacks report nothing.
 */
package com.welravel.uma.app.vod;

import com.welravel.skyq.R;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.network.CancellableCallback;
import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodContentNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;

import retrofit2.Call;
import retrofit2.Response;

final class NonMenuContentCallback extends CancellableCallback<VodContentNode> {
    final MutableRegionManager regionManager;
    final VodRequestHandler handler;

    NonMenuContentCallback(VodRequestHandler handler, MutableRegionManager regionManager) {
        this.handler = handler;
        this.regionManager = regionManager;
    }

    @Override
    public final void onResponse(final Call<VodContentNode> call, final Response<VodContentNode> response) {
        if (response.isSuccessful()) {
            if (!isCancelled()) {
                final VodRequestHandler handler = this.handler;
                VodContentNode node = response.body();
                final MutableRegionManager regionManager = this.regionManager;
                // Cached hints are used only when the reply has none and the id was registered by
                // requestContentNodeWithCache.
                if (node != null && node.renderHints == null && handler.renderHintsById.containsKey(node.nodeId)) {
                    node.renderHints = handler.renderHintsById.get(node.nodeId);
                }
                if (node != null && node.renderHints != null) {
                    // A menu panel is skipped in favour of its first child
                    if (VodRenderHints.TEMPLATE_MENU.equalsIgnoreCase(node.renderHints.template)) {
                        // When no first child comes back, the walk ends with vod_no_programmes.
                        final VodContent vodContent = node.getChildNodeAtIndex(0);
                        if (vodContent != null) {
                            // Reads the same region source again for the next level.
                            handler.findNonMenuContent(regionManager, vodContent.getNodeId());
                        } else {
                            handler.listener.showError(R.string.vod_no_programmes);
                        }
                    } else {
                        // Content reached this way is always shown with animate false.
                        handler.listener.showContent(node, false);
                    }
                } else {
                    handler.listener.showError(R.string.vod_no_programmes);
                }
            }
        } else if (!isCancelled()) {
            new StringBuilder("VodRequestHandler findNonMenuContent: ").append(response.message());
            handler.listener.showError(R.string.vod_no_internet);
        }
    }

    @Override
    public final void onFailure(final Call<VodContentNode> call, final Throwable t) {
        ErrorLogger.logError(new CallFailedException(call, t));
        // Failures are reported only while not cancelled, like unsuccessful responses.
        if (!isCancelled()) {
            handler.listener.showError(R.string.vod_no_internet);
        }
    }
}
