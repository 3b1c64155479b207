/*
 * Crops a Picasso-loaded bitmap to the smallest rectangle that holds every pixel with nonzero
 * alpha, checking each pixel once. The crop replaces the source and recycles it, and a null result
 * becomes a blank 1x1 bitmap.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view.channellist;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class AlphaCropTransformation implements Transformation
{
    @Override
    public final Bitmap transform(final Bitmap source)
    {
        Bitmap result = source;

        if(source != null)
        {
            // Bounds start inverted so that the first opaque pixel sets all four; for example,
            // opaque pixels only at (2,3) and (5,7) give a 4x5 crop starting at (2,3).
            int firstX = source.getWidth();
            int firstY = source.getHeight();
            int lastX = -1;
            int lastY = -1;

            for(int y = 0; y < source.getHeight(); y++)
            {
                for(int x = 0; x < source.getWidth(); x++)
                {
                    // pixel is not fully transparent
                    if((source.getPixel(x, y) >> 24 & 255) > 0)
                    {
                        firstX = (x < firstX) ? x : firstX;
                        lastX = (x > lastX) ? x : lastX;
                        firstY = (y < firstY) ? y : firstY;
                        lastY = (y > lastY) ? y : lastY;
                    }
                }
            }

            // This is false when no pixel has any alpha, and the source is then returned
            // uncropped.
            if (lastX >= firstX && lastY >= firstY)
            {
                result =  Bitmap.createBitmap(source, firstX, firstY, lastX - firstX + 1, lastY - firstY + 1);

                // Skips recycling when createBitmap returned the source itself, since that bitmap
                // is the result.
                if (!source.equals(result))
                {
                    source.recycle();
                }
            }
        }

        return (result != null) ? result : Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    }

    @Override
    public final String key()
    {
        return AlphaCropTransformation.class.getName();
    }
}
