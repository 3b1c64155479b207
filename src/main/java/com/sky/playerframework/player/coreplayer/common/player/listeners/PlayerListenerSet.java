/*
 * Acts as a ConditionHandler that sends a Condition to its listeners: each condition is wrapped in
 * a ListenerBindDispatcher and handed to the inherited notifyListeners.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.api.player.Condition;
import com.sky.playerframework.player.coreplayer.api.player.ConditionHandler;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.ListenerBindDispatcher;

/**
 * Forwards each received {@link Condition} to the registered listeners.
 */
public final class PlayerListenerSet extends ListenerNotifier implements ConditionHandler {
    @Override
    public final void handleCondition(Condition condition) {
        // VideoSizeNotifier sends its AspectRatioChecker through this method.
        this.notifyListeners(new ListenerBindDispatcher(condition));
    }
}
