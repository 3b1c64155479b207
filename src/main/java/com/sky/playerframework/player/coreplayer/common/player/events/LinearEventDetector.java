/*
 * Contract for a detector that is configured with a listener and player, then started and stopped,
 * reporting programme events and restart requests.
 */
package com.sky.playerframework.player.coreplayer.common.player.events;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

public interface LinearEventDetector {
    void setup(EventListener listener, PlayerInterface player);

    void start();

    void stop();

    public interface EventListener {
        void onEvent(final EventData eventData);

        void onRestart();
    }
}
