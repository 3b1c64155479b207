/*
 * Wraps the WebView cookie store so cookies can be set, persisted or cleared. Clearing runs on the
 * main looper and reports completion through ClearCallback. From Lollipop on, it chains the
 * asynchronous session and full removals. Older releases bracket the synchronous removals with a
 * CookieSyncManager start, stop and sync. createCookieSyncManager yields null from Lollipop on, so
 * only the older branches use it.
 */
package com.welravel.uma.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import javax.inject.Singleton;

@Singleton
public class CookieManagerWrapper {
    public interface ClearCallback {
        void onCleared();
    }

    public static final class NoOpClearCallback implements ClearCallback {
        @Override
        public final void onCleared() {
        }
    }

    final android.webkit.CookieManager cookieManager;

    private final Handler handler;

    public CookieManagerWrapper() {
        this(new Handler(Looper.getMainLooper()), android.webkit.CookieManager.getInstance());
    }

    private CookieManagerWrapper(Handler handler, android.webkit.CookieManager cookieManager) {
        this.handler = handler;
        this.cookieManager = cookieManager;
    }

    public final void clearCookies(final Context context, final ClearCallback callback) {
        // Posted to the main looper, so the callback runs later on the main thread, never before
        // clearCookies returns.
        handler.post(() -> {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(removedSession -> cookieManager.removeAllCookies(removedAll -> {
                    // Flush only when either removal deleted something; the callback fires either
                    // way.
                    if (removedSession || removedAll) {
                        cookieManager.flush();
                    }
                    callback.onCleared();
                }));
            } else {
                // This branch runs only below Lollipop, where the factory returns a real instance
                // rather than null.
                CookieSyncManager manager = createCookieSyncManager(context);
                assert manager != null;
                manager.startSync();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                manager.stopSync();
                manager.sync();
                callback.onCleared();
            }
        });
    }

    public final void setCookie(String url, String string) {
        cookieManager.setCookie(url, string);
    }

    public final void flushCookies(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            createCookieSyncManager(context).sync();
        }
    }

    protected static CookieSyncManager createCookieSyncManager(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {

            return CookieSyncManager.createInstance(context);
        }
        return null;
    }

}
