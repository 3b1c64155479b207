/*
 * Opens one fixed VOD menu node through the listener whenever its item is clicked.
 */
package com.welravel.uma.app.vod;

import android.view.View;

import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.ethan.api.vod.VodMenuNode;

public final class VodMenuNodeClickHandler implements ItemClickListener {
    private VodMenuNode node;
    private VodItemListener listener;

    public VodMenuNodeClickHandler(VodMenuNode node, VodItemListener listener) {
        this.node = node;
        this.listener = listener;
    }

    @Override
    public void onItemClick(CollectionCell uniqueObject, View v) {
        // The clicked cell and view are ignored, and the listener is used unchecked, so it must be
        // non-null before any click.
        listener.onMenuNodeOpened(node);
    }
}
