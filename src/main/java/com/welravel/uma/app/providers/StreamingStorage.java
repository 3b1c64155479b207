/*
 * Implements CryptoProvider with no transformation of the data. encode turns bytes into a UTF-8
 * string, and createSession returns a FileStreamFactory that opens ordinary file input and output
 * streams. ServiceFactory selects it for debuggable builds.
 */
package com.welravel.uma.app.providers;

import android.content.Context;

import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.errors.ErrorLogger;
import com.sky.sps.storage.stream.FileStreamFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Crypto provider that decodes bytes as UTF-8 and opens plain file streams.
 */
public final class StreamingStorage implements CryptoProvider {
    @Override
    public final String encode(byte[] bytes) {

        // Starts as an empty string so that an UnsupportedEncodingException, which is only logged,
        // leads to an empty result rather than a thrown exception. UTF-8 is a charset every Java
        // platform must support.
        String result = "";
        try {
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
        }
        return result;

    }

    /**
     * Each call returns a new factory whose streams read and write the given file exactly as
     * stored.
     */
    @Override
    public final FileStreamFactory createSession(String bytes, Context welravelActivityContext) {

        return new FileStreamFactory() {
            @Override
            public final InputStream openInput(File file) throws FileNotFoundException {
                return new FileInputStream(file);
            }

            @Override
            public final OutputStream openOutput(File file) throws FileNotFoundException {
                // FileOutputStream truncates an existing file and throws FileNotFoundException
                // when the file cannot be opened for writing.
                return new FileOutputStream(file);
            }
        };
    }
}
