/*
 * Static helpers for a photo grid and image files. They size grid columns from the display width
 * and layout resources, and check a file's first four bytes against a fixed set of leading-byte
 * signatures. They also decode a file downscaled by a power of two toward a 1920x1080 bound, and
 * draw a laid-out view into a bitmap. toHex serves only the signature check.
 */
package com.welravel.android.imaging;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.welravel.android.app.PhotoResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ImageUtils {

    /**
     * Uppercase digits indexed by a nibble value from 0 to 15 in toHex.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Returns one column's pixel width: usable display width divided by the configured column
     * count, with integer division dropping any remainder. A column count of zero makes the final
     * division throw ArithmeticException.
     */
    public static int computeColumnWidth(Context context) {
        Point point = new Point();
        Resources res = context.getResources();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        display.getSize(point);
        final int w = point.x;
        int columnsCount =
                res.getInteger(PhotoResources.Integers.photos_num_columns);

        int gridPadding =
                res.getDimensionPixelSize(PhotoResources.Dimensions.photos_grid_left_right_padding);
        int columnSpacing =
                res.getDimensionPixelSize(PhotoResources.Dimensions.photos_album_grid_padding);
        int leftColumnWidth =
                res.getDimensionPixelSize(PhotoResources.Dimensions.left_column_width);
        // The context must really be an Activity, or this cast throws ClassCastException.
        boolean tablet = ActivityHelper.isTablet((Activity) context);
        // On tablets, neither the left column nor the grid padding is subtracted, but each spacing
        // gap is multiplied by twice the column count. On phones, each gap counts once. E.g. a
        // phone with w=1080, 3 columns, padding 16, spacing 8 and left column 0 gives
        // 1080-32-16=1032, so 344 per column. A tablet with w=1600, 4 columns and spacing 8 gives
        // 1600-(3*8*8)=1408, so 352 per column.
        int availableSpace =
                w - (tablet ? 0 : leftColumnWidth + (gridPadding * 2))
                        - ((columnsCount - 1) * columnSpacing * (tablet ? (columnsCount * 2) : 1));

        return availableSpace / columnsCount;
    }

    /**
     * Returns false on any exception, such as a missing or unreadable file, because the catch
     * swallows everything.
     */
    public static boolean isImageFile(Uri uri) {
        boolean imageFile = false;
        try {
            byte[] mBytes = new byte[4];
            InputStream is = new FileInputStream(new File(uri.getPath()));
            int readLength = is.read(mBytes);
            is.close();
            // A file shorter than four bytes returns fewer bytes, or -1 when it is empty, and is
            // reported as not an image.
            if (readLength == 4) {
                String hex = ImageUtils.toHex(mBytes);
                // Three signatures must match all four bytes. The last two compare only the first
                // two bytes, through the first four hex characters. toHex always emits uppercase,
                // so the case-insensitive compare is only a guard.
                imageFile = hex.equalsIgnoreCase("89504E47") ||
                        hex.equalsIgnoreCase("47494638")
                        || hex.equalsIgnoreCase("52494646")
                        || hex.substring(0, 4).equalsIgnoreCase("FFD8")
                        || hex.substring(0, 4).equalsIgnoreCase("424D");
            }
        } catch (Exception ignored) {

        }
        return imageFile;
    }

    /**
     * Picks a power-of-two decode factor for a 1920x1080 bound. E.g. for 8000x6000 (width x
     * height) the halves are 4000x3000. Factor 1 passes both checks, giving 2. Factor 2 gives
     * 1500>1080 and 2000>1920, so the factor becomes 4. Then 750 fails, so the result is 4 and the
     * image decodes at about 2000x1500.
     */
    private static int calculateSampleSize(BitmapFactory.Options mOptions) {
        final int height = mOptions.outHeight;
        final int width = mOptions.outWidth;
        int inSampleSize = 1;

        // Either dimension over its bound enters this branch, but the loop needs both halves above
        // their bounds. So a 4000x1000 image stays at 1, as does a failed bounds decode that
        // reports -1.
        if (height > 1080 || width > 1920) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > 1080
                    && (halfWidth / inSampleSize) > 1920) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes in two passes over the same options object: bounds only, then pixels with the
     * computed sample size. The URI's full string form, not getPath(), is passed as the file path.
     * The second decodeFile returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(Uri mUri) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(mUri.toString(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(mUri.toString(), options);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. It returns null when the
     * view is not yet laid out or has zero width or height, since createBitmap rejects zero
     * dimensions.
     */
    @SuppressWarnings("unused")
    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        int height = view.getHeight();
        int width = view.getWidth();
        if (height > 0 && width > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Emits two uppercase hex digits per byte, high nibble first. Masking with 0xFF maps negative
     * bytes into 0..255 so the shift and mask index the table, e.g. byte -1 becomes 255 and then
     * "FF".
     */
    private static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }
}
