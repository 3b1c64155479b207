/*
 * FreewheelAdView variant built without a break-complete listener, and its notifyComplete does
 * nothing. After the base setup it stores the default display and the display's larger pixel side
 * in DisplayInfo's static fields. It then shows the kindleOverlay image at a fifth of that size in
 * width and blocks touches on it.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sky.playerframework.player.addons.adverts.core.AdvertListener;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.util.DisplayInfo;

public final class KindleAdView extends FreewheelAdView {

    public KindleAdView(Context context, Typeface typeface, AdvertListener adPlayer) {
        super(context, typeface, adPlayer, null);
    }

    @Override
    protected final void setupViews(Context context) {
        super.setupViews(context);

        // Shared static state: each construction overwrites the values that every other reader of
        // DisplayInfo sees.
        DisplayInfo.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point realSize = new Point();
            // getRealSize exists from this API level and gives the full display size; older
            // versions fall back to getMetrics.
            DisplayInfo.display.getRealSize(realSize);
            DisplayInfo.maxDimension = Math.max(realSize.x, realSize.y);
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            DisplayInfo.display.getMetrics(outMetrics);
            DisplayInfo.maxDimension = Math.max(outMetrics.widthPixels, outMetrics.heightPixels);
        }

        int dimension = DisplayInfo.maxDimension;

        ImageView kindleOverlay = (ImageView) findViewById(ResourceIds.Id.kindleOverlay);
        if (kindleOverlay != null) {
            // TouchBlocker consumes the overlay's touches, so they do not reach this view's
            // click-through handler.
            kindleOverlay.setOnTouchListener(new TouchBlocker(this));
            kindleOverlay.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = kindleOverlay.getLayoutParams();
            // For example, a 1920x1080 display gives 1920 / 5 = 384 pixels.
            params.width = dimension/5;

            kindleOverlay.setLayoutParams(params);
        }
    }

    @Override
    public final void notifyComplete() {
        // Break completion is not reported here
    }
}
