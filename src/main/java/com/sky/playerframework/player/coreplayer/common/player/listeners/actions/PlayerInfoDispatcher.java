/*
 * Packages a PlayerInfo and PlaybackParams so a notifier can fan them out to listeners.
 * WatchNextPromptControllerImpl.onPlayerInfo is one receiver: it reads the duration from the info,
 * and the main-content flag and content id from the params.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInfo;
import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Forwards the player info and playback params given at construction, as one call, to each
 * notified PlayerListener; non-listeners are skipped.
 */
public final class PlayerInfoDispatcher implements Listener
{
	/**
	 * Named player, but holds the PlayerInfo passed to the constructor.
	 */
	private PlayerInfo player;
	private PlaybackParams playbackParams;

	public PlayerInfoDispatcher(PlayerInfo playerInfo, PlaybackParams playbackParams)
	{
		this.player = playerInfo;
		this.playbackParams = playbackParams;
	}


	@Override
	public final void onNotify(Object listener)
	{
		if (listener instanceof PlayerListener)
		{
			((PlayerListener) listener).onPlayerInfo(player, playbackParams);
		}
	}
}
