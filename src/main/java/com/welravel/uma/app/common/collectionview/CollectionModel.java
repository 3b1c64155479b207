/*
 * Flattens a list of sections into one positional cell list for the grid. addSection appends a
 * section, rebuilds the cells and then recounts the headers, in that order, because the count
 * reads the rebuilt cells. getCell and getLayoutResId index the flattened list, which mixes
 * generated header or spacer cells with each section's children and ends with a spacer.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.skyq.R;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public final class CollectionModel {

    int defaultLayout;
    int featuredCount;
    List<CollectionCell> cells;
    List<CollectionItem> sections;

    public CollectionModel() {
        cells = new ArrayList<>();
        sections = new ArrayList<>();
    }

    public final List<CollectionItem> getSections() {
        // Returns a copy, so callers can add or remove sections only through addSection.
        List<CollectionItem> alist = new ArrayList<>();
        alist.addAll(sections);
        return alist;
    }

    /**
     * Appends a new section to the collection. Updates the index.
     * @param section The collection item to append.
     */
    public final void addSection(CollectionItem section) {
        sections.add(section);
        rebuildCells();
        recountFeatured();
    }

    public final int getLayoutResId(int position) {
        CollectionCell cell = getCell(position);
        // Any other cell type uses defaultLayout, which stays 0 until it is assigned.
        int id = defaultLayout;
        if (cell instanceof ProgrammeCell) {
            id = R.layout.collection_cell_hero_header;
        } else if (cell instanceof ActionCell) {
            id = ((ActionCell) cell).selected ? R.layout.collection_cell_sub_header : R.layout.collection_cell_header;
        } else if (cell instanceof EmptyCell) {
            id = R.layout.collection_cell_empty_header;
        }
        return id;
    }

    public final CollectionCell getCell(int position) {
        return cells.get(position);
    }

    public final boolean hasAnyChildren() {
        for (CollectionItem section :
                sections) {
            if (section.hasChildren()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Sets the cell collection using the current sections.
     */
    final void rebuildCells() {
        cells.clear();
        // True only while the first section is processed.
        boolean showPlane = true;
        for (CollectionItem section : sections) {
            final String sectionTitle = section.title;
            final List<CollectionCell> children = section.children;
            // A section without a title only gets a header cell when it is the first one
            if (sectionTitle != null || showPlane) {
                // Add spacer
                if (Strings.isNullOrEmpty(sectionTitle)) {
                    cells.add(new EmptyCell());
                } else {
                    // Adds the header to the cells collection
                    final ActionCell header = new ActionCell(section.title, section.columns, section.label, section.caption, section.clickListener);

                    if (section.isSelectable()) {
                        // isSelectable has already checked that selected is non-null, so the
                        // unboxing here cannot fail.
                        header.selected = (section.selected ? true : false);
                    } else {
                        // Without a selection state, the first titled section gets a full header
                        // and later ones get sub-headers. For example, sections titled null,
                        // Films, null give EmptyCell, the first section's children, a selected
                        // Films header, the second section's children, the third section's
                        // children, then the closing EmptyCell.
                        if (showPlane) {
                            header.selected = false;
                        } else {
                            header.selected = true;
                        }
                    }
                    cells.add(header);
                }
            }
            cells.addAll(children);
            showPlane = false;
        }
        // A spacer always closes the list, so cells is never empty after a rebuild.
        cells.add(new EmptyCell());
    }

    /**
     * Counts cells that are headers.
     */
    final void recountFeatured() {
        featuredCount = 0;
        for (CollectionCell cell :
                cells) {
            if (cell.isHeader()) {
                featuredCount++;
            }
        }
    }

}
