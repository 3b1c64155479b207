/*
 * Supplies the Android context, button options factory and PVR memory cache that collection
 * components need.
 */
package com.welravel.uma.app.common.collectionview;

import android.content.Context;

import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.cache.PvrCache;

public interface CollectionViewContext {

    Context getContext();

    ButtonOptionsFactory getButtonsBuilderFactory();

    PvrCache getPvrMemoryCache();
}
