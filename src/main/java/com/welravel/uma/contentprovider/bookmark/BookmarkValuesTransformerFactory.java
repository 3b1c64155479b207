/*
 * Supplies transformer instances for Dagger: each get() builds a new BookmarkValuesTransformer and
 * passes it through the stored members injector before returning it.
 */
package com.welravel.uma.contentprovider.bookmark;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BookmarkValuesTransformerFactory
        implements Factory {

    private final MembersInjector<BookmarkValuesTransformer> provider;

    private BookmarkValuesTransformerFactory(MembersInjector<BookmarkValuesTransformer> membersinjector) {
        assert membersinjector != null;
        provider = membersinjector;
    }

    /**
     * The only way to obtain a factory, since the constructor is private; it wraps the given
     * members injector.
     */
    public static Factory<BookmarkValuesTransformer> create(MembersInjector<BookmarkValuesTransformer> membersinjector) {
        return new BookmarkValuesTransformerFactory(membersinjector);
    }

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(provider, new BookmarkValuesTransformer());
    }
}
