/*
 * Abstract base type with no members, fields or methods of its own.
 */
package com.sky.playerframework.player.coreplayer;

public abstract class CorePlayerBase
{

}
