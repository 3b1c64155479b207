package com.welravel.common.ui.skyfont;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache for font faces
 */
public final class FontCache {

    /**
     * Plain HashMap; only getInstance is synchronized, so reads and writes here are not guarded.
     */
    private Map<String, Typeface> typefaces = new HashMap<>();
    private static FontCache instance;

    private FontCache() {}

    /**
     * Gets the cache instance
     */
    private static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    /**
     * @param context  The context
     * @param typeface The name of the typeface in assets
     * @return The typeface, or null if it could not be loaded
     */
    public static Typeface loadTypeface(Context context, String typeface) {
        FontCache fontCache = FontCache.getInstance();
        Typeface t = fontCache.typefaces.get(typeface);
        // Cached hits skip the context check; a miss with a null context returns null.
        if ((t == null && context != null)) {
            Resources r = context.getResources();
            if (r != null) {
                AssetManager mgr = r.getAssets();
                if (mgr != null) {

                    try {
                        // Names are relative to the assets "fonts" folder.
                        t = Typeface.createFromAsset(mgr, "fonts/" + typeface);
                        // Only successful loads are cached, so a failing name is retried on every
                        // call.
                        fontCache.typefaces.put(typeface, t);
                    } catch (Exception e) {
                        FontCache.class.getCanonicalName();
                        e.getMessage();
                    }
                }
            }
        }
        return t;
    }
}
