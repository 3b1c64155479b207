package com.velnodex.android.hls.analytic.advert;

import com.velnodex.util.event.EventListener;

/**
 * Classes derived from Resource are responsible for implementing a
 * pre-fetch method, to attempt to load a {@link com.velnodex.android.hls.analytic.advert.Creative} resource ahead of presenting it to
 * the user, should that be possible.
 */
public abstract class Resource
{
    /**
     * Set once at construction. When false, subclasses skip fetching entirely.
     */
    final boolean mPrefetch;

    /**
     * Package-private, so only classes in this package can derive from Resource.
     */
    Resource(boolean doPreFetch)
    {
        this.mPrefetch = doPreFetch;
    }

    /**
     * Attempt to pre-load the Resource, should it be possible.
     *
     * @param listener	Listener interface that receives notification of the operation's completion.
     */
    public abstract void fetchResource(EventListener<Resource> listener);

    /**
     * Return the raw data pre-loaded by fetchResource(), or null if it didn't happen.
     *
     * @return
     *      byte[] of retrieved data
     */
    public abstract byte[] getByteData();

}
