/*
 * Holds the state for downloading one file into a directory: the target directory and file name,
 * the Retrofit client, the result listener, and a Handler tied to the constructing thread.
 * FileDownloadTask fills in the client, runs the request, calls writeResponseBodyToDisk, and posts
 * the outcome through the handler to the listener. fileName and listener must be set before the
 * task runs, because the write path is built from directory plus fileName.
 */
package com.welravel.uma.services;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/*
 * Plain Old Java class for downloading a file.
 */
public final class FileDownloader {

    String directory;

    DownloadCallback listener;

    FileDownloadClient client;

    String fileName;

    final Handler handler;

    public FileDownloader(final String directory) {
        this.directory = directory;
        // new Handler() binds to the constructing thread's Looper, so the constructor must run on
        // a thread that has one. Results are delivered to that thread.
        handler = new Handler();
        final File f = new File(this.directory);
        // The directory tree is created when it is missing. A failure here is not fatal: it
        // surfaces later when FileOutputStream cannot open the file, and the write then returns
        // false.
        if ((!f.exists() && !f.mkdirs())) {
            new StringBuilder("Failed to create directory: ").append(directory);
        }
    }

    // Request interface for FileDownloadClient
    interface FileDownloadClient {

        @Streaming
        @GET
        Call<ResponseBody> downloadToFileFromUrl(@Url String fileUrl);
    }

    /**
     * Writes the content body of the response to disk.
     *
     * @param body response
     * @return true on success.
     */
    final boolean writeResponseBodyToDisk(ResponseBody body) throws IOException {
        boolean success;
        new StringBuilder("writeResponseBodyToDisk() called with: body = ").append(body);
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            final File file = new File(directory + File.separator + fileName);

            // Copies in chunks of up to 4096 bytes. For example, a 10000-byte body is typically
            // read as 4096, 4096 and 1808 bytes, after which read returns -1 and ends the loop.
            byte[] fileReader = new byte[4096];

            final long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            while (true) {
                final int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                new StringBuilder("file download: ").append(fileSizeDownloaded).append(" of ").append(fileSize);
            }
            outputStream.flush();
            // success becomes true only after every chunk is written and flushed. Any IOException
            // while copying sets it to false, and so does a failure while closing, even after a
            // complete copy.
            success = true;
        } catch (IOException e) {
            success = false;
        } finally {
            try {
                closeStreams(inputStream, outputStream);
            } catch (IOException e) {
                success = false;
            }
        }
        return success;
    }

    private static void closeStreams(final InputStream inputStream, final OutputStream outputStream)
            throws IOException {
        // The null checks cover failures that happen before either stream was opened.
        if (inputStream != null) {
            inputStream.close();
        }

        if (outputStream != null) {
            outputStream.close();
        }
    }

    /**
     * Callback interface for this class.
     */
    public interface DownloadCallback {

        /**
         * Called on the handler's thread after the whole body was written to disk.
         */
        void onSuccess();

        /**
         * Called when the request threw, returned no body, or the write to disk failed.
         */
        void onError();
    }
}
