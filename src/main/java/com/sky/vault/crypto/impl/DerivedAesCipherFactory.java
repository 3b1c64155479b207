/*
 * Builds AES/CBC/PKCS5Padding ciphers. The key comes from a SHA-256 digest seeded with salt bytes
 * and completed by a DigestProvider; the IV comes from the KeyProvider. Encryption calls the
 * provider methods that create and store new salt and IV, while decryption calls those that read
 * them back. With PrefsSaltIvStore, each encryption replaces the stored pair, so only the most
 * recently written data decrypts. The method is synchronized so the provider calls for one cipher
 * do not interleave with another thread's.
 */
package com.sky.vault.crypto.impl;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sky.sps.storage.key.KeyProvider;
import com.sky.vault.cipher.DigestProvider;
import com.sky.vault.crypto.CipherProvider;

final class DerivedAesCipherFactory implements CipherProvider {

    private final DigestProvider keyDeriver;
    private final KeyProvider saltIvSource;

    public DerivedAesCipherFactory(DigestProvider keyDeriver, KeyProvider saltIvSource) {
        this.keyDeriver = keyDeriver;
        this.saltIvSource = saltIvSource;
    }

    @Override
    public synchronized final Cipher createCipher(int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            byte[] salt;

            // Encryption generates and stores a fresh salt; decryption reads the stored one.
            switch (mode) {
                case Cipher.ENCRYPT_MODE:
                    salt = saltIvSource.getKey();
                    break;
                case Cipher.DECRYPT_MODE:
                    salt = saltIvSource.getIv();
                    break;
                default:
                    // Only ENCRYPT_MODE and DECRYPT_MODE are accepted; any other mode fails here,
                    // before any provider call changes stored values.
                    throw new IllegalArgumentException(String.format(Locale.US, "Unsupported mode: %s", mode));
            }

            // Checked before hashing, so a missing stored salt fails with a clear message instead
            // of producing a key.
            if (salt == null || salt.length == 0) {
                throw new IllegalStateException("Salt cannot be null or empty!");
            }

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            // keyDeriver receives the digest already fed with the salt and returns the bytes used
            // for the key; any further input depends on that implementation.
            byte[] digestBytes = keyDeriver.computeDigest(digest);

            // Keeps the first 16 bytes for a 128-bit AES key, so a 32-byte SHA-256 output is cut
            // in half; a shorter result would be zero-padded by copyOf.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digestBytes, 16), "AES");

            // Likewise for the IV: fresh on encryption, stored one on decryption.
            byte[] iv;
            switch (mode) {
                case Cipher.ENCRYPT_MODE:
                    iv = saltIvSource.getSalt();
                    break;
                case Cipher.DECRYPT_MODE:
                    iv = saltIvSource.getMac();
                    break;
                default:
                    throw new IllegalArgumentException(String.format(Locale.US, "Unsupported mode: %s", mode));
            }

            // Emptiness is checked but length is not. Cipher.init rejects a CBC IV that is not 16
            // bytes with InvalidAlgorithmParameterException, which the catch below rethrows as
            // IllegalStateException.
            if (iv == null || iv.length == 0) {
                throw new IllegalStateException("IV cannot be null or empty!");
            }
            cipher.init(mode, keySpec, new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            // Checked crypto failures, such as a missing algorithm or a bad key or IV, are
            // rethrown unchecked with the original exception as the cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
