/*
 * Unframed variant of ProgrammeImageLayout. Its setupViews turns off frame drawing on both glass
 * images, and because isFramed reports false the parent skips the glass-frame insets on the
 * progress bar.
 */
package com.welravel.uma.app.images;

import android.content.Context;
import android.util.AttributeSet;

public class ProgrammeImageLayoutNoFrame extends ProgrammeImageLayout implements ProgrammeImageListener {

    public ProgrammeImageLayoutNoFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgrammeImageLayoutNoFrame(Context context, AttributeSet attrs, int defStyle) {
        // The parent constructor runs this class's setupViews, so the layout is inflated once.
        super(context, attrs, defStyle);
    }

    protected final void setupViews(Context context) {
        super.setupViews(context);
        this.mainImage.setDrawFrame(false);
        this.gradientImage.setDrawFrame(false);
    }

    /**
     * Fixed at false, so setFramed can redraw frames but never brings the insets back.
     */
    protected final boolean isFramed() {
        return false;
    }
}
