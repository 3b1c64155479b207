/*
 * Holds an AccountHelper and a SecureCipher together in public, mutable fields that the
 * constructor fills exactly as given.
 */
package com.sky.vault.account;

import com.sky.vault.cipher.SecureCipher;

public final class AccountConfig {

    public AccountHelper accountHelper;
    public SecureCipher cipherSettings;

    public AccountConfig(AccountHelper accountHelper, SecureCipher cipherSettings) {
        this.accountHelper = accountHelper;
        this.cipherSettings = cipherSettings;
    }
}
