/*
 * Builds sized programme image URLs from a format string that takes a source id, an aspect ratio
 * label and a pixel width, plus an optional query string. Instances read standard widths from
 * dimension resources and fill in the format they were given. The static helpers produce the sid=
 * and providername= parameters used as that query.
 */
package com.welravel.uma.app.images;

import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.Strings;

import java.util.Locale;

public final class ImageUrlFactory {

    public final TopMarginSetter collectionItem;
    public int landscapeWidth;
    public int portraitWidth;
    public int landscapeHeroWidth;
    private final String urlFormat;

    public ImageUrlFactory(Resources resources, String itemFormat) {
        this(null, resources, itemFormat);
    }

    public ImageUrlFactory(TopMarginSetter topMarginSetter, Resources resources, String itemFormat) {
        // Without resources the widths stay 0, so sized URLs would request width 0.
        if (resources != null) {
            landscapeWidth = resources.getDimensionPixelSize(R.dimen.landscape_image_width);
            portraitWidth = resources.getDimensionPixelSize(R.dimen.portrait_image_width);
            landscapeHeroWidth = resources.getDimensionPixelSize(R.dimen.landscape_hero_image_width);
        }

        this.collectionItem = topMarginSetter;
        this.urlFormat = itemFormat;
    }

    public static String formatUrl(String sourceId, String ratio, int width, String queryParameters, String itemFormat) {
        String url = null;

        // A null or empty source id yields null; the query is appended after a single '?' only
        // when it is non-empty.
        if (sourceId != null && !Strings.isNullOrEmpty(sourceId)) {
            url = String.format(Locale.US, itemFormat, sourceId, ratio, width);
            if (!Strings.isNullOrEmpty(queryParameters)) {
                url += "?" + queryParameters;
            }
        }

        return url;
    }

    public final String buildUrl(String sourceId, String ratio, int width, String queryParameters) {
        return formatUrl(sourceId, ratio, width, queryParameters, this.urlFormat);
    }

    public final String buildUrl16x9(String sourceId, String queryParameters) {
        // Example: source "abc" with query "sid=1" formats "abc", "16-9" and landscapeWidth into
        // the format and then appends "?sid=1".
        return this.buildUrl(sourceId, "16-9", this.landscapeWidth, queryParameters);
    }

    public static String buildProviderParams(PvrItem item) {
        String itemType = item.getSrc();
        String providerName = "";
        // Live sources are keyed by service id and on-demand sources by channel name. Any other
        // source, or a missing value, gives an empty string, which formatUrl treats as no query.
        if ("LIVE".equals(itemType) || "LPPV".equals(itemType)) {
            if (!Strings.isNullOrEmpty(item.getServiceID())) {
                providerName = "sid=" + item.getServiceID();
            }
        } else if (("VOD".equals(itemType) || "TVOD".equals(itemType) || "EST".equals(itemType) || "EST3".equals(itemType)) && !Strings.isNullOrEmpty(item.getChannelName())) {
            providerName = "providername=" + normalizeProviderName(item.getChannelName());
        }
        return providerName;
    }

    public static String buildSidParam(String serviceId) {
        return !Strings.isNullOrEmpty(serviceId) ? "sid=" + serviceId : "";
    }

    public static String buildProviderParam(String providerName) {
        return !Strings.isNullOrEmpty(providerName) ? "providername=" + normalizeProviderName(providerName) : "";
    }

    private static String normalizeProviderName(String providerName) {
        // Only spaces are removed before lowercasing, so "My Channel" becomes "mychannel" while
        // other punctuation is kept.
        return !Strings.isNullOrEmpty(providerName) ? providerName.replace(" ", "").toLowerCase(Locale.US) : "";
    }
}
