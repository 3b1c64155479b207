package com.sky.playerframework.player.addons.adverts.core;

/**
 * Configuration of an advert system, handed to its overlay.
 */
public interface AdvertsConfig {
}
