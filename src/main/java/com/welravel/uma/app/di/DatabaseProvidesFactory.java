/*
 * Obtains a SQLiteDatabase by passing a Context from its only provider to the static
 * AppModule.provideWriteableDatabase; unlike most factories here, it keeps no module reference.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Provider;

/**
 * Factory for the writeable database provided by {@link AppModule}.
 */
public final class DatabaseProvidesFactory implements Factory<SQLiteDatabase> {
    private final Provider<Context> provider;

    private DatabaseProvidesFactory(Provider<Context> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public SQLiteDatabase get() {
        // The Context is fetched anew on every get, and a null database raises
        // NullPointerException before it reaches the caller.
        return Preconditions.checkNotNull(AppModule.provideWriteableDatabase(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SQLiteDatabase> create(Provider<Context> provider) {
        return new DatabaseProvidesFactory(provider);
    }
}
