/*
 * Android Service that creates one VaultAuthenticator in onCreate and returns that authenticator's
 * binder to each client that binds.
 */
package com.sky.vault.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VaultAuthenticationService extends Service {

    private VaultAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new VaultAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
