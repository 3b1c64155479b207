/*
 * Dagger factory producing a TopMarginSetter by passing the current app DeviceInfo to
 * AppModule.provideCollectionViewFactory on each get(). A null result becomes a
 * NullPointerException.
 */
package com.welravel.uma.app.di;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CollectionViewFactory implements Factory<TopMarginSetter> {

	@Override
	public final TopMarginSetter get() {
		return Preconditions.checkNotNull(
			AppModule.provideCollectionViewFactory(deviceInfoProvider.get()),
			"Cannot return null from a non-@Nullable @Provides method"
		);
	}

	private CollectionViewFactory(Provider<DeviceInfo> deviceInfoProvider) {
		assert deviceInfoProvider != null;
		this.deviceInfoProvider = deviceInfoProvider;
	}

	/**
	 * Each call yields a new factory. ImagesFactory consumes a Provider<TopMarginSetter>, so this
	 * factory's output can feed it.
	 */
	public static Factory<TopMarginSetter> create(
		Provider<DeviceInfo> deviceInfoProvider
	) {
		return new CollectionViewFactory(deviceInfoProvider);
	}

	private final Provider<DeviceInfo> deviceInfoProvider;
}
