package com.sky.vault.cipher;

import java.security.MessageDigest;

/**
 * 
 * Provides access to the private bytes required to compute the digest data of specific message.
 * 
 */
public interface DigestProvider {

    /**
     * Compute secure hash of a message.
     * 
     * @param digester
     *            the digester used to compute secure hash.
     * @return the computed digest.
     */
    byte[] computeDigest(MessageDigest digester);

}
