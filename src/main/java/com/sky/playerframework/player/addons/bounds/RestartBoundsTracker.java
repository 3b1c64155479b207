/*
 * Holds the state that both bounds listeners share: item type, current event data and track info.
 * Once all three are present it builds RestartBoundsParams from them.
 */
package com.sky.playerframework.player.addons.bounds;

import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

public final class RestartBoundsTracker {
    private final TimeSource clock;
    public EventData currentItem;
    /**
     * Set from onParamsChanged. Any value other than LINEAR_RESTART_OTT makes canRestart false.
     */
    ItemType itemType;
    public final long leadInMillis;
    public final long leadOutMillis;
    /**
     * Track info from the latest buffer update, which supplies position and buffer end.
     */
    VideoTrackInfo positionProvider;

    public RestartBoundsTracker(TimeSource clock, long leadInMillis, long leadOutMillis) {
        this.clock = clock;
        this.leadInMillis = leadInMillis;
        this.leadOutMillis = leadOutMillis;
    }

    public final boolean isLinearRestart() {
        return ItemType.LINEAR_RESTART_OTT.equals(this.itemType);
    }

    public final boolean isReady() {
        return this.currentItem != null && this.positionProvider != null;
    }

    final boolean canRestart() {
        return isLinearRestart() && isReady();
    }

    final RestartBoundsParams createRestartParams() {
        return new RestartBoundsParams(this.leadInMillis, this.leadOutMillis, this.clock, this.currentItem, this.positionProvider);
    }

    public final boolean updateCurrentItem(EventData eventData) {
        // True when the same programme is reported again with a different duration
        boolean equalsChangedDuration = false;
        if (this.currentItem != null && this.currentItem.presentId.equals(eventData.presentId) && this.currentItem.programmeDuration != eventData.programmeDuration) {
            equalsChangedDuration = true;
        }
        // For a linear-restart item the first stored event is kept: a new presentId does not
        // replace it, and only a duration change for the same presentId does. Other item types
        // take every event.
        if (this.currentItem == null || !isLinearRestart() || equalsChangedDuration) {
            this.currentItem = eventData;
        }
        return equalsChangedDuration;
    }
}
