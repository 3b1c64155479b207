package com.welravel.uma.app.providers;

import javax.inject.Singleton;

/**
 * Class provides dependencies using dagger.
 */
@Singleton
public class AppModule {

}
