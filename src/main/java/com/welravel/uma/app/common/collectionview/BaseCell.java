/*
 * Holds the data for one selectable cell: its title, metadata, image progress data and a list of
 * click listeners. canSelect lets the cell be selected only when its CellMatcher action accepts
 * it, and handleSelected passes a view click to each registered listener. equals and hashCode
 * depend on the cell title and the metadata title, so two separate instances with matching titles
 * count as the same cell.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.View;

import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.common.progress.ProgressInfo;

import java.util.ArrayList;
import java.util.List;

public class BaseCell implements CollectionCell {
    public CellMetadata metadata;
    public ProgressInfo imageInfo;
    public boolean isFeatured;
    public String sortKey;
    public String title;

    private String subtitle;
    public String link;
    /**
     * This cell owns the list; copyFrom replaces its contents rather than sharing the source
     * cell's list.
     */
    public final List<ItemClickListener> listeners = new ArrayList<ItemClickListener>();

    public CellMatcher action;

    public boolean isHighlighted;
    public boolean isLocked;
    public GridPosition group;

    public BaseCell(String title) {
        this.title = title;
    }

    public BaseCell(String title, GridPosition group) {
        this(title);
        this.group = group;
    }

    public BaseCell(String title, CellMetadata metadata) {
        this(title);
        this.metadata = metadata;
    }

    /**
     * Takes the other cell's title, and copyFrom then copies metadata, listeners, action, image
     * info and the featured flag. Subtitle, link, group, sortKey and the highlighted and locked
     * flags keep their defaults.
     */
    public BaseCell(BaseCell baseCell) {
        this(baseCell.title);
        copyFrom(baseCell);
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final CellMetadata getMetadata() {
        return metadata;
    }

    @Override
    public final void addSelectListener(ItemClickListener listener) {
        // Null listeners are ignored, but duplicates are kept, so a listener added twice is called
        // twice per selection.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public final void removeSelectListener(ItemClickListener listener) {
        // Searches from the end and removes only the last matching entry, so a listener added
        // twice needs two removals.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).equals(listener)) {
                listeners.remove(i);
                break;
            }
        }
    }

    @Override
    public final void setCellAction(CellMatcher action) {
        this.action = action;
    }

    @Override
    public final CellMatcher getCellAction() {
        return action;
    }

    @Override
    public final void setLink(String link) {
        this.link = link;
    }

    @Override
    public boolean isHeader() {
        return true;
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
    public final void handleSelected(View view) {
        final StringBuilder append = new StringBuilder().append("CollectionCell.handleSelected cell:")
                .append(title);
        // Listeners run in reverse order of registration, with the most recent first.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            final ItemClickListener itemClickListener = listeners.get(i);
            itemClickListener.onItemClick(this, view);
        }
    }

    @Override
    public final boolean canSelect() {
        // With no action set, the cell cannot be selected.
        return (action != null) ? action.matches(this) : false;
    }

    final void copyFrom(BaseCell baseCell) {
        metadata = baseCell.metadata;
        title = baseCell.title;
        // Clearing first leaves exactly the source's listeners, with no merge into any already
        // registered.
        listeners.clear();
        listeners.addAll(baseCell.listeners);
        action = baseCell.action;
        imageInfo = baseCell.imageInfo;
        isFeatured = baseCell.isFeatured;
    }

    @Override
    public final String getSortKey() {
        return sortKey;
    }

    @Override
    public final void setTitle(String title) {
        this.sortKey = title;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof CollectionCell)) {
            return false;
        }
        final CollectionCell collectionCell = (CollectionCell) o;
        // Both titles and both metadata titles must be non-null and match. For example, two cells
        // titled News whose metadata titles are A are equal, while a cell without metadata equals
        // nothing but itself.
        boolean metaEqual = collectionCell.getTitle() != null && collectionCell.getTitle().equals(title) && collectionCell.getMetadata() != null
                && collectionCell.getMetadata().title != null && metadata != null
                && collectionCell.getMetadata().title.equals(metadata.title);
        return metaEqual;
    }

    /**
     * Hashes title and the metadata title, the same fields that equals compares.
     */
    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (metadata != null && metadata.title != null ? metadata.title.hashCode() : 0);
        return result;
    }
}
