package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.permissions.PermissionResults;
import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep;

import java.util.List;

import javax.inject.Provider;

/**
 * Dagger factory for PermissionsStep. Arguments go to the constructor in a fixed order: context,
 * permission name list, results, callback. Swapping the two provider fields of unlike types would
 * break compilation, but reordering same-typed ones would not.
 */
public final class ContextStepFactory implements dagger.internal.Factory<PermissionsStep> {
  private final Provider<Context> contextProvider;
  private final Provider<List<String>> listProvider;
  private final Provider<PermissionResults> stepProvider;
  private final Provider<PermissionsStep.PermissionsCallback> stepBuilderProvider;

  @Override
  public final PermissionsStep get() {
    // Each call takes a new list from listProvider. An empty list is passed through as is; this
    // factory does not check its contents.
    return dagger.internal.Preconditions.checkNotNull(new PermissionsStep(contextProvider.get(), listProvider.get(), stepProvider.get(), stepBuilderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Field names do not match the types they hold, so go by the Provider type. Null checks hold
   * only with assertions enabled.
   */
  private ContextStepFactory(Provider<Context> contextProvider, Provider<List<String>> listProvider, Provider<PermissionResults> stepProvider, Provider<PermissionsStep.PermissionsCallback> stepBuilderProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert listProvider != null;
    this.listProvider = listProvider;
    assert stepProvider != null;
    this.stepProvider = stepProvider;
    assert stepBuilderProvider != null;
    this.stepBuilderProvider = stepBuilderProvider;
  }

  public static dagger.internal.Factory<PermissionsStep> create(Provider<Context> contextProvider, Provider<List<String>> listProvider, Provider<PermissionResults> stepProvider, Provider<PermissionsStep.PermissionsCallback> stepBuilderProvider) {
    return new ContextStepFactory(contextProvider, listProvider, stepProvider, stepBuilderProvider);
  }
}
