/*
 * Lazily builds one shared Picasso with a PhotoRequestHandler added; later calls return that same
 * instance and ignore the context they pass.
 */
package com.welravel.android.holders;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welravel.android.app.PhotoRequestHandler;
import com.squareup.picasso.Picasso;

public final class PicassoHolder {

  @SuppressLint("StaticFieldLeak") private static Picasso picasso = null;

  public static Picasso getPicasso(Context context) {
    if (picasso == null) {
      picasso = new Picasso.Builder(context).addRequestHandler(new PhotoRequestHandler()).build();
    }
    return picasso;
  }
}
