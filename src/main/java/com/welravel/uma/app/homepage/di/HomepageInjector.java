/*
 * Single-method contract for filling a HomeFragment's injected members.
 */
package com.welravel.uma.app.homepage.di;

import com.welravel.uma.app.homepage.HomeFragment;

public interface HomepageInjector {
    void injectMembers(HomeFragment fragment);
}
