/*
 * Reads text as UTF-8 from an app asset or from a file, returning an empty string when the input
 * is missing or reading fails. Assets are read as one block; files are read line by line and
 * rejoined with CRLF.
 */
package com.welravel.uma.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.welravel.uma.app.errors.ErrorLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TextFileReader {

    public static String readAsset(final Context context, final String filename) {
        String text = "";

        // A null context or a null or empty filename skips reading and returns empty text.
        if ((context != null) && !Strings.isNullOrEmpty(filename)) {
            final AssetManager assets = context.getAssets();
            if (assets != null) {
                try {
                    final InputStream stream = assets.open(filename);
                    final int available = stream.available();
                    final byte[] buffer = new byte[available];
                    stream.read(buffer);
                    stream.close();
                    text = new String(buffer, "UTF-8");
                } catch (final IOException e) {
                    e.toString();
                }
            }
        }

        return text;
    }

    public static String readFile(final File file) {
        final StringBuilder text = new StringBuilder();
        try {
            final FileInputStream fis = new FileInputStream(file);
            final BufferedReader br =
                new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            String line = br.readLine();
            while (line != null) {
                text.append(line);
                // Every line, the last included, gets CRLF, so "a\nb" reads back as "a\r\nb\r\n".
                text.append("\r\n");
                line = br.readLine();
            }
            br.close();
        } catch (IOException e) {
            // Lines read before a failure stay in the builder and are returned.
            ErrorLogger.logError(e);
        }

        return text.toString();
    }
}
