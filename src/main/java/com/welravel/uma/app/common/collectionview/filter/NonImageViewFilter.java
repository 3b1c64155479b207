package com.welravel.uma.app.common.collectionview.filter;

import android.view.View;

import com.welravel.common.ui.skyfont.SkyFontButton;
import com.welravel.skyq.R;

import javax.inject.Inject;

/**
 * Accepts views that neither have the ID {@link com.welravel.skyq.R.id#programme_image} or {@link com.welravel.skyq.R.id#programme_image_layout}
 * nor are an instance of {@link SkyFontButton}.
 */
public class NonImageViewFilter implements ViewFilter {

    @Inject
    public NonImageViewFilter() {
    }

    @Override
    public boolean accept(View view) {
        // A null view counts as not an image. With no SkyFontButton check failing either, the
        // filter accepts it.
        boolean isImage = view != null && (view.getId() == R.id.programme_image || view.getId() == R.id.programme_image_layout);
        boolean isSkyFontButton = view instanceof SkyFontButton;

        // A view is rejected if either check matches.
        return !isImage && !isSkyFontButton;
    }
}
