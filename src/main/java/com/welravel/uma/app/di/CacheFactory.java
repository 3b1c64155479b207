/*
 * Stateless enum singleton factory for the okhttp3 Cache. Each get() calls
 * AppModule.providePicassoCache afresh and rejects a null result.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public enum CacheFactory implements Factory<Cache> {

	INSTANCE;

	@Override
	public final Cache get() {
		return Preconditions.checkNotNull(
			AppModule.providePicassoCache(),
			"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	public static Factory<Cache> create() {
		return INSTANCE;
	}
}
