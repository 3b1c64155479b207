/*
 * Dagger members injector that sets RecyclerViewBehaviour.layoutConfig from a DeviceInfo provider.
 * Instances come from create, and each injectMembers call asks the provider again.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.DeviceInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BehaviourMembersInjector implements MembersInjector<RecyclerViewBehaviour> {
    private final Provider<DeviceInfo> provider;

  private BehaviourMembersInjector(Provider<DeviceInfo> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<RecyclerViewBehaviour> create(Provider<DeviceInfo> provider) {
    return new BehaviourMembersInjector(provider);
  }

  @Override
  public final void injectMembers(RecyclerViewBehaviour instance) {
    // A null target fails here with a descriptive message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      instance.layoutConfig = provider.get();
  }
}
