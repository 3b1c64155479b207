package com.sky.playerframework.player.coreplayer.drm.impl.sideload;

/**
 * Marker interface for types serialized with Gson
 */
public interface GsonSerializable
{

}
