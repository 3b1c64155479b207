/*
 * Wraps one ErrorType value naming which download, playback, heartbeat or display failure
 * occurred.
 */
package com.welravel.uma.app.events;

public final class ErrorEvent {

    public final ErrorType error;

    public ErrorEvent(final ErrorType error) {
        this.error = error;
    }

    public enum ErrorType {
        DOWNLOAD_NOT_AVAILABLE_ERROR, DOWNLOAD_NOT_ENOUGH_DEVICE_SPACE, PLAY_PART_DOWNLOADED_ITEM_ERROR,
        HEARTBEAT_STOP, EXTERNAL_DISPLAY_BLOCKED
    }
}
