package com.welravel.rangoauthentication.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.k;
import okhttp3.l;

@Singleton
public final class InMemoryCookieJar implements l {
    public Set<k> cookies = new HashSet<>();

    @Inject public InMemoryCookieJar() {
    }

    @Override public final void a(final List<k> cookies) {
        // Set semantics drop only cookies equal to ones already held; a newer cookie with the same
        // name is kept beside the old one.
        this.cookies.addAll(cookies);
    }

    @Override
    public final List<k> a() {
        // A copy is returned so callers cannot change the stored set.
        return new ArrayList<>(cookies);
    }
}
