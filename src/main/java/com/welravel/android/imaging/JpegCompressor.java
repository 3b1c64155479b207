/*
 * Acts as a Picasso Target that turns each loaded bitmap into JPEG bytes of at most 2097152 bytes.
 * On load, it cancels any running compression and starts a CompressTask. The task tries falling
 * quality levels on a background thread until the output fits, then gives the listener either the
 * ByteBuffer or a failure. listener must be set before a load completes, because each task copies
 * it at creation and onBitmapFailed calls it directly.
 */
package com.welravel.android.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welravel.android.holders.PicassoHolder;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class JpegCompressor implements Target {

    /**
     * JPEG quality values tried in this order; the first whose output fits the size limit is kept.
     */
    private static final List<Integer> MAX_BYTES_LIST = Arrays.asList(100, 90, 85, 80, 50, 30, 10, 1);

    public final Picasso loader;
    public CompressionListener listener;
    /**
     * The most recent task, kept so a newer bitmap can cancel it.
     */
    private CompressTask task;

    public JpegCompressor(Context context) {
        loader = PicassoHolder.getPicasso(context);
    }

    @Override
    public void onPrepareLoad(final android.graphics.drawable.Drawable placeHolderDrawable) {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, final com.squareup.picasso.Picasso.LoadedFrom from) {
        if (task != null) {
            // The compress loop never checks for cancellation, but AsyncTask skips onPostExecute
            // for a cancelled task, so a stale result never reaches the listener.
            task.cancel(true);
        }
        task = new CompressTask(listener);
        task.execute(bitmap);
    }

    @Override
    public final void onBitmapFailed(final android.graphics.drawable.Drawable errorDrawable) {
        listener.onFailed();
    }

    /**
     * Static, so a running task holds no reference to the outer Target; its listener is captured
     * once in the constructor.
     */
    private static final class CompressTask extends AsyncTask<Bitmap, Void, ByteBuffer> {

        private CompressionListener listener;
        @Override
        protected final ByteBuffer doInBackground(Bitmap... params) {
            Bitmap bm = params[0];
            JpegBuffer buffer = new JpegBuffer();
            // An empty buffer is how doInBackground reports failure; onPostExecute tests its limit
            // for zero.
            ByteBuffer zeroBuffer = ByteBuffer.wrap(new byte[0]);
            if (bm.isRecycled()) {
                return zeroBuffer;
            }
            int count = 0;
            while(true) {
                if (count >= MAX_BYTES_LIST.size()) {
                    return zeroBuffer;
                }
                Integer quality = MAX_BYTES_LIST.get(count);
                // reset sets the count back to zero and reuses the same backing array, so each
                // attempt starts empty.
                buffer.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, quality, buffer);
                final int size = buffer.size();

                // E.g. output of 3 MB at 100, 2.5 MB at 90 and 1.8 MB at 85 returns the quality-85
                // bytes. If even quality 1 is over the limit, the loop ends on the count check
                // with the empty buffer.
                if (size <= 2097152) {
                    return buffer.toByteBuffer();
                }
                count++;
            }
        }

        @Override
        protected final void onPostExecute(ByteBuffer buffer) {
            if (buffer.limit() == 0) {
                listener.onFailed();
            } else {
                listener.onCompressed(buffer);
            }
        }

        CompressTask(CompressionListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Presized to the 2097152-byte limit, so any output that fits needs no array growth.
     */
    private static final class JpegBuffer extends ByteArrayOutputStream {

        public JpegBuffer() {
            super(2097152);
        }

        public final ByteBuffer toByteBuffer() {
            // The ByteBuffer shares the stream's array, with position 0 and limit count, rather
            // than copying. A later write to this stream would change it, and doInBackground
            // returns at once after this call.
            return ByteBuffer.wrap(buf, 0, count);
        }
    }

    public interface CompressionListener {
        void onCompressed(ByteBuffer data);
        void onFailed();
    }
}
