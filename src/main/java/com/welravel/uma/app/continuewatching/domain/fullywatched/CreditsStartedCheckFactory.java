/*
 * Enum singleton Dagger factory; create returns the single INSTANCE, while each get() builds a
 * new, stateless CreditsStartedCheck.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import dagger.internal.Factory;

public enum CreditsStartedCheckFactory implements Factory<CreditsStartedCheck> {
    INSTANCE;

    @Override
    public CreditsStartedCheck get() {
        return new CreditsStartedCheck();
    }

    public static Factory<CreditsStartedCheck> create() {
        return INSTANCE;
    }
}
