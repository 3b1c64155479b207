/*
 * Receives a loaded feed node, or a message resource to display.
 */
package com.welravel.uma.app.qms.common.feed;

import com.welravel.uma.ethan.api.nodes.QmsNode;

public interface FeedListener {
    void onLoaded(QmsNode qmsNode);
    void onEmptyMessage(int resId);
}
