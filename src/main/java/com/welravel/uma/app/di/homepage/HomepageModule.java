/*
 * Empty class; most homepage factories take an instance and assert it non-null.
 */
package com.welravel.uma.app.di.homepage;

public
final class HomepageModule {
}
