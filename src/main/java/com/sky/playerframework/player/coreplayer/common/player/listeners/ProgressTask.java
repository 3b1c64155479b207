/*
 * Posted by notifyListenersOfCurrentTimeUpdateOnUiThread to pass the playback position to
 * onProgress on the handler's thread, printing any Throwable the listener throws rather than
 * letting it leave run.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;


public final class ProgressTask implements Runnable {
    final UiThreadNotifier notifier;
    final int progress;

    public ProgressTask(UiThreadNotifier notifier, int progress) {
        this.notifier = notifier;
        this.progress = progress;
    }

    @Override
    public final void run() {
        try {
            notifier.listener.onProgress(progress);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
