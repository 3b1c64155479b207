package com.sky.playerframework.player.coreplayer.drm.impl;

import com.sky.playerframework.player.coreplayer.drm.DrmRequestCallback;

/**
 * A drm data request (content/license/release) made by a Drm Client.
 */
public final class DrmClientRequest
{
    // Member Variables

    // The non-human readable reference/ identifier to the data.
    public String reference;

    // An object containing data that might help identify the request.
    public Object data;

    // The client that created the request.
    public DrmRequestCallback client;


    /**
     * Created so that we can keep track of drm data (content/license/release) requested by the Drm Client.
     * @param reference - human non readable unique identifier for the data
     * @param data - content data is an object that depends on the Drm System in use.
     * @param drmClient The Drm Client that made the request.
     */
    public DrmClientRequest(final String reference,
                            final Object data,
                            final DrmRequestCallback drmClient)
    {
        this.reference = reference;
        this.data = data;
        client = drmClient;
    }

    /**
     * Two requests are equal only when reference, data and client all match by their own equals.
     */
    @Override
    public final boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        final DrmClientRequest drmClientRequest = (DrmClientRequest)obj;

        // All three fields are dereferenced without null checks, so comparing a request whose
        // reference, data or client is null throws NullPointerException.
        return (client.equals(drmClientRequest.client) &&
                data.equals(drmClientRequest.data) &&
                reference.equals(drmClientRequest.reference));
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal requests land in the same
        // bucket; a null field throws here as well.
        int result = reference.hashCode();
        result = (31 * result) + data.hashCode();
        result = (31 * result) + client.hashCode();
        return result;
    }

    @Override
    public final String toString()
    {
        return "CiscoDrmClientRequest{" +
                "mRequestReference='" + reference + '\'' +
                ", mRequestData=" + data +
                ", mRequestClient=" + client +
                '}';
    }
}
