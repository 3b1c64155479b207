/*
 * Keeps OkHttp cookies in an in-memory set. Responses add their cookies, and each request receives
 * the stored cookies that are unexpired and match its URL. Nothing is written to storage, so the
 * cookies end with the process.
 */
package com.welravel.rangoauthentication.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Cookie;
import okhttp3.CookieJar;

@Singleton
public final class InMemoryCookieJar implements CookieJar {
    /**
     * HashSet uses Cookie equality over all fields, so a cookie equal to a stored one is not added
     * twice. The same name with a new value is a separate entry.
     */
    public Set<Cookie> cookies = new HashSet<>();

    @Inject public InMemoryCookieJar() {
    }

    @Override public final void saveFromResponse(final okhttp3.HttpUrl url, final List<Cookie> cookies) {
        this.cookies.addAll(cookies);
    }

    @Override
    public final List<Cookie> loadForRequest(final okhttp3.HttpUrl url) {
        // Only unexpired cookies that match the url are returned, in a new list so callers cannot
        // change the stored set.
        final List<Cookie> result = new ArrayList<>();
        // Expiry is checked against the wall clock at load time. Expired cookies are skipped here
        // but stay in the set.
        final long now = System.currentTimeMillis();
        for (final Cookie cookie : cookies) {
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
