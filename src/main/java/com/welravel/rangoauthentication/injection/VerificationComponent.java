/*
 * Component contract with one inject overload for each fragment type it can fill.
 */
package com.welravel.rangoauthentication.injection;

import com.welravel.rangoauthentication.ui.accountlocked.AccountLockedFragment;
import com.welravel.rangoauthentication.signin.SignInFragment;

public interface VerificationComponent {

    void inject(SignInFragment fragment);

    void inject(AccountLockedFragment fragment);
}
