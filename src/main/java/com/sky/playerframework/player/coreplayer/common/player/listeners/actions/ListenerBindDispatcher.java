/*
 * Holds one Condition, given at construction, and on each notification passes it to
 * handleCondition of the notified object when that object is a ConditionHandler. Any other object,
 * including null, is ignored.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.Condition;
import com.sky.playerframework.player.coreplayer.api.player.ConditionHandler;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

public final class ListenerBindDispatcher implements Listener
{
	private Condition listener;

	public ListenerBindDispatcher(Condition errorData)
	{
		listener = errorData;
	}


	@Override
	public final void onNotify(Object errorDataListener)
	{
		if (errorDataListener instanceof ConditionHandler)
		{
			((ConditionHandler) errorDataListener).handleCondition(listener);
		}
	}
}
