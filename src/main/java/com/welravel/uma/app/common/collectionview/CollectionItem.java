/*
 * A section of a collection: a titled container with an ordered list of child cells, header data
 * (columns, label, caption, click listener, selection state) and a layout. It implements
 * CollectionCell only in name. Its selection, subtitle, action and link methods do nothing or
 * return null or false, and isHeader is false. CollectionModel reads the title, children and
 * header fields to build a header and flatten the children into the displayed list.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.View;

import com.welravel.uma.app.common.collectionview.click.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionItem implements CollectionCell {

    public String title;
    public List<CollectionCell> children;
    public String description;
    public int columns;
    public String label;
    public String caption;
    public View.OnClickListener clickListener;
    /**
     * Boxed so that null can mean the section is not selectable; a non-null value sets the
     * header's selected state.
     */
    public Boolean selected;
    public ItemClickListener cellListener;

    public CellLayout layout;
    public GridPosition group;

    private CollectionItem() {
    }

    public CollectionItem(String title) {
        this(title, null);
    }

    public CollectionItem(String title, List<CollectionCell> children) {
        this(title, children, null);
    }

    public CollectionItem(String title, List<CollectionCell> children, CellLayout layout) {
        this.title = title;
        this.children = children;
        // A missing list is replaced by an empty one, so hasChildren, addItem and
        // addListenerToChildren can use children without a null check.
        if (this.children == null) {

            this.children = new ArrayList<>();
        }
        this.layout = layout;
    }

    public final boolean isSelectable() {
        return (selected != null);
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final void setSubtitle(String subtitle) {

    }

    @Override
    public final void handleSelected(View view) {

    }

    @Override
    public final void addSelectListener(ItemClickListener listener) {

    }

    @Override
    public final void removeSelectListener(ItemClickListener listener) {

    }

    @Override
    public final boolean canSelect() {
        return false;
    }

    @Override
    public final CellMatcher getCellAction() {
        return null;
    }

    @Override
    public final void setCellAction(CellMatcher action) {

    }

    @Override
    public final void setLink(String link) {
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final CellMetadata getMetadata() {
        return null;
    }

    @Override
    public final boolean isHeader() {
        return false;
    }

    @Override
    public final GridPosition getGroup() {
        return group;
    }

    @Override
    public final void setGroup(GridPosition group) {
        this.group = group;
    }

    @Override
    public final String getSortKey() {
        // The sort key is the title, so it follows any later setTitle call.
        return title;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
    }

    public final boolean hasChildren() {

        return !children.isEmpty();
    }

    public final void addListenerToChildren(ItemClickListener listener) {
        // A null listener is ignored. Each child's own addSelectListener then decides the outcome,
        // and a CollectionItem child ignores the listener.
        if (listener != null) {
            for (CollectionCell cell :
                    children) {
                cell.addSelectListener(listener);
            }
        }
    }

    public void addItem(CollectionCell cell) {
        children.add(cell);
    }

    public void addItems(List<CollectionCell> items) {
        children.addAll(items);
    }
}
