package com.welravel.uma.app.profile.di;

/**
 * Module class responsible for profiles related dependencies.
 */
public final class ProfileModule {
}
