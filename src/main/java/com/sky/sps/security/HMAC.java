/*
 * Implements SessionStore over a native calculate routine, which NativeLibraryLoader's static
 * block loads because a superclass is initialised first. It returns that routine's bytes
 * Base64-encoded. A flag selects the STAGE app id and is also passed into every calculation.
 */
package com.sky.sps.security;

import android.util.Base64;

import com.sky.sps.facade.AppId;
import com.sky.sps.session.SessionStore;

public class HMAC extends NativeLibraryLoader implements SessionStore {

	private boolean useStage;

	private static native byte[] calculate(String string, boolean useStage);

	@Override
	public final AppId getConfig() {
		return SecurityConstants.DEFAULT_ENVIRONMENT;
	}

	@Override
	public final AppId getState() {
		// useStage starts false, so until setFlag(true) this returns the same value as getConfig.
		return useStage ? AppId.STAGE : SecurityConstants.DEFAULT_ENVIRONMENT;
	}

	@Override public final String getString(String string) {
		// NO_WRAP keeps the Base64 text on one line.
		return Base64.encodeToString(calculate(string, useStage), Base64.NO_WRAP);
	}

	@Override
	public final void setFlag(boolean flag) {
		useStage = flag;
	}
}
