/*
 * Callback that performs one notification on a given registered listener.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

public interface Listener<T> {
    void onNotify(T listener);
}
