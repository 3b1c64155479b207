/*
 * Reads an entire stream into one String.
 */
package com.sky.playerframework.player.coreplayer.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {

    public static String readStream(InputStream in) {
        try {
            // The reader decodes with the platform default charset.
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            StringBuilder data = new StringBuilder();
            try {
                String line;
                // readLine drops line terminators, so lines are joined directly: "a\nb" yields
                // "ab".
                while ((line = r.readLine()) != null) {
                    data.append(line);
                }
            } finally {
                // Runs even when reading fails, and also closes the caller's stream.
                r.close();
            }
            return data.toString();
        } catch (Exception ex) {
            final String message = "Error while reading input stream data: ";
            new StringBuilder(message).append(ex);
            // Any failure, including one from close, is rethrown unchecked with its cause kept.
            throw new RuntimeException(message + ex.getMessage(), ex);
        }
    }
}
