/*
 * Callbacks for user actions on VOD items: selecting, opening and long-pressing content, choosing
 * more options for a cell with its view and action group, and opening a menu node.
 */
package com.welravel.uma.app.vod;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodMenuNode;

public interface VodItemListener {
    void onContentSelected(VodContent content);

    void onContentOpened(VodContent content);

    boolean onContentLongPressed(CollectionCell cell, VodContent content);

    void onMoreOptionsSelected(CellData cellData, View view, ActionGroup group);

    void onMenuNodeOpened(VodMenuNode node);
}
