package com.sky.playerframework.player.coreplayer;

import com.lanlaza.nexplayerengine.NexALFactory;

/**
 * Holder class for the NexPlayer factory instance.
 */
public final class NexFactoryHolder {
    NexALFactory nexALFactory;
    public NexFactoryHolder() {
        // The factory is made once per holder, when the holder is constructed.
        nexALFactory = new NexALFactory();
    }
}
