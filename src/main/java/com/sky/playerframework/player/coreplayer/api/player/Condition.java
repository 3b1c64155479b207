/*
 * A single yes/no test, evaluated by calling check(), that is passed to a ConditionHandler.
 */
package com.sky.playerframework.player.coreplayer.api.player;

public interface Condition {
    boolean check();
}
