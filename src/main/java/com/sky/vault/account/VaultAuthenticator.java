/*
 * Account authenticator whose binder VaultAuthenticationService returns from onBind. Each callback
 * ignores its arguments and returns null, so no editing, adding, credential, token, label or
 * feature request produces a result here. Accounts are created instead by AccountHelper, which
 * calls addAccountExplicitly on AccountManager directly.
 */
package com.sky.vault.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

public final class VaultAuthenticator extends AbstractAccountAuthenticator {

    /**
     * The context goes straight to the framework base class, which builds the binder; this class
     * keeps no state of its own.
     */
    public VaultAuthenticator(Context context) {
        super(context);
    }

    @Override
    public final Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
        return null;
    }

    @Override
    public final Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String s, String s1, String[] strings, Bundle bundle) throws NetworkErrorException {
        // Returns no Bundle. AccountHelper adds accounts with addAccountExplicitly, which does not
        // call this method.
        return null;
    }

    @Override
    public final Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) throws NetworkErrorException {
        return null;
    }

    @Override
    public final Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) throws NetworkErrorException {
        // No token is produced: the result is null for every account and token type.
        return null;
    }

    @Override
    public final String getAuthTokenLabel(String s) {
        return null;
    }

    @Override
    public final Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) throws NetworkErrorException {
        return null;
    }

    @Override
    public final Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strings) throws NetworkErrorException {
        return null;
    }
}
