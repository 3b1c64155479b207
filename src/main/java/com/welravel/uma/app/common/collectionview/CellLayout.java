/*
 * Describes how a collection is laid out: cell style, orientation and how many columns a cell
 * spans, plus an optional rail type, an enabled flag and a menu node. Instances come only from the
 * static factories, and create picks two columns on small screens and three otherwise. Equality
 * checks only orientation, style and span, so layouts that differ just in rail type, enabled flag
 * or menu node compare equal.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.DeviceInfo;

public final class CellLayout {

    public enum Orientation {
        Landscape,
        Portrait,
        None
    }

    /**
     * Column span of a cell; getSpan gives the count, for example 3 for Span3.
     */
    public enum Span {
        Span1(1),
        Span2(2),
        Span3(3),
        Span4(4),
        Span5(5),
        Span6(6);

        private final int mSpan;

        Span(int span) {
            mSpan = span;
        }

        public final int getSpan() {
            return mSpan;
        }
    }

    public enum RailType {
        Carousel,
        Rail,
        LazyLoadRail,
        ContinueWatchingLazyLoadRail,
        OnNow,
        None
    }

    public enum CellStyle {
        Basic,
        SimpleList,
        Metadata
    }

    public final Orientation orientation;
    public CellStyle cellStyle = CellStyle.Basic;

    public Span span = Span.Span3;
    public RailType railType = RailType.None;

    public boolean enabled;
    public MenuNode menuNode;

    /**
     * Private, so every instance comes from a named factory with a fixed style, orientation and
     * span.
     */
    private CellLayout(CellStyle cellStyle, Orientation orientation, Span span) {
        this.orientation = orientation;
        this.cellStyle = cellStyle;
        this.span = span;
    }

    public static CellLayout create(DeviceInfo deviceInfo) {
        return deviceInfo.isSmallScreen() ? landscapeSpan2() : landscapeSpan3();
    }

    public static CellLayout landscapeSpan1() {
        return new CellLayout(CellStyle.Basic, Orientation.Landscape, Span.Span1);
    }

    public static CellLayout portraitSpan2() {
        return new CellLayout(CellStyle.Basic, Orientation.Portrait, Span.Span2);
    }

    public static CellLayout landscapeSpan2() {
        return new CellLayout(CellStyle.Basic, Orientation.Landscape, Span.Span2);
    }

    public static CellLayout landscapeSpan3() {
        return new CellLayout(CellStyle.Basic, Orientation.Landscape, Span.Span3);
    }

    public static CellLayout portraitSpan5() {
        return new CellLayout(CellStyle.Basic, Orientation.Portrait, Span.Span5);
    }

    public static CellLayout simpleList() {
        return new CellLayout(CellStyle.SimpleList, Orientation.None, Span.Span1);
    }

    public static CellLayout metadata() {
        return new CellLayout(CellStyle.Metadata, Orientation.Landscape, Span.Span3);
    }



    public final boolean isCarousel() {
        // The null checks keep these queries false when railType has been set to null through the
        // public field.
        return railType != null && railType == RailType.Carousel;
    }

    public final boolean isLazyLoadRail() {
        // Both lazy-load variants count, including the continue-watching one.
        return railType != null && (railType == RailType.LazyLoadRail || railType == RailType.ContinueWatchingLazyLoadRail);
    }

    public final boolean isOnNow() {
        return railType != null && railType == RailType.OnNow;
    }

    public final boolean hasRailType() {
        return railType != null && railType != RailType.None;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CellLayout that = (CellLayout) o;

        if (orientation != that.orientation) {
            return false;
        }
        if (cellStyle != that.cellStyle) {
            return false;
        }
        if (span != that.span) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Leaves out cellStyle even though equals compares it; equal layouts still hash alike, and
        // layouts that differ only in style share a hash.
        int result = orientation.hashCode();
        result = 31 * result + span.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Joins orientation and span, for example Landscape:Span3 for landscapeSpan3.
        return orientation.toString() + ":" + span.toString();
    }
}
