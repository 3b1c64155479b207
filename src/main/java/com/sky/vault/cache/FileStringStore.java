/*
 * Reads and writes a whole file as UTF-8 text through a FileStreamFactory, so the factory decides
 * which bytes actually reach disk, for example the encrypted streams of EncryptedFileStreams.
 * readText returns null when the file is absent or reading fails, and writeText reports an
 * IOException as false. Checked I/O errors are swallowed and each stream is closed quietly in a
 * finally block.
 */
package com.sky.vault.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.sky.sps.storage.stream.FileStreamFactory;

public class FileStringStore {

    private static final String TAG = FileStringStore.class.getSimpleName();

    private final FileStreamFactory streamFactory;
    /**
     * The path is kept as given; a relative path resolves against the process working directory.
     */
    public final File file;

    public FileStringStore(@Nonnull String fileName, FileStreamFactory streamFactory) {
        // Null is also rejected at runtime, because @Nonnull is only an annotation; streamFactory
        // is not checked.
        if (fileName == null) {
            throw new IllegalArgumentException("Path cannot be null!");
        }
        this.streamFactory = streamFactory;
        this.file = new File(fileName);
    }


    @Nullable
    public final String readText() {

        String text = null;
        // A missing file yields null, not an empty string. Since writeText(null) stores an empty
        // string, a null result means no file or a read error, never a null write.
        if (file.exists()) {
            InputStream stream = null;
            try {
                System.currentTimeMillis();
                // Only FileNotFoundException is caught here. Runtime exceptions from the factory,
                // such as a failure to build a cipher, propagate to the caller.
                stream = streamFactory.openInput(file);
                text = readStream(stream);
                System.currentTimeMillis();
                if (text != null) {
                    text.length();
                }
            } catch (FileNotFoundException e) {
                new StringBuilder("readFileAsString() - FileNotFoundException: ").append(e.getMessage());
            } finally {
                // Also runs after readStream has closed its reader over this stream; closing an
                // already closed Closeable has no effect, and any exception is ignored.
                closeQuietly(stream);
            }
        }
        return text;
    }

    public final boolean writeText(@Nullable String text) {

        System.currentTimeMillis();

        OutputStream stream = null;
        // success starts true and only an IOException sets it false; runtime exceptions escape the
        // method.
        boolean success = true;
        try {
            stream = streamFactory.openOutput(file);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream, "UTF-8"));
            // Null is written as an empty string rather than removing the file.
            writer.write(text != null ? text : "");
            writer.flush();
            // Closing the writer flushes the encoder and closes the underlying stream; for a
            // CipherOutputStream, that close writes the final padded block.
            closeQuietly(writer);
        } catch (IOException e) {
            success = false;
        } finally {
            // Only does work when the writer was never built, for example if constructing it threw
            // after openOutput succeeded; if openOutput itself threw, stream is still null.
            closeQuietly(stream);
        }

        System.currentTimeMillis();
        if (text != null) {
            text.length();
        }
        return success;
    }

    @Nullable
    private static String readStream(@Nonnull InputStream stream) {
        String text = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder(1024);
        try {
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            char[] buffer = new char[1024];
            int read;
            // read returns how many chars it filled and only that many are appended, so a
            // 1500-char file gives 1024 and then 476.
            while ((read = reader.read(buffer)) != -1) {
                builder.append(String.valueOf(buffer, 0, read));
                buffer = new char[1024];
            }
            text = builder.toString();
        } catch (IOException e) {
            new StringBuilder("readFileAsString() - IOException: ").append(e.getMessage());
        } finally {
            // Closing the reader also closes the stream it wraps.
            closeQuietly(reader);
        }
        return text;
    }

    /**
     * Swallows close failures so cleanup in finally blocks cannot replace the method's result with
     * an exception.
     */
    private static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
