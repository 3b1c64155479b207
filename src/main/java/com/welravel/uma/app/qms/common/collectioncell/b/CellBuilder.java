package com.welravel.uma.app.qms.common.collectioncell.b;

import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.utils.Strings;

import javax.inject.Inject;

// Builds cell-metadata POJOs from ContentNode instances.
public final class CellBuilder {

    private final ImageSizeCalculator sizeCalculator;

    @Inject
    public CellBuilder(final ImageSizeCalculator sizeCalculator) {
        this.sizeCalculator = sizeCalculator;
    }

    // Create a CellMetadata (POJO) instance from a single ContentNode, including the hero image.
    public final CellMetadata build(final ContentNode node) {
        final CellMetadata template = new CellMetadata();

        this.populate(template, node);

        // The hero link only gets the fixed MEDIUM size (1428x803), so a "{width}" placeholder
        // becomes "1428"; a node without a HERO link leaves contentId null.
        template.contentId = substituteSize(LinkLookup.findLink(node.media, "HERO"), ImageSizeCalculator.HeroImageSize.MEDIUM);
        return template;
    }

    // Fills in the fields shared by every cell; the hero image is left unset.
    final void populate(final CellMetadata template, final ContentNode node) {
        // The title is the first non-empty of the programme, season, series and person uuids,
        // checked in that order; it stays null when all are null or empty.
        template.title = getFirstNonNull(node.programmeUuid, node.seasonUuid, node.seriesUuid, node.personUuid);

        // Without a logo link the image URL is built from the service id and provider.
        final String logoLink = LinkLookup.findLink(node.media, "LOGO");
        if (Strings.isNullOrEmpty(logoLink)) {
            template.subtitle = ImageUrlBuilder.buildImageUrl(node.serviceId, null, node.provider, null);
        } else {
            template.subtitle = substituteSize(logoLink, ImageSizeCalculator.LogoImageSize.SMALL);
        }

        final ImageSizeCalculator.Size lw = this.sizeCalculator.landscapeSize;
        final ImageSizeCalculator.Size ph = this.sizeCalculator.portraitSize;

        final String base = LinkLookup.findLink(node.media, "ITEM");

        // The badge and the image URL come from the same ITEM link, sized for landscape and
        // portrait respectively; both are null without an ITEM link.
        template.badge = substituteSize(base, lw);
        template.imageUrl = substituteSize(base, ph);
    }

    /**
     * Fills the "{width}" and "{height}" placeholders, e.g. LandscapeImageSize.MEDIUM gives 302
     * and 170; a null url stays null and a url without placeholders is returned unchanged.
     */
    private static String substituteSize(final String url, final ImageSizeCalculator.Size dim) {
        if (url == null) {
            return null;
        }

        return url.replace("{width}", String.valueOf(dim.getWidth())).replace("{height}", String.valueOf(dim.getHeight()));
    }

    // Returns the first candidate that is neither null nor empty.
    private static String getFirstNonNull(final String... candidates) {
        for (final String candidate : candidates) {
            if (!Strings.isNullOrEmpty(candidate)) {
                return candidate;
            }
        }
        return null;
    }
}
