/*
 * Supplies ConnectionTypeTransformer instances to Dagger: each get creates a new transformer, runs
 * the stored members injector on it and returns it.
 */
package com.welravel.uma.app.advert.transform;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ConnectionTypeTransformer_Factory implements Factory<ConnectionTypeTransformer> {
    private final MembersInjector<ConnectionTypeTransformer>
            connectionTypeTransformerMembersInjector;

    /**
     * Private, so instances come only from create; the null check on the injector is an assert and
     * runs only with assertions enabled.
     */
    private ConnectionTypeTransformer_Factory(
            MembersInjector<ConnectionTypeTransformer> connectionTypeTransformerMembersInjector) {
        assert connectionTypeTransformerMembersInjector != null;
        this.connectionTypeTransformerMembersInjector = connectionTypeTransformerMembersInjector;
    }

    @Override
    public ConnectionTypeTransformer get() {
        // A new object on every call, so this factory gives no sharing itself; any scoping must
        // come from whatever wraps it.
        return MembersInjectors.injectMembers(
                connectionTypeTransformerMembersInjector, new ConnectionTypeTransformer());
    }

    public static Factory<ConnectionTypeTransformer> create(
            MembersInjector<ConnectionTypeTransformer> connectionTypeTransformerMembersInjector) {
        return new ConnectionTypeTransformer_Factory(connectionTypeTransformerMembersInjector);
    }
}
