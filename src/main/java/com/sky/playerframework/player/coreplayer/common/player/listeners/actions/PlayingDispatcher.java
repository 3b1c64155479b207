/*
 * A stateless action with an empty constructor that triggers only onPlaying and sends no
 * PlaybackState; PlaybackStartedTask is the shown path that dispatches PLAYING.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Calls onPlaying on a notified PlayerListener; any other object is ignored without error.
 */
public final class PlayingDispatcher implements Listener
{
	public PlayingDispatcher()
	{

	}


	@Override
	public final void onNotify(Object listener)
	{
		if (listener instanceof PlayerListener)
		{
			((PlayerListener) listener).onPlaying();
		}
	}
}
