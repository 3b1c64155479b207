package com.welravel.uma.app.providers;

/**
 * Concrete subclass of {@link AppModule}.
 */
public final class AppModuleImpl extends AppModule {

}
