/*
 * Dagger factory that builds a PermissionsStep from a Context, a list of strings,
 * PermissionResults and a PermissionsCallback. create stores the four providers, and each get()
 * reads them in constructor order and hands the values to a new step, so no step is shared between
 * calls.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.permissions.PermissionResults;
import com.welravel.bootstrap.uma.steps.permissions.PermissionsStep;

import java.util.List;

import javax.inject.Provider;

public final class ContextStepFactory implements dagger.internal.Factory<PermissionsStep> {
  private final Provider<Context> contextProvider;
  private final Provider<List<String>> listProvider;
  private final Provider<PermissionResults> permissionResults;
  private final Provider<PermissionsStep.PermissionsCallback> permissionsCallback;

  @Override
  public final PermissionsStep get() {
    // Each call reads every provider once, so the step gets the values the providers give at that
    // moment rather than values cached when the factory was created.
    return dagger.internal.Preconditions.checkNotNull(new PermissionsStep(contextProvider.get(), listProvider.get(), permissionResults.get(), permissionsCallback.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Null checks hold only with assertions enabled.
   */
  private ContextStepFactory(Provider<Context> contextProvider, Provider<List<String>> listProvider, Provider<PermissionResults> permissionResults, Provider<PermissionsStep.PermissionsCallback> permissionsCallback) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert listProvider != null;
    this.listProvider = listProvider;
    assert permissionResults != null;
    this.permissionResults = permissionResults;
    assert permissionsCallback != null;
    this.permissionsCallback = permissionsCallback;
  }

  /**
   * This is the only way to build the factory, since the constructor is private, and the providers
   * are kept, not read, until get().
   */
  public static dagger.internal.Factory<PermissionsStep> create(Provider<Context> contextProvider, Provider<List<String>> listProvider, Provider<PermissionResults> permissionResults, Provider<PermissionsStep.PermissionsCallback> permissionsCallback) {
    return new ContextStepFactory(contextProvider, listProvider, permissionResults, permissionsCallback);
  }
}
