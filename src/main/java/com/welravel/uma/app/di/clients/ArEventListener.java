/*
 * Callback interface whose single onEvent method receives a VodCollectionFragment.
 */
package com.welravel.uma.app.di.clients;

import com.welravel.uma.app.vod.VodCollectionFragment;

public interface ArEventListener {

    void onEvent(final VodCollectionFragment event);

}
