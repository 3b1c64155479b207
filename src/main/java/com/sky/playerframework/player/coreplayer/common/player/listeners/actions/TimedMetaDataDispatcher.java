/*
 * Holds one TimedMetaData reference, kept in a field named player, and passes that same reference
 * to onTimedMetaData of every notified PlayerListener. No null check is made, so a null given to
 * the constructor reaches listeners.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Forwards the timed metadata given at construction to each notified object that is a
 * PlayerListener; other objects are ignored.
 */
public final class TimedMetaDataDispatcher implements Listener
{
	private TimedMetaData player;

	public TimedMetaDataDispatcher(TimedMetaData timedMetaData)
	{
		player = timedMetaData;
	}


	@Override
	public final void onNotify(Object listener)
	{
		if (listener instanceof PlayerListener)
		{
			((PlayerListener) listener).onTimedMetaData(player);
		}
	}
}
