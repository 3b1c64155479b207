package com.welravel.uma.app.vod;

import android.content.res.Configuration;

import com.welravel.uma.ethan.api.vod.VodRenderHints;

/**
 * Maps {@link VodRenderHints} templates to UMA templates.
 */

public final class VodTemplateMapper {
    /**
     * Only portrait orientation remaps templates: 3COL becomes 2COLLAND and 5COL becomes 2COLPORT,
     * ignoring case. Any other orientation or template passes through unchanged.
     */
    public static String mapTemplate(int orientation, VodRenderHints hints) {
        String template;
        // A null hints argument throws here, but a null template is passed through unchanged.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (VodRenderHints.TEMPLATE_3COL.equalsIgnoreCase(hints.template)) {
                template = VodRenderHints.TEMPLATE_2COL_LANDSCAPE;
            } else if (VodRenderHints.TEMPLATE_5COL.equalsIgnoreCase(hints.template)) {
                template = VodRenderHints.TEMPLATE_2COL_PORTRAIT;
            } else {
                // no change
                template = hints.template;
            }
        } else {
            // no change
            template = hints.template;
        }
        return template;
    }
}
