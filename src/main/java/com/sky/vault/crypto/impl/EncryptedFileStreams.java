/*
 * FileStreamFactory that wraps plain file streams in cipher streams, so text written through
 * FileStringStore is encrypted on disk and decrypted when read back. Each open asks
 * DerivedAesCipherFactory for a new cipher. Opening for output generates fresh salt and IV, and
 * opening for input uses the stored ones.
 */
package com.sky.vault.crypto.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

import com.sky.sps.storage.key.KeyProvider;
import com.sky.sps.storage.stream.FileStreamFactory;
import com.sky.vault.cipher.DigestProvider;
import com.sky.vault.crypto.CipherProvider;

public final class EncryptedFileStreams implements FileStreamFactory {

    private final CipherProvider cipherFactory;

    public EncryptedFileStreams(DigestProvider digestProvider, KeyProvider keyProvider) {
        this.cipherFactory = new DerivedAesCipherFactory(digestProvider, keyProvider);
    }

    @Override
    public synchronized final InputStream openInput(File file) throws FileNotFoundException {
        // The file is opened first, so a missing file throws FileNotFoundException before any
        // cipher is built.
        FileInputStream stream = new FileInputStream(file);
        return new CipherInputStream(stream, cipherFactory.createCipher(Cipher.DECRYPT_MODE));
    }

    @Override
    public synchronized final OutputStream openOutput(File file) throws FileNotFoundException {
        // FileOutputStream creates or truncates the file before the new salt and IV are generated.
        FileOutputStream stream = new FileOutputStream(file);
        return new CipherOutputStream(stream, cipherFactory.createCipher(Cipher.ENCRYPT_MODE));
    }
}
