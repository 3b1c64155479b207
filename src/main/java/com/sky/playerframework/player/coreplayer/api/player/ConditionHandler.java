/*
 * Receives a Condition to act on; PlayerScreen registers these through addScreenCallback.
 */
package com.sky.playerframework.player.coreplayer.api.player;

public interface ConditionHandler {
    void handleCondition(Condition condition);
}
