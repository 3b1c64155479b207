/*
 * Builds ContentResolverRepository instances for dependency injection. create() wraps three
 * providers. Each get() then pulls a resolver, a mapper and the phone flag from them and
 * constructs a new repository, so this class caches no instance.
 */
package com.welravel.uma.contentprovider;

import android.content.ContentResolver;

import com.welravel.uma.app.vod.OttItemMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentResolverRepositoryFactory implements Factory<ContentResolverRepository> {

	private final Provider<ContentResolver> resolverProvider;
	private final Provider<OttItemMapper> itemMapperProvider;
	private final Provider<Boolean> deviceIsPhoneProvider;

	/**
	 * Private, so instances come only from create(). The asserts reject null providers only when
	 * Java assertions are enabled; otherwise a null is stored and get() throws
	 * NullPointerException when it calls it.
	 */
	private ContentResolverRepositoryFactory(final Provider<ContentResolver> resolverProvider,
											 final Provider<OttItemMapper> itemMapperProvider,
											 final Provider<Boolean> deviceIsPhoneProvider) {
		assert resolverProvider != null;
		this.resolverProvider = resolverProvider;
		assert itemMapperProvider != null;
		this.itemMapperProvider = itemMapperProvider;
		assert deviceIsPhoneProvider != null;
		this.deviceIsPhoneProvider = deviceIsPhoneProvider;
	}

	@Override public ContentResolverRepository get() {
		// The Boolean from deviceIsPhoneProvider is auto-unboxed into the constructor's boolean
		// parameter, so a null value throws NullPointerException here.
		return new ContentResolverRepository(
				resolverProvider.get(), itemMapperProvider.get(), deviceIsPhoneProvider.get());
	}

	public static Factory<ContentResolverRepository> create(
			final Provider<ContentResolver> resolverProvider,
			final Provider<OttItemMapper> itemMapperProvider,
			final Provider<Boolean> deviceIsPhoneProvider) {

		return new ContentResolverRepositoryFactory(resolverProvider, itemMapperProvider, deviceIsPhoneProvider);
	}
}
