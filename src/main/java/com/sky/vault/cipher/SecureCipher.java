/*
 * Connects KeyManager to the RSA classes. The constructor reads both key strings from native
 * storage once and builds an encryptor and a decryptor. After that, encrypt and decrypt convert
 * between their byte packets and Base64 text. As a DigestProvider, it hashes the UTF-8 bytes of
 * the private key string.
 */
package com.sky.vault.cipher;

import android.content.Context;
import android.util.Base64;

import com.sky.vault.VaultLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 
 *  Implements an actual crypto manager
 * 
 */
public final class SecureCipher implements DigestProvider {

    private final KeyManager keyManager;
    private final RsaEncryptor encryptor;
    public final RsaDecryptor decryptor;

    public SecureCipher(Context context) {
        keyManager = new KeyManager(context);
        VaultLog.logCall();
        // The encryptor and decryptor keep the keys read here; only computeDigest reads the
        // private key again.
        final String publicKey = KeyManager.getPublicKeyFromStorage(keyManager.context);
        encryptor = new RsaEncryptor(publicKey);

        final String privateKey = keyManager.getPrivateKey();
        decryptor = new RsaDecryptor(privateKey);
    }

    public final String encrypt(String text) {
        String encoded = null;
        try {
            byte[] bytes = encryptor.encrypt(text);
            encoded = new String(Base64.encode(bytes, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            VaultLog.logInit();
        }

        return encoded;
    }

    public final String decrypt(String text) {
        String decoded = null;
        try {
            byte[] bytes = Base64.decode(text.getBytes("UTF-8"),
                    Base64.DEFAULT);
            decoded = decryptor.decrypt(bytes);
        } catch (UnsupportedEncodingException e) {
            VaultLog.logInit();
        }

        return decoded;
    }

    @Override
    public final byte[] computeDigest(MessageDigest digester) {
        // Each call fetches the private key through native code again and digests its UTF-8 bytes;
        // MessageDigest.digest also resets the digester for reuse.
        byte[] publicBytes = toUtf8Bytes(keyManager.getPrivateKey());
        return digester.digest(publicBytes);
    }

    private static byte[] toUtf8Bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
