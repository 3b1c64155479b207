/*
 * Collects the cues parsed from one TTML document so that they are shown and retired together.
 * After cues are added, normalize() sets start to the earliest cue start and end to the latest cue
 * end, capped at start + 15000. When a later cue widened that range, it also removes cues that
 * share an origin with a cue in another region. createdAt holds the wall-clock time of
 * construction in ms.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CueBatch
{
    List<TtmlCue> cues;
    long start;
    long end;
    long createdAt;
    
    public CueBatch() {
        this.cues = new LinkedList<TtmlCue>();
        this.createdAt = 0L;
        this.createdAt = System.currentTimeMillis();
    }
    
    /**
     * Every cue must have a non-null region. Cues A(0,1000) then B(500,2000) give start 0, end
     * 2000 and a result of false, because B raises an end that was already set. An empty list
     * leaves start at Long.MAX_VALUE and end at 0.
     */
    public final boolean normalize() {
        this.start = Long.MAX_VALUE;
        this.end = 0L;
        boolean sameTimes = true;
        for (final TtmlCue ttmlCue : this.cues) {
            if (ttmlCue.startTime < this.start) {
                if (this.start != Long.MAX_VALUE) {
                    sameTimes = false;
                }
                this.start = ttmlCue.startTime;
            }
            if (ttmlCue.endTime > this.end) {
                if (this.end != 0L) {
                    sameTimes = false;
                }
                this.end = ttmlCue.endTime;
            }
        }
        if (!sameTimes) {
            // Drop cues whose region differs but shares the same origin as another cue
            final Iterator<TtmlCue> iterator2 = this.cues.iterator();
            while (iterator2.hasNext()) {
                final TtmlCue ttmlCue2 = iterator2.next();
                // Each pass scans the list as it stands now. If A is in region r1 and B in r2 with
                // equal origins, A is removed; B's later scan no longer sees A, so B stays.
                final Iterator<TtmlCue> iterator3 = this.cues.iterator();
                while (true) {
                    if (iterator3.hasNext()) {
                        final TtmlCue ttmlCue3 = iterator3.next();
                        if (!ttmlCue2.region.regionId.equals(ttmlCue3.region.regionId) && Arrays.equals(ttmlCue2.region.origin, ttmlCue3.region.origin)) {
                            iterator2.remove();
                            break;
                        }
                        continue;
                    }
                    break;
                }
            }
        }
        if (this.end - this.start > 15000L) {
            new StringBuilder("VERY LONG CUE START ").append(this.start).append(" END ").append(this.end);
            // For example, start 10000 with end 40000 becomes end 25000.
            this.end = this.start + 15000L;
        }
        return sameTimes;
    }
}
