package com.sky.playerframework.player.ottplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executor posting to the looper of the creating thread, or the main looper if that thread has none
 */

public final class MainThreadExecutor implements Executor {

	/**
	 * Each thread caches one Handler, built on its own looper or on the main looper when it has
	 * none.
	 */
	private static ThreadLocal<Handler> mainHandlerHolder = new ThreadLocal<Handler>(){
		@Override
		protected Handler initialValue() {
			Looper looper = Looper.myLooper();
			if (looper == null){
				looper = Looper.getMainLooper();
			}
			return new Handler(looper);
		}
	};

	private final Handler handler;

	public MainThreadExecutor(){
		// The handler is bound to the looper of the constructing thread, so the thread that
		// constructs the executor determines where tasks run.
		handler = mainHandlerHolder.get();
	}


	@Override
	public void execute(final Runnable command) {
		// Tasks are queued asynchronously and run in post order; post's boolean result is ignored.
		handler.post(command);
	}
}
