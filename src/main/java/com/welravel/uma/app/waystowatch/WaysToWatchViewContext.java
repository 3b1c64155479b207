/*
 * Gives the views of the ways to watch screen three dependencies: the Android Context, the PVR
 * memory cache and the button options factory. Each getter returns the instance passed to the
 * constructor, without creating or replacing anything, so every view asking this context shares
 * the same objects.
 */
package com.welravel.uma.app.waystowatch;

import android.content.Context;

import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.CollectionViewContext;
import com.welravel.uma.cache.PvrCache;

/**
 * This class provides the necessary dependencies needed by views in Ways to Watch Fragment.
 */
public final class WaysToWatchViewContext implements CollectionViewContext {

    private final Context context;
    private final PvrCache pvrMemoryCache;
    private final ButtonOptionsFactory buttonsBuilderFactory;

    public WaysToWatchViewContext(Context context,
                                  ButtonOptionsFactory buttonsBuilderFactory,
                                  PvrCache pvrMemoryCache) {
        this.context = context;
        this.buttonsBuilderFactory = buttonsBuilderFactory;
        this.pvrMemoryCache = pvrMemoryCache;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public PvrCache getPvrMemoryCache() {
        return this.pvrMemoryCache;
    }

    @Override
    public ButtonOptionsFactory getButtonsBuilderFactory() {
        return buttonsBuilderFactory;
    }
}
