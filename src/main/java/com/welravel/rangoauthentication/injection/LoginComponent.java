/*
 * Component contract that fills a LoginView with its dependencies.
 */
package com.welravel.rangoauthentication.injection;

import com.welravel.rangoauthentication.captcha.LoginView;

public interface LoginComponent {

    void inject(LoginView view);
}
