/*
 * Adapts one VOD content entry to collection-cell click handling, forwarding each kind of click to
 * an optional VodItemListener. The placeholder flag and action host go to the base class, and
 * every handler does nothing when the listener is null. The cell-matching check doubles as a
 * long-press hook that reports whether the listener handled the press.
 */
package com.welravel.uma.app.vod;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.click.AbstractItemClickHandler;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.filter.ConditionalViewFilter;
import com.welravel.uma.ethan.api.vod.VodContent;

public final class VodContentCollectionItem extends AbstractItemClickHandler implements CellMatcher {
    private VodContent content;
    private VodItemListener listener;

    public VodContentCollectionItem(boolean isPlaceholder, VodContent content, VodItemListener listener, ActionHost actionHost) {
        // The placeholder flag becomes a ConditionalViewFilter that the base handler receives
        // along with the action host.
        super(actionHost, new ConditionalViewFilter(isPlaceholder));
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onDefaultClick() {
        if (listener != null) {
            listener.onContentSelected(content);
        }
    }

    @Override
    public void onProgrammeClick(CellData cellData) {
        if (listener != null) {
            listener.onContentOpened(content);
        }
    }

    @Override
    public void onButtonClick(CellData cellData, View actionButton, ActionGroup actionGroup) {
        // Unlike the other handlers, this one passes the cell data, button view and action group
        // rather than the wrapped content.
        if (listener != null) {
            listener.onMoreOptionsSelected(cellData, actionButton, actionGroup);
        }
    }

    @Override
    public boolean matches(CollectionCell cell) {
        // Short-circuit order means onContentLongPressed runs only for CellData cells when a
        // listener exists; otherwise the result is false.
        return cell instanceof CellData && listener != null && listener.onContentLongPressed(cell, content);
    }
}
