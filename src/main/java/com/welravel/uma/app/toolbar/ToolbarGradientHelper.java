/*
 * Holds the state ToolbarPresenter needs to build toolbar background gradients, and turns a
 * one-pixel-high strip of a screenshot into gradient colours. extractColors samples eleven evenly
 * spaced pixels, makes each one 80% opaque, and collapses the result to a single repeated colour
 * when too few distinct colours appear. ToolbarPresenter reads and writes the package-visible
 * fields directly.
 */
package com.welravel.uma.app.toolbar;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarGradientHelper {

    private static final float LUMINOSITY_RATIO = 0.8F;
    private static final int DISCRETE_PIXELS = 10;
    private static final float DIVERSITY_THRESHOLD_PERCENT = 20.0F;
    /**
     * 204 of 255 is 80% alpha, applied to every extracted colour.
     */
    private static final int OPACITY = 204;

    int statusBarHeight;
    /**
     * Keyed by the key passed to setBackgroundGradient; each entry is built once and then reused.
     */
    SparseArray<GradientDrawable> gradientCache;
    /**
     * Left edge of the sampled strip; ToolbarPresenter.configure sets it to match the background
     * margin.
     */
    int leftInset;
    Toolbar toolbar;
    View rootView;

    public ToolbarGradientHelper(final Toolbar toolbar, final View rootView, final int statusBarHeight) {
        this.toolbar = toolbar;
        this.rootView = rootView;
        this.statusBarHeight = statusBarHeight;
        gradientCache = new SparseArray<>();
        leftInset = 0;
    }

    static int[] extractColors(final Bitmap bitmap) {
        List<Integer> colors = new ArrayList<>();
        int diversity = 0;
        // The inclusive bound gives 11 samples. A width of 999 gives a step of 99 and x values 0,
        // 98, 197 up to 989; a width under 10 gives a step of 0, so every sample reads x 0.
        for (int pixelsExtracted = 0; pixelsExtracted <= DISCRETE_PIXELS; pixelsExtracted++) {
            int x = bitmap.getWidth() / DISCRETE_PIXELS * pixelsExtracted;
            if (x > 0) {
                x--;
            } else {
                x = 0;
            }
            final int color = bitmap.getPixel(x, 0);

            int original_red = Color.red(color);
            int original_green = Color.green(color);
            int original_blue = Color.blue(color);
            int min_red = Color.red(color);
            int min_green = Color.green(color);
            int min_blue = Color.blue(color);

            // Each min_ value is read from the same pixel as its original_ value, so this reduces
            // to the channel times LUMINOSITY_RATIO divided by it, leaving the channel about
            // unchanged apart from truncation.
            int red = (int) ((original_red - min_red + min_red * LUMINOSITY_RATIO) / LUMINOSITY_RATIO);
            int green = (int) ((original_green - min_green + min_green * LUMINOSITY_RATIO) / LUMINOSITY_RATIO);
            int blue = (int) ((min_blue * LUMINOSITY_RATIO + (original_blue - min_blue)) / LUMINOSITY_RATIO);

            int final_color = Color.argb(OPACITY, red, green, blue);
            // diversity counts only colours not seen before, while every sample is still added, so
            // colors always ends up with 11 entries.
            if (!colors.contains(final_color)) {
                diversity++;
            }
            colors.add(final_color);
        }

        float diversityPercent = ((float) diversity / (float) colors.size()) * 100;
        // if the discrete color diversity is less than a certain percentage,
        // determine the most frequent color in the list and use that color
        if (diversityPercent < DIVERSITY_THRESHOLD_PERCENT) {
            int mostFrequent = mostFrequentColor(colors);
            colors = new ArrayList<>();
            colors.add(mostFrequent);
            // Added twice so the gradient still gets two equal stops. With 11 samples, the 20%
            // threshold means two or fewer distinct colours trigger this.
            colors.add(mostFrequent);
        }

        return toIntArray(colors);
    }

    private static int[] toIntArray(final List<Integer> colors) {
        int[] array = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            array[i] = colors.get(i);
        }
        return array;
    }

    private static int mostFrequentColor(final List<Integer> colors) {
        SparseIntArray map = new SparseIntArray();
        int maxOccurrences = -1;
        int mostFrequent = -1;
        for (int color : colors) {
            // increment the frequency
            int current_occurrence = map.get(color, 0);
            current_occurrence++;
            map.put(color, current_occurrence);
            // update the most frequent if necessary
            if (current_occurrence > maxOccurrences) {
                mostFrequent = color;
                maxOccurrences = current_occurrence;
            }
        }
        return mostFrequent;
    }
}
