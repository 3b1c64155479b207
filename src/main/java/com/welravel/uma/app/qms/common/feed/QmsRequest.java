/*
 * Client and content id that QmsFeedPresenter passes as the first argument of each request.
 */
package com.welravel.uma.app.qms.common.feed;

import com.welravel.uma.ethan.api.client.QmsClient;

public final class QmsRequest {
    final QmsClient client;
    String contentId;

    public QmsRequest(QmsClient client, String contentId) {
        this.client = client;
        this.contentId = contentId;
    }
}
