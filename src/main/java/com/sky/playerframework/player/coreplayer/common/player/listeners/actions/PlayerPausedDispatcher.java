/*
 * A stateless action with an empty constructor, so its instances are interchangeable. It triggers
 * onPlayerPaused, separate from the onPaused call that PausedCall makes.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Calls onPlayerPaused on a notified PlayerListener; any other object is ignored without error.
 */
public final class PlayerPausedDispatcher implements Listener
{

	public PlayerPausedDispatcher()
	{
	}


	@Override
	public final void onNotify(Object listener)
	{
		if (listener instanceof PlayerListener)
		{
			((PlayerListener) listener).onPlayerPaused();
		}
	}
}
