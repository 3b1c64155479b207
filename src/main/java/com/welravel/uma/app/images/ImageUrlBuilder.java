/*
 * Builds logo image URLs from the images configuration, whose logoUrl format takes a key part, a
 * width and a height. Each identifier becomes a key part by stripping non-alphanumerics,
 * lowercasing and adding a fixed prefix. buildImageUrl picks which identifier to use, and may
 * append a provider query for grouped content.
 */
package com.welravel.uma.app.images;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.configuration.model.ImagesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.ethan.api.vod.VodConstants;
import com.welravel.uma.utils.Strings;

import java.util.Locale;

public final class ImageUrlBuilder {
    private static String buildUrl(String keyParts, int width, int height) {
        // A null or empty key gives null without reading the configuration.
        return !Strings.isNullOrEmpty(keyParts) ? buildSizedUrl(width, height, buildKeyPart(keyParts)) : null;
    }

    private static String buildSizedUrl(int width, int height, String keyPart) {
        String url = null;
        if (!Strings.isNullOrEmpty(keyPart)) {
            ImagesConfiguration mImagesConfiguration = UmaApplicationBase.getConfiguration().mImagesConfiguration;
            // Locale.US keeps the width and height digits in ASCII whatever the device locale.
            url = String.format(Locale.US, mImagesConfiguration.logoUrl, new Object[]{keyPart, Integer.valueOf(width), Integer.valueOf(height)});
        }

        return url;
    }

    private static String buildKeyPart(String key) {
        // Example: "ab-1 X" is stripped to "ab1X", lowercased to "ab1x" and returned as
        // "skychb_ab1x".
        return !Strings.isNullOrEmpty(key) ? "skychb_" + key.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.US) : null;
    }

    public static String buildUrl(ImageIdentity imageIdentity) {
        return buildImageUrl(imageIdentity.getPrimaryId(), imageIdentity.getSecondaryId(), null, null);
    }

    public static String buildImageUrl(String primaryId, String secondaryId, String providerName, String contentType) {
        String url = null;
        UmaConfigurationModel model = UmaApplicationBase.getConfiguration();
        // Without a loaded configuration no URL can be built and null is returned.
        if (model != null) {
            ImagesConfiguration mImagesConfiguration = model.mImagesConfiguration;
            int width = mImagesConfiguration.logoWidth;
            int height = mImagesConfiguration.logoHeight;
            // A provider of "various" in any case yields null. Otherwise a non-empty provider wins
            // over the ids, both ids together come next, and a lone secondary id comes last; a
            // lone primary id gives null.
            if (providerName == null || !"various".equalsIgnoreCase(providerName)) {
                boolean isNullOrEmpty = Strings.isNullOrEmpty(providerName);
                if (!isNullOrEmpty) {
                    url = buildUrl(providerName, width, height);
                } else if (!Strings.isNullOrEmpty(primaryId) && !Strings.isNullOrEmpty(secondaryId)) {
                    String keyPart;
                    if (!Strings.isNullOrEmpty(primaryId) && !Strings.isNullOrEmpty(secondaryId)) {
                        if (!(Strings.isNullOrEmpty(primaryId) || Strings.isNullOrEmpty(secondaryId))) {
                            // Example: primary "A1" and secondary "b-2" are joined as "A1b-2" and
                            // give the key "skychb_a1b2".
                            keyPart = buildKeyPart(primaryId + secondaryId);
                        } else {
                            keyPart = null;
                        }
                        url = buildSizedUrl(width, height, keyPart);
                    }
                } else if (!Strings.isNullOrEmpty(secondaryId)) {
                    url = buildUrl(secondaryId, width, height);
                }

                // The providername query is added only when the URL came from a provider and the
                // content type is a collection, season or series.
                if (!isNullOrEmpty && (!Strings.isNullOrEmpty(contentType) ? VodConstants.NODE_COLLECTION.equalsIgnoreCase(contentType) || VodConstants.NODE_SEASON.equalsIgnoreCase(contentType) || VodConstants.NODE_SERIES.equalsIgnoreCase(contentType) : false)) {
                    url = url + "?" + "providername=" + providerName.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.US);
                }
            }
        }

        return url;
    }
}
