/*
 * Picks one landscape and one portrait image size from fixed tables, using two dimensions read
 * from Android resources. The tables are nested enums behind the shared Size interface. The chosen
 * sizes sit in package-visible fields that CellBuilder reads to fill the width and height
 * placeholders of item image URLs. The hero and logo enums each have a single constant, which
 * CellBuilder uses directly without any selection.
 */
package com.welravel.uma.app.qms.common.collectioncell.b;

import android.content.Context;

import com.welravel.skyq.R;

import javax.inject.Inject;

public final class ImageSizeCalculator {

    /**
     * One entry; CellBuilder always uses MEDIUM for the hero image, giving 1428 by 803.
     */
    protected enum HeroImageSize implements Size {
        MEDIUM  (1428, 803);

        final int mWidth;
        final int mHeight;

        HeroImageSize(int mWidth, int mHeight) {
            this.mWidth = mWidth;
            this.mHeight = mHeight;
        }

        @Override
        public final int getWidth() {
            return mWidth;
        }

        @Override
        public final int getHeight() {
            return mHeight;
        }
    }

    @SuppressWarnings("MagicNumber")
    protected enum LogoImageSize implements Size {
        SMALL   (365, 205);

        final int mWidth, mHeight;

        LogoImageSize(int mWidth, int mHeight) {
            this.mWidth = mWidth;
            this.mHeight = mHeight;
        }

        @Override
        public final int getWidth() {
            return mWidth;
        }

        @Override
        public final int getHeight() {
            return mHeight;
        }
    }

    public interface Size {
        int getHeight();

        int getWidth();
    }

    /**
     * The selection loop relies on the constants being declared from smallest to largest width,
     * since it stops at the first match.
     */
    @SuppressWarnings("MagicNumber")
    protected enum LandscapeImageSize implements Size {
        SMALL   (231, 130),
        MEDIUM  (302, 170),
        LARGE   (462, 260),
        XLARGE  (596, 335);

        final int mWidth, mHeight;

        LandscapeImageSize(int mWidth, int mHeight) {
            this.mWidth = mWidth;
            this.mHeight = mHeight;
        }

        @Override
        public final int getWidth() {
            return mWidth;
        }

        @Override
        public final int getHeight() {
            return mHeight;
        }
    }

    @SuppressWarnings("MagicNumber")
    protected enum PortraitImageSize implements Size {
        SMALL   (101, 135),
        MEDIUM  (144, 192),
        LARGE   (203, 270),
        XLARGE  (326, 434);

        final int mWidth, mHeight;

        PortraitImageSize(int mWidth, int mHeight) {
            this.mWidth = mWidth;
            this.mHeight = mHeight;
        }

        @Override
        public final int getWidth() {
            return mWidth;
        }

        @Override
        public final int getHeight() {
            return mHeight;
        }
    }

    /**
     * Set once in the constructor and never null, because each search falls back to XLARGE.
     */
    final Size landscapeSize;
    final Size portraitSize;

    @Inject
    public ImageSizeCalculator(final Context c) {
        // Android's getDimension returns a pixel value as a float, already scaled for the device
        // density.
        this(c.getResources().getDimension(R.dimen.landscape_image_width), c.getResources().getDimension(R.dimen.portrait_image_width));
    }

    /**
     * The second argument is compared against portrait heights, not widths.
     */
    private ImageSizeCalculator(final float landscapeWidth, final float portraitHeight) {
        new StringBuilder().append("New ImageSizeCalculator for LW=").append(landscapeWidth).append(", PH=").append(portraitHeight);

        // Smallest landscape size at least as wide as requested, else the largest one.
        LandscapeImageSize landscapeSize = null;
        // Example: a width of 300 fails SMALL (231) and matches MEDIUM (302), so MEDIUM is chosen.
        for (final LandscapeImageSize optionalSize : LandscapeImageSize.values()) {
            if (landscapeWidth <= optionalSize.getWidth()) {
                landscapeSize = optionalSize;
                break;
            }
        }

        // No entry is wide enough, for example 700, so the widest table entry is used.
        if (landscapeSize == null) {
            landscapeSize = LandscapeImageSize.XLARGE;
        }

        // Smallest portrait size at least as tall as requested, else the largest one.
        PortraitImageSize portraitSize = null;
        // Example: 200 skips SMALL (135) and MEDIUM (192) and stops at LARGE (270).
        for (final PortraitImageSize optionalSize : PortraitImageSize.values()) {
            if (portraitHeight <= optionalSize.getHeight()) {
                portraitSize = optionalSize;
                break;
            }
        }

        if (portraitSize == null) {
            portraitSize = PortraitImageSize.XLARGE;
        }

        this.landscapeSize = landscapeSize;
        this.portraitSize = portraitSize;
    }
}
