/*
 * Defers callbacks on media items. enqueue records a deadline and returns a handle, dequeue
 * cancels an entry by that handle, and a background timer fires the entries that have expired. The
 * pending list and the timer are guarded by lock. The enqueue that brings the list to size one
 * starts the timer, and the timer stops whenever the list empties, through dequeue or through the
 * poll.
 */
package com.adobe.heartbeat.core;

import com.adobe.heartbeat.base.MediaItem;
import com.adobe.heartbeat.base.logging.Logger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds media items until their deadline, then calls handle on each; one timer serves all entries
 * and lives only while the list is non-empty.
 */
final class PendingQueue {
    private Timer timer;
    ArrayList<PendingEntry> pending;
    private Logger logger;
    private String tag;
    Object lock;

    final class PendingEntry {
        MediaItem media;
        long expiresAt;

        PendingEntry(MediaItem media, long expiresAt) {
            this.media = media;
            this.expiresAt = expiresAt;
        }
    }

    public PendingQueue(Logger logger) {
        if (logger == null) {
            throw new Error("Reference to the logger cannot be NULL.");
        }
        this.logger = logger;
        this.tag = getClass().getSimpleName();
        this.pending = new ArrayList();
        this.lock = new Object();
    }

    public final Object enqueue(MediaItem mediaItem, long durationMs) {
        this.logger.debug(tag);
        // The deadline falls one millisecond early: 1000 ms enqueued at t=5000 gives 5999. The
        // first 250 ms poll at or after that time fires it, so a callback may run up to about 250
        // ms late.
        long expiresAt = PendingQueue.now() + durationMs - 1;
        PendingEntry pendingEntry = new PendingEntry(mediaItem, expiresAt);
        synchronized (this.lock) {
            this.pending.add(pendingEntry);
            // Only the first entry starts a timer, and later entries join the poll that is already
            // running.
            if (this.pending.size() == 1) {
                this.logger.debug(tag);
                this.timer = new Timer();
                // Polls every 250 ms and fires the entries whose deadline has passed.
                this.timer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        long now = now();
                        PendingQueue pendingQueue = PendingQueue.this;
                        ArrayList arrayList = new ArrayList();
                        synchronized (pendingQueue.lock) {
                            int i = 0;
                            // i advances only when nothing was removed, because remove shifts the
                            // next entry into slot i.
                            while (i < pendingQueue.pending.size()) {
                                PendingEntry pendingEntry = pendingQueue.pending.get(i);
                                if (now >= pendingEntry.expiresAt) {
                                    arrayList.add(pendingEntry);
                                    pendingQueue.pending.remove(i);
                                } else {
                                    i++;
                                }
                            }
                            if (pendingQueue.pending.size() == 0) {
                                pendingQueue.stopTimer();
                            }
                        }
                        // Expiry runs outside the lock, so handle callbacks can enqueue or dequeue
                        // without deadlock.
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ((PendingEntry) it.next()).media.handle(null);
                        }
                    }
                }, 250, 250);
            }
        }
        // The entry object itself is the handle that dequeue expects.
        return pendingEntry;
    }

    public final void dequeue(Object handle) {
        this.logger.debug(tag);
        synchronized (this.lock) {
            // Removal matches the handle object, so a handle that is unknown or has already fired
            // removes nothing.
            this.pending.remove(handle);
            if (this.pending.size() == 0) {
                stopTimer();
            }
        }
    }

    static long now() {
        return new Date().getTime();
    }

    /**
     * Both callers hold lock. A cancelled Timer cannot be reused, so clearing the field lets the
     * next first enqueue create a new one.
     */
    final void stopTimer() {
        if (this.timer != null) {
            this.logger.debug(tag);
            this.timer.cancel();
            this.timer = null;
        }
    }
}
