/*
 * Settings for the watch-next prompt, plus a table that maps seek times to offsets.
 * WatchNextController reads enabled, promptOnStreamStart and delaySeconds. computeSeekOffset uses
 * the table to move a seek time back by the offset chosen for it.
 */
package com.sky.playerframework.player.addons.watchnext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class WatchNextConfig {
    public static final Companion companion = new Companion((byte) 0);
    public final boolean enabled;
    final long delaySeconds;
    final boolean keepAwakeOnPrompt;
    private final HashMap<Long, Long> offsets;
    final boolean promptOnStreamStart;

    public WatchNextConfig(boolean enabled, boolean keepAwakeOnPrompt, boolean promptOnStreamStart, long delaySeconds) {
        this.enabled = enabled;
        this.keepAwakeOnPrompt = keepAwakeOnPrompt;
        this.promptOnStreamStart = promptOnStreamStart;
        this.delaySeconds = delaySeconds;
        this.offsets = new HashMap<>();
    }

    public final void putSeekOffset(long seekTime, long offset) {
        // A repeated seek time replaces its earlier offset.
        this.offsets.put(seekTime, offset);
    }

    // Uses the offset of the first seek time not below actualSeekTime, else the offset of the highest seek time
    public final long computeSeekOffset(long actualSeekTime) {
        Map.Entry<Long, Long> match;
        // Used only when no offsets have been put.
        long offset = 30000;
        if (this.offsets.size() > 0) {
            // A sorted copy is built on every call, so keys are walked in ascending order.
            SortedMap<Long, Long> sortedMap = new TreeMap<>(this.offsets);
            Long lastOffset = sortedMap.get(sortedMap.lastKey());
            if (lastOffset != null) {
                offset = lastOffset;
            }
            Set<Map.Entry<Long, Long>> set = sortedMap.entrySet();
            Iterator<Map.Entry<Long, Long>> it = set.iterator();
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                match = it.next();
                Long key = match.getKey();
                // For example, with 60,000→10,000 and 120,000→20,000, a seek of 90,000 stops at
                // 120,000 and returns 70,000. A seek of 200,000 matches nothing, falls back to
                // 20,000 and returns 180,000.
                if (actualSeekTime <= key.longValue()) {
                    break;
                }
            }
            if (match != null) {
                Long value = match.getValue();
                if (value != null) {
                    offset = value.longValue();
                }
            }
        }
        return actualSeekTime - offset;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
