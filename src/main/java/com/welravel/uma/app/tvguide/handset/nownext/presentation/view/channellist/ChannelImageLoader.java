package com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.welravel.uma.utils.Strings;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads channel icons from the cache first and, on a cache miss, fetches each key only once at a time
 * before loading the fetched image into its target.
 */
public final class ChannelImageLoader
{
    /**
     * Callback for the cache-only load. Fires when the offline attempt has finished, so a miss
     * here means the image is not in Picasso's cache.
     */
    protected final class FetchCallback implements Callback
    {
        private String key;
        private PendingImage pendingImage;

        public FetchCallback(final String key, final PendingImage pendingImage)
        {
            this.key = key;
            this.pendingImage = pendingImage;
        }

        @Override
        public void onSuccess()
        {
            // The image is already showing, so the pending state is dropped and its fields are
            // nulled so the target view is not held.
            key = null;
            pendingImage.clear();
            pendingImage = null;
        }

        @Override
        public void onError()
        {
            // Registers this request as the latest one for the key, clearing any older pending
            // image so only the newest target gets the result.
            putPendingImage(key, pendingImage);

            // pendingKeys makes sure only one network fetch runs per key. A later miss on the same
            // key only swaps the pending target.
            if(!pendingKeys.contains(key))
            {
                pendingKeys.add(key);

                // fetch() only warms the cache. The image is loaded into the view later, by
                // LoadCallback, from whatever target is pending at that time.
                picasso
                        .load(pendingImage.key)
                        .transform(pendingImage.transformation)
                        .fetch(new LoadCallback(key));
            }

            // pendingImage is not cleared here because the map now owns it.
            key = null;
        }
    }

    protected final class LoadCallback implements Callback
    {
        private String key;

        public LoadCallback(final String key)
        {
            this.key = key;
        }

        @Override
        public void onSuccess()
        {
            // The key is freed on both success and error so that a later miss can start a new
            // fetch.
            pendingKeys.remove(key);

            // The pending image may be gone if cancel() ran while the fetch was in flight. In that
            // case nothing is loaded.
            final PendingImage pendingImage = pendingImages.get(key);

            if(pendingImage != null)
            {
                picasso
                        .load(pendingImage.key)
                        .transform(pendingImage.transformation)
                        .into(pendingImage.target);

                // This runs after into() has been called, so the request has already taken the
                // target before the entry is cleared.
                removePendingImage(key);
            }

            key = null;
        }

        @Override
        public void onError()
        {
            pendingKeys.remove(key);
            // After a failed fetch the pending target is dropped and the view keeps whatever it
            // showed. There is no retry until the next loadImage.
            removePendingImage(key);

            key = null;
        }
    }

    /**
     * Fields are public and mutable so clear() can release the view and transformation once the
     * request is settled.
     */
    protected static final class PendingImage
    {
        public String key;
        public Transformation transformation;
        public ImageView target;

        public PendingImage(@NonNull final String key,
                            @NonNull final Transformation transformation,
                            @NonNull final ImageView target)
        {
            this.key = key;
            this.transformation = transformation;
            this.target = target;
        }

        public void clear()
        {
            key = null;
            transformation = null;
            target = null;
        }
    }

    /**
     * These collections are not synchronized. They assume that all Picasso callbacks and calls
     * arrive on one thread.
     */
    private final List<String> pendingKeys = new ArrayList<>();
    private final Map<String, PendingImage> pendingImages = new HashMap<>();
    final Picasso picasso;

    public ChannelImageLoader(@NonNull final Picasso picasso)
    {
        this.picasso = picasso;
    }

    private void putPendingImage(@NonNull final String key, @NonNull final PendingImage pendingImage)
    {
        // Clearing the replaced image empties its fields, so any callback still holding it can no
        // longer reach the old view.
        final PendingImage existingImage = pendingImages.get(key);

        if(existingImage != null)
        {
            existingImage.clear();
        }

        pendingImages.put(key, pendingImage);
    }

    private void removePendingImage(@NonNull final String key)
    {
        final PendingImage pendingImage = pendingImages.get(key);

        if(pendingImage != null)
        {
            pendingImages.remove(key);
            pendingImage.clear();
        }
    }

    /**
     * Remove the pending image for this key. We don't care if there is an ongoing retry, because we want the image associated
     * with this holder only.
     *
     * @param key the key.
     */
    final void cancel(@NonNull final String key)
    {
        // A fetch already running for this key is left alone. It finds no pending image when it
        // finishes and loads nothing.
        removePendingImage(key);
    }

    /**
     * Loads the icon from the cache only. If that fails, the icon is fetched (at most one fetch per key at a time)
     * and loaded into the target once the fetch completes.
     *
     * @param key           the key for the bind.
     * @param url           the url of the icon to load.
     * @param transformation the transformation for the icon.
     * @param target        the target image view to use.
     */
    final void loadImage(@NonNull final String key,
                         @NonNull final String url,
                         @NonNull final Transformation transformation,
                         final ImageView target)
    {
        // An empty key or url, or a null target, is ignored. The view then keeps whatever image it
        // already had.
        if(Strings.isNotEmpty(key) && Strings.isNotEmpty(url) && target != null)
        {
            picasso
                    .load(url)
                    .transform(transformation)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .into(target, new FetchCallback(key, new PendingImage(url, transformation, target)));
        }
    }
}
