/*
 * Common contract for everything placed in a collection grid, both content cells and section
 * containers: title, sort key, metadata, group, header status, and selection through listeners and
 * a CellMatcher action.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.View;

import com.welravel.uma.app.common.collectionview.click.ItemClickListener;

public interface CollectionCell {
    String getSubtitle();

    void handleSelected(View view);

    void addSelectListener(ItemClickListener listener);

    void setGroup(GridPosition group);

    void setCellAction(CellMatcher p2StartReplay);

    void setSubtitle(String programme);

    void removeSelectListener(ItemClickListener listener);

    boolean canSelect();

    CellMatcher getCellAction();

    void setTitle(String s);

    String getTitle();

    CellMetadata getMetadata();

    boolean isHeader();

    GridPosition getGroup();

    void setLink(String headerLink);

    String getSortKey();
}
