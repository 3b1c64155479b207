/*
 * Reverses the packet layout written by RsaEncryptor. It checks a ten-byte header and reads a
 * block count. For each block it reads the encrypted length and the plain character count,
 * decrypts the block with the Base64 PKCS#8 private key, and appends the trailing characters. Key
 * or cipher failures return null.
 */
package com.sky.vault.cipher;

import android.util.Base64;

import com.sky.vault.VaultLog;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaDecryptor {

    private String privateKey;

    public RsaDecryptor(String privateKey) {
        this.privateKey = privateKey;
    }

    public final String decrypt(byte[] text) {
        StringBuilder result = new StringBuilder();
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");

            byte[] keyBytes = Base64.decode(privateKey.getBytes("UTF-8"),
                    Base64.DEFAULT);

            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            PrivateKey privKey = keyFact
                    .generatePrivate(new PKCS8EncodedKeySpec(keyBytes));

            cipher.init(Cipher.DECRYPT_MODE, privKey);

            ByteBuffer buf = ByteBuffer.wrap(text);
            buf.position(0);

            // read header of the package
            boolean missing = false;
            // The header must be the bytes 0 through 9 in order. The first mismatch stops the
            // scan, and the method then returns an empty string, not null.
            for (byte i = 0; i < 10 && !missing; ++i) {
                missing = buf.get() != i;
            }

            if (!missing) {
                // number of messages
                int count = buf.getInt();

                int prevNetSize = 0;
                int decodeSize = 0;
                for (int i = 0; i < count; ++i) {
                    // prevNetSize is the encrypted block length; decodeSize is the number of
                    // characters the block held before encryption.
                    prevNetSize = buf.getInt();
                    decodeSize = buf.getInt();

                    byte[] message = new byte[prevNetSize];
                    buf.get(message);

                    // decode
                    byte[] decodeMsg = cipher.doFinal(message);
                    String decoded = new String(decodeMsg, "UTF-8");
                    // Raw RSA without padding can return a full-size block with leading zero
                    // bytes, which decode to leading NUL characters. Keeping only the last
                    // decodeSize characters drops them; for example, a block that held "hi" keeps
                    // just "hi".
                    decoded = decoded.substring(decoded.length() - decodeSize);
                    result.append(decoded);
                }
            }
        } catch (NoSuchAlgorithmException | InvalidKeyException
                | NoSuchPaddingException | BadPaddingException
                | InvalidKeySpecException | UnsupportedEncodingException e) {
            VaultLog.logInit();
            return null;
        } catch (IllegalBlockSizeException e) {
            VaultLog.logInit();
            return null;
        }

        return result.toString();
    }
}
