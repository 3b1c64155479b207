/*
 * Declares the single call that fills a DetailsActivity's injected members; DetailsComponent
 * implements it.
 */
package com.welravel.uma.app.details.injection;

import com.welravel.uma.app.details.DetailsActivity;

public interface DetailsInjector {

  void injectMembers(final DetailsActivity activity);
}
