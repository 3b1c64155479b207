/*
 * Turns a recording stack row into collection cell data. The constructor reads the stack size and
 * the count of items to view from the cursor's current row, and getTemplate turns them into the
 * cell's playable and free flags. Image fields come from the box set item when there is one.
 */
package com.welravel.uma.app.recordings;

import android.database.Cursor;

import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemSource;
import com.welravel.uma.app.common.collectionview.icons.PvrIconResolver;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.ethan.api.pvr.PvrItem;

/**
 * Collection item for a recording stack, with the stack count and the number of items to view read from the cursor.
 */
public final class PvrStackItem implements CollectionItemSource {

    private final PvrItem item;

    private final ImageUrlFactory imageSource;

    private final int stackCount;
    private final int itemsToView;

    public PvrStackItem(PvrItem item, Cursor cursor, ImageUrlFactory imageSource) {
        this.item = item;
        this.imageSource = imageSource;
        // Reads the cursor's current row without moving it. A null or closed cursor, or a missing
        // column, leaves the count at 0.
        if (cursor != null && !cursor.isClosed()) {
            final int stackcountIndex = cursor.getColumnIndex("stackcount");
            if (stackcountIndex != -1) {
                stackCount = cursor.getInt(stackcountIndex);
            } else {
                stackCount = 0;
            }
            final int itemsToViewIndex = cursor.getColumnIndex("items_to_view");
            if (itemsToViewIndex != -1) {
                itemsToView = cursor.getInt(itemsToViewIndex);
            } else {
                itemsToView = 0;
            }
        } else {
            stackCount = 0;
            itemsToView = 0;
        }

    }

    @Override
    public CellMetadata getTemplate() {
        CellMetadata cell = new CellMetadata();
        if (item != null) {
            // Images are only set for stacks backed by a box set item; otherwise badge and
            // imageUrl stay unset.
            if (item.getBoxSetItem() != null) {
                cell.badge = item.getBoxSetItem().getImageUri16x9();
                cell.imageUrl = item.getBoxSetItem().getImageUri3x4();
            }
            cell.title = item.getProgramUuid();
            cell.subtitle = ImageUrlBuilder.buildImageUrl(item.getServiceID(), item.getChannelName(), null, null);
            cell.iconType = PvrIconResolver.resolveIcon(item, true);
            // Marked playable only for a real stack, so a count of 1 gives false and 3 gives true;
            // any positive items_to_view count sets isFree.
            cell.isPlayable = stackCount > 1;
            cell.isFree = itemsToView > 0;
            cell.detail = item.getChannelName();
            cell.description = ImageUrlFactory.buildProviderParams(item);
        }
        return cell;
    }

    @Override
    public String getKey() {
        // Unlike getTemplate, this dereferences item without a null check, so item must be
        // non-null here.
        return item.getBoxSetItem() != null ? item.getBoxSetItem().getTitle() : item.getTitle();
    }

    @Override
    public String getLabel() {
        return null;
    }

}
