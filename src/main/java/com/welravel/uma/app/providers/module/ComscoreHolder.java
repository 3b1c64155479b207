/*
 * Holds a static ComScoreManager slot shared by every ProvideComscoreTrackerFactory.
 */
package com.welravel.uma.app.providers.module;

import com.welravel.uma.comscore.ComScoreManager;

import javax.inject.Singleton;

@Singleton
public final class ComscoreHolder {

  static ComScoreManager comscoreTracker;

}
