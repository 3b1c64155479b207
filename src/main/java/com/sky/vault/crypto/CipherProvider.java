/*
 * Builds a Cipher that is ready for use in the requested mode.
 */
package com.sky.vault.crypto;

import javax.crypto.Cipher;

public interface CipherProvider {

    Cipher createCipher(int mode);
}
