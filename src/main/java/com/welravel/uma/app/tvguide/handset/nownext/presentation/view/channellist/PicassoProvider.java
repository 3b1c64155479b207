/*
 * Wraps the Picasso instance that NowNextAdapter passes to its shared channel image loader.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist;

import android.support.annotation.NonNull;

import com.squareup.picasso.Picasso;

public final class PicassoProvider
{
    final Picasso picasso;

    public PicassoProvider(@NonNull final Picasso picasso)
    {
        this.picasso = picasso;
    }
}
