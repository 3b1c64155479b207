/*
 * A footer cell whose only added data is a public, mutable int state that callers read and set
 * directly.
 */
package com.welravel.uma.app.common.collectionview;

/**
 * The last cell of a collection; its state is kept with the scroll position.
 */
public final class FooterCell extends BaseCell {
    public int state;

    public FooterCell(String title) {
        super(title);
    }
}
