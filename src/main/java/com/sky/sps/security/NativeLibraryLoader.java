package com.sky.sps.security;

import java.util.Locale;

public class NativeLibraryLoader {

	static {
		try {
			// Runs once, when the class is first initialised.
			System.loadLibrary("hmac");
		} catch (UnsatisfiedLinkError e) {
			final String vmName = System.getProperty("java.vm.name");
			// Off an Android runtime the error is swallowed, so callers there may hit a link error
			// later.
			final boolean isAndroidRuntime = "Dalvik".equalsIgnoreCase(vmName) || vmName.toUpperCase(Locale.getDefault()).startsWith("ART");

			// A missing library is only fatal on an Android runtime
			if (isAndroidRuntime) {
				throw e;
			}
		}
	}
}
