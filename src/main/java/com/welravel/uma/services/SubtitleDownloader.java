/*
 * Starts a background download of one subtitle file and reports its end through a single callback.
 * downloadSubtitle first sets the file name and listener on the shared FileDownloader. It then
 * runs a FileDownloadTask for the URL on a new thread.
 */
package com.welravel.uma.services;

/**
 * Downloads the subtitle file of a sideloaded item into the downloader's directory, named by the
 * item's id.
 */
final class SubtitleDownloader {

    /**
     * Told once the subtitle download has ended, whether or not the file arrived; the item plays
     * without subtitles then.
     */
    interface DownloadCallback {
        void onDownloaded();
    }

    final FileDownloader downloader;

    SubtitleDownloader(final FileDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * The download runs on its own thread; the callback runs on the thread that built the
     * downloader.
     */
    final void downloadSubtitle(final String url, final String id, final DownloadCallback callback) {
        // Both fields are set on the shared downloader before the thread starts. A second call
        // before the first download ends replaces both, so the first download then uses the second
        // call's file name and listener.
        downloader.fileName = id;
        downloader.listener = new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess() {
                callback.onDownloaded();
            }

            @Override
            public void onError() {
                new StringBuilder("Subtitle download failed for ").append(id);
                callback.onDownloaded();
            }
        };
        new Thread(new FileDownloadTask(downloader, url)).start();
    }
}
