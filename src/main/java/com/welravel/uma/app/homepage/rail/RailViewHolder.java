/*
 * The base for holders of whole rails. bind forwards to bindCollection, and subclasses decide how
 * headings, cells and messages are shown.
 */
package com.welravel.uma.app.homepage.rail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;

import java.util.List;

public abstract class RailViewHolder extends RecyclerView.ViewHolder {

    public RailViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * Subclasses may override this to change the list before calling super, as
     * RailCollectionViewHolder does.
     */
    public void bind(final List<CollectionCell> collection,
                     final CellLayout collectionLayout) {
        bindCollection(collection, collectionLayout);
    }

    public abstract void showHeading(String collectionName);

    protected abstract void bindCollection(List<CollectionCell> collection, CellLayout collectionLayout);

    public abstract void showMessage(String message);
}
