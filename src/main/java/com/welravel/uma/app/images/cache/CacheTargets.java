/*
 * Keeps Picasso targets that write loaded bitmaps to files named by CacheKey. The shared list
 * holds each pending FileSaveTarget, so it stays reachable until the load finishes. Each target
 * removes itself from the list on success and on failure.
 */
package com.welravel.uma.app.images.cache;

import android.graphics.Bitmap;

import com.welravel.uma.app.errors.ErrorLogger;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CacheTargets {

    /**
     * The synchronized wrapper makes individual add and remove calls mutually exclusive, since
     * targets remove themselves from their own callbacks.
     */
    public final List<Target> targets = Collections.synchronizedList(new ArrayList<Target>());
    public final CacheKey cacheKey;

    public CacheTargets(final CacheKey cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Writes the loaded bitmap as a JPEG to the given path and unregisters itself afterwards.
     */
    public final class FileSaveTarget implements Target {

        private final String path;

        public FileSaveTarget(final String path) {
            this.path = path;
        }

        @Override
        public void onPrepareLoad(final android.graphics.drawable.Drawable placeHolderDrawable) {
        }

        @Override
        public final void onBitmapLoaded(final Bitmap bitmap, final com.squareup.picasso.Picasso.LoadedFrom from) {
            FileOutputStream fileOutputStream = null;
            try {
                final File file = new File(path);
                fileOutputStream = new FileOutputStream(file);
                // Writes at JPEG quality 100; open and write failures are logged, not thrown.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                ErrorLogger.logError(e);
            } catch (IOException e) {
                ErrorLogger.logError(e);
            } finally {
                try {
                    if (null != fileOutputStream) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    ErrorLogger.logError(e);
                } finally {
                    // Runs in the inner finally, so the target leaves the list even when closing
                    // the stream fails.
                    targets.remove(this);
                }
            }
        }

        @Override
        public final void onBitmapFailed(final android.graphics.drawable.Drawable errorDrawable) {
            // A failed load writes no file but still unregisters the target.
            targets.remove(this);
        }
    }
}
