/*
 * Carries a download action plus an optional DownloadItem as an event. The item-only constructor
 * always builds a forced UPDATE.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.app.download.DownloadItem;

public final class ActionEvent {

    public final DownloadItem payload;
    public final ActionType action;
    public boolean forceUpdate;

    public ActionEvent(final ActionType action) {
        this(action, null);
    }

    public ActionEvent(final ActionType action, final DownloadItem payload) {
        this.payload = payload;
        this.action = action;
    }

    /**
     * This is the only constructor that sets forceUpdate, so an UPDATE built with the two-argument
     * constructor is not forced.
     */
    public ActionEvent(final DownloadItem item) {
        this(ActionType.UPDATE, item);
        this.forceUpdate = true;
    }

    public enum ActionType {
        CREATE, CANCEL, UPDATE, DELETION, SERVICE_LISTENER_CONNECTED
    }
}
