/*
 * Keeps one shared cache of typefaces loaded from the app's "fonts/" asset folder, so each named
 * font is read from assets only once.
 */
package com.welravel.uma.gridview.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Font cache so that we don't create a typeface multiple times
 */
public final class FontCache {
    private static FontCache instance;

    private Map<String, Typeface> typefaces;

    private FontCache() {
        this.typefaces = new HashMap<>();
    }

    /**
     * The first call creates the shared instance. A failed load returns null and stores nothing,
     * so the same name is tried again on the next call.
     */
    public static Typeface getTypeface(Context context, String name) {
        if (instance == null) {
            instance = new FontCache();
        }
        Typeface result = instance.typefaces.get(name);
        if (result == null) {
            try {
                result = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/"
                    + name);
                instance.typefaces.put(name, result);
            } catch (Exception e) {
                new StringBuilder("Unable to create ").append(name).append(" ").append(e.getMessage());
                return null;
            }
        }
        return result;
    }
}
