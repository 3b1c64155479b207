package com.welravel.android.holders;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welravel.android.app.PhotoRequestHandler;
import com.d.c.u;

public final class PicassoHolder {

  /**
   * One shared instance, created lazily on first use and not synchronized, so callers are expected
   * on one thread.
   */
  @SuppressLint("StaticFieldLeak") private static u picasso = null;

  public static u getPicasso(Context context) {
    if (picasso == null) {
      picasso = new u.a_2(context).a(new PhotoRequestHandler()).a();
    }
    return picasso;
  }
}
