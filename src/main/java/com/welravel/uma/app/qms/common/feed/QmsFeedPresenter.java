/*
 * Loads a feed node asynchronously through Retrofit, by node id or by bookmark, and reports it to
 * the listener, or reports a message resource when there is nothing to show. Both load methods
 * enqueue a call whose callback sets loaded. A body with child nodes goes to onLoaded, an empty
 * body or an unsuccessful response gives emptyMessageRes, and a network failure gives
 * vod_no_internet. refresh repeats the last bookmark load, with contentId and loaded as shared
 * state.
 */
package com.welravel.uma.app.qms.common.feed;

import com.welravel.skyq.R;
import com.welravel.uma.ethan.api.nodes.QmsNode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class QmsFeedPresenter implements PresenterView {

    private FeedListener listener;

    private QmsRequest request;

    /**
     * False while a bookmark load is in flight, so refresh does nothing until that load completes
     * and never starts a second request for it.
     */
    private boolean loaded;
    /**
     * Last bookmark requested, or the id set through setContentId; refresh reloads it as a
     * bookmark.
     */
    private String contentId;

    private int emptyMessageRes = R.string.vod_no_programmes;


    public QmsFeedPresenter(final QmsRequest request) {
        this.request = request;
    }

    @Override
    public void setEmptyMessage(final int emptyMessage) {
        emptyMessageRes = emptyMessage;
    }

    @Override
    public void setListener(final FeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void refresh() {
        // Needs both a finished load and a known id, so refresh before any load or setContentId
        // call does nothing.
        if (loaded && contentId != null) {
            loadBookmark(contentId);
        }
    }

    @Override
    public void loadNodeId(final String nodeId) {
        Callback<QmsNode> callback = new Callback<QmsNode>() {
            @Override
            public void onFailure(final Call<QmsNode> call, final Throwable t) {
                loaded = true;
                notifyEmptyMessage(R.string.vod_no_internet);
            }

            @Override
            public void onResponse(final Call<QmsNode> call, final Response<QmsNode> response) {
                if (response.isSuccessful()) {
                    loaded = true;

                    // The listener and emptyMessageRes are read when the response arrives, so
                    // changes made while the call is pending take effect.
                    if (listener != null) {
                        QmsNode qmsNode = response.body();
                        if (qmsNode != null && qmsNode.childNodes != null) {
                            listener.onLoaded(qmsNode);
                        } else {
                            listener.onEmptyMessage(emptyMessageRes);
                        }
                    }
                } else {
                    loaded = true;
                    if (response != null) {
                        notifyEmptyMessage(emptyMessageRes);
                    } else {
                        notifyEmptyMessage(R.string.vod_no_internet);
                    }
                }
            }
        };

        // request.contentId goes as the first argument and nodeId as the second; loadNodeId
        // changes neither contentId nor loaded, so it does not affect refresh.
        request.client.getNodeId(request.contentId, nodeId).enqueue(callback);
    }

    @Override
    public void loadBookmark(final String bookmark) {
        // Stored before the call so refresh can repeat it, while loaded stays false until the
        // callback sets it again.
        contentId = bookmark;

        loaded = false;

        Callback<QmsNode> callback = new Callback<QmsNode>() {
            @Override
            public void onFailure(final Call<QmsNode> call, final Throwable t) {
                loaded = true;
                notifyEmptyMessage(R.string.vod_no_internet);
            }

            @Override
            public void onResponse(final Call<QmsNode> call, final Response<QmsNode> response) {
                if (response.isSuccessful()) {
                    loaded = true;

                    if (listener != null) {
                        QmsNode qmsNode = response.body();
                        if (qmsNode != null && qmsNode.childNodes != null) {
                            listener.onLoaded(qmsNode);
                        } else {
                            listener.onEmptyMessage(emptyMessageRes);
                        }
                    }
                } else {
                    loaded = true;
                    if (response != null) {
                        notifyEmptyMessage(emptyMessageRes);
                    } else {
                        notifyEmptyMessage(R.string.vod_no_internet);
                    }
                }
            }
        };

        request.client.getBookmark(request.contentId, bookmark).enqueue(callback);
    }

    @Override
    public void setContentId(final String contentId) {
        this.contentId  = contentId;
        // Marking it loaded lets the next refresh fetch this id as a bookmark without an earlier
        // load.
        loaded = true;
    }

    private void notifyEmptyMessage(int resId){
        if(listener != null){
            listener.onEmptyMessage(resId);
        }
    }
}
