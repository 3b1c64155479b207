package com.sky.playerframework.player.addons.adverts.yospace.session;

/**
 * Settings of an advert session; the defaults of the session properties stand.
 */
public class SessionSettings {
}
