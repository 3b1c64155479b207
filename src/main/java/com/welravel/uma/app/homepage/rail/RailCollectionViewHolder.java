/*
 * The outer holder for one rail row. It trims the collection to maxItems while keeping a trailing
 * view-all tile, and asks the RailCollectionLayout to size itself. It then shows the cells, or a
 * message when there are none. layout is set only when the item view is a RailCollectionLayout.
 */
package com.welravel.uma.app.homepage.rail;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.ViewAllCell;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.images.ImageUrlFactory;

import java.util.ArrayList;
import java.util.List;

public class RailCollectionViewHolder extends RailViewHolder {
    private final DeviceInfo pendingSection;

    private RailCollectionLayout layout;

    private TextView headingView;

    public RailCollectionViewHolder(final View itemView,
                                    final ImageUrlFactory imageUrlProvider,
                                    final DeviceInfo pendingSection) {
        super(itemView);

        if (itemView instanceof RailCollectionLayout) {
            layout = (RailCollectionLayout) itemView;
            layout.setProgrammeImageUrlProvider(imageUrlProvider);
        }
        this.pendingSection = pendingSection;
        headingView = (TextView) this.itemView.findViewById(R.id.section_heading);
    }

    @Override
    protected final void bindCollection(final List<CollectionCell> collection,
                                        final CellLayout collectionLayout) {
        // Content is shown first, and a message replaces it when the list is empty.
        layout.showContent();

        // An empty list shows the on_lazy_load_empty string instead of the rail.
        if (collection.isEmpty()) {
            final Resources resources = layout.getResources();
            final String message = resources.getString(R.string.on_lazy_load_empty);
            layout.showMessage(message);
        } else {
            layout.setCollection(collection, collectionLayout);
        }
    }

    @Override
    public void bind(List<CollectionCell> collection, CellLayout collectionLayout) {
        // With 25 cells and maxItems 20, cells 0-19 are kept. If cell 24 is a ViewAllCell it is
        // appended as the 21st; otherwise it is dropped. A list of exactly 20 is left as it is.
        if (collection.size() > maxItems()) {
            final CollectionCell readMore = collection.get(collection.size() - 1);
            // A copy of the first items, so adding the tile leaves the caller's list as it was.
            collection = new ArrayList<>(collection.subList(0, maxItems()));

            if (readMore instanceof ViewAllCell) {
                collection.add(readMore);
            }
        }
        // Sizing is requested before the cells are handed over, and it may run now or at the next
        // pre-draw.
        layout.loadCollection(collectionLayout, pendingSection);
        super.bind(collection, collectionLayout);
    }

    /**
     * An overridable cap on the number of regular cells in a rail.
     */
    public int maxItems() {
        return 20;
    }

    @Override
    public final void showHeading(final String heading) {
        if (headingView != null) {
            headingView.setText(heading);
        }
    }

    @Override
    public final void showMessage(final String message) {
        layout.showMessage(message);
    }
}
