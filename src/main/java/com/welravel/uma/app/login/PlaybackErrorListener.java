/*
 * Callback contract for reporting a download error as an int code.
 */
package com.welravel.uma.app.login;

public interface PlaybackErrorListener {
    void onDownloadOttError(int code);
}
