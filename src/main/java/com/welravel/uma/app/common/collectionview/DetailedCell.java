/*
 * A cell with three texts: the title goes to the base cell, the subtitle goes through its setter,
 * and the detail is kept here as a final field.
 */
package com.welravel.uma.app.common.collectionview;

/**
 * A menu cell with a subtitle and a line of detail.
 */
public final class DetailedCell extends BaseCell {
    public final String detail;

    public DetailedCell(String title, String subtitle, String detail) {
        super(title);
        setSubtitle(subtitle);
        this.detail = detail;
    }
}
