/*
 * Loading and refresh operations of a feed presenter that reports results through a FeedListener.
 */
package com.welravel.uma.app.qms.common.feed;

public interface PresenterView {
    void setEmptyMessage(int emptyMessage);
    void setListener(FeedListener listener);
    void setContentId(String contentId);
    void loadNodeId(String nodeId);
    void loadBookmark(String contentId);
    void refresh();
}
