/*
 * Writes one key-value pair into the shared VaultApi instance.
 */
package com.welravel.uma.app.login;

import com.sky.vault.VaultApi;

public final class VaultStore
{
    public static void store (final String key, final String value)
    {
        VaultApi.getInstance().put(key, value);
    }
}
