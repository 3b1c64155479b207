/*
 * Implementers are told once per break end, with no argument naming the break.
 */
package com.sky.playerframework.player.addons.adverts.core;

/**
 * Told when an advert break has ended.
 */
public interface AdvertBreakListener {

    void onAdvertBreakEnd();
}
