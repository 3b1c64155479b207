/*
 * A single enum constant acts as a stateless factory: create always returns that constant, and
 * each get() builds a new ActionHolder with its no-argument constructor.
 */
package com.welravel.uma.app.buttons;

import com.welravel.uma.app.buttons.actions.ActionHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum ActionListFactory implements Factory<ActionHolder> {
  INSTANCE;

  @Override
  public ActionHolder get() {
    return Preconditions.checkNotNull(
        new ActionHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActionHolder> create() {
    return INSTANCE;
  }
}
