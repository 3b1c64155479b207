/*
 * Encrypts a string with an RSA public key and packs the result into one byte array. The text is
 * cut into chunks of at most 500 UTF-8 bytes, and each chunk is encrypted separately with PKCS#1
 * padding. The output is 10 header bytes (values 0 to 9) and an int chunk count. Each chunk then
 * adds its ciphertext length, its char count and the ciphertext.
 */
package com.sky.vault.cipher;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.sky.vault.VaultLog;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

@SuppressLint("TrulyRandom")
public final class RsaEncryptor {

    /**
     * Base64 text of an X.509-encoded key, decoded again on every encrypt call.
     */
    private String publicKey;

    public RsaEncryptor(String publicKey) {
        this.publicKey = publicKey;
    }

    @SuppressLint("TrulyRandom")
    public final byte[] encrypt(String text) {
        // Stays null when a checked exception is caught, so callers get null on failure.
        byte[] encoded = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            byte[] keyBytes = Base64.decode(publicKey.getBytes("UTF-8"),
                    Base64.DEFAULT);

            KeyFactory keyFact = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFact
                    .generatePublic(new X509EncodedKeySpec(keyBytes));

            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            final int blockSize = 500;
            int total = text.length();
            List<String> chunks = new ArrayList<>();
            int start = 0;
            while (start < total) {
                int end = Math.min(start + blockSize, total);
                // Shrinks the chunk until its UTF-8 form fits. For example, 500 two-byte chars
                // (1000 bytes) shrink to 250 chars, but a chunk never drops below one char.
                while (end - start > 1 && text.substring(start, end)
                        .getBytes("UTF-8").length > blockSize) {
                    --end;
                }
                // Steps back so a surrogate pair is not split across two chunks.
                if (end < total && end - start > 1
                        && Character.isHighSurrogate(text.charAt(end - 1))) {
                    --end;
                }
                chunks.add(text.substring(start, end));
                start = end;
            }
            int parts = chunks.size();

            // Reserves 512 bytes of ciphertext per chunk plus 4-byte ints. For 2 chunks that is
            // 1024 + 20 + 10 = 1054 bytes; empty text gives 14.
            int size = parts * 512 + (parts * 2 + 1) * 4 + 10;

            ByteBuffer buf = ByteBuffer.allocate(size);
            byte[] result = new byte[size];

            // write header
            for (byte i = 0; i < 10; ++i) {
                buf.put(i);
            }

            // write number of packages
            buf.putInt(parts);

            for (int i = 0; i < parts; ++i) {

                String part = chunks.get(i);
                byte[] encryptBuf = cipher.doFinal(part.getBytes("UTF-8"));

                // size of package
                buf.putInt(encryptBuf.length);

                // size of message before encoding
                int msgSize = part.length();
                // The char count, not the byte count.
                buf.putInt(msgSize);

                // encoded message
                buf.put(encryptBuf);
            }

            // The whole buffer is copied, so any space that was not written stays zero.
            buf.position(0);

            // copy to array
            buf.get(result);
            encoded = result;

        } catch (NoSuchAlgorithmException | InvalidKeyException
                | NoSuchPaddingException | BadPaddingException
                | InvalidKeySpecException | UnsupportedEncodingException e) {
            VaultLog.logInit();
        } catch (IllegalBlockSizeException e) {
            VaultLog.logInit();
        }

        return encoded;
    }
}
