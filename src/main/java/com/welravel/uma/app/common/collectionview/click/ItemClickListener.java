/*
 * A callback that receives both the clicked collection cell and the exact view that was tapped.
 */
package com.welravel.uma.app.common.collectionview.click;

import android.view.View;

import com.welravel.uma.app.common.collectionview.CollectionCell;

public interface ItemClickListener {
    void onItemClick(CollectionCell clicked, View view);
}
